package com.baidu.baidunavis.model;

public class NaviModel {
    private static final NaviModel INSTANCE = new NaviModel();

    public static NaviModel getInstance() {
        return INSTANCE;
    }
}
