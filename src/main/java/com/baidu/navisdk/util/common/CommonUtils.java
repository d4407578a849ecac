package com.baidu.navisdk.util.common;

import com.baidu.mapframework.common.config.GlobalConfig;

import app.norromex.NaviDataManager;

public class CommonUtils {

    /** 应用运行在基础（受限）模式 */
    public static boolean isRestricted() {
        return GlobalConfig.getInstance().isAppBaseMode();
    }

    /** 模拟导航 */
    public static boolean isMockGuide() {
        return NaviDataManager.getInstance().isSimulateNav();
    }
}
