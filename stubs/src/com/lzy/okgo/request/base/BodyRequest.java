// Stand-in for the OkGo 3.x HTTP library: request builder with a body (JSON, form or multipart).
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The body is chosen as follows: with files, a multipart form holding the params and the files;
 * otherwise with upJson, the JSON text (params then go to the url's query); otherwise a
 * url-encoded form of the params (empty when there are none).
 */
@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private String json;
    private final Map<String, List<File>> files = new LinkedHashMap<>();

    protected BodyRequest(String url) {
        super(url);
    }

    public R upJson(org.json.JSONObject jsonObject) {
        this.json = jsonObject == null ? null : jsonObject.toString();
        return (R) this;
    }

    /** Adds files sent as multipart parts named {@code key}. */
    public R addFileParams(String key, List<File> fileList) {
        if (key != null && fileList != null && !fileList.isEmpty()) {
            List<File> list = files.get(key);
            if (list == null) {
                list = new ArrayList<>();
                files.put(key, list);
            }
            list.addAll(fileList);
        }
        return (R) this;
    }

    protected RequestBody generateBody() {
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> param : params.entrySet()) {
                for (String value : param.getValue()) {
                    multipart.addFormDataPart(param.getKey(), value);
                }
            }
            for (Map.Entry<String, List<File>> entry : files.entrySet()) {
                for (File file : entry.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = type == null ? OCTET_STREAM : MediaType.parse(type);
                    multipart.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(mediaType, file));
                }
            }
            return multipart.build();
        }
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> param : params.entrySet()) {
            for (String value : param.getValue()) {
                form.add(param.getKey(), value);
            }
        }
        return form.build();
    }

    /** The url, with the params as query when the body is JSON. */
    protected HttpUrl generateUrl() {
        HttpUrl parsed = HttpUrl.get(url);
        // With a JSON body the params always go to the query here, while OkGo splices them into
        // the url only after isSpliceUrl(true) and otherwise does not send them.
        if (json == null || !files.isEmpty() || params.isEmpty()) {
            return parsed;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> param : params.entrySet()) {
            for (String value : param.getValue()) {
                builder.addQueryParameter(param.getKey(), value);
            }
        }
        return builder.build();
    }
}
