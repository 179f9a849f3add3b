/*
 * Posts a code string to the code endpoint and routes the reply to an OnReturnResponseListener.
 * Unlike the listener used elsewhere, its failure callback takes the server's text and its success
 * callback takes an Object. The errorCode is compared as text with "0" to choose the branch.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnReturnResponseListener;
import com.galvivex.xiaomei.tools.AkGo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RechargeModel {




    /**
     * ct is sent under the key "code". On failure the top-level msg goes to OnFailedCallback as a
     * string. On success data.msg is passed as the raw Object.
     */
    public void ChongZhi(Activity context, String ct, final OnReturnResponseListener listener) {
        String url=Config.url+"/api/code/codepost";
        Map<String, String> params = new HashMap<>();
        params.put("code", ct);
        JSONObject jsonObject=new JSONObject(params);

        new AkGo().post(
                context,
                url,
                jsonObject,
                new JsonCallback() {
                    // Covers the unchecked casts of the body, and of data, to Map<String,Object>.
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Response<JSON> response) {
                        Map<String,Object> result= (Map<String, Object>) response.body();
                        if(!result.get("errorCode").toString().equals("0"))
                        {
                            String  msg = result.get("msg").toString();
                            listener.OnFailedCallback(msg);
                        }
                        else
                        {
                        try {
                            // data must be a JSON object for this cast. Its msg entry is handed
                            // over without toString, so it may be a string or any other JSON
                            // value.
                            Map<String,Object> data= (Map<String, Object>) result.get("data");
                            listener.OnSuccessCallback(data.get("msg"));

                        }catch (Exception e)
                        {

                        }
                    }
                    }
                    @Override
                    public void onError(Response<JSON> response) {
                        super.onError(response);

                    }
                });
    }








}
