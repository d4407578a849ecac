/*
 * Static checks of app-wide state read from the global config, the current process, settings, the
 * navigation data manager and a power-save flag set from outside.
 */
package com.baidu.navisdk.util.common;

import com.baidu.baidumaps.process.MainAppProcess;
import com.baidu.baidumaps.process.ProcessManager;
import com.baidu.mapframework.common.config.GlobalConfig;

import app.norromex.NaviDataManager;

public class CommonUtils {
    // 省电模式生效中
    private static volatile boolean powerSaveActive;

    /** 应用运行在基础（受限）模式：选了基础模式且还未同意条款进入完整应用 */
    public static boolean isRestricted() {
        // Both must hold: base mode is set and the current process is not a MainAppProcess.
        return GlobalConfig.getInstance().isAppBaseMode() && !(ProcessManager.getProcess() instanceof MainAppProcess);
    }

    public static void setPowerSaveActive(boolean active) {
        powerSaveActive = active;
    }

    /** 省电模式生效时隐藏诱导页按钮 */
    public static boolean isHidingGuideButtons() {
        return powerSaveActive;
    }

    /** 设置入口上的红点：偏好设置有未看过的新内容 */
    public static boolean hasSettingRedPoint() {
        return com.baidu.navisdk.comapi.setting.BNSettingManager.getPreferenceLocalRedPoint();
    }

    /** 模拟导航 */
    public static boolean isMockGuide() {
        return NaviDataManager.getInstance().isSimulateNav();
    }
}
