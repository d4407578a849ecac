package com.baidu.navisdk.comapi.mapcontrol;

public class NavMapManager {
    private static final NavMapManager INSTANCE = new NavMapManager();

    public static NavMapManager getInstance() {
        return INSTANCE;
    }
}
