/*
 * A Sugar ORM record type whose instances are also built from the nav endpoint. GetNav sends a GET
 * request, and on errorCode "0" it parses data as a JSON array into new NavModel objects and
 * passes the list to OnSuccessCallback. A non-zero errorCode or a transport error calls
 * OnFailedCallback. The parsed objects are not saved to the database here.
 */
package com.galvivex.xiaomei.model;

import android.app.Activity;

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

public class NavModel extends SugarRecord {
    private String cname;

    @JSONField(name = "id")
    @Unique
    int it;
    /**
     * The JSON key is_default is mapped to isdefault.
     */
    @JSONField(name = "is_default")
    private int isdefault;
    private int sort;
    private String nav;
    public String getCname() {
        return cname;
    }
    public void setCname(String cname) {
        this.cname = cname;
    }
    public int getIt() {
        return it;
    }
    public void setIt(int it) {
        this.it = it;
    }
    public int getIsdefault() {
        return isdefault;
    }
    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }
    public int getSort() {
        return sort;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
    public String getNav() {
        return nav;
    }
    public void setNav(String nav) {
        this.nav = nav;
    }

    /**
     * The context is not passed on. This uses AkGo.get with only the URL and the callback, unlike
     * the posts in the other request methods.
     */
    public void GetNav(Activity context,final OnNewResponseListener listener) {
        String url= Config.url+"/api/nav";

        new AkGo().get(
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
                            // An empty JSON array gives an empty list, which still goes to
                            // OnSuccessCallback.
                            List<NavModel> navModels=  JSON.parseArray(result.get("data").toString(),NavModel.class);
                            listener.OnSuccessCallback(navModels);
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
