/*
 * Receives the payment result intent, posts its errCode as a WxPayEvent on the default EventBus,
 * and closes at once; a missing errCode is posted as -2.
 */
package com.galvivex.xiaomei.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.galvivex.xiaomei.eventbus.WxPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回到这里：把 errCode（0 成功，-1 失败，-2 取消）交给购买页，然后关闭。
 */
public class WXPayEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().post(WxPayEvent.getInstance(getIntent().getIntExtra("errCode", -2)));
        finish();
    }
}
