/*
 * One shared store of navigation map state: status fields, layer flags, the highlighted route
 * index, function info and the screen area free of UI. Only updateMapViewByBound derives values,
 * placing a bound's centre inside the free area; the other methods store or reset a value. The
 * dynamic overlay and MapControl are created once and returned as the same objects each time.
 */
package com.baidu.navisdk.comapi.mapcontrol;

import android.graphics.Rect;
import android.os.Bundle;

import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.nplatform.comapi.map.MapAnimation;
import com.baidu.nplatform.comapi.map.MapControl;
import com.baidu.platform.comapi.map.MapStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import map.NaviMapStatus;

/**
 * 导航地图控制器：地图状态、图层开关、路线高亮与界面遮挡范围。
 * 这里不含渲染，只保存这些状态。
 */
public class BNMapController {
    private static final BNMapController INSTANCE = new BNMapController();

    private final MapControl mapControl = new MapControl();
    private final BNDynamicOverlay dynamicOverlay = new BNDynamicOverlay();
    private final NaviMapStatus mapStatus = new NaviMapStatus();
    private final Set<Integer> shownLayers = new HashSet<>();
    private final Rect showScreenRect = new Rect();
    private ArrayList<Bundle> viewBounds = new ArrayList<>();
    /**
     * -1 means no route detail is selected; both reset methods and recoveryHighLightRoute set it
     * back to -1.
     */
    private int routeDetailIndex = -1;
    private int naviMapMode;
    private boolean trafficShown;
    private boolean carResultLayerShown;
    private boolean routeSearching;
    private boolean simpleModeGuide;
    /**
     * Holds the function bundles and file paths, under string keys built in the setters.
     */
    private final Bundle funcInfo = new Bundle();

    public static BNMapController getInstance() {
        return INSTANCE;
    }

    public static BNDynamicOverlay getDynamicOverlay() {
        return INSTANCE.dynamicOverlay;
    }

    public MapControl getMapController() {
        return mapControl;
    }

    public NaviMapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatus status, MapAnimation.AnimationType animation, int duration, boolean notify) {
        // Copies seven view fields into the shared status object; status must not be null.
        mapStatus.level = status.level;
        mapStatus.rotation = status.rotation;
        mapStatus.overlooking = status.overlooking;
        mapStatus.centerPtX = status.centerPtX;
        mapStatus.centerPtY = status.centerPtY;
        mapStatus.xOffset = status.xOffset;
        mapStatus.yOffset = status.yOffset;
    }

    public void setMapStatus(MapStatus status, MapAnimation.AnimationType animation, int duration) {
        // Passes notify true; the two-argument overload also passes a duration of 0.
        setMapStatus(status, animation, duration, true);
    }

    public void setMapStatus(MapStatus status, MapAnimation.AnimationType animation) {
        setMapStatus(status, animation, 0, true);
    }

    /** 把 bound 放进屏幕上 rect 以外的区域 */
    public void updateMapViewByBound(Rect bound, Rect occupied, boolean animate, MapAnimation.AnimationType animation, int duration) {
        // Starts from the full screen, overwriting any rect set through setMapShowScreenRect.
        showScreenRect.set(0, 0, ScreenMetrics.getInstance().getScreenWidth(), ScreenMetrics.getInstance().getScreenHeight());
        if (occupied != null) {
            // An occupied rect at the top trims the top edge, otherwise it trims the bottom.
            // Example on a 1080x1920 screen: occupied (0,0,1080,300) leaves (0,300,1080,1920), and
            // an occupied top of 1500 leaves (0,0,1080,1500).
            if (occupied.top <= showScreenRect.top) {
                showScreenRect.top = Math.max(showScreenRect.top, occupied.bottom);
            } else {
                showScreenRect.bottom = Math.min(showScreenRect.bottom, occupied.top);
            }
        }
        // The map centre becomes the bound's centre, and yOffset follows from the free area.
        // Example: a free area of (0,300,1080,1920) has its centre at 1110, so yOffset is 960 -
        // 1110 = -150; a free area of (0,0,1080,1500) gives 960 - 750 = 210.
        mapStatus.centerPtX = bound.exactCenterX();
        mapStatus.centerPtY = bound.exactCenterY();
        // Moves the centre from the screen's middle to the middle of the free area.
        mapStatus.yOffset = ScreenMetrics.getInstance().getScreenHeight() / 2f - showScreenRect.exactCenterY();
    }

    /** 地图可用于展示的屏幕区域 */
    public void setMapShowScreenRect(int left, int top, int right, int bottom) {
        showScreenRect.set(left, top, right, bottom);
    }

    public Rect getShowScreenRect() {
        // Returns the live Rect, so a caller's change to it alters the stored area.
        return showScreenRect;
    }

    /** 界面控件占住的屏幕范围，地图避开这些区域 */
    public void setUIViewBound(ArrayList<Bundle> bounds, int unit) {
        // Stores the list reference itself, replacing the earlier one.
        viewBounds = bounds;
    }

    public void setRouteDetailIndex(int index) {
        routeDetailIndex = index;
    }

    public void resetRouteDetailIndex(boolean notify) {
        routeDetailIndex = -1;
    }

    public void resetRouteDetailIndex() {
        // Same as resetRouteDetailIndex(true).
        resetRouteDetailIndex(true);
    }

    public void recoveryHighLightRoute() {
        routeDetailIndex = -1;
    }

    public void showLayer(int layer, boolean show) {
        if (show) {
            // shownLayers is a set, so showing a layer twice keeps a single entry.
            shownLayers.add(layer);
        } else {
            shownLayers.remove(layer);
        }
    }

    public void updateLayer(int layer) {
    }

    public void showTrafficMap(boolean show) {
        trafficShown = show;
    }

    public void showCarResultLayer(boolean show) {
        carResultLayerShown = show;
    }

    public void setRouteSearchStatus(boolean searching) {
        routeSearching = searching;
    }

    public void setSimpleModeGuide(boolean simple) {
        simpleModeGuide = simple;
    }

    public void setNaviMapMode(int mode) {
        naviMapMode = mode;
    }

    public void setNaviCarPos() {
    }

    public void setMapFuncInfo(int type, Bundle info) {
        // Example: type 5 is stored under "5", replacing any earlier bundle for that type.
        funcInfo.putBundle(String.valueOf(type), info);
    }

    /** 自定义车标等资源文件 */
    public void setDIYDataToMap(int mode, String filePath, Bundle extra) {
        // Example: mode 2 stores the path under "diy_2".
        funcInfo.putString("diy_" + mode, filePath);
    }

    /** 3D 车标：模型目录与颜色，没有模型时不设置 */
    public boolean set3DCarLogoToMap(String modelPath, int colorId) {
        // With no model path nothing is stored and false is returned; otherwise the path and
        // colour are stored under fixed keys and true is returned.
        if (modelPath == null) {
            return false;
        }
        funcInfo.putString("3d_car_logo", modelPath);
        funcInfo.putInt("3d_car_logo_color", colorId);
        return true;
    }
}
