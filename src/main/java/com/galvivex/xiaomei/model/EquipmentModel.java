/*
 * Record holding pc and mobile values for a class value as the server returns them, plus the
 * single request that loads them. EquipmentList() posts with no body and parses data into a list
 * of these records.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;

import java.util.List;
import java.util.Map;

public class EquipmentModel {

    /**
     * class cannot be a Java field name, so the JSON key class is bound to classX.
     */
    @JSONField(name = "class")
    private int classX;
    private int pc;
    private int mobile;

    public int getClassX() {
        return classX;
    }

    public void setClassX(int classX) {
        this.classX = classX;
    }

    public int getPc() {
        return pc;
    }

    public void setPc(int pc) {
        this.pc = pc;
    }

    public int getMobile() {
        return mobile;
    }

    public void setMobile(int mobile) {
        this.mobile = mobile;
    }

    /**
     * The listener receives a List<EquipmentModel>. A non-zero errorCode or a network error calls
     * OnFailedCallback with no detail.
     */
    public void EquipmentList(Activity activity, OnNewResponseListener onNewResponseListener) {
        String url = Config.url + "/api/equipment/info";
        AkGo akGo = new AkGo();
        akGo.post(activity, url, new JsonCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<JSON> response) {
                Map map = (Map) response.body();
                // Only the exact string "0" counts as success. Any other code, including a missing
                // data payload on a success code, is handled by the branches below.
                if (!map.get("errorCode").toString().equals("0")) {
                    onNewResponseListener.OnFailedCallback();
                } else {
                    try {
                        // An empty data array passes an empty list to the listener. A parsing
                        // exception is swallowed, and then neither callback runs.
                        List<EquipmentModel> equipment = JSON.parseArray(map.get("data").toString(), EquipmentModel.class);
                        onNewResponseListener.OnSuccessCallback(equipment);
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
