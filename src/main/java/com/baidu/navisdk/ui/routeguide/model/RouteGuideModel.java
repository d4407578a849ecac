package com.baidu.navisdk.ui.routeguide.model;

public class RouteGuideModel {
    private static final RouteGuideModel INSTANCE = new RouteGuideModel();

    public static RouteGuideModel getInstance() {
        return INSTANCE;
    }
}
