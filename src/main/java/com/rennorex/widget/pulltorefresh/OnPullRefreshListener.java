/*
 * Callback that receives a refresh request or a load-more request.
 */
package com.rennorex.widget.pulltorefresh;

public interface OnPullRefreshListener {

    /**刷新*/
    void onRefresh();

    /**加载更多*/
    void onLoadMore();
}
