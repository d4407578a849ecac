/*
 * Provides one lazily created NamedWorkerThread named BNRouteGuideThread; the lock and the second
 * null check keep two threads that call getInstance first from each constructing one.
 */
package com.baidu.navisdk.util.common;

public class RouteGuideThread extends NamedWorkerThread {

    private static RouteGuideThread instance = null;

    private RouteGuideThread(String name) {
        super(name);
    }

    public static RouteGuideThread getInstance() {
        if (instance == null) {
            synchronized (RouteGuideThread.class) {
                if (instance == null) {
                    instance = new RouteGuideThread("BNRouteGuideThread");
                }
            }
        }
        return instance;
    }
}
