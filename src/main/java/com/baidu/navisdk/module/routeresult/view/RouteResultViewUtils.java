/*
 * Provides a static release hook whose body is empty, so calling it has no effect.
 */
package com.baidu.navisdk.module.routeresult.view;

public class RouteResultViewUtils {
    /** 释放路线结果页视图的缓存；这里不缓存视图，无可释放 */
    public static void release() {
    }
}
