package com.baidu.navisdk.module.routepreference;

public class RoutePreferenceHelper {
    private static final RoutePreferenceHelper INSTANCE = new RoutePreferenceHelper();

    public static RoutePreferenceHelper getInstance() {
        return INSTANCE;
    }
}
