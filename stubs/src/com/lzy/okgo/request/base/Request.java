// Stand-in for the OkGo 3.x HTTP library: base of the chained request builders, sends via okhttp3.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Collects url, tag, headers and params, then {@link #execute(Callback)} sends the request
 * asynchronously. HTTP 404 and every status of 500 or more go to onError; any other answer is
 * handed to the callback's convertResponse, whose result goes to onSuccess (a throw goes to
 * onError).
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    /**
     * Unlike OkGo's request, which adds the common headers and params set on OkGo when it is
     * built, this constructor keeps only the url.
     */
    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Sets a header; a later call with the same name replaces the value. Null values are skipped. */
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /** Adds a parameter: a query parameter for GET, a form field for POST. */
    public R params(String key, String value) {
        if (key != null && value != null) {
            List<String> values = params.get(key);
            if (values == null) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            // A repeated key adds a second value here, whereas OkGo's params replaces the earlier
            // value by default.
            values.add(value);
        }
        return (R) this;
    }

    /** Builds the okhttp3 request (method, url, body); headers and tag are added by execute. */
    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        Call call;
        try {
            okhttp3.Request.Builder builder = generateRequest();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            if (tag != null) {
                builder.tag(tag);
            }
            call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        } catch (RuntimeException e) {
            // A malformed url or an illegal header value: reported like a network failure.
            deliverError(callback, -1, e.toString());
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, -1, e.toString());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                int code = raw.code();
                if (code == 404 || code >= 500) {
                    String message = raw.message();
                    raw.close();
                    deliverError(callback, code, message);
                    return;
                }
                final Response<T> response = new Response<>();
                response.setCode(code);
                response.setMessage(raw.message());
                try {
                    response.setBody(callback.convertResponse(raw));
                } catch (Throwable t) {
                    raw.close();
                    deliverError(callback, code, t.toString());
                    return;
                }
                raw.close();
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onSuccess(response);
                        } finally {
                            callback.onFinish();
                        }
                    }
                });
            }
        });
    }

    private void deliverError(final Callback<T> callback, int code, String message) {
        final Response<T> response = new Response<>();
        response.setCode(code);
        response.setMessage(message);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(response);
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
