// Stand-in for the SmartRefreshLayout library's RefreshFooter (not served here): the view shown
// below the content while it is pulled up to load more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
