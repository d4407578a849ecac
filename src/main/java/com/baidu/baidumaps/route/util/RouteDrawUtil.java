/*
 * Draws route overlays for car, walk, bike and indoor walking plans on a shared map view, fits the
 * camera to those routes, and manages a nearby-POI popup layer. One lazily created instance holds
 * the map view, screen size, the route providers that turn plans into render data, and the UI
 * offsets (overlayOffset, panelHeight) that later camera calculations read. Callers must set the
 * offsets before building a map status, because the bound-fitting math reads them directly. Walk
 * providers are destroyed and rebuilt on every redraw. Car overlays are only drawn after the
 * cached traffic digest matches the provider.
 */
package com.baidu.baidumaps.route.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.dynamicmap.BusDynamicDataManager;
import com.baidu.baidumaps.route.footbike.overlay.IndoorNodeOverlay;
import com.baidu.baidumaps.route.footbike.scene.FootBikeRouteScene;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidunavis.tts.NaviTtsLogger;
import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.IndoorNavi;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.BusRedPointInnerOverlay;
import com.baidu.platform.comapi.map.BusStationLabelOverlay;
import com.baidu.platform.comapi.map.ITSRouteOverlay;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.map.RouteOverlay;
import com.baidu.platform.comapi.map.RoutePoiOverlay;
import com.baidu.platform.comapi.map.provider.MultiBikeRouteProvider;
import com.baidu.platform.comapi.map.provider.MultiCarRouteProvider;
import com.baidu.platform.comapi.map.provider.MultiWalkRouteOverlay;
import com.baidu.platform.comapi.map.provider.MultiWalkRouteProvider;
import com.baidu.platform.comapi.newsearch.util.CarRoutesSplitter;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.MapLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.model.RouteNodeItem;
import com.baidu.wnplatform.util.BikeRouteModeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Single shared instance reached through getInstance. Its mutable fields are shared by every
 * caller. Only the nearby-overlay methods are synchronized.
 */
public class RouteDrawUtil {
    public static final String POPUP_TYPE = "popup";
    private static final String TAG = "d";
    private static final double MARGIN_RATIO_LOW = 0.52;
    private static final double MARGIN_RATIO_HIGH = 0.55;
    private static final int MIN_ROUTE_COUNT = 10;
    private static final int DEFAULT_PADDING_DP = 12;
    private static final int DETAIL_ZOOM_LEVEL = 18;
    private static final int MODE_NONE = 0;
    private static final int MODE_ACTIVE = 1;
    private static final int ANIMATE_DURATION_MS = 700;
    private static final int DEFAULT_SCREEN_WIDTH = 480;
    private static final int DEFAULT_SCREEN_HEIGHT = 800;
    public static final int DEFAULT_ANIMATE_MS = 600;
    public static final int MAX_DISTANCE_LIMIT = 100000;
    private final int focusIndex = MODE_NONE;
    private final long lastUpdateTime = 0;
    private final ITSRouteOverlay selectedOverlay = null;
    private final boolean flagEnabled = false;
    /**
     * Created in initMapViews with a null argument, then refilled by updateRoutes with the cached
     * Cars result before each car redraw.
     */
    private MultiCarRouteProvider carRouteProvider;
    /**
     * Replaced on each walk redraw; the previous instance is destroyed first so that only one
     * provider is alive at a time.
     */
    private MultiWalkRouteProvider walkRouteProvider;
    private MultiBikeRouteProvider bikeRouteProvider;
    /**
     * Loaded from the map view by setItsRouteData and clearItsRouteOverlay. The car refresh
     * methods read its size, so one of those two must have run first.
     */
    private List<ITSRouteOverlay> itsRouteOverlays;
    private int panelHeight;
    private BaiduMapItemizedOverlay nearbyPoiOverlay;
    /**
     * Last camera status computed for a foot or bike route. It is also handed to WNavigator so
     * walking navigation can restore the same view.
     */
    public static MapStatus footBikeMapStatus;

    /**
     * Builds the payload an indoor node uses to jump to another floor and building. If put throws,
     * the object is returned with whatever keys were already written.
     */
    private JSONObject buildJumpParams(String buildingId, String floorId) {
        JSONObject backParam = new JSONObject();
        try {
            backParam.put("jumpFloor", floorId);
            backParam.put("jumpBuilding", buildingId);
        } catch (Exception e) {
            return backParam;
        }
        return backParam;
    }

