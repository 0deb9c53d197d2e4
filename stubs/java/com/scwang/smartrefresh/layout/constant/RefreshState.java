// Stand-in for the SmartRefreshLayout library's RefreshState (not served here): the states a
// SmartRefreshLayout passes through, reported to its header and footer. ReleaseToTwoLevel is
// named by the app's header; this layout has no second level and never enters it.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    ReleaseToTwoLevel,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
