// Stand-in for XPopup 2.x: the title / content / cancel / confirm popup of asConfirm.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * With a layout id, the views are looked up in that layout by the id names tv_title, tv_content,
 * tv_cancel, tv_confirm and et_input (the app's own ids); without one they are built in code.
 * Cancel calls the cancel listener and closes; confirm calls the confirm listener and closes when
 * popupInfo.autoDismiss. Empty texts keep the layout's text (or hide an empty title).
 */
public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {

    protected final int bindLayoutId;
    protected TextView tvTitle;
    protected TextView tvContent;
    protected TextView tvCancel;
    protected TextView tvConfirm;
    /** Only present in input popups. */
    protected EditText etInput;

    CharSequence title;
    CharSequence content;
    CharSequence cancelText;
    CharSequence confirmText;
    boolean isHideCancel;
    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public void setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
    }

    public void setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public void setHideCancel(boolean hideCancel) {
        isHideCancel = hideCancel;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (bindLayoutId != 0) {
            tvTitle = findViewById(idOf("tv_title"));
            tvContent = findViewById(idOf("tv_content"));
            tvCancel = findViewById(idOf("tv_cancel"));
            tvConfirm = findViewById(idOf("tv_confirm"));
            etInput = findViewById(idOf("et_input"));
        } else {
            buildViews();
        }
        if (tvTitle != null) {
            if (TextUtils.isEmpty(title)) {
                XPopupUtils.setVisible(tvTitle, false);
            } else {
                tvTitle.setText(title);
            }
        }
        if (tvContent != null) {
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            } else if (bindLayoutId == 0) {
                XPopupUtils.setVisible(tvContent, false);
            }
        }
        if (tvCancel != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                tvCancel.setText(cancelText);
            }
            tvCancel.setOnClickListener(this);
            if (isHideCancel) {
                XPopupUtils.setVisible(tvCancel, false);
            }
        }
        if (tvConfirm != null) {
            if (!TextUtils.isEmpty(confirmText)) {
                tvConfirm.setText(confirmText);
            }
            tvConfirm.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvCancel) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        } else if (v == tvConfirm) {
            onConfirm();
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }
    }

    protected void onConfirm() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }

    /** Whether the code-built popup has an input field. */
    protected boolean hasInput() {
        return false;
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    /**
     * XPopup itself inflates a confirm layout bundled with the library when bindLayoutId is 0, so
     * this code-built look and view tree differ from the library's default popup.
     */
    private void buildViews() {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        int pad = Math.round(20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        box.setBackground(background);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, 0, 0, pad / 2);
        box.addView(tvTitle);

        tvContent = new TextView(context);
        tvContent.setTextColor(0xFF444444);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        box.addView(tvContent);

        if (hasInput()) {
            etInput = new EditText(context);
            etInput.setSingleLine(true);
            box.addView(etInput, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, pad / 2, 0, 0);
        tvCancel = button(context, android.R.string.cancel, 0xFF666666, pad);
        tvConfirm = button(context, android.R.string.ok, 0xFF1E88E5, pad);
        buttons.addView(tvCancel);
        buttons.addView(tvConfirm);
        box.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView button(Context context, int textId, int color, int pad) {
        TextView button = new TextView(context);
        button.setText(textId);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setPadding(pad, pad / 2, pad / 2, pad / 2);
        return button;
    }
}
