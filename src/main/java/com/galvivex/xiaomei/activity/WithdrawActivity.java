/*
 * Lets the user redeem a card code typed into the `kami` field, and opens a web page for buying
 * codes. The redeem button sends the code through `RechargeModel.ChongZhi`, and the shared
 * `loading` dialog stays up until either callback answers. After a successful redemption,
 * `getUserInfo` reloads the user's data into the static `MainActivity.getUserInfoModel` and turns
 * its `class_expire` into seconds left from now. `init` must run before `event`, because the
 * listeners use the views and the dialog that `init` creates.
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

public class WithdrawActivity extends BaseActivity {
    //刮刮卡购买
    private Button buyCode;
    //输入框
    private EditText            kami;
    //充值按钮
    private Button              chongzhi;
    private RelativeLayout      button_return;
    // 加载中弹窗类
    private DialogUtils loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_card);
        getSupportActionBar().hide();
        // `init` comes first because `event` attaches listeners to the fields it fills; if the
        // order were swapped, `event` would dereference null views.
        init();
        event();
    }

    private void init() {
        buyCode= findViewById(R.id.buyCode);
        chongzhi= findViewById(R.id.chongzhi);
        kami= findViewById(R.id.kami);
        button_return = findViewById(R.id.button_return);
        // One dialog instance serves the redeem request and the user-info reload, so a dismiss
        // from either flow hides it for both.
        loading = new DialogUtils(this, R.style.CustomDialog);
    }
    private void event() {
        button_return.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        buyCode.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The target page takes its address from the static web-view model filled on the
                // start page, plus a localized title, both passed as intent extras.
                Intent intent = new Intent();
                intent.setClass(WithdrawActivity.this, WebViewActivity.class);
                // 地址
                intent.putExtra("url", StartPageActivity.webviewmodel.getCode_addr());
                // 标题
                intent.putExtra("title",getString(R.string.buy_point));
                startActivity(intent);
            }
        });
        chongzhi.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Codes shorter than two characters are rejected with a toast and no request is
                // made; for example, "A" is refused and "AB" is sent. The text is not trimmed, so
                // " A" also passes.
                if(kami.getText().toString().length()<2){
                    tipMsg(getString(R.string.correct_card));
                }else {
                    // The dialog is shown before the request and dismissed in both callbacks, so
                    // every answer removes it.
                    loading.show();
                    RechargeModel rechargeModel=new RechargeModel();
                    rechargeModel.ChongZhi(WithdrawActivity.this, kami.getText().toString(), new OnReturnResponseListener() {
                        @Override
                        public void OnSuccessCallback(Object msg) {
                            tipMsg(msg.toString());
                            // A successful redemption can change the account, so the cached user
                            // model is fetched again.
                            getUserInfo();
                            loading.dismiss();
                        }

                        @Override
                        public void OnFailedCallback(String msg) {
                            tipMsg(msg.toString());
                            loading.dismiss();
                        }
                    });
                }
            }
        });
    }
    public void showLoading() {
        loading.setText(getString(R.string.Loading));
        loading.show();
    }
    public void tipMsg(String msg) {
        ShowToast.ShowShorttoast(this, msg);
    }

    public void hideLoading() {
        loading.dismiss();
    }


    public void getUserInfo(){
        loading.show();
        new GetUserInfoModel().getUserInfo(this, new OnNewResponseListener<GetUserInfoModel>() {
            @Override
            public void OnSuccessCallback(GetUserInfoModel msg) {
                MainActivity.getUserInfoModel=msg;
                // `class_expire` becomes the expiry plus the server timestamp minus the device's
                // epoch seconds; for example, 3600 + 1000 - 4000 gives 600 seconds remaining.
                MainActivity.getUserInfoModel.setClass_expire((MainActivity.getUserInfoModel.getClass_expire()+MainActivity.getUserInfoModel.getTimestamp())-System.currentTimeMillis()/1000);
                loading.dismiss();
            }

            @Override
            public void OnFailedCallback() {
                loading.dismiss();
            }
        });
    }
}
