package com.baidu.navisdk.ui.routeguide.control;

public class RouteGuideMapHelper {
    private static final RouteGuideMapHelper INSTANCE = new RouteGuideMapHelper();

    public static RouteGuideMapHelper getInstance() {
        return INSTANCE;
    }
}
