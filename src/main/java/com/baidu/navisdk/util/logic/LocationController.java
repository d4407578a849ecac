package com.baidu.navisdk.util.logic;

public class LocationController {
    private static final LocationController INSTANCE = new LocationController();

    public static LocationController getInstance() {
        return INSTANCE;
    }
}
