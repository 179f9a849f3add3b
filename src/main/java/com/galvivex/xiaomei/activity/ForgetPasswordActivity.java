/*
 * Collects an email address and asks ForgetPasswordController to send a reset email, with the
 * activity acting as the controller's ForgetPasswordViewInter view. A tap on the send button first
 * checks the email format, then relabels the button and passes the activity to the controller. The
 * interface callbacks (startTimer, gengai, tipMsg, showLoading, hideLoading, finish1) let the
 * controller drive the button, dialog and screen. A static field keeps the latest instance
 * reachable from other classes.
 */
package com.galvivex.xiaomei.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.controller.ForgetPasswordController;
import com.galvivex.xiaomei.inter.ForgetPasswordViewInter;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.Help;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.ShowToast;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordViewInter {
    private EditText phoneNumberTextView;//邮箱
    private Button loginBtnone;//获取验证码
    private ForgetPasswordController forgetPasswordController;
    /**
     * Overwritten in initView by each newly created instance.
     */
    public static ForgetPasswordActivity forgetPasswordActivity;
    private DialogUtils loading;
    private RelativeLayout button_return;
    private LinearLayout r1;
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        getSupportActionBar().hide();
        initView();
        event();
        // 60-second cooldown ticking once a second. Each tick keeps the button unclickable and
        // shows whole seconds left, e.g. l = 42500 ms gives 42 followed by the after_seconds text.
        // onFinish makes the button clickable again and restores the white Send_Email label. The
        // timer must exist before the controller can call startTimer.
        timer=new CountDownTimer(60000,1000){
            @Override
            public void onTick(long l) {
                loginBtnone.setClickable(false);
                loginBtnone.setText((l/1000)+getString(R.string.after_seconds));

            }

            @Override
            public void onFinish() {

                loginBtnone.setClickable(true);
                loginBtnone.setTextColor(Color.parseColor("#ffffff"));
                loginBtnone.setText(getString(R.string.Send_Email));
            }
        };
        // The controller gets this activity both as its context and as its view callback.
        forgetPasswordController = new ForgetPasswordController(this,this);
        loading = new DialogUtils(this, R.style.CustomDialog);
    }
    private void initView() {
        forgetPasswordActivity=this;
        r1=findViewById(R.id.r1);
        button_return = findViewById(R.id.button_return);
        phoneNumberTextView = findViewById(R.id.email);
        loginBtnone = findViewById(R.id.huoqu2);
    }

    private void event(){
        button_return.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        // Highlights the email row r1 while the field has focus and restores the normal input
        // background when focus leaves.
        phoneNumberTextView.setOnFocusChangeListener((v,hasFocus)->{
            if(hasFocus==true){
                r1.setBackgroundResource(R.drawable.hhinput_yellow);
            }else{
                r1.setBackgroundResource(R.drawable.input);
            }
        });

        loginBtnone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                loginBtnone.requestFocus();
                // Only a well-formed email starts a send, shown as a grey Sending label. Otherwise
                // the label stays white and a toast asks for a correct email.
                if(new Help().checkEmail(phoneNumberTextView.getText().toString())){
                    loginBtnone.setText(getString(R.string.Sending));
                    loginBtnone.setTextColor(Color.parseColor("#999999"));
                    forgetPasswordController.sendCode(ForgetPasswordActivity.this);
                }else{
                    loginBtnone.setTextColor(Color.parseColor("#ffffff"));
                    tipMsg(getString(R.string.correct_email));
                }



            }
        });

    }




    @Override
    public String getPhoneNumber() {
        return phoneNumberTextView.getText().toString();
    }

    @Override
    public String getCode() {
        return loginBtnone.getText().toString();
    }

    @Override
    public void showLoading() {
        // The loading dialog reuses the Logging string on this screen.
        loading.setText(this.getString(R.string.Logging));
        loading.show();
    }

    @Override
    public void hideLoading() {
        loading.dismiss();
    }

    @Override
    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(this, msg);
    }

    @Override
    public void startTimer() {
        // Starts the 60-second cooldown built in onCreate.
        timer.start();
    }

    @Override
    public void goToLoginSuccessPage(Class activityClass) {
        // Opens the given activity without closing this one; finish1 closes it separately.
        startActivity(new Intent(this,activityClass));
    }

    @Override
    public void finish1() {
        finish();
    }

    @Override
    public void gengai() {
        // Restores the Send_Email label in orange. Unlike onFinish, it leaves clickability as it
        // is.
        loginBtnone.setTextColor(Color.parseColor("#FDA30D"));
        loginBtnone.setText(getString(R.string.Send_Email));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }
}
