package com.baidu.navisdk.skyeye;

public class SkyEyeManager {
    private static final SkyEyeManager INSTANCE = new SkyEyeManager();

    public static SkyEyeManager getInstance() {
        return INSTANCE;
    }
}
