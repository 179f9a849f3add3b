/*
 * Base callback for the app's requests that turns each response body into a fastjson JSON value.
 * Every hook except onSuccess is left empty, so subclasses must supply onSuccess and can add
 * onError, which is how the model classes use it.
 */
package com.galvivex.xiaomei.model;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.galvivex.xiaomei.tools.DialogUtils;

import okhttp3.Response;

public abstract class JsonCallback implements Callback<JSON> {


    private DialogUtils loading;

    @Override
    public void onStart(Request<JSON, ? extends Request> request) {


    }

    @Override
    public void onCacheSuccess(com.lzy.okgo.model.Response<JSON> response) {

    }

    @Override
    public void onError(com.lzy.okgo.model.Response<JSON> response) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public JSON convertResponse(Response response) throws Throwable {
        String jsonString = new StringConvert().convertResponse(response);
        response.close();
        return JSON.parseObject(jsonString);
    }

    @Override
    public void uploadProgress(Progress progress) {

    }

    @Override
    public void downloadProgress(Progress progress) {

    }

}
