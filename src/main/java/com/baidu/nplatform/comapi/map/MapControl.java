/*
 * Keeps overlays, their visibility flag, a click listener and jam-highlight values in plain
 * fields, while setFps goes straight to the map view from MapViewFactory. getInstance creates
 * nothing: it returns the controller BNMapController holds, so all callers share that object's
 * state.
 */
package com.baidu.nplatform.comapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航地图控制：路况事件高亮等
 */
public class MapControl {

    public interface MapClickListener {
        boolean onItemTap(int index, int clickType, GeoPoint geoPoint);

        boolean onMapTap(GeoPoint geoPoint);

        boolean onTap(int index);
    }

    private final List<MapOverlay> overlays = new ArrayList<>();
    private boolean overlaysVisible;
    private MapClickListener clickListener;

    /** 导航地图控制器持有的那一个实例 */
    public static MapControl getInstance() {
        return BNMapController.getInstance().getMapController();
    }

    /**
     * Builds an overlay without adding it; call addOverlay to put it in the list.
     */
    public MapOverlay createOverlay(GeoPoint point, Drawable drawable) {
        return new MapOverlay(point, drawable);
    }

    /**
     * Appends in call order; the same overlay can be added twice.
     */
    public void addOverlay(MapOverlay overlay) {
        overlays.add(overlay);
    }

    /**
     * Leaves the visibility flag unchanged, so overlays added later show or hide as before.
     */
    public void clearOverlays() {
        overlays.clear();
    }

    public void showOverlays() {
        overlaysVisible = true;
    }

    public void hideOverlays() {
        overlaysVisible = false;
    }

    /** 覆盖物由地图引擎绘制，这里不需重画 */
    public void refresh() {
    }

    /** 地图渲染帧率，0 为不限 */
    public void setFps(int fps) {
        MapViewFactory.getInstance().getMapView().setFPS(fps);
    }

    public void setClickListener(MapClickListener listener) {
        clickListener = listener;
    }

    private boolean jamHighlight;
    private int jamIndex;
    private int jamVersion;
    private String jamEventId;
    private String jamRouteMd5;

    /** 高亮（或取消高亮）某条路线上的一段拥堵 */
    public void setJamHighlight(boolean highlight, int index, int version, String eventId, String routeMd5) {
        // All five values are replaced together on every call, including when highlight is false.
        jamHighlight = highlight;
        jamIndex = index;
        jamVersion = version;
        jamEventId = eventId;
        jamRouteMd5 = routeMd5;
    }
}
