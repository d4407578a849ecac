package com.baidu.navisdk.ui.routeguide.control;

public class RouteGuideControl {
    private static final RouteGuideControl INSTANCE = new RouteGuideControl();

    public static RouteGuideControl getInstance() {
        return INSTANCE;
    }
}
