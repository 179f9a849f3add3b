/*
 * Signs in either with email and password or with a scanned identify card, handing both paths to
 * LoginController with the activity as its LoginViewInter view. On creation it calls
 * MainActivity.fin when MainActivity.app is set, then applies StartPageActivity.webviewmodel: an
 * optional block dialog and the visibility of the card-scan entry. A password login calls login
 * with an empty string, while a scan passes the scanned text. goToLoginSuccessPage routes to the
 * next screen, and Back is swallowed unless the launching intent's id extra is non-zero.
 */
package com.galvivex.xiaomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.base.AppManager;
import com.galvivex.xiaomei.controller.LoginController;
import com.galvivex.xiaomei.inter.LoginViewInter;
import com.galvivex.xiaomei.model.WebViewModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.Help;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.ShowToast;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.List;

public class LoginActivity extends BaseActivity implements LoginViewInter {
    private static final String TAG = "phone";
    private EditText phoneNumberTextView;//邮箱
    private EditText codeTextView;//密码
    Button loginBtnone;//登录
    private TextView register, forgetPassword, account,read, Contact_us;
    private DialogUtils loading;
    private LoginController loginController;
    /**
     * Set in initView to the latest created instance.
     */
    public static LoginActivity loginActivity;
    private RelativeLayout account_bg, read_bg;
    private LinearLayout account_info, read_info;
    CountDownTimer timer;
    private LinearLayout r1;
    private LinearLayout r2;

