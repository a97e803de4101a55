// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh 1.1.x):
// the members the app calls on the listener's parameter.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);
}
