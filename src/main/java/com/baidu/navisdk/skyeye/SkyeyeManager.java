package com.baidu.navisdk.skyeye;

public class SkyeyeManager {
    private static final SkyeyeManager INSTANCE = new SkyeyeManager();

    public static SkyeyeManager getInstance() {
        return INSTANCE;
    }
}
