/*
 * Generic result callback: success passes a typed value, and failure passes nothing.
 */
package com.galvivex.xiaomei.inter;

public interface OnNewResponseListener<T> {

    void OnSuccessCallback(T s);

    void OnFailedCallback();

}
