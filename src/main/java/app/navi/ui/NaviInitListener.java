/*
 * Three notifications: init has started, a request was issued with its id, and the boolean
 * outcome.
 */
package app.navi.ui;

/**
 * 导航 SDK 初始化过程的回调
 */
public interface NaviInitListener {
    void onStart();

    void onRequestStarted(int requestId);

    void onResult(boolean result);
}
