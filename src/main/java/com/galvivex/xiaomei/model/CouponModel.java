/*
 * Row type for usable coupons, and also home of the shared request helpers that the other model
 * classes call. request posts a JSON body through AkGo and reads the parsed body as a Map. When
 * errorCode is "0", it runs the given parser over the string form of data and passes the result to
 * OnSuccessCallback. requestList is request with a fastjson array parser bound to the element
 * class. An error code, a parse failure or a transport error all end in OnFailedCallback.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * 可用的优惠券（/api/coupon/list）。type 1 减免金额，type 2 折扣。
 */
public class CouponModel {
    private int id;
    private int type;
    private String title;
    private String end_time_str;
    private BigDecimal discount;
    // 用于比较：用券后的金额
    private BigDecimal amount;

    /**
     * Ignores this instance's fields; the listener receives a freshly parsed list.
     */
    public void CouponList(Activity activity, OnNewResponseListener<List<CouponModel>> listener) {
        requestList(activity, Config.url + "/api/coupon/list", new JSONObject(), CouponModel.class, listener);
    }

    // 请求一个列表接口：data 为数组，解析后交给 listener
    static <T> void requestList(Activity activity, String url, JSONObject body, Class<T> type,
                                OnNewResponseListener<List<T>> listener) {
        request(activity, url, body, data -> JSON.parseArray(data, type), listener);
    }

    // 请求接口：errorCode 为 0 时用 parser 解析 data，交给 listener；否则或解析失败时 OnFailedCallback
    static <T> void request(Activity activity, String url, JSONObject body, Function<String, T> parser,
                            OnNewResponseListener<T> listener) {
        new AkGo().post(activity, url, body, new JsonCallback() {
            @Override
            public void onSuccess(Response<JSON> response) {
                // The body must be a JSON object with errorCode and data keys for the lookups
                // below to work.
                Map map = (Map) response.body();
                // The comparison goes through toString, so a numeric 0 and a string "0" both count
                // as success; any other code, such as 401, goes to OnFailedCallback without
                // running the parser.
                if (!map.get("errorCode").toString().equals("0")) {
                    listener.OnFailedCallback();
                    return;
                }
                T result;
                try {
                    // data is turned back into text so that one parser type serves both objects
                    // and arrays. The success call sits outside the try, so an exception thrown
                    // inside OnSuccessCallback is not reported as OnFailedCallback.
                    result = parser.apply(map.get("data").toString());
                } catch (Exception e) {
                    listener.OnFailedCallback();
                    return;
                }
                listener.OnSuccessCallback(result);
            }

            @Override
            public void onError(Response<JSON> response) {
                // Calling super first lets JsonCallback's own error handling run before the
                // listener hears about the failure.
                super.onError(response);
                listener.OnFailedCallback();
            }
        });
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnd_time_str() {
        return end_time_str;
    }

    public void setEnd_time_str(String end_time_str) {
        this.end_time_str = end_time_str;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
