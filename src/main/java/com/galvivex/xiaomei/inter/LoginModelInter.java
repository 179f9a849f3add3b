/*
 * Contract for the login-related server calls: password login, code login, verification, recovery,
 * password update and sending a code. Each method takes the calling Activity and reports its
 * outcome through an OnLoginListener instead of a return value.
 */
package com.galvivex.xiaomei.inter;

import android.app.Activity;

public interface LoginModelInter {
    void login(Activity activity, String phone, String passwd, String iv, OnLoginListener onLoginListener);

    void loginfast(Activity activity, String phone, String code, String iv, OnLoginListener onLoginListener);

    void passwordYanzheng(Activity activity, String phone, OnLoginListener onLoginListener);

    void forget(Activity activity, String phone, OnLoginListener onLoginListener);

    void UpdatePwd(Activity activity, String phone, String passwd, OnLoginListener onLoginListener);

    void sendCode(Activity activity, String phone, OnLoginListener onLoginListener);

}
