package com.baidu.navisdk.ui.routeguide.model;

/**
 * Guide status and whether the route preference view is showing.
 */
public class RouteGuideModel2 {
    private static final RouteGuideModel2 INSTANCE = new RouteGuideModel2();

    public static boolean preferViewShowing;

    private int guideStatus;

    public static RouteGuideModel2 getInstance() {
        return INSTANCE;
    }

    public void setGuideStatus(int status) {
        guideStatus = status;
    }
}
