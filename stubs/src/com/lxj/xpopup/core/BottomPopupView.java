// Stand-in for XPopup 2.x: a popup sheet across the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Unlike XPopup's bottom popup, this one cannot be dragged down to close.
 */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        this(context, null);
    }

    public BottomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getPopupGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
