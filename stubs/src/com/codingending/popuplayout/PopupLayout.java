// Stand-in for PopupLayout: shows a view in a popup window at the bottom or centre of the screen.
package com.codingending.popuplayout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * The view is wrapped in a white frame shown in a dialog: across the bottom of the screen by default,
 * or in the centre at 85% of the screen width. With setUseRadius(true) the frame's corners are
 * rounded (the top ones only at the bottom). Tapping outside or pressing back closes it.
 */
public class PopupLayout {

    public static final int POSITION_BOTTOM = 0;
    public static final int POSITION_CENTER = 1;

    private final Context context;
    private final FrameLayout frame;
    private Dialog dialog;
    private boolean useRadius;
    private int position = POSITION_BOTTOM;

    private PopupLayout(Context context, View content) {
        this.context = context;
        frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.WHITE);
        frame.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float radius = 12 * view.getResources().getDisplayMetrics().density;
                int extra = position == POSITION_BOTTOM ? Math.round(radius) : 0;
                // At the bottom the lower corners are pushed out of sight.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + extra, radius);
            }
        });
    }

    public static PopupLayout init(Context context, View view) {
        return new PopupLayout(context, view);
    }

    public void setUseRadius(boolean useRadius) {
        this.useRadius = useRadius;
        frame.setClipToOutline(useRadius);
        frame.invalidateOutline();
    }

    public void show() {
        show(POSITION_BOTTOM);
    }

    /** {@code position}: POSITION_BOTTOM or POSITION_CENTER. */
    public void show(int position) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        this.position = position;
        frame.setClipToOutline(useRadius);
        frame.invalidateOutline();
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(frame);
            dialog.setCanceledOnTouchOutside(true);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (position == POSITION_CENTER) {
                window.setGravity(Gravity.CENTER);
                window.setLayout(Math.round(context.getResources().getDisplayMetrics().widthPixels * 0.85f),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
