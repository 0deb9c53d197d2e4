// Stand-in for the SmartRefreshLayout library's RefreshLayout (not served here): the calls the
// app makes on a refresh layout and gets back in its refresh and load-more callbacks.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /**
     * Header height in dp.
     */
    RefreshLayout setHeaderHeight(float heightDp);

    /**
     * Shown pull distance divided by the finger's distance.
     */
    RefreshLayout setDragRate(float rate);

    RefreshLayout setReboundDuration(int duration);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);

    /**
     * Starts a refresh as if the user had pulled down and let go; false when refresh is off or
     * the layout is busy.
     */
    boolean autoRefresh();

    ViewGroup getLayout();
}
