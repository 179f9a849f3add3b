/*
 * Login outcome callback: success hands over a token string, fail hands over a message, and
 * complete carries no data.
 */
package com.galvivex.xiaomei.inter;

public interface OnLoginListener {
    void success(String token);

    void fail(String msg);

    void complete();
}
