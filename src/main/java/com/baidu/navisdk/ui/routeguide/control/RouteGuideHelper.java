package com.baidu.navisdk.ui.routeguide.control;

public class RouteGuideHelper {
    private static final RouteGuideHelper INSTANCE = new RouteGuideHelper();

    public static RouteGuideHelper getInstance() {
        return INSTANCE;
    }
}
