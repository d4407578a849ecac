/*
 * Defines a route result page contract that adds a full-screen flag and integer page actions to
 * the shared route result callbacks.
 */
package com.baidu.navisdk.module.routeresult;

import com.baidu.navisdk.module.routeresultbase.RouteResultCallbacks;

public interface RouteResultPage extends RouteResultCallbacks {
    boolean isFullScreen();
    void setFullScreen(boolean full);
    /**
     * 处理页面动作
     *
     * @param type 页面动作类型
     */
    void onPageAction(int type);
}
