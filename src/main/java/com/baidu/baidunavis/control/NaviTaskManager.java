package com.baidu.baidunavis.control;

public class NaviTaskManager {
    private static final NaviTaskManager INSTANCE = new NaviTaskManager();

    public static NaviTaskManager getInstance() {
        return INSTANCE;
    }
}
