/*
 * WebView for use inside a scrolling parent. Like MyGridView, onMeasure swaps the height spec for
 * a very large AT_MOST bound, so the view takes its full content height and the parent does the
 * scrolling.
 */
package com.galvivex.xiaomei.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 放在滚动布局里的WebView：按网页内容的全部高度测量，由外层滚动。
 */
public class NoScrollWebView extends WebView {

    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
