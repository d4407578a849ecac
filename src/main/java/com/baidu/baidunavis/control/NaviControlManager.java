package com.baidu.baidunavis.control;

public class NaviControlManager {
    private static final NaviControlManager INSTANCE = new NaviControlManager();

    public static NaviControlManager getInstance() {
        return INSTANCE;
    }
}
