/*
 * Switches the navigation map between route overview and the previous view, and picks its theme
 * scene. changeMode caches the controller's map status when entering full view, restores it when
 * leaving, then applies the scene. It does none of this while the pre-route-plan flag is set. The
 * cached status, observer, flag and scene stay in the singleton until reset clears them, and
 * restoreMapMode only acts after cacheMapMode has run once since the last reset.
 */
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.nplatform.comapi.map.MapAnimation;
import com.baidu.platform.comapi.map.MapStatus;

public class NavMapModeManager {
    private static final NavMapModeManager INSTANCE = new NavMapModeManager();

    private MapStatus cachedStatus;
    // 接收地图事件的观察者
    private BNMapObserver mapObserver;
    // 算路前状态：此时不切换图面
    private boolean preRoutePlan;
    private int mapScene;

    public static NavMapModeManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the current map status for restoreMapMode. */
    public void cacheMapMode() {
        MapStatus current = BNMapController.getInstance().getMapStatus();
        // The fields are copied into a new object rather than keeping the returned reference, so
        // exactly these seven values are what restoreMapMode puts back.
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

    public void setPreRoutePlanStatus(boolean preRoutePlan) {
        this.preRoutePlan = preRoutePlan;
    }

    public void setMapScene(int scene) {
        mapScene = scene;
    }

    /** 换用 observer 接收地图事件 */
    public void changeMapObserver(BNMapObserver observer, boolean naviActive) {
        mapObserver = observer;
        justChangeThemeScene(naviActive);
    }

    /** 只切换图面场景：导航中用导航场景，否则用设置的场景 */
    public void justChangeThemeScene(boolean naviActive) {
        // naviActive true always selects scene 1; otherwise the value from setMapScene is used,
        // which is 0 after reset.
        BNMapController.getInstance().setNaviMapMode(naviActive ? 1 : mapScene);
    }

    public void changeMode(boolean fullView, BNMapObserver observer) {
        changeMode(fullView, observer, false);
    }

    /** 切换到路线全览（fullView）或恢复之前的图面 */
    public void changeMode(boolean fullView, BNMapObserver observer, boolean naviActive) {
        mapObserver = observer;
        // Before route planning the observer is still replaced, but the map status and scene are
        // left untouched.
        if (preRoutePlan) {
            return;
        }
        if (fullView) {
            cacheMapMode();
        } else {
            restoreMapMode();
        }
        justChangeThemeScene(naviActive);
    }

    public void reset() {
        cachedStatus = null;
        mapObserver = null;
        preRoutePlan = false;
        mapScene = 0;
    }
}
