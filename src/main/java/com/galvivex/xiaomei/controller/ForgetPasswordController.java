/*
 * Requests a password-reset verification code for a screen that implements
 * ForgetPasswordViewInter. The constructor pairs that view with a LoginModel built from the given
 * Context. sendCode reads the phone number from the view and passes it to the model's forget call.
 * The listener callbacks become view actions: on success a started timer and a tip; on failure a
 * tip, gengai and a jump to RegisterActivity.
 */
package com.galvivex.xiaomei.controller;

import android.app.Activity;
import android.content.Context;

import com.galvivex.xiaomei.activity.RegisterActivity;
import com.galvivex.xiaomei.inter.ForgetPasswordViewInter;
import com.galvivex.xiaomei.inter.LoginModelInter;
import com.galvivex.xiaomei.inter.OnLoginListener;
import com.galvivex.xiaomei.model.LoginModel;

public class ForgetPasswordController {

    ForgetPasswordViewInter forgetPasswordViewInter;
    LoginModelInter loginModelInter;

    public ForgetPasswordController(ForgetPasswordViewInter forgetPasswordViewInter, Context context){
        this.forgetPasswordViewInter = forgetPasswordViewInter;
        // Each controller owns its own model instance, created here from the Context passed in.
        loginModelInter = new LoginModel(context);
    }

    /**
     * 通过LoginModelInter.forget()发送验证码
     */
    public void sendCode(Activity activity) {
        loginModelInter.forget(activity,
                forgetPasswordViewInter.getPhoneNumber(),
                new OnLoginListener() {
                    @Override
                    public void success(String msg) {
                        forgetPasswordViewInter.startTimer();
                        forgetPasswordViewInter.tipMsg(msg);
                    }

                    @Override
                    public void fail(String msg) {
                        forgetPasswordViewInter.tipMsg(msg);
                        forgetPasswordViewInter.gengai();
                        //跳转
                        forgetPasswordViewInter.goToLoginSuccessPage(RegisterActivity.class);
                    }

                    @Override
                    public void complete() {
                    }
                });
    }


}
