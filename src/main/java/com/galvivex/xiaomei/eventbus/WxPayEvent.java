/*
 * Immutable payload holding a single error code; getInstance simply calls the constructor.
 */
package com.galvivex.xiaomei.eventbus;

public class WxPayEvent {
    public final int errCode;

    public static WxPayEvent getInstance(int errCode) {
        return new WxPayEvent(errCode);
    }

    public WxPayEvent(int errCode) {
        this.errCode = errCode;
    }
}
