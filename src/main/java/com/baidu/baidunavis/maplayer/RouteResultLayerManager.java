/*
 * Singleton owning one PlainOverlay on the main map view. showOverlayItems adds it if absent, sets
 * the tap listener and replaces its items. clearOverlayItems empties it but leaves it attached,
 * while clearLayer drops the listener and detaches it. The coordinate helpers convert navigation
 * points to map points, and map points to and from screen pixels, through the view's projection,
 * with the view fetched on each call.
 */
package com.baidu.baidunavis.maplayer;

import android.os.Bundle;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.navisdk.util.common.CoordTransform;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.OverlayItem;

import java.util.ArrayList;

import geo.DoubleGeoPoint;

/**
 * 算路页在主地图上的一个条目图层，以及地图坐标与屏幕坐标的换算
 */
public class RouteResultLayerManager {
    private static final RouteResultLayerManager INSTANCE = new RouteResultLayerManager();

    /**
     * One overlay object is reused across every show and clear; whether it is on the map is always
     * checked against the view's overlay list.
     */
    private final BaseOverlay overlay = new PlainOverlay();

    public static RouteResultLayerManager getInstance() {
        return INSTANCE;
    }

    private BaiduMapSurfaceView mapView() {
        return MapViewFactory.getInstance().getMapView();
    }

    /** 导航坐标（国测局 E6）转为地图墨卡托坐标 */
    public DoubleGeoPoint convertPoint(DoubleGeoPoint navPoint) {
        // The coordinates are cast to int before conversion, dropping fractional parts, and the
        // result is read back from the LLx and LLy ints.
        Bundle b = CoordTransform.gcj02E6ToBd09mc((int) navPoint.getX(), (int) navPoint.getY());
        return new DoubleGeoPoint(b.getInt("LLx"), b.getInt("LLy"));
    }

    public DoubleGeoPoint createPoint(double x, double y) {
        return new DoubleGeoPoint(x, y);
    }

    /** 墨卡托坐标在屏幕上的像素位置 */
    public DoubleGeoPoint geoToPixelPoint(DoubleGeoPoint point) {
        Point p = mapView().getProjection().world2Screen(point.getX(), point.getY(), 0);
        return new DoubleGeoPoint(p.getDoubleX(), p.getDoubleY());
    }

    public DoubleGeoPoint pixelToGeoPoint(double x, double y) {
        // Pixel values are cast to int, and the result carries longitude as x and latitude as y.
        GeoPoint g = mapView().getProjection().fromPixels((int) x, (int) y);
        return new DoubleGeoPoint(g.getLongitude(), g.getLatitude());
    }

    /** 用这些条目替换图层内容并显示 */
    public void showOverlayItems(ArrayList<? extends OverlayItem> items, OverlayTapListener listener) {
        // The contains check keeps repeated shows from adding the same overlay to the map twice.
        if (!mapView().getOverlays().contains(overlay)) {
            mapView().addOverlay(overlay);
        }
        overlay.setOnTapListener(listener);
        overlay.removeAll();
        // The items are copied into a fresh OverlayItem list after the old ones are removed, so
        // the overlay holds only this call's items.
        overlay.addItem(new ArrayList<OverlayItem>(items));
        overlay.SetOverlayShow(true);
        mapView().refresh(overlay);
    }

    public void clearOverlayItems() {
        overlay.removeAll();
        mapView().refresh(overlay);
    }

    /** 清空并从地图移除图层 */
    public void clearLayer() {
        overlay.setOnTapListener(null);
        overlay.removeAll();
        mapView().removeOverlay(overlay);
    }

    public boolean isLayerShowing() {
        // True only when the overlay is attached, flagged shown and holds at least one item; after
        // clearOverlayItems it is false even though still attached.
        return mapView().getOverlays().contains(overlay) && overlay.isVisible() && overlay.size() > 0;
    }
}
