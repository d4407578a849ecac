/*
 * PullToRefreshBase calls onPullDownToRefresh when a pull-down refresh starts, passing itself, so
 * one listener can serve several views.
 */
package com.baidu.mapframework.widget.pulltofresh;

import android.view.View;

/**
 * Told when the user pulls a view far enough to refresh it.
 */
public interface OnRefreshListener<V extends View> {

    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
