/*
 * Represents one income record and loads pages of them. paybackList posts page and a fixed limit
 * as a JSON body through AkGo. The JsonCallback checks errorCode and turns the "data" array into
 * GetPaybackListModel objects with fastjson. It then gives the list, or a failure, to the
 * OnNewResponseListener. Fastjson fills each record through setters named after the JSON keys:
 * type, user_name, ref_get and datetime.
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
 * 获取收益列表的数据模型
 * */

public class GetPaybackListModel {
    private String type;
    private String user_name;
    /**
     * ref_get is a double, so fractional amounts such as 1.25 from the server are kept, while an
     * absent key gives 0.0.
     */
    private double ref_get;
    private long datetime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public double getRef_get() {
        return ref_get;
    }

    public void setRef_get(double ref_get) {
        this.ref_get = ref_get;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    /**
     * Loads one page of income records, 15 per page. On errorCode "0", the "data" array becomes
     * the list passed to OnSuccessCallback. A non-zero code or a transport error calls
     * OnFailedCallback.
     */
    public void paybackList(Activity context, int page, final OnNewResponseListener listener){
        final String url = Config.url + "/api/earn/incomeList";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page",page);
        // The limit is the number 15, the same as the exchange-log request.
        params.put("limit",15);
        // The request body becomes {"page":<page>,"limit":15}.
        JSONObject object = new JSONObject(params);
        AkGo akGo = new AkGo();
        akGo.post(context, url,object, new JsonCallback() {
            @Override
            public void onSuccess(Response<JSON> response) {
                // 取出来 json 信息
                Map map = (Map) response.body();
                // A numeric or string zero both turn into "0" here and take the success path.
                String errorCode = map.get("errorCode").toString();
                if (errorCode.equals("0")) {
                    try {
                        String data = map.get("data").toString();
                        // If the data array is empty, the listener receives an empty list, not a
                        // failure.
                        List<GetPaybackListModel> listData = JSON.parseArray(data,GetPaybackListModel.class);
                        listener.OnSuccessCallback(listData);
                    } catch (Exception e) {
                        // A parse failure, a missing "data" key, or an exception thrown by
                        // OnSuccessCallback all lead to OnFailedCallback.
                        listener.OnFailedCallback();
                    }
                }else{
                    listener.OnFailedCallback();
                }
            }

            @Override
            public void onError(Response<JSON> response) {
                // The base error handling runs before the listener is told of the failure.
                super.onError(response);
                listener.OnFailedCallback();
            }
        });
    }
}
