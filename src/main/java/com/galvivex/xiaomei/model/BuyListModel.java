/*
 * Holds one row of a user's purchase history as returned by the server, plus the request that
 * fetches one page of that history. boughtList() posts the page number with a page size of 15 and
 * hands the listener a List<BuyListModel> parsed from data. A non-zero errorCode or a transport
 * error ends in OnFailedCallback, while a parse failure produces no callback at all.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BuyListModel {

    private int id;
    private int userid;
    private int number;
    private String vip;
    private String unit;
    private int give_number;
    private String give_unit;
    double total;
    private long datetime;

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGive_unit() {
        return give_unit;
    }

    public void setGive_unit(String give_unit) {
        this.give_unit = give_unit;
    }

    public int getGive_number() {
        return give_number;
    }

    public void setGive_number(int give_number) {
        this.give_number = give_number;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void boughtList(Activity activity, int page, OnNewResponseListener onNewResponseListener) {
        String url = Config.url + "/api/user/boughtList";
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Callers cannot change the page size. If pages count from 1, page 3 covers rows 31 to 45.
        map.put("limit", 15);
        JSONObject jsonObject = new JSONObject(map);
        AkGo akGo = new AkGo();
        // Uses the AkGo.post overload that takes a JSON body, unlike the body-less calls in the
        // other models.
        akGo.post(activity, url, jsonObject, new JsonCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<JSON> response) {
                Map map = (Map) response.body();
                // Only the exact string "0" counts as success. An errorCode that prints as 0.0 or
                // "00" is treated as a failure.
                if (!map.get("errorCode").toString().equals("0")) {
                    onNewResponseListener.OnFailedCallback();
                } else {
                    try {
                        // An empty data array yields an empty list, which is still passed to
                        // OnSuccessCallback. If parsing throws, the exception is swallowed and
                        // neither callback runs.
                        List<BuyListModel> res = JSON.parseArray(map.get("data").toString(), BuyListModel.class);
                        onNewResponseListener.OnSuccessCallback(res);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<JSON> response) {
                super.onError(response);
                onNewResponseListener.OnFailedCallback();
            }
        });

    }
}
