// Stand-in for XPopup 2.x: a popup shown in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        this(context, null);
    }

    public CenterPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    /** 85% of the screen width. */
    @Override
    protected int getPopupWidth() {
        return Math.round(getResources().getDisplayMetrics().widthPixels * 0.85f);
    }
}
