// Stand-in for XPopup 2.x: base popup, its getImplLayoutId() layout shown in a dialog window.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * The popup is itself the content of a {@link Dialog}. show() inflates the layout of
 * getImplLayoutId() into it (once, unless addInnerContent() already did), calls onCreate() once,
 * then opens the dialog; dismiss() closes it. Subclasses pick the window's gravity and width.
 */
public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();

    private Dialog dialog;
    private boolean innerAdded;
    private boolean created;

    public BasePopupView(Context context) {
        this(context, null);
    }

    public BasePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The layout shown in the popup, 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Gravity of the popup window. */
    protected abstract int getPopupGravity();

    /** Width of the popup window in pixels, or MATCH_PARENT. */
    protected abstract int getPopupWidth();

    /** Inflates the getImplLayoutId() layout into this view; later calls do nothing. */
    protected void addInnerContent() {
        if (innerAdded) {
            return;
        }
        innerAdded = true;
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
    }

    /** Called once, before the popup is first shown, with the layout already inflated. */
    protected void onCreate() {
    }

    protected void applyTheme() {
        applyLightTheme();
    }

    protected void applyLightTheme() {
    }

    public BasePopupView show() {
        addInnerContent();
        if (!created) {
            created = true;
            onCreate();
        }
        if (dialog == null) {
            dialog = createDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            if (popupInfo.isDestroyOnDismiss) {
                dialog = null;
            }
        }
    }

    private Dialog createDialog() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        final Dialog window = new Dialog(getContext());
        window.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(this);
        window.setCanceledOnTouchOutside(popupInfo.isDismissOnTouchOutside);
        window.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (popupInfo.isDestroyOnDismiss && dialog == window) {
                    dialog = null;
                }
            }
        });
        Window w = window.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setGravity(getPopupGravity());
            w.setLayout(getPopupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            EditText input = findEditText(this);
            if (input != null && (popupInfo.autoFocusEditText || popupInfo.autoOpenSoftInput)) {
                input.requestFocus();
                if (popupInfo.autoOpenSoftInput) {
                    w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        }
        return window;
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
