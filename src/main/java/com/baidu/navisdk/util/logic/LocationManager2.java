package com.baidu.navisdk.util.logic;

public class LocationManager2 {
    private static final LocationManager2 INSTANCE = new LocationManager2();

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }
}