    /**
     * Mutates and returns the same bound. It pads the bound by 10% on each side, stretches it to
     * the usable screen aspect, then trims or grows the vertical extent using marginOffset at the
     * bottom and marginRatio at the top. Example: a 1000 by 500 bound on a 1080 by 1920 screen
     * with offset 420 gives screenRatio 1.389. Padding makes it 1200 by 600. Y then grows by 444.4
     * per side to 1488.9. finalOffset is 1200/0.5625 minus 1488.9, which is 644.4, so with 0.55
     * and 0.52 the top drops 354.4 and the bottom rises 335.1.
     */
    private MapBound adjustBoundForPadding(MapBound mapBound, double marginRatio, double marginOffset) {
        // Despite the names, centerX and centerY are the width and height of the bound. They are
        // captured before padding, so the later aspect test uses the unpadded size.
        double centerX = mapBound.rightTopPt.getDoubleX() - mapBound.leftBottomPt.getDoubleX();
        double centerY = mapBound.rightTopPt.getDoubleY() - mapBound.leftBottomPt.getDoubleY();

        // Expand by 10% padding
        mapBound.rightTopPt.setDoubleX(mapBound.rightTopPt.getDoubleX() + centerX / 10.0);
        mapBound.rightTopPt.setDoubleY(mapBound.rightTopPt.getDoubleY() + centerY / 10.0);
        mapBound.leftBottomPt.setDoubleX(mapBound.leftBottomPt.getDoubleX() - centerX / 10.0);
        mapBound.leftBottomPt.setDoubleY(mapBound.leftBottomPt.getDoubleY() - centerY / 10.0);

        // Ensure aspect ratio constraints
        double screenRatio = 1.0 * (screenHeight - getOverlayOffset()) / screenWidth;
        // A bound flatter than the screen is grown vertically, otherwise horizontally, each by
        // half the shortfall on both sides. A zero-width bound gives an infinite ratio and takes
        // the horizontal branch.
        if (centerY / centerX <= screenRatio) {
            mapBound.leftBottomPt.setDoubleY(mapBound.leftBottomPt.getDoubleY() - (centerX * screenRatio - centerY) / 2.0);
            mapBound.rightTopPt.setDoubleY(mapBound.rightTopPt.getDoubleY() + (centerX * screenRatio - centerY) / 2.0);
        } else {
            mapBound.leftBottomPt.setDoubleX(mapBound.leftBottomPt.getDoubleX() - (centerY / screenRatio - centerX) / 2.0);
            mapBound.rightTopPt.setDoubleX(mapBound.rightTopPt.getDoubleX() + (centerY / screenRatio - centerX) / 2.0);
        }

        // Calculate final Y-axis adjustment based on remaining space
        double targetRatio = 1.0 * screenWidth / screenHeight;
        double newCenterX = mapBound.rightTopPt.getDoubleX() - mapBound.leftBottomPt.getDoubleX();
        double newCenterY = mapBound.rightTopPt.getDoubleY() - mapBound.leftBottomPt.getDoubleY();
        // Difference between the height the full screen aspect would need and the current height.
        // A positive value shrinks the bound vertically in the two steps below, and a negative
        // value grows it.
        double finalOffset = (newCenterX / targetRatio) - newCenterY;

        mapBound.leftBottomPt.setDoubleY(mapBound.leftBottomPt.getDoubleY() + finalOffset * marginOffset);
        mapBound.rightTopPt.setDoubleY(mapBound.rightTopPt.getDoubleY() - finalOffset * marginRatio);

        return mapBound;
    }

    /**
     * Redraws every walk alternative, with focusIndex marking the highlighted one. focusIndex must
     * be a valid index into the map view's walk overlay list. The layer switch happens on the
     * focused overlay before any data is set.
     */
    private void showWalkRoutes(int focusIndex, boolean sectionEnabled, boolean refreshNearby) {
        if (walkRouteProvider != null) {
            walkRouteProvider.destroy();
        }
        walkRouteProvider = new MultiWalkRouteProvider(WalkPlanHelper.getWalkPlan(), sectionEnabled, refreshNearby);
        walkRouteProvider.setFocus(focusIndex);

        List<MultiWalkRouteOverlay> walkOverlays = mapView.getMultiWalkRouteOverlays();
        switchOverlayLayer(walkOverlays.get(focusIndex));

        // Each overlay i gets render data for plan i from the same provider, so the overlay order
        // must match the plan's route order.
        for (int i = MODE_NONE; i < walkOverlays.size(); i++) {
            MultiWalkRouteOverlay currentOverlay = walkOverlays.get(i);
            currentOverlay.setData(walkRouteProvider.getRenderData(i));
            currentOverlay.SetOverlayShow(true);
            currentOverlay.UpdateOverlay();
        }
    }

    /**
     * The first call only records the overlay's layer id, because currentLayerId 0 means none is
     * known yet. Later calls ask the overlay to move to the recorded layer and adopt its id on
     * success. On failure the old id is kept and the failure is logged.
     */
    private void switchOverlayLayer(MultiWalkRouteOverlay overlay) {
        if (currentLayerId == MODE_NONE) {
            currentLayerId = overlay.mLayerID;
        } else if (overlay.switchLayer(currentLayerId)) {
            currentLayerId = overlay.mLayerID;
        } else {
            MapLog.error("jdx", "SwitchLayer failed in Engine !!! ");
        }
    }

    /**
     * The offsets are stored before buildFitBoundStatus runs, because that method reads
     * overlayOffset and panelHeight to place the route between the title bar and the panel.
     */
    private void animateToFootBikeBound(MapBound mapBound) {
        int totalOffset = FootBikeRouteScene.titleBarHeight + FootBikeRouteScene.panelHeight;
        setOverlayOffset(totalOffset);
        setPanelHeight(FootBikeRouteScene.panelHeight);

        footBikeMapStatus = buildFitBoundStatus(2, mapBound);
        WNavigator.getInstance().setFootBikeMapStatus(footBikeMapStatus);
        mapView.animateTo(footBikeMapStatus, 150);
    }

    /**
     * True only when the cache holds a Cars result with content, has a traffic entry at index, and
     * that entry's digest equals the provider's traffic id. This way the focused route is drawn
     * only when cache and provider agree.
     */
    private boolean isTrafficDigestMatch(int index) {
        Cars cachedCars = getCachedCars();
        return cachedCars != null && cachedCars.hasContent() && cachedCars.getContent().getTrafficsCount() > index
                && TextUtils.equals(cachedCars.getContent().getTraffics(index).getDigest(), carRouteProvider.getTrafficId(index));
    }

