/*
 * Holds one item of the profit list and sends the two related requests: RequestpointsMall fetches
 * the list and RequestExchange sends one item's id. List items come from data, parsed as a JSON
 * array into new PointsMallModel objects. A non-"0" errorCode or a transport error calls
 * OnFailedCallback with no text.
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

public class PointsMallModel {
    private int id;
    private String title;
    /**
     * class is a Java keyword, so the JSON key class is mapped to classX.
     */
    @JSONField(name = "class")
    private int classX;
    private int number;
    private String unit;
    private int sort;
    private int profit;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    /**
     * Posts with no body. An empty array in data still succeeds, with an empty list.
     */
    public void RequestpointsMall(Activity context,final OnNewResponseListener listener) {
        String url= Config.url+"/api/profit/info";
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
                            // fastjson fills each item through its setters, matched by key name,
                            // and the @JSONField mapping above handles the one key that differs
                            // from its field name.
                            List<PointsMallModel> pointsMallModels=JSON.parseArray(result.get("data").toString(),PointsMallModel.class);
                             listener.OnSuccessCallback(pointsMallModels);
                        }catch (Exception e)
                        {

                        }
                    }}
                    @Override
                    public void onError(Response<JSON> response) {
                        super.onError(response);
                        listener.OnFailedCallback();
                    }
                });
    }

    /**
     * Sends the chosen item's id to the exchange endpoint and, on errorCode "0", passes data on as
     * a string.
     */
    public void RequestExchange(Activity context,int id,final OnNewResponseListener listener) {
        String url= Config.url+"/api/profit/exchange";
        // Map<String,Integer> keeps id a JSON number, so 7 is sent as 7 rather than "7".
        Map<String, Integer> params = new HashMap<>();
        params.put("id",id);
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
                            String number=result.get("data").toString();
                            // The raw data string goes to the listener. A failed errorCode reaches
                            // OnFailedCallback with no server text.
                            listener.OnSuccessCallback(result.get("data").toString());
                    }}
                    @Override
                    public void onError(Response<JSON> response) {
                        super.onError(response);
                        listener.OnFailedCallback();
                    }
                });
    }
}
