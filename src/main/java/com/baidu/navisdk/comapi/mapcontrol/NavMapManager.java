/*
 * Singleton facade that forwards navigation map requests to BNMapController, NavMapModeManager and
 * the main map view, keeping no state of its own.
 */
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.mapframework.common.mapview.MapViewFactory;

public class NavMapManager {
    private static final NavMapManager INSTANCE = new NavMapManager();

    public static NavMapManager getInstance() {
        return INSTANCE;
    }

    public void setNaviMapMode(int mode) {
        BNMapController.getInstance().setNaviMapMode(mode);
    }

    /** 主地图当前是否打开了路况 */
    public boolean isMapConfigTrafficOn() {
        return MapViewFactory.getInstance().getMapView().isTraffic();
    }

    /** 不再接收导航地图事件 */
    public void removeNaviMapListener() {
        // A null observer still makes changeMapObserver reapply the theme scene with naviActive
        // false, so the stored map scene is set again.
        NavMapModeManager.getInstance().changeMapObserver(null, false);
    }

    /** 0 收起路况图层，其他值显示 */
    public void handleRoadCondition(int state) {
        BNMapController.getInstance().showTrafficMap(state != 0);
    }

    /** 0 收起算路结果覆盖物，其他值显示 */
    public void handleMapOverlays(int state) {
        BNMapController.getInstance().showCarResultLayer(state != 0);
    }
}
