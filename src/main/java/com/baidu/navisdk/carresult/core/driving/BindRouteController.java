/*
 * Route-binding operations a service offers: start, automatic start, pause and resume (optionally
 * by view), and cancel.
 */
package com.baidu.navisdk.carresult.core.driving;

/**
 * 绑路的一系列的操作的接口
 */
public interface BindRouteController {
    void autoBindRoute();

    void resumeBindRoute();

    void resumeBindRouteByView(boolean indexViewFlag);

    void startBindRoute();

    void pauseBindRoute();

    void pauseBindRouteByView(boolean indexViewFlag);

    void cancelBindRoute();
}