    /**
     * Looks up the current traffic result by the key kept in RouteNaviHelper. Returns null when
     * nothing is cached under it.
     */
    private Cars getCachedCars() {
        ResultCache.Item item = ResultCache.getInstance().get(RouteNaviHelper.getInstance().trafficKey);
        if (item != null) {
            return (Cars) item.messageLite;
        }
        return null;
    }

    private int overlayOffset;
    private Bus startBusPlan;
    private Bus endBusPlan;

    /**
     * Prefers the task manager's context and falls back to the cached application context when
     * there is none.
     */
    private Context getContext() {
        Context context = TaskManagerFactory.getTaskManager().getContext();
        if (context == null) {
            context = AppContextProvider.getCachedContext();
        }
        return context;
    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE once, the first time InstanceHolder is touched,
     * without explicit locking.
     */
    public static RouteDrawUtil getInstance() {
        return RouteDrawUtil.InstanceHolder.INSTANCE;
    }

    /**
     * Fits aimBound into a screen rectangle in pixels: 70dp in from each side, its top below the
     * title bar plus 80dp, its bottom above the panel plus 20dp and a quarter of 50dp. Example at
     * density 3 on a 1080 by 2340 screen with panel 600 and title bar 150: the rectangle runs x
     * 210 to 870 and y 390 to 1643. With overlayOffset 750, yOffset is 0 minus (750 minus 1200)/2,
     * which is 225. A null bound only resets tilt, rotation and animation.
     */
    private MapStatus buildFitBoundStatus(int i, MapBound aimBound) {
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        MapStatus mapStatus = this.mapView.getMapStatus();
        float level = mapStatus.level;

        // The zoom level comes from the engine fitting aimBound into the screen rectangle. The
        // center is the integer midpoint of the bound's corners.
        if (aimBound != null) {
            int padding = ScreenUtils.dip2px(50);
            MapBound mapBound = new MapBound();
            mapBound.leftBottomPt.setIntX(ScreenUtils.dip2px(70));
            mapBound.leftBottomPt.setIntY((screenHeight - this.panelHeight - padding / 4) - ScreenUtils.dip2px(20));
            mapBound.rightTopPt.setIntX(screenWidth - ScreenUtils.dip2px(70));
            mapBound.rightTopPt.setIntY(padding + FootBikeRouteScene.titleBarHeight + ScreenUtils.dip2px(30));

            MapLog.debug(TAG, "screenbound.leftX="
                    + mapBound.leftBottomPt.getIntX() + " \nscreenbound.leftY="
                    + mapBound.leftBottomPt.getIntY() + " \nscreenbound.rightX="
                    + mapBound.rightTopPt.getIntX() + " \nscreenbound.rightY="
                    + mapBound.rightTopPt.getIntY());
            MapLog.debug(TAG, "bound.leftX="
                    + aimBound.leftBottomPt.getIntX() + " \nbound.leftY="
                    + aimBound.leftBottomPt.getIntY() + " \nbound.rightX="
                    + aimBound.rightTopPt.getIntX() + " \nbound.rightY="
                    + aimBound.rightTopPt.getIntY());
            level = this.mapView.getFZoomToBoundF(aimBound, mapBound);
            mapStatus.centerPtX = (aimBound.leftBottomPt.getIntX() + aimBound.rightTopPt.getIntX()) / 2;
            mapStatus.centerPtY = (aimBound.leftBottomPt.getIntY() + aimBound.rightTopPt.getIntY()) / 2;
            mapStatus.xOffset = 0;
            mapStatus.yOffset = 0 - (this.overlayOffset - this.panelHeight * 2) / 2;
            mapStatus.level = level;
        }
        mapStatus.overlooking = MODE_NONE;
        mapStatus.rotation = MODE_NONE;
        mapStatus.hasAnimation = MODE_NONE;
        return mapStatus;
    }

    /**
     * Takes the map view from the factory and keeps OS screen sizes only when they exceed 10
     * pixels. Smaller values leave the 480 by 800 defaults that the constructor set.
     */
    private void initMapViews() {
        mapView = MapViewFactory.getInstance().getMapView();

        int width = SysOSAPIv2.getInstance().getScreenWidth();
        int height = SysOSAPIv2.getInstance().getScreenHeight();

        if (width > 10) {
            screenWidth = width;
        }
        if (height > 10) {
            screenHeight = height;
        }
        carRouteProvider = new MultiCarRouteProvider(null);
    }

    private int screenWidth;
    private int screenHeight;
    private boolean isPendingRefresh;
    private boolean sectionEnabled;
    private BaiduMapSurfaceView mapView;

    /**
     * Linear scan of the nearby overlay's items. title must not be null. Items whose own title is
     * null simply do not match.
     */
    public boolean hasItemWithTitle(String title) {
        if (nearbyPoiOverlay != null) {
            for (int i = MODE_NONE; i < nearbyPoiOverlay.getAllItem().size(); i++) {
                if (title.equals(nearbyPoiOverlay.getItem(i).getTitle())) {
                    return true;
                }
            }
        }
        return false;
    }

    private RouteOverlay routeOverlay;

    public void setPanelHeight(int panelHeight) {
        this.panelHeight = panelHeight;
    }

    public void setSectionEnabled(boolean sectionEnabled) {
        this.sectionEnabled = sectionEnabled;
    }

    /**
     * Layer id used by switchOverlayLayer. 0 means no layer has been recorded yet.
     */
    private long currentLayerId = 0L;

    public void setMapView(BaiduMapSurfaceView mapView) {
        this.mapView = mapView;
    }

    public void setOverlayOffset(int overlayOffset) {
        this.overlayOffset = overlayOffset;
    }

    /**
     * Does nothing unless a plan id is set and non-empty. The camera is animated to the whole walk
     * plan first, then every alternative is drawn. Sectioning follows whether the plan has indoor
     * navigation, not the sectionEnabled field.
     */
    public void refreshWalkRoutes(int focusIndex, boolean refreshNearby) {
        String planId = RouteNaviHelper.getInstance().planId;
        if (planId != null && !planId.equals("")) {
            showFootBikeRoute(WalkPlanHelper.getWalkPlan());
            showWalkRoutes(focusIndex, WalkPlanHelper.hasIndoorNavis(), refreshNearby);
        }
    }

    /**
     * Redraws only the focused walk overlay. When the overlay list is null or focusIndex is out of
     * range, nothing happens and the existing provider is kept.
     */
    public void updateWalkRouteFocus(int focusIndex, boolean sectionEnabled, boolean refreshNearby) {
        List<MultiWalkRouteOverlay> walkOverlays = mapView.getMultiWalkRouteOverlays();
        MultiWalkRouteOverlay currentOverlay = null;
        
        if (walkOverlays != null && focusIndex < walkOverlays.size()) {
            currentOverlay = walkOverlays.get(focusIndex);
        }
        
        if (currentOverlay != null) {
            if (walkRouteProvider != null) {
                walkRouteProvider.destroy();
            }
            walkRouteProvider = new MultiWalkRouteProvider(WalkPlanHelper.getWalkPlan(), sectionEnabled, refreshNearby);
            walkRouteProvider.setFocus(focusIndex);
            currentOverlay.setData(walkRouteProvider.getRenderData(focusIndex));
            currentOverlay.SetOverlayShow(true);
            currentOverlay.UpdateOverlay();
        }
    }

    /**
     * The cached traffic result is split into carList before the guards, so carList is refreshed
     * even when drawing is skipped. Drawing then needs a route-plan result, an overlay at
     * focusIndex, and a matching traffic digest.
     */
    public void refreshCarRouteFocus(int focusIndex) {
        CarRoutesSplitter splitter = new CarRoutesSplitter();
        RouteNaviHelper.getInstance().carList = splitter.splitRoutes(getCachedCars());
        
        if (!BNRoutePlaner.getInstance().hasRoutePlanResult()) {
            return;
        }
        
        if (itsRouteOverlays.size() <= focusIndex) {
            return;
        }
        
        if (!isTrafficDigestMatch(focusIndex)) {
            return;
        }
        
        carRouteProvider.updateRoutes(getCachedCars(), RouteNaviHelper.getInstance().carList);
        carRouteProvider.setFocus(focusIndex);
        carRouteProvider.disableSection();
        
        ITSRouteOverlay overlay = itsRouteOverlays.get(focusIndex);
        overlay.setData(carRouteProvider.getRenderData(focusIndex));
        overlay.SetOverlayShow(true);
        overlay.UpdateOverlay();
    }

    /**
     * padding is in dp. With zoomToFit, the overlay offset becomes top plus bottom and the panel
     * height becomes bottom, both converted to pixels. Example: top 60 and bottom 200 store
     * dip2px(260) and dip2px(200). The entry type is reset to 0 before the car bound is read for
     * the camera.
     */
    public void showCarRouteOverlay(int focusIndex, Rect padding, boolean zoomToFit) {
        if (zoomToFit) {
            if (padding == null) {
                padding = new Rect(MODE_NONE, MODE_NONE, MODE_NONE, MODE_NONE);
            }
            // getInstance returns this same object, so these calls set this instance's fields that
            // buildRouteMapStatus reads next.
            getInstance().setOverlayOffset(ScreenUtils.dip2px(padding.top + padding.bottom));
            getInstance().setPanelHeight(ScreenUtils.dip2px(padding.bottom));
            RouteNaviHelper.getInstance().setEntryType(MODE_NONE);
            
            long startTime = System.currentTimeMillis();
            // Scene 18 selects the car route bound. The two timestamps around it only feed the
            // timing logs below.
            MapStatus mapStatus = buildRouteMapStatus(18, -1);
            long boundTime = System.currentTimeMillis();
            
            if (MapViewFactory.getInstance().getMapView() != null) {
                MapViewFactory.getInstance().getMapView().setMapStatus(mapStatus);
            }
            long animTime = System.currentTimeMillis();

            SwitchableLog.info("CalcRoutePanTime", "showRefreshCarRouteOverlay---calc bound time = " + (boundTime - startTime));
            SwitchableLog.info("CalcRoutePanTime", "showRefreshCarRouteOverlay---setMapStatus time = " + (animTime - boundTime));
        }

        // From here the drawing path is the same as refreshCarRouteFocus, with the same
        // split-then-guard order.
        CarRoutesSplitter splitter = new CarRoutesSplitter();
        RouteNaviHelper.getInstance().carList = splitter.splitRoutes(getCachedCars());
        
        if (!BNRoutePlaner.getInstance().hasRoutePlanResult()) {
            return;
        }
        
        if (itsRouteOverlays.size() <= focusIndex) {
            return;
        }
        
        if (!isTrafficDigestMatch(focusIndex)) {
            return;
        }
        
        carRouteProvider.updateRoutes(getCachedCars(), RouteNaviHelper.getInstance().carList);
        carRouteProvider.setFocus(focusIndex);
        carRouteProvider.disableSection();
        
        ITSRouteOverlay overlay = itsRouteOverlays.get(focusIndex);
        overlay.setData(carRouteProvider.getRenderData(focusIndex));
        overlay.SetOverlayShow(true);
        overlay.UpdateOverlay();
    }

    /**
     * Same as showNearbyOverlayItems without the geo override. Both lock on the shared instance.
     */
    public synchronized void showNearbyOverlay(ArrayList<OverlayItem> items, BaiduMapItemizedOverlay.OnTapListener onTapListener) {
        showNearbyOverlayItems(items, onTapListener, false);
    }

    /**
     * Updates the shared nearby-POI overlay while keeping popup continuity. A popup item is the
     * first item with a non-empty title other than "poiPt". With no old popup, all new items are
     * added. If the new popup is within 50 by getDistanceByMc of the old one, or isGeoType is set,
     * the old items are reused in place and take the new popup's marker, title and click area.
     * Otherwise old and new items are shown together for one refresh, and then the old ones are
     * dropped from the list.
     */
    public synchronized void showNearbyOverlayItems(ArrayList<OverlayItem> items, BaiduMapItemizedOverlay.OnTapListener onTapListener, boolean isGeoType) {
        NaviTtsLogger.log("DrawRouteUtil", "showRouteNearbySearchOverlay --> items.size = " + (items == null ? "null" : items.size()) + ", isFromGeo = " + isGeoType);
        
        if (nearbyPoiOverlay == null) {
            nearbyPoiOverlay = BaiduMapItemizedOverlay.getInstance();
        }
        
        // The overlay is created once and attached to the map view only if it is not already
        // there, so repeated calls do not stack duplicate overlays.
        if (!mapView.getOverlays().contains(nearbyPoiOverlay)) {
            mapView.addOverlay(nearbyPoiOverlay);
        }
        
        nearbyPoiOverlay.setOnTapListener(onTapListener);
        ArrayList<OverlayItem> oldItems = nearbyPoiOverlay.getAllItem();
        // Snapshot taken before any update, so the final branch knows exactly which items predate
        // this call.
        ArrayList<OverlayItem> backupItems = new ArrayList<>(oldItems);
        
        OverlayItem lastPopupItem = null;
        if (oldItems != null && !oldItems.isEmpty()) {
            for (OverlayItem item : oldItems) {
                if (!TextUtils.isEmpty(item.getTitle()) && !TextUtils.equals(item.getTitle(), "poiPt")) {
                    lastPopupItem = item;
                    NaviTtsLogger.log("DrawRouteUtil", "showRouteNearbySearchOverlay --> oldItem.title = " + item.getTitle() + ", oldItem.point = " + item.getPoint());
                    break;
                }
            }
        }
        
        OverlayItem firstPopupItem = null;
        if (items != null && !items.isEmpty()) {
            for (OverlayItem item : items) {
                if (!TextUtils.isEmpty(item.getTitle()) && !TextUtils.equals(item.getTitle(), "poiPt")) {
                    firstPopupItem = item;
                    NaviTtsLogger.log("DrawRouteUtil", "showRouteNearbySearchOverlay --> newItem.title = " + item.getTitle() + ", newItem.point = " + item.getPoint());
                    break;
                }
            }
        }
        
        try {
            if (lastPopupItem == null) {
                NaviTtsLogger.log("DrawRouteUtil", "showRouteNearbySearchOverlay --> 以前没有popup, 直接添加");
                nearbyPoiOverlay.addItem(items);
            } else if (firstPopupItem != null && (CoordinateUtilEx.getDistanceByMc(lastPopupItem.getPoint(), firstPopupItem.getPoint()) < 50.0D || isGeoType)) {
                // Animation and delay are cleared so the reused items do not replay their entrance
                // effect. New items other than the popup are not added on this path.
                if (oldItems != null && !oldItems.isEmpty()) {
                    for (OverlayItem oldItem : oldItems) {
                        oldItem.setAnimate(null);
                        oldItem.setDelay(null);
                    }
                    lastPopupItem.setMarker(firstPopupItem.getMarker());
                    lastPopupItem.setTitle(firstPopupItem.getTitle());
                    lastPopupItem.setClickRect(firstPopupItem.getClickRect());
                }
                nearbyPoiOverlay.updateItem(oldItems);
            } else {
                NaviTtsLogger.log("DrawRouteUtil", "showRouteNearbySearchOverlay --> 以前有popup，坐标不一样，那么老的缩小消失，新的长出来");
                if (firstPopupItem != null) {
                    NaviTtsLogger.log("DrawRouteUtil", "showRouteNearbySearchOverlay --> getDistanceByMc = " + CoordinateUtilEx.getDistanceByMc(lastPopupItem.getPoint(), firstPopupItem.getPoint()));
                }
                // Old and new items are both drawn in this refresh. Removing the snapshot
                // afterwards leaves only the new items in the list, and the early return skips the
                // second refresh below.
                nearbyPoiOverlay.updateItem(oldItems);
                nearbyPoiOverlay.addItem(items);
                mapView.refresh(nearbyPoiOverlay);
                
                if (!backupItems.isEmpty()) {
                    for (OverlayItem oldItem : backupItems) {
                        if (oldItems != null) {
                            oldItems.remove(oldItem);
                        }
                    }
                }
                return;
            }
        } catch (Exception e) {
            return;
        }
        mapView.refresh(nearbyPoiOverlay);
    }

    /**
     * Reloads the overlay list from the map view on every call. An index beyond the list is
     * ignored.
     */
    public void setItsRouteData(int focusIndex, String content) {
        itsRouteOverlays = mapView.getITSRouteOverlays();
        if (itsRouteOverlays != null && itsRouteOverlays.size() > focusIndex) {
            ITSRouteOverlay overlay = itsRouteOverlays.get(focusIndex);
            overlay.setData(content);
            overlay.SetOverlayShow(true);
            overlay.UpdateOverlay();
        }
    }

    /**
     * The POI result is handed over as serialized protobuf bytes. A null result or a missing
     * overlay leaves the map unchanged.
     */
    public void setRoutePoiResult(PoiResult poiResult) {
        if (poiResult == null) {
            return;
        }
        RoutePoiOverlay routePoiOverlay = (RoutePoiOverlay) MapViewFactory.getInstance().getMapView().getOverlay(RoutePoiOverlay.class);
        if (routePoiOverlay == null) {
            return;
        }
        routePoiOverlay.setPbData(poiResult.toByteArray());
        routePoiOverlay.SetOverlayShow(true);
        routePoiOverlay.UpdateOverlay();
    }

    /**
     * Fits the camera to the whole walk plan's bound. Drawing the routes is left to the caller.
     */
    public void showFootBikeRoute(WalkPlan walkPlan) {
        if (walkPlan == null) {
            return;
        }
        animateToFootBikeBound(RouteBoundsUtil.getWalkRouteBound(walkPlan));
    }

    /**
     * Centers on the bound's integer midpoint and animates over 700 ms. The fitted level is
     * clamped to 4 to 21 and otherwise lowered by 0.4 to leave a margin. Example: 15.0 becomes
     * 14.6, and 22.3 becomes 21.
     */
    public void zoomToBound(MapBound mapBound) {
        if (mapBound == null) {
            return;
        }
        
        MapStatus mapStatus = mapView.getMapStatus();
        float zoomLevel = mapView.getZoomToBound(mapBound, screenWidth, screenHeight);
        
        mapStatus.centerPtX = (mapBound.leftBottomPt.getIntX() + mapBound.rightTopPt.getIntX()) / 2;
        mapStatus.centerPtY = (mapBound.leftBottomPt.getIntY() + mapBound.rightTopPt.getIntY()) / 2;
        
        if (zoomLevel <= 4.0F) {
            zoomLevel = 4.0F;
        } else if (zoomLevel >= 21.0F) {
            zoomLevel = 21.0F;
        } else {
            zoomLevel = (float) (zoomLevel - 0.4);
        }
        mapStatus.level = zoomLevel;
        mapView.animateTo(mapStatus, ANIMATE_DURATION_MS);
    }

    /**
     * Empties the bus station label overlay and hides it. Does nothing when that overlay is not
     * registered.
     */
    public void clearBusStationLabel() {
        BusStationLabelOverlay labelOverlay = (BusStationLabelOverlay) mapView.getOverlay(BusStationLabelOverlay.class);
        if (labelOverlay != null) {
            labelOverlay.clear();
            labelOverlay.SetOverlayShow(false);
            labelOverlay.UpdateOverlay();
        }
    }

    public void clearPendingRefresh() {
        isPendingRefresh = false;
    }

    /**
     * Clears and hides every walk overlay. Null entries in the list are skipped.
     */
    public void clearWalkRouteOverlays() {
        List<MultiWalkRouteOverlay> walkOverlays = mapView.getMultiWalkRouteOverlays();
        if (walkOverlays != null && walkOverlays.size() > MODE_NONE) {
            for (int i = MODE_NONE; i < walkOverlays.size(); i++) {
                MultiWalkRouteOverlay overlay = walkOverlays.get(i);
                if (overlay != null) {
                    overlay.clear();
                    overlay.SetOverlayShow(false);
                    overlay.UpdateOverlay();
                }
            }
        }
    }

    /**
     * Route and walk overlays are cleared right away. The bus station labels are cleared by a task
     * posted to the bus module, so they may still be visible when this method returns.
     */
    public void clearAllRouteOverlays() {
        clearRouteOverlays();
        clearWalkRouteOverlays();
        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                clearBusStationLabel();
            }
        }, ScheduleConfig.forData());
        BusDynamicDataManager.getInstance().hideOverlay();
        isPendingRefresh = false;
    }

    /**
     * Reloads the overlay list first, so the index is checked against the map view's current
     * overlays.
     */
    public void clearItsRouteOverlay(int routeIndex) {
        itsRouteOverlays = mapView.getITSRouteOverlays();
        if (itsRouteOverlays != null && itsRouteOverlays.size() > routeIndex) {
            ITSRouteOverlay overlay = itsRouteOverlays.get(routeIndex);
            overlay.clear();
            overlay.SetOverlayShow(false);
            overlay.UpdateOverlay();
        }
    }

    /**
     * The route overlay is looked up once and cached. The red-point overlay is looked up again on
     * every call.
     */
    public void clearRouteOverlays() {
        if (routeOverlay == null) {
            routeOverlay = (RouteOverlay) mapView.getOverlay(RouteOverlay.class);
        }
        if (routeOverlay != null) {
            routeOverlay.clear();
            routeOverlay.SetOverlayShow(false);
            routeOverlay.UpdateOverlay();
        }
        BusRedPointInnerOverlay redPointOverlay = (BusRedPointInnerOverlay) mapView.getOverlay(BusRedPointInnerOverlay.class);
        if (redPointOverlay != null) {
            redPointOverlay.clear();
            redPointOverlay.SetOverlayShow(false);
            redPointOverlay.UpdateOverlay();
        }
    }

    public void clearRoutePoiOverlay() {
        RoutePoiOverlay routePoiOverlay = (RoutePoiOverlay) MapViewFactory.getInstance().getMapView().getOverlay(RoutePoiOverlay.class);
        if (routePoiOverlay != null) {
            routePoiOverlay.clear();
            routePoiOverlay.SetOverlayShow(false);
            routePoiOverlay.UpdateOverlay();
        }
    }

    /**
     * Entry used when no recommendation flag applies. It builds the nodes with recomm false.
     */
    public void showWalkPlanOverlays(Context context, boolean hasIndoor) {
        buildWalkPlanOverlays(context, hasIndoor, false);
    }

    /**
     * Builds the node markers for the current walk plan. Without indoor navigation, only connected
     * POIs of type 1 become node type 2, shown in "hideNodeText" mode and only if at least one
     * exists. With indoor navigation, the start (0), end (1) and connected POIs come first. Each
     * indoor step then adds its POIs and, where the next step leads to another floor or building,
     * a return marker.
     */
    public void buildWalkPlanOverlays(Context context, boolean hasIndoor, boolean recomm) {
        WalkPlan walkPlan = WalkPlanHelper.getWalkPlan();
        
        if (!WalkPlanHelper.hasIndoorNavis()) {
            IndoorNodeOverlay.getInstance().clear();
            ArrayList<RouteNodeItem> nodeList = new ArrayList<>();
            if (walkPlan != null) {
                List<WalkPlan.Routes.Legs.ConnectedPois> pois = WalkPlanHelper.getConnectedPois(walkPlan);
                if (pois != null) {
                    for (int i = 0; i < pois.size(); i++) {
                        if (pois.get(i).getType() == 1) {
                            List<Integer> locs = pois.get(i).getLocationList();
                            // A connected POI's location list must hold at least two integers,
                            // read as x then y.
                            Point pt = new Point(locs.get(MODE_NONE).intValue(), locs.get(1).intValue());
                            nodeList.add(new RouteNodeItem(pt, 2, pois.get(i).getFloor(), pois.get(i).getBuilding(), pois.get(i).getTypeDir(), recomm));
                        }
                    }
                }
                if (nodeList.size() > 0) {
                    IndoorNodeOverlay.getInstance().setRouteNodesWithMode(context, nodeList, hasIndoor, "hideNodeText");
                    IndoorNodeOverlay.getInstance().show();
                }
            }
        } else {
            IndoorNodeOverlay.getInstance().clear();
            if (walkPlan != null) {
                Point startPt = WalkPlanHelper.getStartPoint(walkPlan);
                Point endPt = WalkPlanHelper.getEndPoint(walkPlan);
                String startFloor = WalkPlanHelper.getStartFloor(walkPlan);
                String startBuilding = WalkPlanHelper.getStartBuilding(walkPlan);
                String endFloor = WalkPlanHelper.getEndFloor(walkPlan);
                String endBuilding = WalkPlanHelper.getEndBuilding(walkPlan);

                ArrayList<RouteNodeItem> nodeList = new ArrayList<>();
                nodeList.add(new RouteNodeItem(startPt, 0, startFloor, startBuilding));
                nodeList.add(new RouteNodeItem(endPt, 1, endFloor, endBuilding));

                List<WalkPlan.Routes.Legs.ConnectedPois> pois = WalkPlanHelper.getConnectedPois(walkPlan);
                if (pois != null) {
                    for (int i = 0; i < pois.size(); i++) {
                        if (pois.get(i).getType() == 1) {
                            List<Integer> locs = pois.get(i).getLocationList();
                            Point pt = new Point(locs.get(MODE_NONE).intValue(), locs.get(1).intValue());
                            nodeList.add(new RouteNodeItem(pt, 2, pois.get(i).getFloor(), pois.get(i).getBuilding(), pois.get(i).getTypeDir(), recomm));
                        }
                    }
                }
                
                List<IndoorNavi> indoorNavis = WalkPlanHelper.getIndoorNavis(walkPlan);
                for (int i = 0; i < indoorNavis.size(); i++) {
                    List<IndoorNavi.Routes.Legs.Steps> steps = WalkPlanHelper.getNaviSteps(indoorNavis.get(i));
                    for (int j = 0; j < steps.size(); j++) {
                        IndoorNavi.Routes.Legs.Steps step = steps.get(j);
                        List<IndoorNavi.Routes.Legs.Steps.Pois> poisList = step.getPoisList();
                        
                        for (int k = 0; k < poisList.size(); k++) {
                            IndoorNavi.Routes.Legs.Steps.Pois poiItem = poisList.get(k);
                            List<Double> locList = poiItem.getLocationList();
                            Point poiPt = null;
                            
                            // Only a two-value location yields a point. Any other length drops the
                            // POI through the null check below.
                            if (locList.size() == 2) {
                                poiPt = new Point(locList.get(MODE_NONE).doubleValue(), locList.get(1).doubleValue());
                            }
                            
                            // POI types 1 to 5 map to node types 3, 4, 5, 6 and 8. A type of 0 or
                            // below passes this filter and is added with node type -1.
                            if (poiPt == null || poiItem.getType() > 5) {
                                continue;
                            }
                            
                            int nodeType = -1;
                            if (poiItem.getType() == 1) {
                                nodeType = 3;
                            } else if (poiItem.getType() == 2) {
                                nodeType = 4;
                            } else if (poiItem.getType() == 3) {
                                nodeType = 5;
                            } else if (poiItem.getType() == 4) {
                                nodeType = 6;
                            } else if (poiItem.getType() == 5) {
                                nodeType = 8;
                            }

                            String nextBuildingId = "";
                            String nextFloorId = "";
                            Point nextPt = null;
                            
                            // The last step has no successor, so its POIs get jump parameters
                            // built from empty strings and no return marker.
                            if (j + 1 < steps.size() && steps.get(j + 1) != null) {
                                IndoorNavi.Routes.Legs.Steps nextStep = steps.get(j + 1);
                                nextFloorId = nextStep.getFloorid();
                                nextBuildingId = nextStep.getBuildingid();
                                List<Integer> nextSpath = nextStep.getSpathList();
                                // The next step's entry point is read from spath positions 5 and
                                // 6, so the list needs more than six entries.
                                if (nextSpath.size() > 6) {
                                    nextPt = new Point(nextSpath.get(5).doubleValue(), nextSpath.get(6).doubleValue());
                                }
                            }
                            
                            nodeList.add(new RouteNodeItem(poiPt, nodeType, step.getFloorid(), step.getBuildingid(), 
                                    buildJumpParams(nextBuildingId, nextFloorId), poiItem.getDetail()));
                            
                            // The return marker sits at the next step's entry point and jumps back
                            // to the current step's building and floor. Type 8 markers are
                            // labelled with the current building name or a generic neighbour
                            // label, and other types with the current floor id.
                            if (!TextUtils.isEmpty(nextFloorId) && !TextUtils.isEmpty(nextBuildingId) && nextPt != null) {
                                if (nodeType == 8) {
                                    String backText = "";
                                    if (!TextUtils.isEmpty(step.getBuildingname())) {
                                        backText = "返回到" + step.getBuildingname();
                                    } else {
                                        backText = "返回到相邻建筑";
                                    }
                                    nodeList.add(new RouteNodeItem(nextPt, nodeType, nextFloorId, nextBuildingId, 
                                            buildJumpParams(step.getBuildingid(), step.getFloorid()), backText));
                                } else {
                                    nodeList.add(new RouteNodeItem(nextPt, nodeType, nextFloorId, nextBuildingId, 
                                            buildJumpParams(step.getBuildingid(), step.getFloorid()), 
                                            "返回到" + step.getFloorid() + "层"));
                                }
                            }
                        }
                    }
                }
                
                IndoorNodeOverlay.getInstance().setRouteNodes(context, nodeList, hasIndoor);
                IndoorNodeOverlay.getInstance().show();
            }
        }
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    /**
     * sceneType 18 takes the car route bound for the current entry type. Any other scene keeps the
     * fresh empty bound. The bound is padded with 0.55 taken from the top and 0.52 from the bottom
     * before the fitted zoom is read. A null car bound only resets tilt, rotation and animation.
     */
    public MapStatus buildRouteMapStatus(int sceneType, int routeType) {
        MapBound aimBound = new MapBound();
        MapStatus mapStatus = mapView.getMapStatus();
        float currentLevel = mapStatus.level;
        
        if (sceneType == 18) {
            aimBound = RouteBoundsUtil.getCarRouteBound(RouteNaviHelper.getInstance().getEntryType());
        }
        
        if (aimBound != null) {
            aimBound = adjustBoundForPadding(aimBound, 0.55, 0.52);
            currentLevel = mapView.getZoomToBoundF(aimBound);
            // The shift halves the sum of the corner coordinates, rounding toward negative
            // infinity when that sum is negative.
            mapStatus.centerPtX = (aimBound.leftBottomPt.getIntX() + aimBound.rightTopPt.getIntX()) >> 1;
            mapStatus.centerPtY = (aimBound.leftBottomPt.getIntY() + aimBound.rightTopPt.getIntY()) >> 1;
            mapStatus.level = currentLevel;
        }
        
        mapStatus.overlooking = MODE_NONE;
        mapStatus.rotation = MODE_NONE;
        mapStatus.hasAnimation = MODE_NONE;
        return mapStatus;
    }

    /**
     * Type 25 builds a bike provider in the current bike plan mode, and type 9 builds a walk
     * provider. Each call creates a fresh provider that is not stored. Other types return null.
     */
    public String getRouteProjectionPath(int typeId, WalkPlan walkPlan, int pathIndex) {
        if (typeId == 25) {
            return new MultiBikeRouteProvider(walkPlan, BikeRouteModeManager.getInstance().getPlanMode(), false).getProjectionPaths(pathIndex);
        }
        if (typeId == 9) {
            return new MultiWalkRouteProvider(walkPlan, false, false).getProjectionPaths(pathIndex);
        }
        return null;
    }

    /**
     * The zoom level is truncated toward zero, so 14.9 returns 14.
     */
    public int getCurrentZoomLevel() {
        return (int) mapView.getZoomLevel();
    }

    /**
     * Returns null when the nearby overlay has never been created.
     */
    public OverlayItem getNearbyItem(int index) {
        return nearbyPoiOverlay != null ? nearbyPoiOverlay.getItem(index) : null;
    }

    public int getOverlayOffset() {
        return overlayOffset;
    }

    /**
     * Hides the overlay and removes its items. It stays attached to the map view and is reused by
     * the next show call.
     */
    public void clearNearbyOverlay() {
        if (nearbyPoiOverlay != null) {
            nearbyPoiOverlay.hide();
            nearbyPoiOverlay.removeAll();
        }
    }

    public boolean isSectionEnabled() {
        return sectionEnabled;
    }

    /**
     * Loaded only when getInstance first reads INSTANCE, which delays map-view setup until then.
     */
    private static class InstanceHolder {
        private static final RouteDrawUtil INSTANCE = new RouteDrawUtil();
    }

    /**
     * Defaults are set before initMapViews, so they survive when the OS reports sizes of 10 or
     * less. The map view must already be available from the factory when the instance is first
     * requested.
     */
    private RouteDrawUtil() {
        screenWidth = DEFAULT_SCREEN_WIDTH;
        screenHeight = DEFAULT_SCREEN_HEIGHT;
        sectionEnabled = true;
        initMapViews();
    }
}
