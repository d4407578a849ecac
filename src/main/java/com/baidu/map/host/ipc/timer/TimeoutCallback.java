/*
 * Callback with a single method that receives an integer result code.
 */
package com.baidu.map.host.ipc.timer;

/**
 * 超时回调，result 为结果码（TimeoutTimer 超时时传 1）
 */
public interface TimeoutCallback {
    void onResult(int result);
}
