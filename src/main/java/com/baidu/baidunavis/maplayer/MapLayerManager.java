/*
 * Singleton that routes navigation's map operations to the main map view. The view is fetched from
 * MapViewFactory on every call, so it follows whichever view is current. Overlay, pause and
 * refresh calls pass straight through, and the scale helpers read zoom and meters per pixel from
 * the view and its controller.
 */
package com.baidu.baidunavis.maplayer;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.Overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页对主地图视图的图层与比例尺操作
 */
public class MapLayerManager {
    private static final MapLayerManager INSTANCE = new MapLayerManager();

    public static MapLayerManager getInstance() {
        return INSTANCE;
    }

    private final List<MapClickListener> clickListeners = new ArrayList<>();

    public void removeClickListener(MapClickListener listener) {
        clickListeners.remove(listener);
    }

    public BaiduMapSurfaceView getMapView() {
        return MapViewFactory.getInstance().getMapView();
    }

    /** 路况等图层开关在地图视图上 */
    public MapSurfaceView getMapController() {
        return getMapView();
    }

    public List<Overlay> getOverlays() {
        return getMapView().getOverlays();
    }

    public boolean addOverlay(Overlay overlay) {
        return getMapView().addOverlay(overlay);
    }

    public void removeOverlay(Overlay overlay) {
        getMapView().removeOverlay(overlay);
    }

    public void onPause() {
        getMapView().onPause();
    }

    public void updateOverlay(Overlay overlay) {
        getMapView().refresh(overlay);
    }

    public double getMetersPerPixel() {
        return getMapView().getController().getZoomUnitsInMeter();
    }

    /** 卫星图最高只到 20 级 */
    public boolean isMaxLevelLimited() {
        return getMapView().isSatellite();
    }

    public float getZoomLevel() {
        return getMapView().getZoomLevel();
    }

    public int getScreenWidth() {
        return getMapView().getController().getScreenWidth();
    }

    /** 该级别下比例尺长度所占像素 */
    public int getScaleWidthPixels(int zoomLevel) {
        // Divides getScaleDis for the level by 2^(18 - level): level 16 divides by 4, level 18 by
        // 1, and level 20 multiplies by 4. The result is cast to int, which truncates toward zero.
        return (int) (MapController.getScaleDis(zoomLevel) / Math.pow(2, 18 - zoomLevel));
    }
}
