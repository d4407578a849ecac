/*
 * Static switches for the long-distance panel: both checks return a constant true, and the refresh
 * flag is static state shared across the process.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance;

/**
 * 长途功能的开关，及路线是否由数据包重绘（刷新）的标记
 */
public class LongDistanceUtils {
    private static boolean refreshFlag;

    /**
     * 长途面板功能开启
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * 天气按气象图层（沿途气象数据）显示，而非按城市查天气
     */
    public static boolean isMeteorModeEnabled() {
        return true;
    }

    public static void setRefreshFlag(boolean refresh) {
        refreshFlag = refresh;
    }
}
