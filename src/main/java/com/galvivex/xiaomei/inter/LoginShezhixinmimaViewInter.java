/*
 * Callbacks for a screen that reads two password entries and shows loading, messages, navigation
 * and closing.
 */
package com.galvivex.xiaomei.inter;

public interface LoginShezhixinmimaViewInter {
    void showLoading();
    void hideLoading();
    void tangkuang();
    void tipMsg(String msg);
    String getPassword1();
    String getPassword2();
    void goToLoginSuccessPage(Class cls);
    void finish1();
}
