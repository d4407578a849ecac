package com.baidu.baidunavis.control;

public class NavLocationController {
    private static final NavLocationController INSTANCE = new NavLocationController();

    public static NavLocationController getInstance() {
        return INSTANCE;
    }
}
