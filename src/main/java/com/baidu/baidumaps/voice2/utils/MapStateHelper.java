/*
 * Copies the map's zoom level, center and offsets into the static fields of MapViewState, and
 * later animates the map back to them. saveMapStatus must run before restoreMapStatus. The shared
 * flag lets each save be restored once, so a restore with no prior save, or a second restore, does
 * nothing.
 */
package com.baidu.baidumaps.voice2.utils;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MapSurfaceView;

import voice.model.MapViewState;

public class MapStateHelper {

    private static boolean mapStateSaved = false;

    public static void restoreMapStatus() {
        if (mapStateSaved) {
            mapStateSaved = false;
        } else {
            return;
        }

        MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // Starts from the current status, so fields not saved here keep their present values and
        // only the five saved fields are overwritten.
        MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
        mapStatus.centerPtX = MapViewState.centerX;
        mapStatus.centerPtY = MapViewState.centerY;
        mapStatus.yOffset = MapViewState.yOffset;
        mapStatus.xOffset = MapViewState.xOffset;
        mapStatus.level = MapViewState.level;

        mapView.animateTo(mapStatus, 300);
    }

    public static void saveMapStatus() {
        mapStateSaved = true;

        MapStatus mapStatus = MapViewFactory.getInstance().getMapView().getController().getMapStatus();

        MapViewState.level = mapStatus.level;
        MapViewState.centerX = mapStatus.centerPtX;
        MapViewState.centerY = mapStatus.centerPtY;
        MapViewState.xOffset = mapStatus.xOffset;
        MapViewState.yOffset = mapStatus.yOffset;
    }
}
