/*
 * Connects a login screen implementing LoginViewInter to LoginModel. Each action reads the current
 * phone number, code or password from the view and hands them to the model with an
 * OnLoginListener. The callbacks become view updates such as tip messages, the loading indicator,
 * the countdown timer and navigation. login and loginfast show the loading indicator before
 * calling the model and hide it in every callback, so it disappears whichever callback arrives;
 * register and forgetPassword only navigate.
 */
package com.galvivex.xiaomei.controller;

import android.app.Activity;
import android.content.Context;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.activity.ForgetPasswordActivity;
import com.galvivex.xiaomei.activity.MainActivity;
import com.galvivex.xiaomei.activity.RegisterActivity;
import com.galvivex.xiaomei.inter.LoginModelInter;
import com.galvivex.xiaomei.inter.LoginViewInter;
import com.galvivex.xiaomei.inter.OnLoginListener;
import com.galvivex.xiaomei.model.LoginModel;

public class LoginController {

    LoginViewInter loginViewInter;
    LoginModelInter loginModelInter;

    public LoginController(LoginViewInter loginViewInter, Context context){
        this.loginViewInter = loginViewInter;
        loginModelInter = new LoginModel(context);
    }

    /**
     * 登录，成功后跳转到MainActivity
     */
    public void login(Activity activity,String Parent) {

        // Parent is passed to the model untouched, after the phone number and code. The indicator
        // is raised first because success, fail and complete each lower it again.
        loginViewInter.showLoading();

        loginModelInter.login(
                activity,
                loginViewInter.getPhoneNumber(),
                loginViewInter.getCode(),
                Parent,
                new OnLoginListener() {
                    @Override
                    public void success(String msg) {
                        loginViewInter.tipMsg(msg);
                        loginViewInter.hideLoading();
                        // finishVpn runs before navigating to MainActivity, and only on success,
                        // so a failed login leaves it alone.
                        loginViewInter.finishVpn();
                        loginViewInter.goToLoginSuccessPage(MainActivity.class);
                    }

                    @Override
                    public void fail(String msg) {
                        loginViewInter.tipMsg(msg);
                        loginViewInter.hideLoading();
                    }

                    @Override
                    public void complete() {

                        loginViewInter.hideLoading();
                    }
                });
    }

    /**
     * Works like login, but also sends the password and takes no Parent value; a success does not
     * by itself leave the page.
     */
    public void loginfast(Activity activity) {

        loginViewInter.showLoading();

        loginModelInter.loginfast(
                activity,
                loginViewInter.getPhoneNumber(),
                loginViewInter.getCode(),
                loginViewInter.getPasswd(),
                new OnLoginListener() {
                    @Override
                    public void success(String msg) {
                        loginViewInter.tipMsg(msg);
                        loginViewInter.hideLoading();

                        // 只有注册成功时才跳转到首页
                        if ( msg.equals(RegisterActivity.registerActivity.getResources().getString(R.string.registered_successfully))){
                            loginViewInter.finishVpn();
                            loginViewInter.goToLoginSuccessPage(MainActivity.class);
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        loginViewInter.tipMsg(msg);
                        loginViewInter.hideLoading();
                    }

                    @Override
                    public void complete() {

                        loginViewInter.hideLoading();
                    }
                });
    }

    /**
     * 通过LoginModelInter.sendCode()发送验证码
     */
    public void sendCode(Activity activity) {
        // Unlike login, no loading indicator is shown here, and the countdown timer starts only
        // when the model reports success.
        loginModelInter.sendCode(
                activity,
                loginViewInter.getPhoneNumber(),
                new OnLoginListener() {
                    @Override
                    public void success(String msg) {
                        loginViewInter.startTimer();
                        loginViewInter.tipMsg(msg);
                    }

                    @Override
                    public void fail(String msg) {
                        loginViewInter.tipMsg(msg);
                        // On failure the tip is shown first and then gengai is called; the timer
                        // is not started.
                        loginViewInter.gengai();
                    }

                    @Override
                    public void complete() {
                    }
                });
    }


    /**
     * 跳转到注册页面
     */
    public void register() {
        // 使用loginViewInter跳转
        loginViewInter.goToLoginSuccessPage(RegisterActivity.class);
    }


    /**
     * 跳转到忘记密码页面
     */
    public void forgetPassword() {
        // 使用loginViewInter跳转
        loginViewInter.goToLoginSuccessPage(ForgetPasswordActivity.class);
    }


}
