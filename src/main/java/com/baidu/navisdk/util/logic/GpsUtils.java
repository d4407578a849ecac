package com.baidu.navisdk.util.logic;

public class GpsUtils {
    private static final GpsUtils INSTANCE = new GpsUtils();

    public static GpsUtils getInstance() {
        return INSTANCE;
    }
}
