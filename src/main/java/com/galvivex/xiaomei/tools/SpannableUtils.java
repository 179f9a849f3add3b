/*
 * Formats R.string.pc_main with code and styles the first occurrence of code: accent color, 23 dp
 * text and a click span drawn without underline.
 */
package com.galvivex.xiaomei.tools;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.galvivex.xiaomei.R;

public class SpannableUtils {

    public static SpannableString PCSpan (Context context, String code){
        String codeStr = String.format(context.getResources().getString(R.string.pc_main), code);
        // Uses the first match, so if the format text already contains the same characters before
        // the placeholder, the styling lands there instead. An empty code gives zero-length spans
        // at 0.
        int start = codeStr.indexOf(code);
        SpannableString spString = new SpannableString(codeStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent));
        spString.setSpan(colorSpan, start, start + code.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag makes 23 a dip size rather than pixels.
        AbsoluteSizeSpan absSpan = new AbsoluteSizeSpan(23, true);
        spString.setSpan(absSpan, start, start + code.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //点击
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        };
        spString.setSpan(clickableSpan, start, start + code.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spString;
    }
}
