/*
 * Singleton that reports the located city from GlobalConfig's last location city code.
 * KeySearchDistrictResolver uses it as its last fallback and skips values of 0 or less.
 */
package com.baidu.baidunavis.control;

import com.baidu.mapframework.common.config.GlobalConfig;

public class NavLocationController {
    private static final NavLocationController INSTANCE = new NavLocationController();

    public static NavLocationController getInstance() {
        return INSTANCE;
    }

    /** City of the last location fix. */
    public int getLocationCityId() {
        return GlobalConfig.getInstance().getLastLocationCityCode();
    }
}
