package com.baidu.navisdk.util.navimageloader;

public class NavImageLoader {
    private static final NavImageLoader INSTANCE = new NavImageLoader();

    public static NavImageLoader getInstance() {
        return INSTANCE;
    }
}
