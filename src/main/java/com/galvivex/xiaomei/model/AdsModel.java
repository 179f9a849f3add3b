/*
 * Ad entry stored as a SugarRecord row, holding a link and an image address, together with a
 * loader that answers from the local table first and then from the server. A listener may get
 * OnSuccessCallback twice: once with the stored rows and once with the fresh list. The fresh list
 * is not saved by this code.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;
import com.orm.SugarRecord;

import java.util.List;
import java.util.Map;

public class AdsModel extends SugarRecord {

    String url;
    String img;

    /**
     * No-argument constructor, used when Sugar rebuilds rows from the table and when fastjson
     * creates objects from the response.
     */
    public AdsModel() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public AdsModel(String url, String img) {
        this.url = url;
        this.img = img;
    }

    public void ads(Activity activity, OnNewResponseListener onNewResponseListener) {
        AkGo akGo = new AkGo();
        // Stored rows are delivered before the request starts, so the caller can show something
        // straight away. An empty table skips this call.
        List<AdsModel> adsModels = listAll(AdsModel.class);
        if (adsModels.size() != 0) {
            onNewResponseListener.OnSuccessCallback(adsModels);
        }

        String url = Config.url + "/api/ads";
        akGo.post(activity, url, new JsonCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<JSON> response) {
                Map map = (Map) response.body();
                if (!map.get("errorCode").toString().equals("0")) {
                    onNewResponseListener.OnFailedCallback();
                } else {
                    try {
                        List<AdsModel> data = JSON.parseArray(map.get("data").toString(), AdsModel.class);
                        // An empty server list sends no callback at all, so any stored rows
                        // already delivered stay in place. A parse exception is dropped in the
                        // same way.
                        if (data.size() > 0) {
                            onNewResponseListener.OnSuccessCallback(data);
                        }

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
