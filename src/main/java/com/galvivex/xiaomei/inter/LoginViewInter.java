/*
 * Callbacks a login screen offers: getters for phone, password and code, plus loading, messages, a
 * timer and navigation.
 */
package com.galvivex.xiaomei.inter;

public interface LoginViewInter {
    void showLoading();
    void hideLoading();
    void gengai();
    void tipMsg(String msg);
    String getPhoneNumber();
    String getPasswd();
    void goToLoginSuccessPage(Class cls);
    String getCode();
    void startTimer();
    void finishVpn();
}
