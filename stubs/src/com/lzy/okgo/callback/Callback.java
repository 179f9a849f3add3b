// Stand-in for the OkGo 3.x HTTP library: the request callback, all hooks called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Order: onStart (on the thread calling execute), then convertResponse on a worker thread, then
 * on the main thread either onSuccess or onError, and finally onFinish. onCacheSuccess,
 * uploadProgress and downloadProgress are never called by this stand-in.
 */
public interface Callback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);
}
