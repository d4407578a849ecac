package com.baidu.navisdk.module.init;

public class NaviInitializer {

    /** 导航 SDK 是否已初始化完成 */
    public static boolean isInitialized() {
        return InitManager.getInstance().isInitialized();
    }
}
