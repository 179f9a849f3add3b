/*
 * Returns the screen width in pixels from the context's display metrics.
 */
package com.galvivex.xiaomei.tools.help;

import android.content.Context;

/**
 * 屏幕尺寸工具。
 */
public class Utile {

    /**
     * 屏幕宽度（像素）。
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
