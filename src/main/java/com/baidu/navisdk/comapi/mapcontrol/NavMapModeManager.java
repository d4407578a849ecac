package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.nplatform.comapi.map.MapAnimation;
import com.baidu.platform.comapi.map.MapStatus;

public class NavMapModeManager {
    private static final NavMapModeManager INSTANCE = new NavMapModeManager();

    private MapStatus cachedStatus;

    public static NavMapModeManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the current map status for restoreMapMode. */
    public void cacheMapMode() {
        MapStatus current = BNMapController.getInstance().getMapStatus();
        cachedStatus = new MapStatus();
        cachedStatus.level = current.level;
        cachedStatus.rotation = current.rotation;
        cachedStatus.overlooking = current.overlooking;
        cachedStatus.centerPtX = current.centerPtX;
        cachedStatus.centerPtY = current.centerPtY;
        cachedStatus.xOffset = current.xOffset;
        cachedStatus.yOffset = current.yOffset;
    }

    /** Puts back the status kept by cacheMapMode; without one nothing changes. */
    public void restoreMapMode() {
        if (cachedStatus != null) {
            BNMapController.getInstance().setMapStatus(cachedStatus, MapAnimation.AnimationType.eAnimationNone);
        }
    }
}
