package com.baidu.wnplatform.walkmap;

import android.os.Bundle;

import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.CompassOverlay;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MapViewInterface;
import com.baidu.walknavi.WNavigator;

import java.lang.ref.SoftReference;

/**
 * Holds the map view through a SoftReference so this controller does not keep it alive. Once the
 * view is cleared or reclaimed, every method does nothing or returns its fallback value.
 */
public class MapStatusController {
    /* （被软引用）相关的地图视图对象*/
    SoftReference<MapViewInterface> mapViewRef = null;

    /* 构造方法 */
    public MapStatusController(MapViewInterface mapView) {
        setMapView(mapView);
    }

    /**
     * 获取当前地图控制器对象
     *
     * @return MapController
     */
    private MapController getMapController() {
        // Null when no view is set, clearMapView has run, or the view has been reclaimed.
        if (mapViewRef == null || mapViewRef.get() == null) {
            return null;
        }
        return mapViewRef.get().getController();
    }

    /**
     * 根据地图缩放级别，获取比例尺距离
     *
     * @param level 地图缩放级别
     * @return int 比例尺距离
     */
    public static int getScaleDistance(int level) {
        return MapController.getScaleDis(level);
    }

    /**
     * 地图状态动画
     * 调用地图接口根据地图状态参数集变换地图状态
     */
    public void animateMapStatus(final MapStatus mapStatus, final int durationMs) {
        // Same as setMapStatusWithAnimation, but without the UI log line.
        MapController mapController = getMapController();
        if (mapController != null) {
            mapController.setMapStatusWithAnimation(mapStatus, durationMs);
        }
    }

    /**
     * 添加关联的地图视图
     */
    public void setMapView(MapViewInterface mapView) {
        mapViewRef = new SoftReference<MapViewInterface>(mapView);
    }

    /**
     * 获取地图状态参数集
     *
     * @return MapStatus
     */
    public MapStatus getMapStatus() {
        MapController mapController = getMapController();
        if (mapController != null) {
            return mapController.getMapStatus();
        }
        return null;
    }

    /**
     * 获取当前地图缩放级别
     *
     * @return float
     */
    public float getZoomLevel() {
        MapController mapController = getMapController();
        if (mapController != null) {
            return mapController.getZoomLevel();
        }
        // 0 is returned when there is no controller, so callers cannot tell it from a real zoom
        // level of 0.
        return 0;
    }

    /**
     * 获取限定内容的地图缩放无级别
     *
     * @return float
     */
    public float getZoomToBound(Bundle bound, int leftPadding, int bottomPadding) {
        MapController mapController = getMapController();
        if (mapController != null) {
            return mapController.getZoomToBound(bound, leftPadding, bottomPadding);
        }
        // With no controller this falls back to zoom 15 instead of 0, so callers still get a
        // usable level.
        return 15.0f;
    }

    /**
     * 根据地图缩放级别，获取单位与米的比率
     *
     * @return double 米
     */
    public double getZoomUnitsInMeter() {
        MapController mapController = getMapController();
        if (mapController != null) {
            return mapController.getZoomUnitsInMeter();
        }
        // 0 is returned when there is no controller.
        return 0;
    }

    /**
     * 隐藏指南针图层
     */
    public void hideCompass() {
        if (mapViewRef == null || mapViewRef.get() == null) {
            return;
        }
        // The cast assumes the view is a BaiduMapSurfaceView. Any other MapViewInterface throws
        // ClassCastException here.
        BaiduMapSurfaceView baiduMapSurfaceView = (BaiduMapSurfaceView) mapViewRef.get();
        CompassOverlay mapOverlay = baiduMapSurfaceView.getOverlay(
                CompassOverlay.class);
        if (mapOverlay != null) {
            mapOverlay.SetOverlayShow(false);
        }
    }

    public void clear() {
    }

    /**
     * 清除关联的地图视图
     */
    public void clearMapView() {
        // Every map operation does nothing until setMapView is called again.
        mapViewRef = null;
    }

    /**
     * 地图状态更新(直接跳转到指定的地图状态)
     *
     * @param mapStatus 状态值
     */
    public void setMapStatus(MapStatus mapStatus) {
        WNavigator.getInstance().showUiLog("============setMapStatus=========");
        MapController mapController = getMapController();
        if (mapController != null) {
            mapController.setMapStatus(mapStatus);
        }
    }

    /**
     * 地图状态更新(动画)
     * 调用地图接口，根据地图状态参数集变换地图状态
     *
     * @param mapStatus 状态参数集对象
     * @param durationMs 渐变时间
     */
    public void setMapStatusWithAnimation(final MapStatus mapStatus, final int durationMs) {
        WNavigator.getInstance().showUiLog("===setMapStatusWithAnimation===");
        MapController mapController = getMapController();
        if (mapController != null) {
            // 调用地图接口控制地图状态发生变化
            mapController.setMapStatusWithAnimation(mapStatus, durationMs);

        }
    }

    /**
     * 设置地图的显示模式
     *
     * @param mode 模式
     */
    public void setStyleMode(final int mode) {
        MapController mapController = getMapController();
        if (mapController != null) {
            mapController.SetStyleMode(mode);
        }
    }

    /**
     * 在MapView指定坐标处显示地图指南针
     *
     * @param x android坐标x
     * @param y android坐标y
     */
    public void showCompassAt(int x, int y) {

        if (mapViewRef == null || mapViewRef.get() == null) {
            return;
        }
        BaiduMapSurfaceView baiduMapSurfaceView = (BaiduMapSurfaceView) mapViewRef.get();
        CompassOverlay mapOverlay = baiduMapSurfaceView
                .getOverlay(CompassOverlay.class);
        if (mapOverlay != null) {
            // 数据更新
            String strData = String.format("{\"dataset\":[{\"x\":%d,\"y\":%d,\"hidetime\":1000}]}", x, y);
            mapOverlay.setData(strData);
            // 显示
            mapOverlay.SetOverlayShow(true);
            mapOverlay.UpdateOverlay();
        }
    }
}
