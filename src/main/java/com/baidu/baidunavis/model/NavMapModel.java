package com.baidu.baidunavis.model;

public class NavMapModel {
    private static final NavMapModel INSTANCE = new NavMapModel();

    public static NavMapModel getInstance() {
        return INSTANCE;
    }
}
