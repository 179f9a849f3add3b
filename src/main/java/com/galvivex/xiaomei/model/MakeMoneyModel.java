/*
 * A data holder whose fields fastjson fills from the data object of one server reply, together
 * with the request that fetches it. MakeMoney posts to the data endpoint. On errorCode "0" it
 * parses data into a fresh instance and passes that to OnSuccessCallback, while any other
 * errorCode, a parse failure or a transport error calls OnFailedCallback. The listener therefore
 * gets exactly one callback per reply.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;

import java.util.Map;

public class MakeMoneyModel {
    private int lowest_withdraw;
    private String fans_today;
    private String withdraw_type;
    private int profit;
    private int profit_month;
    private int profit_today;
    private int profit_total;

    /**
     * Returns the int field widened to double, so 50 comes back as 50.0.
     */
    public double getLowest_withdraw() {
        return lowest_withdraw;
    }

    public void setLowest_withdraw(int lowest_withdraw) {
        this.lowest_withdraw = lowest_withdraw;
    }

    public String getFans_today() {
        return fans_today;
    }

    public void setFans_today(String fans_today) {
        this.fans_today = fans_today;
    }

    public String getWithdraw_type() {
        return withdraw_type;
    }

    public void setWithdraw_type(String withdraw_type) {
        this.withdraw_type = withdraw_type;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public int getProfit_month() {
        return profit_month;
    }

    public void setProfit_month(int profit_month) {
        this.profit_month = profit_month;
    }

    public int getProfit_today() {
        return profit_today;
    }

    public void setProfit_today(int profit_today) {
        this.profit_today = profit_today;
    }

    public int getProfit_total() {
        return profit_total;
    }

    public void setProfit_total(int profit_total) {
        this.profit_total = profit_total;
    }

    /**
     * Posts with no body. A non-"0" errorCode, or data that fails to parse, reaches
     * OnFailedCallback.
     */
    public void MakeMoney(Activity context, final OnNewResponseListener listener) {
        String url= Config.url+"/api/earn/getDataV6";
         new AkGo().post(
                context,
                url,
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
                            // data is turned back into JSON text and parsed into a new instance,
                            // so the object MakeMoney is called on is never changed by the reply.
                            MakeMoneyModel makeMoneyModel = JSON.parseObject(result.get("data").toString(), MakeMoneyModel.class);
                             listener.OnSuccessCallback(makeMoneyModel);
                        }catch (Exception e)
                        {
                            listener.OnFailedCallback();
                        }
                    }}
                    @Override
                    public void onError(Response<JSON> response) {
                        // The superclass handling runs first, then the listener is told of the
                        // failure.
                        super.onError(response);
                        listener.OnFailedCallback();
                    }
                });
    }


}
