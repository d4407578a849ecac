package com.baidu.navisdk.ui.routeguide.model;

public class RouteGuideDataModel {
    private static final RouteGuideDataModel INSTANCE = new RouteGuideDataModel();

    public static RouteGuideDataModel getInstance() {
        return INSTANCE;
    }
}
