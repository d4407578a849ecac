package com.baidu.navisdk.module.routeresult;

public class RouteResultManager {
    private static final RouteResultManager INSTANCE = new RouteResultManager();

    public static RouteResultManager getInstance() {
        return INSTANCE;
    }
}
