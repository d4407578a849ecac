package com.baidu.navisdk.util.logic;

public class GpsLogic {
    private static final GpsLogic INSTANCE = new GpsLogic();

    public static GpsLogic getInstance() {
        return INSTANCE;
    }
}
