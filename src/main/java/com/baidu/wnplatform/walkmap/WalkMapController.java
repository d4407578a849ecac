/*
 * Drives the walking-navigation map view. attach() binds a BaiduMapSurfaceView and builds or
 * rebinds a MapStatusController for camera state and a MapTouchController for overlay touches. It
 * then routes the view's touches first through a GestureDetector and then to that overlay
 * controller. Layer, background, coordinate and drag calls go to a WalkMapNative, and status reads
 * and writes go through the MapStatusController; most forwarders do nothing or return a fixed
 * default when their target is null. The get*MapStatus helpers derive camera states from the
 * navigator's current map status, and updateLocateState() re-applies the walker-centered one while
 * locate mode is 1.
 */
package com.baidu.wnplatform.walkmap;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.walknavi.WModule;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.ui.BikeFootPageManager;

import java.lang.ref.SoftReference;

import util.log.FileLogger;

public class WalkMapController extends WModule {

    /**
     * Frame rate set on the view while this controller is attached; resetMapView() puts FPS_HIGH
     * back.
     */
    private static final int FPS_LOW = 30;
    private static final int FPS_HIGH = 60;

    private WalkMapNative nativeMap = null;
    private MapStatusController mapController = null;
    /**
     * Held softly so this controller never keeps the view alive; the view may be reclaimed, so
     * every use checks get() for null.
     */
    SoftReference<View> viewRef = null;
    private MapTouchController overlayController = null;

    private GestureDetector gestureDetector = null;
    private GestureEventListener gestureListener = null;
    private MapTouchListener touchListener = null;

    /**
     * Cache written by setMapStatus() and read by getMapStatusCache(); this class never applies it
     * to the map.
     */
    private MapStatus mapStatus = null;
    /**
     * Starts at 1; only setLocateMode() and setDragMode(true) change it, and updateLocateState()
     * reads it.
     */
    private int locateMode = 1;

    /**
     * Takes the screen point at the horizontal middle and 70% of the window height, converts it to
     * geo and mirrors that point through the current center. For a window with top 0 and bottom
     * 1920 the screen y is 1344. Reads the status from WNavigator's navi map rather than from this
     * controller, writes the new center into that status and returns null when none exists.
     */
    public MapStatus getMapStatusForBottom() {
        MapStatus status = null;
        status = WNavigator.getInstance().getNaviMap().getCurrentMapStatus();
        if (status != null) {
            int[] geoPoint = new int[2];
            geoPoint[0] = (status.winRound.left + status.winRound.right) / 2;
            geoPoint[1] = Math.abs(status.winRound.top - status.winRound.bottom) * 7 / 10;
            int[] resultPoint = {0, 0};
            // The array named geoPoint holds screen coordinates here and is passed as the screen
            // input.
            WNavigator.getInstance().getNaviMap().convertScreenToGeo(geoPoint, resultPoint);
            // Mirror step, new = 2 * center - converted: center (500, 800) with converted point
            // (500, 650) gives (500, 950), the same distance on the opposite side.
            status.centerPtX = 2 * status.centerPtX - resultPoint[0];
            status.centerPtY = 2 * status.centerPtY - resultPoint[1];
        }

        return status;
    }

    public WalkMapController() {
        nativeMap = new WalkMapNative();
    }

    /**
     * Resets layers through setNaviMode(0) and reports readiness unconditionally.
     */
    @Override
    public boolean ready() {
        setNaviMode(0);
        return true;
    }

