/*
 * Drives an email registration or binding screen and serves as the LoginViewInter that
 * LoginController reads from and reports back to. The controller pulls the email, code and
 * password through the getters and calls back for loading, toasts, the resend timer, navigation
 * and stopping the VPN. The submit button checks the fields locally before calling loginfast. The
 * code button checks the email format before calling sendCode, and the controller's startTimer
 * callback locks that button for 60 seconds. When the web config turns email verification off, the
 * code row is hidden and no six-digit code is required.
 */
package com.galvivex.xiaomei.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.controller.LoginController;
import com.galvivex.xiaomei.inter.LoginViewInter;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.Help;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.ShowToast;

import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements LoginViewInter {
    /**
     * Assigned in initView, so it holds the most recently created instance.
     */
    public static RegisterActivity registerActivity = null;
    private static final String TAG = "phone";
    private static final int REQUEST_READ_CONTACTS = 0;

    private LoginController loginController;

    private DialogUtils loading;
    private TextView getCodeBtn;
    private TextView login;

    private TextView userAgreement;

    private EditText phoneNumberTextView;
    private EditText codeTextView;
    private EditText password1;
    private EditText password2;
    private RelativeLayout button_return;
    View view;
    Button loginBtn;
    private LinearLayout agreeCheckBox;
    ImageView agreeCheckBox1;

    /**
     * Starts true and is cleared in initView when the web config reports verification as 0; the
     * submit handler reads it.
     */
    public boolean email_verify =true ;
    private TextView email_ps;
    private LinearLayout r1;
    private LinearLayout r2;
    private LinearLayout r3;
    private LinearLayout r4;
    private RelativeLayout area1;

    //倒计时
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_fast);
        getSupportActionBar().hide();
        initView();
        event();
        // Runs 60 seconds with one-second ticks; integer division shows whole seconds, e.g. 42500
        // ms remaining displays 42.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Clickability is switched off on every tick and only restored in onFinish, so no
                // new code can be requested during the countdown.
                getCodeBtn.setClickable(false);
                getCodeBtn.setText(millisUntilFinished / 1000 + getString(R.string.Refetch_after_seconds));
            }

            @Override
            public void onFinish() {
                //如果计时器正常结束，则执行此代码
                getCodeBtn.setClickable(true);
                getCodeBtn.setTextColor(Color.parseColor("#00D2FF"));
                getCodeBtn.setText(getString(R.string.get_code));
            }
        };

        // Created after event() registers the listeners; that is fine because no listener can fire
        // before onCreate returns.
        loginController = new LoginController(this, this);
        loading = new DialogUtils(this, R.style.CustomDialog);
    }

    private void initView() {
        registerActivity = this;
        getCodeBtn = findViewById(R.id.huoqu1);
        login = findViewById(R.id.login);
        email_ps = findViewById(R.id.email_ps);
        userAgreement = findViewById(R.id.userAgreement);
        button_return = findViewById(R.id.button_return);
        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        r3 = findViewById(R.id.r3);
        r4 = findViewById(R.id.r4);

        // With verification off, the code row r4 is hidden, matching the relaxed code check on
        // submit.
        if (StartPageActivity.webviewmodel.getEmail_verify()==0){
            email_verify=false;
            r4.setVisibility(View.GONE);
        }

        // This field holds the email address that getPhoneNumber returns.
        phoneNumberTextView = findViewById(R.id.email1);
        password1 = findViewById(R.id.password1);
        password2 = findViewById(R.id.password2);

        loginBtn = findViewById(R.id.email_sign_in_button);
        codeTextView = findViewById(R.id.password);
    }

    private void event() {
        button_return.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        login.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens LoginActivity with id 1 without finishing this screen, so back returns
                // here.
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                intent.putExtra("id", 1);
                startActivity(intent);
            }
        });
        // Each field's focus swaps its row background between highlighted and normal; the rows r1
        // to r4 pair with email, code and both passwords.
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
        codeTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    r4.setBackgroundResource(R.drawable.hhinput_yellow);
                } else {
                    r4.setBackgroundResource(R.drawable.input);
                }
            }
        });
        password1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    r2.setBackgroundResource(R.drawable.hhinput_yellow);
                } else {
                    r2.setBackgroundResource(R.drawable.input);
                }
            }
        });
        password2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    r3.setBackgroundResource(R.drawable.hhinput_yellow);
                } else {
                    r3.setBackgroundResource(R.drawable.input);
                }
            }
        });

        codeTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = codeTextView.getText().toString();
                // Strips every run of non-digits, e.g. "12a3 4" becomes "1234", so the code field
                // holds digits only.
                String str = Pattern.compile("[^0-9]{1,6}").matcher(editable).replaceAll("").trim();
                if (!editable.equals(str)) {
                    // setText re-enters this watcher, but the second pass finds nothing to strip,
                    // so the loop stops; setSelection keeps the cursor at the end.
                    codeTextView.setText(str);
                    codeTextView.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //用户隐私协议显示
        userAgreement.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("url", Config.url + "/privacy");
                intent.putExtra("title", getString(R.string.User_and_Privacy_Agreement_));
                startActivity(intent);
            }
        });
        // A launch with id 1 relabels the submit button for binding an email; the click handling
        // stays the same.
        if (getIntent().getIntExtra("id", 0) == 1) {
            loginBtn.setText(getString(R.string.bind_email_address));
        }
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Help help = new Help();
                // Checks run in order, and the first failure shows its toast: email non-empty,
                // both passwords at least 8 characters, then the passwords equal.
                if (phoneNumberTextView.getText().toString().length() < 1) {
                    tipMsg(getString(R.string.please_enter_your_email_account));
                } else {
                    if (password1.getText().toString().length() < 8 || password2.getText().toString().length() < 8) {
                        tipMsg(getString(R.string.password_than_8_digits));
                    } else {
                        if (!password1.getText().toString().equals(password2.getText().toString())) {
                            tipMsg(getString(R.string.same_password));
                        } else {
                            //密码相同
                            if (codeTextView.getText().toString().length() != 6) {

                                if (email_verify){
                                    tipMsg(getString(R.string.plz_input_six_digit_code));
                                }else {
                                    loginController.loginfast(RegisterActivity.this);
                                }

                            } else {

                                loginController.loginfast(RegisterActivity.this);
                            }
                        }
                    }
                }

            }
        });

        //获取邮箱验证码
        getCodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Moves focus to the code field before validating, so its row is highlighted even
                // when the email is rejected.
                codeTextView.requestFocus();
                Help help = new Help();
                // Only a valid email greys the button and triggers sendCode; the countdown starts
                // later, through the startTimer callback.
                if (help.checkEmail(phoneNumberTextView.getText().toString())) {
                    getCodeBtn.setText(getString(R.string.Sending));
                    getCodeBtn.setTextColor(Color.parseColor("#999999"));
                    loginController.sendCode(RegisterActivity.this);

                } else {
                    getCodeBtn.setTextColor(Color.parseColor("#00D2FF"));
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
        return codeTextView.getText().toString();
    }

    @Override
    public String getPasswd() {
        // Only the first password is returned; the submit handler has already checked that both
        // fields match.
        return password1.getText().toString();
    }

    @Override
    public void showLoading() {
        loading.setText(getString(R.string.Loading));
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
        // Called by the controller once a code has been sent; it also shows the email hint text.
        timer.start();
        email_ps.setVisibility(View.VISIBLE);
    }

    @Override
    public void gengai() {
        // Resets the button text and color without changing clickability, which the countdown
        // alone controls.
        getCodeBtn.setTextColor(Color.parseColor("#FDA30D"));
        getCodeBtn.setText(getString(R.string.get_code));
    }

    @Override
    public void goToLoginSuccessPage(Class succesClss) {
        // The flag is set before any navigation. The target is chosen by class-name text: "class
        // com.galvivex.xiaomei.activity.LoginActivity" contains "LoginActivity".
        MainActivity.isRequesNode = true;
        if (succesClss.toString().contains("LoginActivity")) {
            Intent intent = new Intent(this, succesClss);
            intent.putExtra("id", 0);
            startActivity(intent);
            finish();
        } else if (succesClss.toString().contains("MainActivity")) {
            Intent intent = new Intent();
            intent.setAction("main");
            sendBroadcast(intent);
            intent = new Intent(this, succesClss);
            intent.putExtra("id", 0);
            startActivity(intent);
        } else {
            // Any other target is started with id 0 while this screen stays on the back stack.
            Intent intent = new Intent(this, succesClss);
            intent.putExtra("id", 0);
            startActivity(intent);
        }

    }

    @Override
    public void finishVpn() {
        // Sends an implicit "com.vpn.stop" broadcast; any receiver registered for that action
        // handles it.
        Intent in = new Intent();
        in.setAction("com.vpn.stop");
        sendBroadcast(in);
    }
}