    //登录界面创建
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_index);
        getSupportActionBar().hide();
        initView();
        event();
        loginController = new LoginController(this, this);
        loading = new DialogUtils(this, R.style.CustomDialog);

    }

    private void initView() {
        loginActivity = this;
        Contact_us = findViewById(R.id.Contact_us);
        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        phoneNumberTextView = findViewById(R.id.email2);
        loginBtnone = findViewById(R.id.denglu);
        codeTextView = findViewById(R.id.mima);
        register = findViewById(R.id.register);
        forgetPassword = findViewById(R.id.wangjimmima);
        account = findViewById(R.id.account);
        read = findViewById(R.id.read);

        if (MainActivity.app != null) {
            MainActivity.fin();
        }
        // The start-page config is optional. Without it, no block dialog appears and the read
        // entry keeps its layout visibility.
        if (StartPageActivity.webviewmodel != null) {
            setProperty(StartPageActivity.webviewmodel);
        }
    }

    private void event() {
        this.read.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Scanning needs the camera permission. The scanner opens only once permission is
                // granted, using request code 1111, which onActivityResult matches; a denial shows
                // a failure toast.
                XXPermissions.with(mContext)
                        .permission("android.permission.CAMERA")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                Intent intent = new Intent(LoginActivity.this, CaptureActivity.class);

                                startActivityForResult(intent, 1111);
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                OnPermissionCallback.super.onDenied(permissions, never);
                                ShowToast.ShowShorttoast(mContext, "权限获取失败");
                            }
                        });
            }
        });
        phoneNumberTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    r1.setBackgroundResource(R.drawable.hhinput_yellow);
                } else {
                    r1.setBackgroundResource(R.drawable.input);
                }
            }
        });
      // Highlights the password row r2 while the field has focus, mirroring the email row r1.
      codeTextView.setOnFocusChangeListener((v,hasFocus)->{
            if(hasFocus==true){
                r2.setBackgroundResource(R.drawable.hhinput_yellow);
            }else{
                r2.setBackgroundResource(R.drawable.input);
            }
        });
        loginBtnone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Checks run in order: email format first, then password length. For example, a
                // valid email with a 7-character password shows the 8-digits message. Only when
                // both pass is login called, with an empty second argument that the scan path
                // fills with card content instead.
                if(!new Help().checkEmail(phoneNumberTextView.getText().toString())){
                    tipMsg(getString(R.string.correct_email));
                }else if(codeTextView.getText().toString().length()<8){
                    tipMsg(getString(R.string.password_than_8_digits));
                }else{
                    loginController.login(LoginActivity.this, "");
                }

            }
        });
        register.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                loginController.register();
            }
        });
        forgetPassword.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {

                loginController.forgetPassword();
            }
        });
        Contact_us.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the service page in WebViewActivity only when config exists and its
                // service address is non-empty; otherwise the tap is ignored.
                if (StartPageActivity.webviewmodel != null && !StartPageActivity.webviewmodel.getService_addr().equals("")) {

                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, WebViewActivity.class);
                    intent.putExtra("url", StartPageActivity.webviewmodel.getService_addr());
                    intent.putExtra("title", getString(R.string.Contact_us_));
                    startActivity(intent);
                }
            }
        });

    }


    //返回邮箱
    @Override
    public String getPhoneNumber() {
        return phoneNumberTextView.getText().toString();
    }

    //返回密码
    @Override
    public String getCode() {
        return codeTextView.getText().toString();
    }

    //显示加载框
    @Override
    public void showLoading() {
        loading.setText(this.getString(R.string.Loading));
        loading.show();
    }

    //隐藏加载框
    @Override
    public void hideLoading() {
        loading.dismiss();
    }

    //提示信息
    @Override
    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(this, msg);

    }

    //开启定时器
    @Override
    public void startTimer() {
        timer.start();

    }

    //登录成功后跳转
    @Override
    public void goToLoginSuccessPage(Class activityClass) {
        // The flag is set before any of the three navigation branches.
        MainActivity.isRequesNode = true;
        // Routes on the class's text form, which is "class " plus the full name, so contains
        // matches the simple name. The MainActivity branch first broadcasts action "main". Every
        // branch passes id 0.
        if (activityClass.toString().contains("RegisterActivity")) {
            Intent intent = new Intent(this, activityClass);
            intent.putExtra("id", 0);
            startActivity(intent);
        } else if (activityClass.toString().contains("MainActivity")) {
            Intent intent = new Intent();
            intent.setAction("main");
            sendBroadcast(intent);
            Intent mainIntent = new Intent(this, activityClass);
            mainIntent.putExtra("id", 0);
            startActivity(mainIntent);

        } else {
            Intent intent = new Intent(this, activityClass);
            intent.putExtra("id", 0);
            startActivity(intent);
        }


    }

    //关闭vpn
    @Override
    public void finishVpn() {
        // Broadcasts action com.vpn.stop to whatever receivers are registered for it.
        sendBroadcast(new Intent("com.vpn.stop"));
    }

    @Override
    public void gengai() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A missing or 0 id extra (the default) makes Back do nothing, so this screen cannot be
        // left with Back. For example, launching with id 1 lets Back behave normally. Other keys
        // always pass through.
        if (getIntent().getIntExtra("id", 0) == 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //    扫码登录
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a scanner result whose codedContent contains "identify:" logs in, and the whole
        // string is passed to login. Null data and any other content show the same failure toast.
        if (requestCode == 1111) {
            if (data != null) {
                String result = data.getStringExtra("codedContent");
                if (result.contains("identify:")) {

                    loginController.login(LoginActivity.this, result);

                } else {
                    tipMsg("登录失败,请重新选择识别卡");
                }
            } else {
                tipMsg("登录失败,请重新选择识别卡");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPasswd() {
        return null;
    }

    //根据配置显示屏蔽提示和识别卡登录入口
    private void setProperty(WebViewModel webViewModel) {
        // A chinese_block value of 1 shows a confirm dialog that tapping outside cannot dismiss.
        // Confirming closes every activity tracked by AppManager, finishes this one and exits the
        // process.
        if (webViewModel.getChinese_block() == 1) {
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true) //对于只使用一次的弹窗对象，推荐设置这个
                    .dismissOnTouchOutside(false)
                    .asConfirm("", webViewModel.getChinese_tip(), "取消", "确定",
                            () -> {
                                AppManager.getInstance().killAllActivity();
                                finish();
                                System.exit(0);
                            }, null, true)
                    .show();
        }

        // The scan entry is visible only when identify is 1 and hidden for any other value.
        if (webViewModel.getIdentify() == 1) {
            read.setVisibility(View.VISIBLE);
        } else {
            read.setVisibility(View.GONE);
        }

    }

}
