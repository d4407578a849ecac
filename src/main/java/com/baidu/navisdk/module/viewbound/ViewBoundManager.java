package com.baidu.navisdk.module.viewbound;

public class ViewBoundManager {
    private static final ViewBoundManager INSTANCE = new ViewBoundManager();

    public static ViewBoundManager getInstance() {
        return INSTANCE;
    }
}
