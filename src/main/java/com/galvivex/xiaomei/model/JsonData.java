/*
 * Envelope for socket responses. errorCode and data are typed Object so they can hold whatever
 * JSON type arrives, whether a number or a string; comparing errorCode through toString treats
 * both forms alike, as the HTTP path does.
 */
package com.galvivex.xiaomei.model;

/**
 * socket 返回的数据：与 http 相同的 errorCode / msg / data 结构。
 */
public class JsonData {
    private Object errorCode;
    private String msg;
    private Object data;

    public Object getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
