package com.baidu.navisdk.naviresult;

public class NaviResultModel {
    private static final NaviResultModel INSTANCE = new NaviResultModel();

    public static NaviResultModel getInstance() {
        return INSTANCE;
    }
}
