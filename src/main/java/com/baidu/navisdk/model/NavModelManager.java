package com.baidu.navisdk.model;

public class NavModelManager {
    private static final NavModelManager INSTANCE = new NavModelManager();

    public static NavModelManager getInstance() {
        return INSTANCE;
    }
}
