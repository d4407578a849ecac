package com.baidu.navisdk.comapi.mapcontrol;

public class NavMapModeManager {
    private static final NavMapModeManager INSTANCE = new NavMapModeManager();

    public static NavMapModeManager getInstance() {
        return INSTANCE;
    }
}
