// Stand-in for the SmartRefreshLayout library's RefreshHeader (not served here): the view shown
// above the content while it is pulled down.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
