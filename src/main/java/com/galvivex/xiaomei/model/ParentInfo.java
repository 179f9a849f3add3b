package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;
import com.orm.SugarRecord;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Inviter data. parent_name is public, so fastjson fills it from the "data" object of parentInfo.
 */
public class ParentInfo extends SugarRecord {
    public  String parent_name;

    /**
     * Binds the user to the inviter code given as parent. Both branches pass the server's msg to
     * OnSuccessCallback, so the listener gets text either way. It cannot tell success from failure
     * by which callback ran; only a transport error reaches OnFailedCallback.
     */
    public void getSuperior(final Activity context, final String parent, final OnNewResponseListener listener) {
        String url=Config.url+"/api/invite/add";
        Map<String, String> params = new HashMap<>();
        params.put("parent", parent);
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
                            listener.OnSuccessCallback(result.get("msg").toString());
                        }
                        else
                        {

                            listener.OnSuccessCallback(result.get("msg").toString());
                        }
                    }
                    @Override
                    public void onError(Response<JSON> response) {
                        super.onError(response);
                        // A transport error has no body to read a msg from.
                        listener.OnFailedCallback();
                    }
                });
    }

    /**
     * Queries the current inviter with no body. A parse error of data also goes to
     * OnFailedCallback.
     */
    public void questSuperior(final Activity context,  final OnNewResponseListener listener) {
        String url=Config.url+"/api/invite/parentInfo";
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
                            try{
                           ParentInfo parentInfo= JSON.parseObject(result.get("data").toString(),ParentInfo.class);
                           listener.OnSuccessCallback(parentInfo);

                            }catch (Exception e)
                            {
                                listener.OnFailedCallback();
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
