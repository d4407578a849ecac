/*
 * Single-method callback; BusRoutePage passes one to setRepeatListener that reruns its search.
 */
package com.baidu.baidumaps.route.busscene;

public interface BusRetryCallback {
    void onRetry();
}
