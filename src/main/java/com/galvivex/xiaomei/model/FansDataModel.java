/*
 * Holds one row of the fan list and loads one page of those rows from the server. AddFansList
 * posts flevel, page and limit as a JSON body through AkGo. The JsonCallback checks errorCode,
 * parses the "data" array with fastjson into FansDataModel objects and passes the list to the
 * OnNewResponseListener. The same class also serves as the row type inside FansModel.data, so any
 * field added here is filled in both places. Fastjson matches JSON keys to the setter names, for
 * example "total_invite" to setTotal_invite.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 粉丝列表里的数据模型
 */
public class FansDataModel {
    private int id;
    private int total_invite;
    private String brand;
    /**
     * total_profit is a String while total_invite is an int. A change of type alters what fastjson
     * accepts for that key.
     */
    private String total_profit;
    private String inviter_name;

    private String user_name;
    /**
     * This field has no access modifier, unlike the others. Fastjson still fills it through the
     * public setReg_date.
     */
    long reg_date;



    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getInviter_name() {
        return inviter_name;
    }

    public void setInviter_name(String inviter_name) {
        this.inviter_name = inviter_name;
    }

    public String getTotal_profit() {
        return total_profit;
    }

    public void setTotal_profit(String total_profit) {
        this.total_profit = total_profit;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTotal_invite() {
        return total_invite;
    }

    public void setTotal_invite(int total_invite) {
        this.total_invite = total_invite;
    }

    public long getReg_date() {
        return reg_date;
    }

    public void setReg_date(long reg_date) {
        this.reg_date = reg_date;
    }



    /**
     * Loads one page of fans for the given flevel. Each page holds 10 rows, and the limit is sent
     * as the string "10". The callback contract is the same as the other list loaders: errorCode
     * "0" gives a parsed list, and anything else gives OnFailedCallback.
     */
    public void AddFansList(Activity context,int flevel,int page,final OnNewResponseListener listener){
        final String url = Config.url + "/api/earn/addFansList";
        Map<String, Object> params = new HashMap<String, Object>();
        // flevel is sent unchanged. It has the same name and type as the flevel field of
        // FansModel.
        params.put("flevel", flevel);
        params.put("page", page);
        // Because the value is a String, org.json writes it quoted, as "limit":"10", not as the
        // number 10.
        params.put("limit", "10");
        JSONObject object = new JSONObject(params);
        AkGo akGo = new AkGo();
        akGo.post(context, url, object, new JsonCallback() {
            @Override
            public void onSuccess(Response<JSON> response) {
                // 取出来 json 信息
                Map map = (Map) response.body();
                // The code compares errorCode as text, so a numeric or string zero both succeed.
                String errorCode = map.get("errorCode").toString();
                if (errorCode.equals("0")) {
                    try {
                        String data = map.get("data").toString();
                        // Each array element becomes one FansDataModel. Keys with no matching
                        // setter are ignored, and missing keys leave defaults: 0 for the ints and
                        // long, and null for the Strings.
                        List<FansDataModel> listData = JSON.parseArray(data,FansDataModel.class);
                        listener.OnSuccessCallback(listData);
                    } catch (Exception e) {
                        // A missing "data" key, an array that fails to parse, or an exception from
                        // OnSuccessCallback all end here.
                        listener.OnFailedCallback();
                    }
                }else{
                    listener.OnFailedCallback();
                }
            }

            @Override
            public void onError(Response<JSON> response) {
                super.onError(response);
                // Transport errors also run the base handler before the listener.
                listener.OnFailedCallback();
            }
        });
    }
}
