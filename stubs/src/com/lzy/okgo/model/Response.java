// Stand-in for the OkGo 3.x HTTP library: the result handed to onSuccess and onError.
package com.lzy.okgo.model;

/**
 * Body and status of a finished request. {@code code()} is the HTTP status, or -1 when no HTTP
 * answer was received (network failure, or a Response made by hand with the public constructor).
 */
public class Response<T> {

    private T body;
    private int code = -1;
    /**
     * On failure only this text survives; OkGo's Response also keeps the Throwable for
     * getException().
     */
    private String message;

    public Response() {
    }

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public int code() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /** The HTTP reason phrase, or the failure's description when the request failed. */
    public String message() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
