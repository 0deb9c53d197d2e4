// Stand-in for the SmartRefreshLayout library's RefreshInternal (not served here): what the
// layout needs from its header and footer: their view, their state changes and the finish call.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();

    /**
     * Called when a refresh or load ends; returns how long (ms) the finished look should stay.
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
