/*
 * Coupon status model plus two server queries. checkCoupon() parses data into a new
 * CheckCouponModel with its check and have fields, while haveCoupon() reads only data.have and
 * passes it on as a String. Both post with no body and treat a transport error or any errorCode
 * other than "0" as failure. Both skip every callback when parsing throws.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;

import java.util.Map;

public class CheckCouponModel {
    private int check;
    private int have;

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public int getHave() {
        return have;
    }

    public void setHave(int have) {
        this.have = have;
    }

    /**
     * The listener receives a CheckCouponModel. A key missing from data leaves the matching int
     * field at 0.
     */
    public void checkCoupon(Activity activity, OnNewResponseListener onNewResponseListener) {
        String url = Config.url + "/api/coupon/check";
        AkGo akGo = new AkGo();
        akGo.post(activity, url, new JsonCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<JSON> response) {
                Map map = (Map) response.body();
                if (!map.get("errorCode").toString().equals("0")) {
                    onNewResponseListener.OnFailedCallback();
                } else {
                    try {
                        CheckCouponModel checkCouponModel = JSON.parseObject(map.get("data").toString(), CheckCouponModel.class);
                        onNewResponseListener.OnSuccessCallback(checkCouponModel);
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

    /**
     * For example, data {"have": 1} gives the String "1". Data without a have key makes toString
     * throw, the catch swallows it, and no callback fires.
     */
    public void haveCoupon(Activity activity, OnNewResponseListener onNewResponseListener) {
        String url = Config.url + "/api/coupon/have";
        AkGo akGo = new AkGo();
        akGo.post(activity, url, new JsonCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<JSON> response) {
                Map map = (Map) response.body();
                if (!map.get("errorCode").toString().equals("0")) {
                    onNewResponseListener.OnFailedCallback();
                } else {
                    try {
                        Map map1 = (Map) map.get("data");
                        String res = map1.get("have").toString();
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
