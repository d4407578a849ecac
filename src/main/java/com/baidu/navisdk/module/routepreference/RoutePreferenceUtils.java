/*
 * Static helper that looks up a stored plate by vehicle type through NavSettings.
 */
package com.baidu.navisdk.module.routepreference;

import com.baidu.navisdk.NavSettings;

public class RoutePreferenceUtils {
    /** 某类车辆的车牌，只存有小汽车（1）的车牌，其余为空串 */
    public static String getCarPlate(int type) {
        return type == 1 ? NavSettings.getCarPlateNum() : "";
    }
}
