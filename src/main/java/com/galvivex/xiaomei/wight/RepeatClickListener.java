/*
 * Passes a tap to onMyClick when at least MIN_CLICK_DELAY_TIME ms have passed since the last
 * accepted tap, and calls onToast otherwise. Rejected taps do not move lastClickTime. For example,
 * after a tap accepted at 1000, a tap at 1500 calls onToast and a tap at 2000 calls onMyClick.
 */
package com.galvivex.xiaomei.wight;

import android.view.View;

/**
 * 连点拦截：间隔够了走 onMyClick，太快时走 onToast（提示用户稍等）。
 */
public abstract class RepeatClickListener implements View.OnClickListener {
    // 两次有效点击的最短间隔（毫秒）
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public abstract void onMyClick();

    public abstract void onToast();

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMyClick();
        } else {
            onToast();
        }
    }
}
