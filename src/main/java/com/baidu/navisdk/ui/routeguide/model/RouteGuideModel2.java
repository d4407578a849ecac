package com.baidu.navisdk.ui.routeguide.model;

public class RouteGuideModel2 {
    private static final RouteGuideModel2 INSTANCE = new RouteGuideModel2();

    public static RouteGuideModel2 getInstance() {
        return INSTANCE;
    }
}
