/*
 * Keeps a single shared controller that draws a walking-navigation result on the app's map view
 * and moves the camera to fit it. init must run first: it caches the map view, hides the compass,
 * creates the result overlay, attaches it and shows it with the track flag off. Other callers then
 * add polylines, set start and end points through startWalkRoute, or frame a bound with
 * zoomToBound, which pads the bound and hands it to animateToCenter. resetOverlays later shows the
 * compass again and empties and hides the result overlay.
 */
package com.baidu.baiduwalknavi.naviresult.util;

import com.baidu.baiduwalknavi.naviresult.model.WalkResultModel;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.CompassOverlay;
import com.baidu.platform.comapi.map.InnerOverlay;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.PolyLine;
import com.baidu.platform.comapi.map.RouteOverlay;
import com.baidu.platform.comapi.map.WBNaviResultOverlay;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

import java.util.List;

import util.log.FileLogger;

/**
 * Callers reach the one instance through getInstance; the private constructor stops any other.
 */
public class NaviResultController {
    private static final float zoomPadding = 0.5f;
    private static final int animDuration = 100;
    private static final String TAG = "a";
    private final RouteOverlay routeOverlay = null;
    private BaiduMapSurfaceView mapView = null;
    private AppBaseMap baseMap = null;
    /**
     * Set by init; startWalkRoute and clearTrack use it without a null check, so they need init to
     * have run.
     */
    WBNaviResultOverlay resultOverlay;
    private int styleMode = 0;

    /**
     * Looks the compass up on the map view by class; if none is attached, nothing happens.
     * UpdateOverlay follows SetOverlayShow so the change is applied.
     */
    private void showCompassOverlay() {
        InnerOverlay compassOverlay = this.mapView.getOverlay(CompassOverlay.class);
        if (compassOverlay != null) {
            compassOverlay.SetOverlayShow(true);
            compassOverlay.UpdateOverlay();
        }
    }

    /**
     * If the field is null, the overlay is looked up on the map view, so clearing still works when
     * this instance never created it. It is emptied and also hidden.
     */
    private void clearResultOverlay() {
        if (this.resultOverlay == null) {
            this.resultOverlay = this.mapView.getOverlay(WBNaviResultOverlay.class);
        }
        if (this.resultOverlay != null) {
            this.resultOverlay.clear();
            this.resultOverlay.SetOverlayShow(false);
            this.resultOverlay.UpdateOverlay();
        }
    }

    private void hideCompassOverlay() {
        InnerOverlay compassOverlay = this.mapView.getOverlay(CompassOverlay.class);
        if (compassOverlay != null) {
            compassOverlay.SetOverlayShow(false);
            compassOverlay.UpdateOverlay();
        }
    }

    private NaviResultController() {
    }

    public static NaviResultController getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A level of 0 keeps the current zoom, any other value replaces it. Latitude becomes centerPtY
     * and longitude centerPtX, and overlooking, yOffset and rotation are all reset to 0.
     */
    private void animateToCenter(double latitude, double longitude, float level, float delt) {
        MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        MapStatus mapStatus = mapView.getMapStatus();

        if (level == 0) {
            mapStatus.level = mapView.getZoomLevel();
        } else {
            mapStatus.level = level;
        }

        mapStatus.centerPtX = longitude;
        mapStatus.centerPtY = latitude;
        mapStatus.overlooking = 0;
        mapStatus.yOffset = 0;
        mapStatus.rotation = 0;
        mapView.animateTo(mapStatus, animDuration);
    }


    /**
     * Does nothing when the overlay is missing or the list is null or empty. Each line is added to
     * the overlay in list order.
     */
    public void addPolyLines(List<PolyLine> lines) {
        if (resultOverlay != null && lines != null && lines.size() != 0) {
            for (PolyLine polyLine : lines) {
                resultOverlay.addGeometry(polyLine);
            }
        }
    }


