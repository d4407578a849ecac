package com.baidu.navisdk.ui.routeguide.control;

public class NavTipController {
    private static final NavTipController INSTANCE = new NavTipController();

    public static NavTipController getInstance() {
        return INSTANCE;
    }
}