    /**
     * Order matters here. The camera reset goes through applyMapStatus(), so it must run before
     * mapController is cleared. setGestureListener(null) runs after overlayController is cleared,
     * so it only reaches gestureListener. resetMapView() then can only restore FPS_HIGH and detach
     * the touch listener. Style mode 0 is skipped while BikeFootPageManager reports the result
     * scene.
     */
    @Override
    public void release() {

        if (!BikeFootPageManager.getInstance().isOnResultScene()) {
            setMapLayerMode(0);
        }

        setNaviMode(0);
        MapStatus status = getCurrentMapStatus();
        if (status != null) {

            // Flattens the camera to no rotation, no overlooking and no screen offset, applied at
            // once without animation.
            status.rotation = 0;
            status.overlooking = 0;
            status.xOffset = 0.0f;
            status.yOffset = 0.0f;
            applyMapStatus(status);
        }

        if (nativeMap != null) {
            nativeMap.release();
            nativeMap = null;
        }

        if (mapController != null) {
            mapController.clearMapView();
            mapController = null;
        }

        if (overlayController != null) {
            overlayController.destroy();
            overlayController = null;
        }

        setGestureListener(null);
        resetMapView();

        // Nulled last so a later attach() builds a fresh detector through initGestureDetector().
        gestureDetector = null;
        gestureListener = null;
    }

    /**
     * Creates the listener and detector together, and only when no listener exists, so repeated
     * attach() calls reuse them. The listener receives overlayController at construction, so this
     * must run after overlayController is set.
     */
    private void initGestureDetector(Context context) {
        if (gestureListener == null) {
            gestureListener = new GestureEventListener(overlayController);
            gestureDetector = new GestureDetector(context, gestureListener);

        }
    }

