// Stand-in for SmartRefreshLayout 1.0.x: the interface refresh listeners receive.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The header and footer are plain Views here, whereas the library's interface takes RefreshHeader
 * and RefreshFooter.
 */
public interface RefreshLayout {

    /** The view shown above the content while pulling down and refreshing. */
    RefreshLayout setRefreshHeader(View header);

    /** The view shown below the content while pulling up and loading more. */
    RefreshLayout setRefreshFooter(View footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Setting a listener enables pulling up at the end of the content. */
    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout finishRefresh();

    /** Ends the refresh after {@code delayed} milliseconds. */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(boolean success);

    /** Starts a refresh as if pulled down (on the next frame); false when refreshing is disabled. */
    boolean autoRefresh();
}
