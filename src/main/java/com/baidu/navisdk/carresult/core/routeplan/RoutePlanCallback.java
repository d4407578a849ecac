/*
 * Callback that reports route-calculation state changes to a named listener.
 */
package com.baidu.navisdk.carresult.core.routeplan;

/***
 * 算路相关回调
 */
public interface RoutePlanCallback {

    String getName();

    /**
     * 算路状态改变时回调
     */
    void notifyResult(int event, int state, int type, Object handle);
}
