/*
 * Singleton that edits a caller's MapStatus in place: when NaviSettings.isFlag4Set() is true it
 * forces zoom level 21.5 with zero overlooking, otherwise it leaves the status untouched.
 */
package com.baidu.wnplatform.util;

import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.wnplatform.settting.NaviSettings;

/**
 * 地图状态调整类
 *
 */

public class MapStatusAdjuster {
    // 默认地图缩放级别
    private static final float DEFAULT_LEVEL = 21.5f;

    public static MapStatusAdjuster getInstance() {
        return InstanceHolder.instance;
    }

    public void adjustMapStatus(MapStatus mapStatus) {
        NaviSettings naviSettings = NaviSettings.getInstance();
        if (naviSettings.isFlag4Set()) {
            mapStatus.level = DEFAULT_LEVEL;
            mapStatus.overlooking = 0;
        }
    }

    private static class InstanceHolder {
        private final static MapStatusAdjuster instance = new MapStatusAdjuster();
    }
}
