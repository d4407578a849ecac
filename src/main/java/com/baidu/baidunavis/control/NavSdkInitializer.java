package com.baidu.baidunavis.control;

public class NavSdkInitializer {
    private static final NavSdkInitializer INSTANCE = new NavSdkInitializer();

    public static NavSdkInitializer getInstance() {
        return INSTANCE;
    }
}
