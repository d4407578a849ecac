package com.baidu.baiduwalknavi.controller;

/**
 * Fired by QuareToLauncher.notifyCallback. It only fires when a callback was passed to
 * startQuareTo.
 */
public interface NavigationCallback {
    void onFinished();
}
