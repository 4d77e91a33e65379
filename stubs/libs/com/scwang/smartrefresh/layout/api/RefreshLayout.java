// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Starts a refresh as if the user pulled down; false when one is already running. */
    boolean autoRefresh();

    /** Starts a load-more as if the user pulled up; false when one is running or there is no more data. */
    boolean autoLoadMore();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends the load-more and refuses further ones until resetNoMoreData. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout resetNoMoreData();
}
