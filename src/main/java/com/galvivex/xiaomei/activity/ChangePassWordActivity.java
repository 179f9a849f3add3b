/*
 * Handles a password change. The ok button checks the lengths of the first two inputs and that the
 * third equals the second, then xiugai sends the first two through ChangePasswdModel. On success
 * it writes two per-user flags to the "read" preferences, closes the screen and reloads user info
 * into MainActivity.getUserInfoModel, shifting class_expire by the gap between the returned
 * timestamp and device time. Each input's container gets a highlighted background while that input
 * has focus, and the forget-password link opens ForgetPasswordActivity.
 */
package com.galvivex.xiaomei.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.model.ChangePasswdModel;
import com.galvivex.xiaomei.model.GetUserInfoModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.ShowToast;

/********************
 *修改密码
 */
public class ChangePassWordActivity extends BaseActivity {

    private LinearLayout r1;
    private LinearLayout r2;
    private LinearLayout r3;
    private Button ok;
    private TextView email, password1, password2, password3, forgetPassword;
    private DialogUtils loading;
    private RelativeLayout button_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        getSupportActionBar().hide();
        init();
        event();
        initview();
    }

    private void init() {
        ok = findViewById(R.id.ok);
        button_return = findViewById(R.id.button_return);
        email = findViewById(R.id.email_text);
        forgetPassword = findViewById(R.id.forgetPassword);
        password1 = findViewById(R.id.password1);
        password2 = findViewById(R.id.password2);
        password3 = findViewById(R.id.password3);
        r1 = findViewById(R.id.r1);
        r2 = findViewById(R.id.r2);
        r3 = findViewById(R.id.r3);
        loading = new DialogUtils(this, R.style.CustomDialog);
    }

    public void initview() {
        // The email is filled in only when the tourist value is not 1; otherwise the layout's own
        // text stays.
        if (MainActivity.getUserInfoModel.getTourist() != 1)
            email.setText(MainActivity.getUserInfoModel.getEmail());
    }

    private void event() {
        button_return.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        forgetPassword.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent it = new Intent(ChangePassWordActivity.this, ForgetPasswordActivity.class);
                startActivity(it);
            }
        });
        ok.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The first and second inputs each need at least 8 characters. The length check
                // comes first, so a short entry gets the length message even when the third input
                // does not match.
                if (password1.getText().toString().length() >= 8 && password2.getText().toString().length() >= 8) {
                    // The third input is not length-checked; it must equal the second exactly,
                    // case and spaces included. For example, "abcd1234" in both passes.
                    if (password3.getText().toString().equals(password2.getText().toString())) {
                        xiugai();
                    }else{
                        tipMsg(getString(R.string.same_password));
                    }
                } else {
                    tipMsg(getString(R.string.digits_password));
                }
            }
        });
        // Only the container background reacts to focus: r1 follows password1, r2 follows
        // password2 and r3 follows password3.
        password1.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                r1.setBackgroundResource(R.drawable.input_blue);
            } else {
                r1.setBackgroundResource(R.drawable.input);
            }
        });
        password2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                r2.setBackgroundResource(R.drawable.input_blue);
            } else {
                r2.setBackgroundResource(R.drawable.input);
            }
        });
        password3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    r3.setBackgroundResource(R.drawable.input_blue);
                } else {
                    r3.setBackgroundResource(R.drawable.input);
                }
            }
        });
    }

    public void xiugai() {
        // The dialog is shown before the request and hidden in both callbacks.
        showLoading();
        ChangePasswdModel changePasswdModel = new ChangePasswdModel();
        changePasswdModel.XiuGaiPasswd(this, password1.getText().toString(), password2.getText().toString(), new OnNewResponseListener() {
            @Override
            public void OnSuccessCallback(Object data) {
                tipMsg(getString(R.string.modify_successfully));
                hideLoading();
                SharedPreferences preferences = getSharedPreferences("read", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // Keys are prefixed with the user's getIt value so each account keeps its own
                // flags; getok is reset to "0" and show is set to "1".
                editor.putString(MainActivity.getUserInfoModel.getIt()+"getok", "0");
                editor.putString(MainActivity.getUserInfoModel.getIt()+"show", "1");
                editor.commit();
                // finish only schedules closing, so the user info reload below still runs, and its
                // callback updates the static model after the screen is gone.
                finish();
                GetUserInfoModel();
            }

            @Override
            public void OnFailedCallback() {
                tipMsg(getString(R.string.modify_failed));
                hideLoading();
            }
        });
    }

    public void showLoading() {
        // The dialog text is set on every show, before it appears.
        loading.setText(getString(R.string.Loading));
        loading.show();
    }

    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(this, msg);
    }

    public void hideLoading() {
        loading.dismiss();
    }

    void GetUserInfoModel() {
        GetUserInfoModel getUserInfoModel = new GetUserInfoModel();
        getUserInfoModel.getUserInfo(this, new OnNewResponseListener<GetUserInfoModel>() {
            @Override
            public void OnSuccessCallback(GetUserInfoModel data) {
                MainActivity.getUserInfoModel = data;
                // Stores class_expire plus getTimestamp minus the device's current seconds. For
                // example, 1000 + 5000 - 4990 gives 1010, a shift of the 10-second gap.
                MainActivity.getUserInfoModel.setClass_expire(MainActivity.getUserInfoModel.getClass_expire() + MainActivity.getUserInfoModel.getTimestamp() - System.currentTimeMillis() / 1000);

            }

            @Override
            public void OnFailedCallback() {

            }
        });
    }
}
