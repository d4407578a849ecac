package com.baidu.navisdk.skyeye;

public class SkyEye {
    private static final SkyEye INSTANCE = new SkyEye();

    public static SkyEye getInstance() {
        return INSTANCE;
    }
}
