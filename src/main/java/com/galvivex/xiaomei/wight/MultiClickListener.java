package com.galvivex.xiaomei.wight;

import android.view.View;

/**
 * 防重复点击：同一个监听器 1 秒内只响应一次。
 */
public abstract class MultiClickListener implements View.OnClickListener {
    // 两次点击的最短间隔（毫秒）
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
