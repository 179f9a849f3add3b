/*
 * Callbacks a password-recovery screen exposes: loading display, messages, phone and code input, a
 * timer, navigation and closing.
 */
package com.galvivex.xiaomei.inter;

public interface ForgetPasswordViewInter {
    void showLoading();
    void hideLoading();
    void gengai();
    void tipMsg(String msg);
    String getPhoneNumber();
    void goToLoginSuccessPage(Class cls);
    String getCode();
    void startTimer();
    void finish1();
}
