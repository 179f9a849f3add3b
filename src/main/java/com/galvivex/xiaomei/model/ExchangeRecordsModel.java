/*
 * Maps one exchange-log entry from the server's JSON onto a plain bean, and also loads pages of
 * such entries. ExchangeList puts page and limit into a map, copies it into an org.json JSONObject
 * and posts it through AkGo. The anonymous JsonCallback reads errorCode and data from the response
 * body and uses fastjson to parse data into a list of this same class. It hands that list, or a
 * failure, to the OnNewResponseListener. The instance that calls ExchangeList holds no request
 * state, and the records arrive as new objects.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 兑换记录的数据模型
 */
public class ExchangeRecordsModel {
    private int id;
    private int user_id;
    private String title;
    /**
     * class is a Java keyword and cannot be a field name, so the JSON key "class" is bound to
     * classX through this annotation, for parsing and for any serialising.
     */
    @JSONField(name = "class")
    private int classX;
    private int number;
    private String unit;
    private int profit;
    private long create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getClassX() {
        return classX;
    }

    public void setClassX(int classX) {
        this.classX = classX;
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

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    /**
     * Posts the page number with a fixed page size. When errorCode is "0", the "data" array is
     * parsed into records and passed to OnSuccessCallback. A non-zero errorCode and a transport
     * error both end in OnFailedCallback.
     */
    public void ExchangeList(Activity context,int page,final OnNewResponseListener listener){
        final String url = Config.url + "/api/profit/exchangeLog";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        // The limit is sent as the number 15. FansDataModel sends its limit as the string "10"
        // instead.
        params.put("limit",15);
        // The JSONObject(Map) constructor copies the entries, so the body becomes
        // {"page":<page>,"limit":15}.
        JSONObject object = new JSONObject(params);
        AkGo akGo = new AkGo();
        akGo.post(context, url, object, new JsonCallback() {
            @Override
            public void onSuccess(Response<JSON> response) {
                // 取出来 json 信息
                Map map = (Map) response.body();
                // errorCode is compared as text. An Integer 0 and a String "0" both become "0" and
                // pass, and any other value, such as 1001, goes to the else branch.
                String errorCode = map.get("errorCode").toString();
                if (errorCode.equals("0")) {
                    // The try covers a missing data key, a body that is not a JSON array, and any
                    // exception thrown inside OnSuccessCallback itself. Each of these ends in
                    // OnFailedCallback.
                    try {
                        String data = map.get("data").toString();
                        List<ExchangeRecordsModel> exchangeModels = JSON.parseArray(data,ExchangeRecordsModel.class);
                        listener.OnSuccessCallback(exchangeModels);
                    } catch (Exception e) {
                        listener.OnFailedCallback();
                    }
                }else{
                    listener.OnFailedCallback();
                }
            }

            @Override
            public void onError(Response<JSON> response) {
                // The base handler runs first, and only then is the listener told, so the listener
                // always runs after it.
                super.onError(response);
                listener.OnFailedCallback();
            }
        });
    }
}
