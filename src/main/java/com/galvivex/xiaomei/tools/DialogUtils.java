/*
 * Loading dialog built from view binding. The constructor inflates the binding and sets it as the
 * content, so setText can update the text view at any time, even before show.
 */
package com.galvivex.xiaomei.tools;

import android.app.Dialog;
import android.content.Context;

import com.galvivex.xiaomei.databinding.LoadingBinding;

/**
 * 加载对话框：动图 + 一行文字（布局 loading）。
 */
public class DialogUtils extends Dialog {
    private final LoadingBinding binding;

    public DialogUtils(Context context, int themeResId) {
        super(context, themeResId);
        binding = LoadingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 点外面不关闭，返回键可以关闭
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置提示文字。
     */
    public void setText(String text) {
        binding.tvLoadDialog.setText(text);
    }
}
