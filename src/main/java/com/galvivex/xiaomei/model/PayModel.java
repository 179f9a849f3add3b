/*
 * Payment requests, plus the data holder that the payment info reply is parsed into. Each method
 * posts to one endpoint through AkGo and checks errorCode as text against "0". A non-zero
 * errorCode or a transport error calls OnFailedCallback with no text. On success the listener gets
 * either a plain string (BuyTwo, mugglePayJs, getPaySign) or a PayModel parsed from data (pay). No
 * field of the instance the methods are called on is read or written by the requests.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayModel {
    private String query_js;
    private String url;
    private String alipay_pic;
    private String wechat_pic;
    private String ysf_pic;
    private String pid;
    private int pay_type;
    private int alipay;
    private int wechat;
    private int paypal;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    public String getQuery_js() {
        return query_js;
    }

    public void setQuery_js(String query_js) {
        this.query_js = query_js;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAlipay_pic() {
        return alipay_pic;
    }

    public void setAlipay_pic(String alipay_pic) {
        this.alipay_pic = alipay_pic;
    }

    public String getWechat_pic() {
        return wechat_pic;
    }

    public void setWechat_pic(String wechat_pic) {
        this.wechat_pic = wechat_pic;
    }

    public String getYsf_pic() {
        return ysf_pic;
    }

    public void setYsf_pic(String ysf_pic) {
        this.ysf_pic = ysf_pic;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getAlipay() {
        return alipay;
    }

    public void setAlipay(int alipay) {
        this.alipay = alipay;
    }

    public int getWechat() {
        return wechat;
    }

    public void setWechat(int wechat) {
        this.wechat = wechat;
    }

    public int getPaypal() {
        return paypal;
    }

    public void setPaypal(int paypal) {
        this.paypal = paypal;
    }




    /**
     * Posts shop_id, vip_id and user_coupon_id, plus a useMoney flag that is always true. The map
     * is Map<String,Object> so that the flag stays a JSON boolean rather than the string "true".
     */
    public void BuyTwo(Activity context, String shop_id, String vip_id, String user_coupon_id,final OnNewResponseListener listener) {
        String url=Config.url+"/api/shop/buyTwo";
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shop_id);
        params.put("vip_id", vip_id);
        params.put("useMoney",true);
        params.put("user_coupon_id", user_coupon_id);
        JSONObject jsonObject=new JSONObject(params);
        new AkGo().post(
                context,
                url,
                jsonObject,
                new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        Map<String,Object> result= (Map<String, Object>) response.body();
                        if(!result.get("errorCode").toString().equals("0"))
                        {
                            listener.OnFailedCallback();
                        }
                        else
                        {
                            try {
                                // The string form of data is passed on as the result, with no
                                // further parsing.
                                String purchase_code =result.get("data").toString();
                                listener.OnSuccessCallback(purchase_code);

                            }catch (Exception e)
                            {
                            }
                        }
                    }
                    @Override
                    public void onError(Response<JSON> response) {
                        super.onError(response);
                        listener.OnFailedCallback();
                    }
                });
    }


    /**
     * amount is sent as the string it is given. On success a new PayModel is parsed from data by
     * fastjson, so fields such as url, pid or the picture links are set only when the server sends
     * those keys.
     */
    public void pay(final Activity context,final String amount, final OnNewResponseListener listener) {
        String payUrl= Config.url+"/api/code/pay";
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        JSONObject jsonObject=new JSONObject(params);
        new AkGo().post(
                context,
                payUrl,
                jsonObject,
                new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        Map<String,Object> result= (Map<String, Object>) response.body();
                        if(!result.get("errorCode").toString().equals("0"))
                        {
                            listener.OnFailedCallback();
                        }
                        else
                        {
                            try {
                               PayModel payModel = JSON.parseObject(result.get("data").toString(), PayModel.class);
                                listener.OnSuccessCallback(payModel);

                            }catch (Exception e)
                            {

                            }
                        }
                    }


                    @Override
                    public void onError(Response<JSON> response) {
                        super.onError(response);
                        listener.OnFailedCallback();
                        }
                });
    }
    /**
     * Posts with no body. data is cast to a map and only its query_js text reaches the listener.
     * Unlike the other success branches in this class, this one has no try around it.
     */
    public void mugglePayJs(final Activity context, final OnNewResponseListener listener) {
        String mugglePayJsUrl=Config.url+"/api/mugglePayJs";
        new AkGo().post(
                context,
                mugglePayJsUrl,
                new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        Map<String,Object> result= (Map<String, Object>) response.body();
                        if(!result.get("errorCode").toString().equals("0"))
                        {
                            listener.OnFailedCallback();
                        }
                        else
                        {
                            Map<String, Object> data = (Map<String, Object>) result.get("data");
                            listener.OnSuccessCallback(data.get("query_js").toString());
                        }
                    }

                    @Override
                    public void onError(Response<JSON> response) {
                        super.onError(response);
                        listener.OnFailedCallback();
                    }
                });}

    /**
     * Posts the payment method and pid, then passes the string form of data to the listener. When
     * data is a JSON object, that string is its JSON text.
     */
    public void getPaySign(final Activity context,final String method, final String pid, final OnNewResponseListener listener) {
        String url=Config.url+"/api/code/getPayInfo";
        Map<String, Object> params = new HashMap<>();
        params.put("method", method);
        params.put("pid", pid);
        JSONObject jsonObject=new JSONObject(params);
        new AkGo().post(
                context,
                url,
                jsonObject,
                new JsonCallback() {
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        Map<String,Object> result= (Map<String, Object>) response.body();
                        if(!result.get("errorCode").toString().equals("0"))
                        {
                            listener.OnFailedCallback();
                        }
                        else
                        {
                            try {
                                 listener.OnSuccessCallback(result.get("data").toString());
                            }catch (Exception e)
                            {
                            }
                        }
                    }
                    @Override
                    public void onError(Response<JSON> response) {
                        super.onError(response);
                        listener.OnFailedCallback();
                    }
                });
    }




}
