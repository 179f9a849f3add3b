/*
 * Generic result callback whose failure branch carries a text message next to the typed success
 * value.
 */
package com.galvivex.xiaomei.inter;

public interface OnReturnResponseListener<T> {

    void OnSuccessCallback(T s);

    void OnFailedCallback(String res);

}
