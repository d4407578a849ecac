package com.baidu.mapframework.webview;

/**
 * Message handlers implementing this are told when the hosting MapWebView pauses or resumes.
 */
public interface LifecycleCallback {
    /**
     * page 的生命周期，resume
     */
    void resume();

    /**
     * page 的生命周期，pause
     */
    void pause();

}
