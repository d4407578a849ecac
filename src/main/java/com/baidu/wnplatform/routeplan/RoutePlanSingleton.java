/*
 * Provides one shared RoutePlanSingleton, created on the first getInstance call through the
 * holder-class idiom without locking.
 */
package com.baidu.wnplatform.routeplan;

public class RoutePlanSingleton {

    private static class InstanceHolder{
        private static final RoutePlanSingleton INSTANCE = new RoutePlanSingleton();
    }

    public static RoutePlanSingleton getInstance(){
        return InstanceHolder.INSTANCE;
    }
}
