/*
 * Generic result callback whose failure branch carries an integer instead of a message.
 */
package com.galvivex.xiaomei.inter;

public interface OnUrlResponseListener<T> {

    void OnSuccessCallback(T s);

    void OnFailedCallback(int r);

}
