/*
 * Email field whose suggestions are rebuilt on every filter pass. Once the text contains @,
 * performFiltering makes a fresh adapter that joins the part before @ with each fixed domain. It
 * then lets the normal filter narrow that list by the full typed text.
 */
package com.galvivex.xiaomei.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱输入框：输入@之后，下拉提示常用邮箱后缀。
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    private static final String[] DOMAINS = {"qq.com", "163.com", "126.com", "gmail.com", "outlook.com",
            "hotmail.com", "yahoo.com", "sina.com", "foxmail.com", "icloud.com"};

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        // A threshold of 1 lets filtering start from the first character; enoughToFilter then
        // decides on the presence of @ rather than on length.
        setThreshold(1);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
    }

    @Override
    public boolean enoughToFilter() {
        // 只有输入了@才提示
        return getText().toString().contains("@");
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String s = text.toString();
        int at = s.indexOf("@");
        if (at >= 0) {
            // 用@前面的部分拼出候选邮箱，再按已输入的内容过滤
            String name = s.substring(0, at);
            List<String> list = new ArrayList<>();
            for (String domain : DOMAINS) {
                list.add(name + "@" + domain);
            }
            setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, list));
        }
        super.performFiltering(text, keyCode);
    }
}
