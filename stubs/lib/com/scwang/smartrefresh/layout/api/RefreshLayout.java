/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (no registry serves it): what a refresh or
 * load-more listener may do with the layout.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();
}
