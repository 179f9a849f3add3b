/*
 * Startup screen that fills static fields other screens read: token, webviewmodel, charge, Bhttp
 * and iserror. onCreate loads the saved token and the device id, then calls loadConfig. loadConfig
 * goes straight to baseConfig when no node is stored locally, and otherwise first waits for
 * AkGo.postTogether. A successful baseConfig stores and sticky-posts the config, requests ads, and
 * then either fetches a tourist token or opens MainActivity, while any failure turns the tip text
 * into a retry button.
 */
package com.galvivex.xiaomei.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.config.Config;
import com.galvivex.xiaomei.databinding.ActivitySplashBinding;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.inter.OnUrlResponseListener;
import com.galvivex.xiaomei.model.AdsSuperModel;
import com.galvivex.xiaomei.model.GetSecondNodeModel;
import com.galvivex.xiaomei.model.JsonCallback;
import com.galvivex.xiaomei.model.TouristModel;
import com.galvivex.xiaomei.model.WebViewModel;
import com.galvivex.xiaomei.tools.AkGo;
import com.galvivex.xiaomei.tools.UniqueDeviceID;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页：读入登录 token，加载 /api/baseConfig，没有 token 时取游客账号，然后进入主页。
 */
public class StartPageActivity extends AppCompatActivity {
    // 登录 token，"1" 表示没有
    public static String token = "1";
    public static WebViewModel webviewmodel;
    // 为 false 时带参数的请求不发出
    public static boolean Bhttp = false;
    // 0：不显示购买页
    public static Integer charge;
    // 没有取到账号时为 true，主页会提示登录
    public static boolean iserror = false;
    public static String ua = "";
    public static String exit = "";

    private ActivitySplashBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().hide();
        // The default "1" matches the no-token marker, so a first run goes through the tourist
        // step.
        token = getSharedPreferences("user", MODE_PRIVATE).getString("token", "1");
        Config.device_num = UniqueDeviceID.androidId(this);
        // Because the flag is static, it stays on for the rest of the process once this screen has
        // started.
        Bhttp = true;
        binding.tip.setOnClickListener(v -> loadConfig());
        binding.ContactUs.setOnClickListener(v -> {
            if (webviewmodel != null) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", webviewmodel.getService_addr());
                intent.putExtra("title", binding.ContactUs.getText().toString());
                startActivity(intent);
            }
        });
        loadConfig();
    }

    // 有本地节点时，http 与 socket 同时试，先答的决定 Config.Httptype；没有节点时只走 http
    private void loadConfig() {
        binding.tip.setText(R.string.loading);
        // Disabling the tip stops a second tap from starting a parallel load, and startFailed
        // re-enables it.
        binding.tip.setEnabled(false);
        if (GetSecondNodeModel.count(GetSecondNodeModel.class) < 1) {
            baseConfig();
            return;
        }
        new AkGo().postTogether(this, Config.url + "/api/baseConfig", new JsonCallback() {
            @Override
            public void onSuccess(Response<JSON> response) {
                // baseConfig continues on the UI thread, where its callbacks change views and
                // start activities.
                runOnUiThread(() -> baseConfig());
            }

            @Override
            public void onError(Response<JSON> response) {
                startFailed();
            }
        });
    }

    private void baseConfig() {
        new WebViewModel().baseConfig(this, new OnNewResponseListener<WebViewModel>() {
            @Override
            public void OnSuccessCallback(WebViewModel model) {
                webviewmodel = model;
                charge = model.getCharge();
                // As a sticky event, the config also reaches subscribers that register after this
                // post. The ads request that follows has empty callbacks, so its outcome does not
                // change the path below.
                EventBus.getDefault().postSticky(model);
                // 连接广告（MainActivity.connect）
                new AdsSuperModel().ads(getApplicationContext(), new OnNewResponseListener() {
                    @Override
                    public void OnSuccessCallback(Object s) {
                    }

                    @Override
                    public void OnFailedCallback() {
                    }
                });
                if (token.equals("1")) {
                    tourist();
                } else {
                    goMain();
                }
            }

            @Override
            public void OnFailedCallback() {
                startFailed();
            }
        });
    }

    private void startFailed() {
        binding.tip.setText(R.string.start_failed);
        binding.tip.setEnabled(true);
    }

    // 取游客账号
    private void tourist() {
        new TouristModel().GetTourist(this, "", new OnUrlResponseListener<Object>() {
            @Override
            public void OnSuccessCallback(Object s) {
                String t = String.valueOf(s);
                // A reply of "0" or "400" counts as no account: token stays "1" and the main page
                // later shows the login prompt.
                if (t.equals("0") || t.equals("400")) {
                    iserror = true;
                } else {
                    token = t;
                    SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
                    editor.putString("token", token);
                    // commit writes synchronously, so the token is on disk before MainActivity
                    // starts.
                    editor.commit();
                }
                goMain();
            }

            @Override
            public void OnFailedCallback(int r) {
                iserror = true;
                goMain();
            }
        });
    }

    private void goMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the start page from the back stack, so pressing Back on the main page
        // does not return here.
        finish();
    }

    // 没有账号时的提示：去登录
    public static void showTipDialog(Activity activity) {
        // The flag is cleared before the dialog shows, so the prompt appears once until something
        // sets the flag again.
        iserror = false;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.no_account_tip)
                .setPositiveButton(R.string.confirm, (d, w) -> activity.startActivity(new Intent(activity, LoginActivity.class)))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
