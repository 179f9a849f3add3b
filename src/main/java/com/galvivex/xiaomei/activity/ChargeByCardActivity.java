/*
 * Screen for redeeming a prepaid card code. The entered code goes to RechargeModel, the server's
 * reply is shown as a toast, and a successful recharge triggers a reload of the user info kept in
 * the static MainActivity.getUserInfoModel. The other buttons close the screen, switch the static
 * MainActivity.viewPager to page index 1, or open WebViewActivity at the address held in
 * StartPageActivity.webviewmodel. The shared loading dialog is shown before each request and
 * dismissed in each callback. init must run before event, because the listeners use the views that
 * init looks up.
 */
package com.galvivex.xiaomei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.galvivex.xiaomei.R;
import com.galvivex.xiaomei.inter.OnNewResponseListener;
import com.galvivex.xiaomei.inter.OnReturnResponseListener;
import com.galvivex.xiaomei.model.GetUserInfoModel;
import com.galvivex.xiaomei.model.RechargeModel;
import com.galvivex.xiaomei.tools.DialogUtils;
import com.galvivex.xiaomei.tools.OnMultiClickListener;
import com.galvivex.xiaomei.tools.ShowToast;

public class ChargeByCardActivity extends BaseActivity {
    private RelativeLayout button_return;
    private Button buy_now, buyCode, chongzhi;
    private EditText kami;
    private DialogUtils loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_card);
        getSupportActionBar().hide();
        // The views must be assigned before event() attaches listeners to them, otherwise event()
        // would dereference null fields.
        init();
        event();
    }

    private void init() {
        buy_now = findViewById(R.id.buy_now);
        buyCode = findViewById(R.id.buyCode);
        chongzhi = findViewById(R.id.chongzhi);
        kami = findViewById(R.id.kami);
        button_return = findViewById(R.id.button_return);
        loading = new DialogUtils(this, R.style.CustomDialog);
    }

    private void event() {
        button_return.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        buy_now.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // MainActivity.viewPager is a static field, so it can still be reached after
                // finish(); the pager is moved to index 1 once this screen is closing.
                finish();
                MainActivity.viewPager.setCurrentItem(1);

            }
        });

        buyCode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent i = new Intent();
                i.setClass(ChargeByCardActivity.this, WebViewActivity.class);
                // The page address is read from StartPageActivity's static webviewmodel, and the
                // page title comes from a string resource.
                i.putExtra("url", StartPageActivity.webviewmodel.getCode_addr());
                i.putExtra("title", getString(R.string.buy_point));
                startActivity(i);
            }
        });

        chongzhi.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Codes shorter than two characters are rejected locally and no request is sent.
                // For example, "A" (length 1) only shows a toast, while "AB" is sent. The text is
                // not trimmed, so spaces count toward the length.
                if (kami.getText().toString().length() < 2) {
                    tipMsg(getString(R.string.correct_card));
                } else {
                    loading.show();
                    RechargeModel rechargeModel = new RechargeModel();
                    rechargeModel.ChongZhi(ChargeByCardActivity.this, kami.getText().toString(), new OnReturnResponseListener() {
                        @Override
                        public void OnSuccessCallback(Object result) {
                            tipMsg(result.toString());
                            // Only a successful recharge reloads the shared user info. A failure
                            // just shows the message and leaves the cached model as it was.
                            getUserInfo();
                            loading.dismiss();
                        }

                        @Override
                        public void OnFailedCallback(String msg) {
                            tipMsg(msg);
                            loading.dismiss();
                        }
                    });
                }
            }
        });
    }

    public void showLoading() {
        //显示Loading界面
        loading.setText(getString(R.string.Loading));
        loading.show();
    }

    public void tipMsg(String text) {
        //文本消息提示：
        ShowToast.ShowShorttoast(this, text);
    }

    public void hideLoading() {
        //隐藏Loading界面
        loading.dismiss();
    }

    //获取用户信息
    public void getUserInfo() {
        loading.show();
        GetUserInfoModel getUserInfoModel = new GetUserInfoModel();
        // A successful response replaces the shared model on MainActivity, so every screen that
        // reads MainActivity.getUserInfoModel sees the new values.
        getUserInfoModel.getUserInfo(ChargeByCardActivity.this, new OnNewResponseListener<GetUserInfoModel>() {
            @Override
            public void OnSuccessCallback(GetUserInfoModel getUserInfoModel) {
                MainActivity.getUserInfoModel = getUserInfoModel;
                // Class_expire is shifted by the gap between the response's timestamp and the
                // device clock in seconds. For example, class_expire 1000 with timestamp 5000 and
                // device time 5010 gives 1000 + 5000 - 5010 = 990.
                MainActivity.getUserInfoModel.setClass_expire(MainActivity.getUserInfoModel.getClass_expire() + MainActivity.getUserInfoModel.getTimestamp() - System.currentTimeMillis() / 1000);
                loading.dismiss();
            }

            @Override
            public void OnFailedCallback() {
                // On failure, the previous shared model is kept unchanged.
                loading.dismiss();
            }
        });
    }
}
