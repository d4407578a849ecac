package com.baidu.baidunavis.navirecover;

public class NaviRecoverManager {
    private static final NaviRecoverManager INSTANCE = new NaviRecoverManager();

    public static NaviRecoverManager getInstance() {
        return INSTANCE;
    }
}