    /**
     * left, right, top and bottom are screen-pixel insets that the route must keep clear of.
     * oriBound is copied into a new MapBound, so the caller's object keeps its corners, then the
     * copy is grown until the route fits the area between the insets.
     */
    public void zoomToBound(double left, double right, double top, double bottom, MapBound oriBound) {
        if (oriBound == null) {
            return;
        }
        try {
            final int deltaLR = ScreenUtils.dip2px(40);
            final int deltaTB = ScreenUtils.dip2px(40);
            float zoomLevel;

            MapBound mapBound = new MapBound();
            mapBound.setLeftBottomPt(oriBound.leftBottomPt);
            mapBound.setRightTopPt(oriBound.rightTopPt);

            double wdt = ScreenUtils.getScreenWidth();
            double heg = ScreenUtils.getScreenHeight();

            double oriBoundHeight = mapBound.rightTopPt.getDoubleY() - mapBound.leftBottomPt.getDoubleY();
            double oriBoundWidth = mapBound.rightTopPt.getDoubleX() - mapBound.leftBottomPt.getDoubleX();

            // Top gets a further 40dp, and left and right get half of 40dp each; deltaLR / 2 is
            // integer division.
            top = top + deltaTB;

            right = right + deltaLR / 2;

            left = left + deltaLR / 2;

            // Example at a density where 40dp is 120px: screen 1080x1920, insets top 100, bottom
            // 200, left 0, right 0. These become top 220, left 60, right 60, giving a usable area
            // of 1500 high by 960 wide and a ratio of 1.5625.
            double useableHeight = (heg - top - bottom);
            double useableWidth = (wdt - left - right);
            double targetHeightWidthRatio = useableHeight / useableWidth;

            // Case where the bound is relatively wider than the usable area, so its height is
            // stretched first. In the example, a 1000x1000 bound gives a ratio of 1, which is at
            // most 1.5625, so this branch runs.
            if (oriBoundHeight / oriBoundWidth <= targetHeightWidthRatio) {
                // Example: the target height is 1562.5, so each edge moves out by 281.25.
                // heightRatio is then about 1.0417 map units per pixel, so bottom grows by about
                // 208.3 and top by about 229.2, and left and right by 62.5 each.
                double targetBoundHeight = targetHeightWidthRatio * oriBoundWidth;
                mapBound.leftBottomPt.setDoubleY(mapBound.leftBottomPt.getDoubleY() - (targetBoundHeight - oriBoundHeight) / 2);
                mapBound.rightTopPt.setDoubleY(mapBound.rightTopPt.getDoubleY() + (targetBoundHeight - oriBoundHeight) / 2);

                double heightRatio = targetBoundHeight / useableHeight;
                mapBound.leftBottomPt.setDoubleY(mapBound.leftBottomPt.getDoubleY() - bottom * heightRatio);
                mapBound.rightTopPt.setDoubleY(mapBound.rightTopPt.getDoubleY() + top * heightRatio);
                double widthRatio = oriBoundWidth / useableWidth;
                mapBound.leftBottomPt.setDoubleX(mapBound.leftBottomPt.getDoubleX() - left * widthRatio);
                mapBound.rightTopPt.setDoubleX(mapBound.rightTopPt.getDoubleX() + right * widthRatio);
            } else {

                // Case where the bound is relatively taller: its width is stretched to the usable
                // ratio, keeping it centred, and the insets are converted with the same
                // units-per-pixel scale.
                double targetBoundWidth = oriBoundHeight / targetHeightWidthRatio;
                mapBound.leftBottomPt.setDoubleX(mapBound.leftBottomPt.getDoubleX() - (targetBoundWidth - oriBoundWidth) / 2);
                mapBound.rightTopPt.setDoubleX(mapBound.rightTopPt.getDoubleX() + (targetBoundWidth - oriBoundWidth) / 2);

                double heightRatio = oriBoundHeight / useableHeight;
                double widthRatio = targetBoundWidth / useableWidth;

                mapBound.leftBottomPt.setDoubleY(mapBound.leftBottomPt.getDoubleY() - bottom * heightRatio);
                mapBound.rightTopPt.setDoubleY(mapBound.rightTopPt.getDoubleY() + top * heightRatio);
                mapBound.leftBottomPt.setDoubleX(mapBound.leftBottomPt.getDoubleX() - left * widthRatio);
                mapBound.rightTopPt.setDoubleX(mapBound.rightTopPt.getDoubleX() + right * widthRatio);
            }
            // The map view works out the zoom that shows the padded bound, and the camera centres
            // on the bound's midpoint.
            zoomLevel = MapViewFactory.getInstance().getMapView().getZoomToBoundF(mapBound);
            animateToCenter((mapBound.leftBottomPt.getDoubleY() + mapBound.rightTopPt.getDoubleY()) / 2.0, (mapBound.leftBottomPt.getDoubleX() + mapBound.rightTopPt.getDoubleX()) / 2.0, zoomLevel, 0.0f);
        } catch (Exception e) {
            FileLogger.logError(TAG, "calcZoomLevelAndMove");
        }
    }


    /**
     * Returns early if either argument is null. It sets the map style, marks the overlay as having
     * a track with both end points, and then schedules r on the bike/walk module.
     */
    public void startWalkRoute(WalkResultModel walkResultModel, LooperTask r) {
        if (walkResultModel == null || r == null) {
            return;
        }
        // style used when drawing the track
        this.mapView.getController().SetStyleMode(4);
        this.resultOverlay.setmStartPoint(new Point(walkResultModel.startPoint.getDoubleX(), walkResultModel.startPoint.getDoubleY()));
        this.resultOverlay.setmEndPoint(new Point(walkResultModel.endPoint.getDoubleX(), walkResultModel.endPoint.getDoubleY()));
        this.resultOverlay.setHasTrack(true);
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                r,
                ScheduleConfig.forData());
    }


    /**
     * The order matters: mapView must be cached before hideCompassOverlay uses it, and the overlay
     * must exist before clearTrack changes it and shows it.
     */
    public void init() {
        this.mapView = MapViewFactory.getInstance().getMapView();
        this.baseMap = this.mapView.getController().getBaseMap();
        hideCompassOverlay();
        this.resultOverlay = new WBNaviResultOverlay();
        this.mapView.addOverlay(this.resultOverlay);
        clearTrack();
    }

    /**
     * Makes the overlay visible and asks the current map view to redraw just that overlay.
     */
    public void showResultOverlay() {
        if (this.resultOverlay == null) {
            return;
        }
        this.resultOverlay.SetOverlayShow(true);
        BaiduMapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        mapView.refresh(this.resultOverlay);
    }


    /**
     * Undoes what init set up: the compass is shown again and the result overlay is emptied and
     * hidden.
     */
    public void resetOverlays() {
        showCompassOverlay();
        clearResultOverlay();
    }


    public void setStyleMode(int styleMode) {
        this.styleMode = styleMode;
    }


    /**
     * Turns off the track flag and shows the overlay; it throws if init has not set resultOverlay.
     */
    public void clearTrack() {
        this.resultOverlay.setHasTrack(false);
        showResultOverlay();
    }

    /**
     * The JVM creates instance only when this holder class is first loaded, which happens in
     * getInstance.
     */
    private static class InstanceHolder {
        private static final NaviResultController instance = new NaviResultController();

        private InstanceHolder() {
        }
    }
}
