package com.baidu.wnplatform.util;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.segmentbrowse.WRouteShowMode;
import com.baidu.quareto.segmentbrowse.WSegmentBrowseUtil;
import com.baidu.wnplatform.overlay.IndoorOverlay;
import com.baidu.wnplatform.walkmap.WalkMapController;

/**
 * 室内图操作帮助类
 *
 */

public class IndoorMapHelper {

    /**
     * Distinct from the map view's base map that performAction uses; created by ensureBaseMap and
     * set back to null by releaseBaseMap.
     */
    static AppBaseMap baseMap;

    public static void performAction(String str) {
        MapSurfaceView mapsurfaceview =
                MapViewFactory.getInstance().getMapView();
        if (mapsurfaceview == null) {
            return;
        }
        MapController mapctrl = mapsurfaceview.getController();
        if (mapctrl == null) {
            return;
        }
        AppBaseMap basemap = mapctrl.getBaseMap();
        if (basemap == null) {
            return;
        }
        basemap.performAction(str);
    }

    private static void ensureBaseMap() {
        if (baseMap == null) {
            // 创建AppBaseMap引擎对象
            baseMap = new AppBaseMap();
            // Create is called right after construction, before the instance is used anywhere.
            baseMap.Create();
        }
    }

    /**
     * 销毁底图引擎
     */
    private static void releaseBaseMap() {
        if (baseMap != null) {
            baseMap.Release();
            baseMap = null;
        }
    }

    /**
     * Uses the navigator's navigation map view rather than the MapViewFactory view used by
     * performAction.
     */
    public static void setIndoorMapVisible(boolean visible) {
        WalkMapController naviMap =
                WNavigator.getInstance().getNaviMap();
        if (naviMap == null || naviMap.getMapView() == null) {
            return;
        }
        MapController mapCtrl = naviMap.getMapView().getController();
        if (mapCtrl == null) {
            return;
        }

        if (visible) {
            mapCtrl.showBaseIndoorMap(true);
        } else {
            mapCtrl.showBaseIndoorMap(false);
        }
    }

    public static void switchFloor(String floor, String bid) {
        performAction("engine://indoor/switchfloor?floor=" + floor
                + "&bid=" + bid);
    }

    public static void switchIndoorMap(String floor, String bid, boolean isOffRouteRequest) {
        SwitchableLog.info("xixixi", "switchIndoorMap:" + floor + "|" + bid);
        // The overlay floor is set first, then the engine view is switched with the same command
        // switchFloor sends.
        IndoorOverlay.getInstance().updateFloor(floor);
        performAction("engine://indoor/switchfloor?floor=" + floor
                + "&bid=" + bid);
        // Order of steps: the guidance engine is told the new floor, the route show mode is set,
        // the guide state machine receives its event, and finally the route guide is refreshed.
        if (isOffRouteRequest) {
            WNavigator.getInstance().getNaviGuidance().switchIndoorFloor(bid, floor);
            WSegmentBrowseUtil.setRouteShowMode(WRouteShowMode.GUIDING_TO_SEGMENTBROWSE);
            WNavigator.getInstance().getGuideFSM().run("强诱导转到分段");
            WNavigator.getInstance().getNaviGuidance().refreshRouteGuide();
        }
    }
}
