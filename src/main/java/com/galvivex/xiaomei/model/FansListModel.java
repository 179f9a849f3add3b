/*
 * Models the fans-center response: a parent name, a fan count and classData, which is a list of
 * FansModel groups. Each group in turn holds FansDataModel rows. The FansListModel method posts to
 * the fans-list endpoint with no body parameters. It parses "data" as a single object, so one call
 * fills the whole nested tree and passes it to the listener.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;

import java.util.List;
import java.util.Map;

/**
 * 粉丝中心的数据模型
 * */
public class FansListModel {
    private String parent_name;
    private int fans_num;
    List<FansModel> classData;

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public List<FansModel> getClassData() {
        return classData;
    }

    public void setClassData(List<FansModel> classData) {
        this.classData = classData;
    }

    /**
     * Despite sharing the class name, this method has a void return type, so Java treats it as an
     * ordinary method and not as a constructor. A caller first creates an instance and then calls
     * it.
     */
    public void FansListModel(Activity context,final OnNewResponseListener listener){
        final String url = Config.url + "/api/earn/fansList";
        AkGo akGo = new AkGo();
        // This post overload takes no JSONObject, so no page or limit is sent.
        akGo.post(context, url, new JsonCallback() {
            @Override
            public void onSuccess(Response<JSON> response) {
                // 取出来 json 信息
                Map map = (Map) response.body();
                String errorCode = map.get("errorCode").toString();
                if (errorCode.equals("0")) {
                    try {
                        String data = map.get("data").toString();
                        // parseObject is used because "data" is one object here and not an array.
                        // Fastjson fills classData, and within it each FansModel.data, recursively
                        // by type.
                        FansListModel fansListModel = JSON.parseObject(data,FansListModel.class);
                        listener.OnSuccessCallback(fansListModel);
                    } catch (Exception e) {

                    }
                }else{
                    listener.OnFailedCallback();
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