    /**
     * The listener object is created once and reused, and it is installed only if the view is
     * still reachable.
     */
    private void attachTouchListener() {
        if (touchListener == null) {
            touchListener = new MapTouchListener();
        }
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().setOnTouchListener(touchListener);
        }
    }

    private void detachTouchListener() {
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().setOnTouchListener(null);
        }
    }

    /**
     * Each touch goes to the gesture detector first, and only events it does not consume reach
     * overlayController. onTouch returns true in every case, so the view itself never handles
     * these events.
     */
    private class MapTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            FileLogger.logError("jdoe", "WNaviMap:MotionEvent=" + event);
            if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
                return true;
            }

            if (overlayController != null) {
                overlayController.onTouchEvent(event);
            }

            return true;
        }
    }

    /**
     * Static pass-through to MapStatusController.getScaleDistance() that needs no attached view.
     */
    public static int getZoomForLevel(int level) {
        return MapStatusController.getScaleDistance(level);
    }

    public boolean isLayerEnabled(int layer) {
        boolean bRet = false;
        if (nativeMap != null) {
            bRet = nativeMap.isLayerEnabled(layer);
        }
        return bRet;
    }

    public boolean moveToScreenPoint(int x, int y, int time) {
        boolean bRet = false;
        if (nativeMap != null) {
            bRet = nativeMap.moveToScreenPoint(x, y, time);
        }
        return bRet;
    }

    public void setAnimationListener(MapAnimationListener listener) {
        if (overlayController != null) {
            overlayController.setAnimationListener(listener);
        }
    }

    public boolean resetBackgroundColor() {
        boolean bRet = false;
        if (nativeMap != null) {
            bRet = nativeMap.resetBackgroundColor();
        }
        return bRet;
    }

    public boolean resetMapStatusLimits() {
        boolean bRet = false;
        if (nativeMap != null) {
            bRet = nativeMap.resetMapStatusLimits();
        }
        return bRet;
    }

    public boolean setArMapStatusLimits() {
        boolean bRet = false;
        if (nativeMap != null) {
            bRet = nativeMap.setArMapStatusLimits();
        }
        return bRet;
    }

    public boolean setBackgroundTransparent() {
        boolean bRet = false;
        if (nativeMap != null) {
            bRet = nativeMap.setBackgroundTransparent();
        }
        return bRet;
    }

    public void setMapStatus(MapStatus status) {
        mapStatus = status;
    }

    /**
     * In mode 1, layers 0, 1, 2 and 4 are enabled, and layer 3 only when NaviSettings reports the
     * special mode. Values other than 0 and 1 change nothing, and the call returns early once
     * release() has cleared nativeMap.
     */
    public void setNaviMode(int mode) {
        if (nativeMap == null) {
            return;
        }
        switch (mode) {
            case 1:

                nativeMap.enableLayer(0);
                nativeMap.enableLayer(1);
                nativeMap.enableLayer(2);

                if (NaviSettings.getInstance().isDefaultMode()) {
                    nativeMap.isLayerEnabled(3);
                } else if (NaviSettings.getInstance().isSpecialMode()) {
                    nativeMap.enableLayer(3);
                }

                nativeMap.enableLayer(4);
                break;

            case 0:

                nativeMap.isLayerEnabled(0);
                nativeMap.isLayerEnabled(1);
                nativeMap.isLayerEnabled(2);
                nativeMap.isLayerEnabled(3);
                nativeMap.isLayerEnabled(4);
                break;
            default:
                break;
        }
    }


    public MapStatus getMapStatusCache() {

        return mapStatus;
    }

    /**
     * Returns false without touching the map once nativeMap has been released.
     */
    public boolean setLevel(float level) {
        boolean bRet = false;
        if (nativeMap == null) {
            return bRet;
        }

        bRet = nativeMap.setLevel(level);
        return bRet;
    }

    /**
     * Applies immediately; applyMapStatusAnimated() and animateMapStatus() reach two different
     * animation methods on MapStatusController with the same arguments.
     */
    public void applyMapStatus(MapStatus status) {
        if (mapController != null) {
            mapController.setMapStatus(status);
        }
    }

    public void applyMapStatusAnimated(MapStatus status, int duration) {
        if (mapController != null) {
            mapController.setMapStatusWithAnimation(status, duration);
        }
    }

    /**
     * Gives the same listener to both touch paths so either reports to it; a controller that is
     * still null misses the update, so call this after attach().
     */
    public void setGestureListener(TouchEventListener listener) {
        if (gestureListener != null) {
            gestureListener.setTouchEventListener(listener);
        }
        if (overlayController != null) {
            overlayController.setTouchEventListener(listener);
        }
    }

    public void setMapLayerMode(int mode) {
        if (mapController != null) {
            mapController.setStyleMode(mode);
        }
    }

    public boolean showBaseLayers(boolean show) {
        boolean bRet = false;

        if (nativeMap != null) {
            bRet = nativeMap.showBaseLayers(show);
        }
        return bRet;
    }

    /**
     * Forwards the coordinates to MapStatusController.showCompassAt(); clearMapStatus() hides it
     * again.
     */
    public void setViewPort(int x, int y) {
        if (mapController != null) {
            mapController.showCompassAt(x, y);
        }
    }

    public boolean enableLayer(int layer) {
        boolean bRet = false;

        if (nativeMap != null) {
            bRet = nativeMap.enableLayer(layer);
        }

        return bRet;
    }

    public void clearOverlay() {
        if (overlayController != null) {
            overlayController.clearOverlay();
        }
    }

    public boolean updateBaseLayers() {
        boolean bRet = false;
        if (nativeMap != null) {
            bRet = nativeMap.updateBaseLayers();
        }
        return bRet;
    }

    public boolean updateLayer(int layer) {
        boolean bRet = false;
        if (nativeMap != null) {
            bRet = nativeMap.updateLayer(layer);
        }
        return bRet;
    }

    public void animateMapStatus(MapStatus status, int duration) {
        if (mapController != null) {
            mapController.animateMapStatus(status, duration);
        }
    }

    /**
     * Status, overlay and gesture calls have no effect until this runs. The steps run in order:
     * store the view, lower the frame rate, create or rebind both controllers, build the gesture
     * detector (which needs overlayController), then install the touch listener (which uses the
     * detector). Calling it again with another view rebinds the existing controllers instead of
     * replacing them.
     */
    public void attach(Context context, BaiduMapSurfaceView mapView) {
        viewRef = new SoftReference<View>(mapView);
        if (getMapView() != null) {
            getMapView().setFPS(FPS_LOW);
        }

        if (mapController == null) {

            mapController = new MapStatusController(mapView);
        } else {
            mapController.setMapView(mapView);
        }

        if (overlayController == null) {
            overlayController = new MapTouchController(mapView, context);
        } else {
            overlayController.bindView(mapView);
        }

        initGestureDetector(context);
        attachTouchListener();
        // Street-road display is switched off on each attached view.
        mapView.setStreetRoad(false);
    }

    public boolean convertGeoToScreen(int[] geoPoint, int[] screenPoint) {
        boolean bRet = false;

        if (nativeMap != null) {
            bRet = nativeMap.geoToScreen(geoPoint, screenPoint);
        }

        return bRet;
    }

    public boolean convertGeoToScreenAr(int[] geoPoint, int[] screenPoint) {
        boolean bRet = false;

        if (nativeMap != null) {
            bRet = nativeMap.geoToScreenAr(geoPoint, screenPoint);
        }

        return bRet;
    }


    public boolean convertScreenToGeo(int[] screenPoint, int[] geoPoint) {
        boolean bRet = false;

        if (nativeMap != null) {
            bRet = nativeMap.screenToGeo(screenPoint, geoPoint);
        }

        return bRet;
    }

    /**
     * Undoes attach() but keeps the controllers: the frame rate returns to FPS_HIGH, touches stop
     * being routed here, and the controllers clear or unbind their view so a later attach() can
     * rebind them.
     */
    public void resetMapView() {
        if (getMapView() != null) {

            getMapView().setFPS(FPS_HIGH);
        }

        detachTouchListener();
        if (mapController != null) {
            mapController.clear();
        }

        if (overlayController != null) {
            overlayController.unbindView();
        }
    }

    /**
     * Passes the flag unchanged to disableTouch() on the touch controller.
     */
    public void setOverlayVisible(boolean visible) {
        if (overlayController != null) {
            overlayController.disableTouch(visible);
        }
    }

    public void setStreetRoadEnabled(boolean enabled) {
    }

    /**
     * WalkMapNative truncates the coordinates to int before they reach the engine.
     */
    public void dragMap(double x1, double y1, double x2, double y2,
                        long time1, long time2) {
        if (nativeMap != null) {

            nativeMap.dragMap(x1, y1, x2, y2, time1, time2);
        }
    }

    public void refreshOverlay() {
        if (overlayController != null) {
            overlayController.enableTouch();
        }
    }

    /**
     * Recenters on the geo point under the window's middle and sets yOffset to minus 27% of the
     * window height. For example, top 0 and bottom 1920 give screen y 960 and yOffset -(long)(1920
     * * 0.27f) = -518, with the cast dropping the .4. Returns null when the navigator has no
     * current status.
     */
    public MapStatus getMapStatusForWin() {
        MapStatus status = null;
        status = WNavigator.getInstance().getNaviMap().getCurrentMapStatus();
        if (status != null) {
            int[] geoPoint = new int[2];
            geoPoint[0] = (status.winRound.left + status.winRound.right) / 2;
            geoPoint[1] =
                    (Math.abs(status.winRound.bottom + status.winRound.top)) / 2;
            int[] resultPoint = {0, 0};

            WNavigator.getInstance().getNaviMap().convertScreenToGeo(geoPoint, resultPoint);
            status.centerPtX = resultPoint[0];
            status.centerPtY = resultPoint[1];
            status.yOffset =
                    -(long) (Math.abs(status.winRound.bottom - status.winRound.top) * 0.27f);

        }
        return status;
    }

    /**
     * Builds the walker-following camera. It centers on the point from S(), takes rotation from
     * v(), clears xOffset and sets yOffset to minus 20% of the window height (1920 gives -384).
     * Overlooking comes from the navigation mode and a stored preference that counts as true when
     * unset; in neither mode the current overlooking is kept.
     */
    public MapStatus getWalkMapStatus() {
        GeoPoint location = WNavigator.getInstance().getNaviGuidance().S();
        MapStatus status = WNavigator.getInstance().getNaviMap().getCurrentMapStatus();
        if (status != null) {
            status.xOffset = 0;
            status.yOffset = -(long) (Math.abs(status.winRound.bottom - status.winRound.top) * 0.20f);
            status.rotation = WNavigator.getInstance().getNaviGuidance().v();

            // In default mode, flag 4 forces 0, otherwise QUARETO_THREED_MAP_ON_OFF picks -50 or
            // 0. Special mode uses BIKENAVI_THREED_MAP_ON_OFF to pick -47 or 0.
            if (NaviSettings.getInstance().isDefaultMode()) {
                if (NaviSettings.getInstance().isFlag4Set()) {
                    status.overlooking = 0;
                } else {
                    if (WNavigator.getInstance().getPreference()
                            .getBoolean("QUARETO_THREED_MAP_ON_OFF", true)) {
                        status.overlooking = -50;
                    } else {
                        status.overlooking = 0;
                    }
                }
            } else if (NaviSettings.getInstance().isSpecialMode()) {
                if (WNavigator.getInstance().getPreference()
                        .getBoolean("BIKENAVI_THREED_MAP_ON_OFF", true)) {
                    status.overlooking = -47;
                } else {
                    status.overlooking = 0;
                }

            }
            // Raises the level to at least 19: 17.5 becomes 19.0, while 20 stays.
            if (status.level < 19) {
                status.level = 19.0f;
            }
            // The location was fetched before the status null check, so S() is queried even when
            // no status exists.
            status.centerPtX = location.getLongitudeE6();
            status.centerPtY = location.getLatitudeE6();
        }
        return status;
    }

    /**
     * Null until attach() has created mapController, and again after release().
     */
    public MapStatus getCurrentMapStatus() {
        if (mapController != null) {
            return mapController.getMapStatus();
        }

        return null;
    }

    // 获取当前的 mapview
    public BaiduMapSurfaceView getMapView() {
        if (viewRef == null) {
            return null;
        }
        return (BaiduMapSurfaceView) viewRef.get();
    }

    /**
     * A result of -1.0 means nativeMap has been released.
     */
    public float getRouteDirection() {
        float bRet = -1.0f;

        if (nativeMap != null) {
            bRet = nativeMap.getRouteDirection();
        }

        return bRet;
    }

    /**
     * Falls back to 4.0 without a status controller; getMapScale() uses the same fallback.
     */
    public float getZoomLevel() {
        if (mapController != null) {
            return mapController.getZoomLevel();
        }

        return 4.0f;
    }

    public void clearMapStatus() {
        if (mapController != null) {
            mapController.hideCompass();
        }
    }

    /**
     * Packs the bound's corners into a Bundle keyed left, bottom, right and top and asks the
     * status controller for a fitting zoom. mapBound must be non-null because it is read before
     * the controller check, and 15.0 is returned when no controller exists.
     */
    public float calcZoomForBound(MapBound mapBound, int width, int height) {

        Bundle bound = new Bundle();

        bound.putInt("left", mapBound.leftBottomPt.getIntX());
        bound.putInt("bottom", mapBound.leftBottomPt.getIntY());
        bound.putInt("right", mapBound.rightTopPt.getIntX());
        bound.putInt("top", mapBound.rightTopPt.getIntY());

        if (mapController != null) {
            return mapController.getZoomToBound(bound, width, height);
        }

        return 15.0f;
    }

    /** 1 keeps the map on the walker's position; 0 leaves it where the user dragged it. */
    public void setLocateMode(int mode) {
        locateMode = mode;
    }

    /**
     * Only switches following off; false leaves locateMode unchanged, so following resumes only
     * after setLocateMode(1).
     */
    public void setDragMode(boolean drag) {
        if (drag) {
            locateMode = 0;
        }
    }

    /**
     * While locateMode is 1, each call re-centers on the walker through refreshMapState(); at 0 it
     * does nothing, so a dragged map stays where it was left.
     */
    public void updateLocateState() {
        if (locateMode == 1) {
            refreshMapState();
        }
    }

    /**
     * Applies getWalkMapStatus() without animation; a null status or a missing status controller
     * leaves the map unchanged.
     */
    public void refreshMapState() {
        MapStatus status = getWalkMapStatus();
        if (status != null) {
            applyMapStatus(status);
        }
    }

    /**
     * Returns 0 when no status is available.
     */
    public float getMapRotation() {
        MapStatus status = getCurrentMapStatus();
        return status == null ? 0 : status.rotation;
    }

    public double getMapScale() {
        if (mapController == null) {
            return 4.0f;
        }

        return mapController.getZoomUnitsInMeter();
    }

}
