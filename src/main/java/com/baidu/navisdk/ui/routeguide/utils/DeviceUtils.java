/*
 * Static device checks: one matches the maker and model from Build against a fixed list, and the
 * other compares the screen size from ScreenMetrics with one exact pair of values, logging both
 * sizes when PRO_NAV logging is enabled.
 */
package com.baidu.navisdk.ui.routeguide.utils;

import android.os.Build;

import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.ScreenMetrics;

public class DeviceUtils {

    private static final String TAG = "PNavDevicesUtils";

    /**
     * Returns true only when the maker is HUAWEI and the model is one of the four listed strings,
     * with both compared ignoring case.
     */
    public static boolean isHuaweiSpecialModel() {
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {//判断手机品牌
            String currentModel = Build.MODEL;
            if ("RLI-AN00".equalsIgnoreCase(currentModel)
                    || "RLI-N29".equalsIgnoreCase(currentModel)
                    || "TAH-AN00".equalsIgnoreCase(currentModel)
                    || "TAH-N29".equalsIgnoreCase(currentModel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前手机是否为Mate X (展开)模式
     */
    public static boolean isMateXExpanded() {
        int screenHeight = ScreenMetrics.getInstance().getScreenHeight();
        int screenWidth = ScreenMetrics.getInstance().getScreenWidth();
        if (NavLogger.PRO_NAV.isEnabled()) NavLogger.PRO_NAV.log(TAG, "isMateXExpand-> screenHeight=" + screenHeight+", screenWidth="+screenWidth);
        return screenHeight == 1860 && screenWidth == 1650;
    }

}
