/*
 * Sends a request that replaces one password with another and reports the result through
 * OnNewResponseListener.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChangePasswdModel {

    /**
     * Posts the current and the new password. On success the listener receives the literal string
     * "ok". A non-zero errorCode and a transport error both end in OnFailedCallback.
     */
    public void XiuGaiPasswd(Activity activity, String passwd, String newpasswd, OnNewResponseListener onNewResponseListener) {
        String url = Config.url + "/api/password/reset";

        // Both passwords go into the JSON body exactly as given. Nothing here checks whether they
        // are empty or equal.
        Map<String, Object> map = new HashMap<>();
        map.put("passwd", passwd);
        map.put("newpasswd", newpasswd);
        JSONObject jsonObject = new JSONObject(map);
        AkGo akGo = new AkGo();
        akGo.post(activity, url, jsonObject, new JsonCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<JSON> response) {
                // Only errorCode is read; whatever data the server returns is ignored.
                Map map = (Map) response.body();
                if (!map.get("errorCode").toString().equals("0")) {
                    onNewResponseListener.OnFailedCallback();
                } else {
                    onNewResponseListener.OnSuccessCallback("ok");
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
