/*
 * Fetches the home-screen poster entries from the server and passes them to a listener.
 * QuestPoster posts to the index icon endpoint, parses the data array into instances of this
 * class, and hands the list over as it is. Although the class extends SugarRecord, the instances
 * are not saved here.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.lzy.okgo.model.Response;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.tools.AkGo;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import java.util.List;
import java.util.Map;

public class HomePosterModel extends SugarRecord {
    /**
     * Filled from the server's id and kept separate from the record's own id. Marked unique for
     * any stored rows.
     */
    @JSONField(name = "id")
    @Unique
    private int ids;
    private String title;
    private String icon;
    private String link;
    private int sort;
    /**
     * Filled from is_default. It has no accessor in this class.
     */
    @JSONField(name = "is_default")
    private int isdefault;

    public int getIds() {
        return ids;
    }

    public void setIds(int ids) {
        this.ids = ids;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void QuestPoster(Activity activity, OnNewResponseListener responseListener){
        // Results are only handed to the listener, never saved. A non-zero errorCode or a request
        // error calls OnFailedCallback; a parse failure is swallowed and neither callback fires.
        String url = Config.url + "/api/indexIcon";
        AkGo akGo = new AkGo();
        akGo.post(activity, url, new JsonCallback() {
            @Override
            public void onSuccess(Response<JSON> response) {
                Map map = (Map) response.body();
                if (!map.get("errorCode").toString().equals("0")){
                    responseListener.OnFailedCallback();
                    // Logs with a fixed tag after the listener has already been told of the
                    // failure.
                    Log.e("1111", "onError: --加载失败--222-----");
                } else {
                    try {
                        // data must be a JSON array. Any other shape throws, and the empty catch
                        // means neither callback fires.
                        List<HomePosterModel> list = JSON.parseArray(map.get("data").toString(),HomePosterModel.class);
                        responseListener.OnSuccessCallback(list);
                    }catch (Exception e){

                    }
                }
            }

            @Override
            public void onError(Response<JSON> response) {
                super.onError(response);
                responseListener.OnFailedCallback();
            }
        });

    }
}
