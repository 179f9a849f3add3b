/*
 * Immutable request description for the socket path. Its four getters expose path, method, headers
 * and body so a JSON serializer can write them out. headers and body are fastjson JSONObjects, not
 * the org.json type that the HTTP helpers use.
 */
package com.galvivex.xiaomei.model;

import com.alibaba.fastjson.JSONObject;

/**
 * socket 请求：接口路径、方法、请求头和请求体，序列化为 JSON 发送。
 */
public class SocketRequestModel {
    private String path;
    private String method;
    private JSONObject headers;
    private JSONObject body;

    public SocketRequestModel(String path, String method, JSONObject headers, JSONObject body) {
        this.path = path;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    public String getPath() {
        return path;
    }

    public String getMethod() {
        return method;
    }

    public JSONObject getHeaders() {
        return headers;
    }

    public JSONObject getBody() {
        return body;
    }
}
