/*
 * Turns the route result page state into the map show range and the UI avoidance rectangles passed
 * to BNMapController. It also switches the route drawing between MapLayerView and the engine's car
 * result layer, depending on routeModel.isDrawRouteByMap(), where a null model takes the engine
 * path. Layout numbers come from the RouteSettingsState (cached top, bottom heights, and flags for
 * the bars and long distance), with screen height from ScreenUtils and width from ScreenMetrics.
 * onDetach subscribes this controller to that state, so each change re-applies the full bounds
 * while it is marked visible. resetLastShowRange unsubscribes and releases the POI controller.
 * Several overrides named after map options actually choose between an expanded show range with a
 * single corner bound and the default range with the full bound list.
 */
package com.baidu.navisdk.module.routeresult.logic.maplayer;

import android.graphics.Rect;
import android.os.Bundle;

import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogicModel;
import com.baidu.navisdk.module.routeresultbase.logic.RouteResultPageLogic;
import com.baidu.navisdk.module.routeresultbase.logic.maplayer.BaseShowRangeLayer;
import com.baidu.navisdk.module.viewbound.ViewBoundManager;
import com.baidu.navisdk.poisearch.view.controller.PoiSearchController;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;

import app.routeresult2.RouteResultPageModelManager;
import app.settings.state.RouteSettingsState;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Description: 地图图层管理类
 */
public class MapLayerController extends BaseShowRangeLayer<RouteResultLogicModel> implements Observer {
    private static final String TAG = "MapLayerController";
    private final RouteResultPageLogic pageLogic;
    /**
     * Supplies the cached top edge, the bottom panel heights and the bar flags that every range
     * and bound below is computed from.
     */
    private final RouteSettingsState viewBoundModel;
    private final PoiSearchController poiSearchController;
    /**
     * May be null when the page controller has no map layer, so every use first checks it and
     * otherwise does nothing.
     */
    private final MapLayerView mapLayerView;

    /**
     * routeModel is dereferenced below without a null check, so model must be non-null here.
     * Other methods still guard against null.
     */
    public MapLayerController(RouteResultPageLogic pageLogic, RouteResultLogicModel model) {
        routeModel = model;
        this.pageLogic = pageLogic;

        // 初始化地图层控制对象
        if (mapController == null) {
            // Only assigned when the inherited field is still null, so an instance already set on
            // the base class is kept.
            mapController = BNMapController.getInstance();
        }

        viewBoundModel = routeModel.getMapLayerModel();
        poiSearchController = new PoiSearchController();
        // Looked up once here, so a map layer attached to the page controller later is never
        // picked up by this instance.
        mapLayerView = RouteResultPageController.getInstance().getMapLayer();
    }

    /**
     * 清除地图的算路图层
     */
    private void clearMapRouteLayer() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "clearMapRouteLayer!!!");
        }
        // Without a view there is nothing to clear, and the engine's car result layer is not
        // touched here.
        if (mapLayerView == null) {
            return;
        }
        mapLayerView.clearRouteLayer();
    }

    private void notifyPageLogic() {
        if (routeModel != null) {
            routeModel.isDrawRouteByMap();

        }
    }


    /**
     * 创建Rect
     */
    private Rect buildRouteRect() {
        // A new Rect on every call, with the same fixed values for both showMapRouteLayer and
        // setLayerEnabled.
        Rect rect = new Rect();
        rect.left = 50;
        rect.top = 147;
        rect.right = 50;
        rect.bottom = 168;
        return rect;
    }

    /**
     * 获取屏幕的高度
     */
    private int getScreenHeight() {
        // Height comes from ScreenUtils with the page context, while width comes from
        // ScreenMetrics. Every range below mixes the two.
        return ScreenUtils.getViewScreenHeight(pageLogic.getContext());
    }

    /**
     * 获取屏幕的宽度
     *
     * @return 屏幕宽度
     */
    private int getDeviceScreenWidth() {
        // Device width from ScreenMetrics. It is distinct from the getScreenWidth override, which
        // asks MapLayerManager.
        return ScreenMetrics.getInstance().getScreenWidth();
    }

    /**
     * 隐藏导航的路线图
     */
    private void hideNavRouteLayer() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "hideNavRouteLayer!!!");
        }
        // Goes straight to the BNMapController singleton, so hiding works even when mapLayerView
        // is null and, unlike showing, is not gated on the page existing.
        BNMapController.getInstance().showCarResultLayer(false);
    }

    /**
     * 注册数据观察
     */
    private void registerObserver() {
        // Called from onDetach. After this, changes to viewBoundModel reach update().
        viewBoundModel.addObserver(this);
    }

    /**
     * Builds six avoidance rectangles in order: top band, top-left button, right column,
     * bottom-right button, bottom-left wide button, and the button above it. It then sends the
     * list to BNMapController with the given unit. At a density of 3, dip 6/42/4 give 18/126/12
     * px. With a cached top of 200 and both bars shown, lastMapVisibility = 200 + 2 × (126 + 18) =
     * 488.
     */
    private void applyViewBounds(boolean isShowFastNaviBar, boolean isLongDistance, boolean isNotifyBarShow, int unit) {
        ArrayList<Bundle> bundleArray = new ArrayList<>();
        int mapPadding = ScreenMetrics.getInstance().dip2px(6);

        int item42 = ScreenMetrics.getInstance().dip2px(42);
        int width4 = ScreenMetrics.getInstance().dip2px(4);

        // Starts at the cached top edge and grows by one button height plus padding for each bar
        // shown, so it marks where the map area below the bars begins.
        int lastMapVisibility = viewBoundModel.getCachedSettingT();
        // Adding twice the padding moves the bottom-anchored buttons 2 × mapPadding below the top
        // of the bottom panel. For example, with a height of 2000, a panel of 600 and 18 px
        // padding, the value is 1436.
        int maxSlideYPadding = getScreenHeight() - viewBoundModel.fetchSettingW() + mapPadding * 2;

        if (isNotifyBarShow) {
            lastMapVisibility += item42 + mapPadding;
        }
        if (isShowFastNaviBar) {
            lastMapVisibility += item42 + mapPadding;
        }
        Rect rect = new Rect();
        rect.top = viewBoundModel.getCachedSettingT();
        // The first rectangle covers the band from the cached top down past any bars, inset by
        // mapPadding on both sides.
        rect.bottom = lastMapVisibility;
        rect.right = getDeviceScreenWidth() - mapPadding;
        rect.left = mapPadding;
        Bundle bundle = ViewBoundManager.getInstance().createBoundBundle(0, rect);
        bundleArray.add(bundle);

        rect.top = lastMapVisibility;
        rect.bottom = rect.top + item42;
        // rect.left still holds mapPadding from the first rectangle here, so this yields a square
        // of item42 at the left edge. Reassigning left on the next line keeps the same value.
        rect.right = rect.left + item42;
        rect.left = mapPadding;
        bundle = ViewBoundManager.getInstance().createBoundBundle(0, rect);
        bundleArray.add(bundle);

        //如果是长途，右侧区域的bottom值需要进行调整
        rect.top = lastMapVisibility;
        rect.right = getDeviceScreenWidth() - mapPadding;
        rect.left = rect.right - item42;
        // The right column is five, six or three buttons tall, plus width4. In the 126/12 px
        // example with long distance and no notify bar, that is 488 + 756 + 12 = 1256.
        if (isLongDistance) {
            if (isNotifyBarShow) {
                rect.bottom = rect.top + item42 * 5 + width4;
            } else {
                rect.bottom = rect.top + item42 * 6 + width4;
            }
        } else {
            rect.bottom = rect.top + item42 * 3 + width4;
        }
        bundle = ViewBoundManager.getInstance().createBoundBundle(0, rect);
        bundleArray.add(bundle);


        // A square in the bottom-right corner whose bottom edge is maxSlideYPadding.
        rect.right = getDeviceScreenWidth() - mapPadding;
        rect.bottom = maxSlideYPadding;
        rect.left = rect.right - item42;
        rect.top = rect.bottom - item42;
        bundle = ViewBoundManager.getInstance().createBoundBundle(0, rect);
        bundleArray.add(bundle);

        rect.left = mapPadding;
        rect.bottom = maxSlideYPadding;
        // The bottom-left rectangle is two buttons wide minus width4, which is 240 px in the
        // example.
        rect.right = rect.left + item42 * 2 - width4;
        rect.top = rect.bottom - item42;
        bundle = ViewBoundManager.getInstance().createBoundBundle(0, rect);
        bundleArray.add(bundle);

        rect.left = mapPadding;
        // Stacked above the bottom-left rectangle with a width4 gap.
        rect.bottom = maxSlideYPadding - item42 - width4;
        rect.right = rect.left + item42;
        rect.top = rect.bottom - item42;
        bundle = ViewBoundManager.getInstance().createBoundBundle(0, rect);
        bundleArray.add(bundle);
        // The unit is passed through unchanged. resetMapViewRect sends -1 and the other callers
        // send 300.
        BNMapController.getInstance().setUIViewBound(bundleArray, unit);
    }

    /**
     * 显示地图图层
     */
    private void showMapRouteLayer() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "showMapRouteLayer!!!");
        }
        if (mapLayerView == null) {
            return;
        }
        // A new rect is built on each call, and true is passed as the reset flag to
        // showRouteLayer.
        Rect rect = buildRouteRect();
        mapLayerView.showRouteLayer(rect, true);
    }

    /**
     * 显示导航的地图路线图层
     */
    private void showNavRouteLayer() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "showNavRouteLayer --> isPageExist = " + RouteResultPageController.getInstance().isPageExist());
        }
        // Showing only happens while the route result page exists, so a late call after the page
        // is gone has no effect.
        if (RouteResultPageController.getInstance().isPageExist()) {
            BNMapController.getInstance().showCarResultLayer(true);
        }
    }

    /**
     * 取消注册数据观察
     */
    private void unregisterObserver() {
        viewBoundModel.deleteObserver(this);
    }

    private void setMapViewRectBeforeCalc(int unit) {
        // The flags are mapped in the same way as update(): isSelected to the fast navi bar,
        // isHighlighted to long distance, and isActive to the notify bar.
        boolean isShowFastNaviBar = this.viewBoundModel.isSelected();
        boolean isLongDistance = this.viewBoundModel.isHighlighted();
        boolean isNotifyBarShow = this.viewBoundModel.isActive();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "setMapViewRectBeforeCalcRoute --> isYellowBarShowing = "
                    + isShowFastNaviBar + ", isLongDistance:" + isLongDistance + ", isNotifyBarShow" + isNotifyBarShow);
        }
        applyViewBounds(isShowFastNaviBar, isLongDistance, isNotifyBarShow, unit);
    }

    /**
     * 全览页面地图图层移图
     */
    public void fullViewByNavEngine(int x, int y, int x1, int y1) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "fullViewByNavEnginer --> left = " + x + ", top = " + y
                    + ", right = " + x1 + ", bottom = " + y1);
        }
        // The engine only gets the new range when the route is not drawn by MapLayerView. A null
        // routeModel counts as not drawn by the map.
        if (routeModel == null || !routeModel.isDrawRouteByMap()) {
            setScreenShowRange(x, y, x1, y1);
            BNMapController.getInstance().resetRouteDetailIndex();
        }
    }

    @Override
    public double getScale() {
        return MapLayerManager.getInstance().getMetersPerPixel();
    }

    public void resetMapViewRect() {
        // Re-applies the full bound list with unit -1, using the current flags of viewBoundModel.
        setMapViewRectBeforeCalc(-1);
    }

    public void setDefaultZoom(int defaultZoom) {
        // Non-positive and unchanged values return early. Otherwise the value goes into a static
        // field on RouteResultPageModelManager, shared by every user of that field, and the cached
        // top is reset to 0.
        if (defaultZoom <= 0 || RouteResultPageModelManager.mapPadding == defaultZoom) {
            return;
        }
        RouteResultPageModelManager.mapPadding = defaultZoom;
        viewBoundModel.setCachedSettingT(0);
    }

    @Override
    public int getMaxZoomLevel() {
        // The max zoom is 20 when MapLayerManager reports the limit and 21 otherwise.
        return MapLayerManager.getInstance().isMaxLevelLimited() ? 20 : 21;
    }

    /**
     * 设置地图显示范围
     */
    public void fullViewDefault() {
        int left = 0;
        // The default range spans from the cached top to the screen height minus fetchSettingW,
        // across the full device width.
        int top = viewBoundModel.getCachedSettingT();
        int right = getDeviceScreenWidth();
        int bottom = getScreenHeight() - viewBoundModel.fetchSettingW();
        setScreenShowRange(left, top, right, bottom);
        // Must run after setScreenShowRange so the avoidance bounds match the new default range.
        resetMapViewRect();
    }

    @Override
    public float getCurrentZoomLevel() {
        return MapLayerManager.getInstance().getZoomLevel();
    }

    @Override
    public int getScreenWidth() {
        return MapLayerManager.getInstance().getScreenWidth();
    }

    @Override
    public int getLayerHeight(int i) {
        return MapLayerManager.getInstance().getScaleWidthPixels(i);
    }

    public void restoreMapRouteLayer() {
        if (mapLayerView == null) {
            return;
        }
        mapLayerView.restoreRouteLayer();
    }

    @Override
    public void setTrafficVisible(boolean visible) {
        if (mapLayerView == null) {
            return;
        }
        mapLayerView.setNavRouteVisible(visible);
    }

    @Override
    public void setMapMode(int bottom) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "setScreenShowRangeOnUgcDetailPanelShow --> heightPx = " + bottom);
        }
        // The argument is a pixel height cut from the screen bottom. With a height of 2000 and an
        // argument of 600, the range ends at 1400 and starts below the status bar.
        int top = ScreenMetrics.getInstance().getStatusBarHeight(pageLogic.getContext());
        int right = getDeviceScreenWidth();
        int screenBottom = getScreenHeight();
        setScreenShowRange(0, top, right, screenBottom - bottom);
        // Only the single corner rectangle is sent, which replaces the full six-rectangle list.
        ArrayList<Bundle> bundle = buildUgcBounds();
        BNMapController.getInstance().setUIViewBound(bundle, 300);
    }

    @Override
    public void setBuildingVisible(boolean visibility) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "setMapRouteLayerVisibility --> visibility = " + visibility);
        }
        // The layer is cleared first, so true redraws a fresh layer and false leaves it cleared.
        clearMapRouteLayer();
        if (visibility) {
            showMapRouteLayer();
        }
    }

    @Override
    public void setTouchable(boolean animation) {
        Bundle bundle = new Bundle();
        // The animation flag goes into a Bundle under the key "bAnimation" for map function id 1.
        bundle.putBoolean("bAnimation", animation);
        BNMapController.getInstance().setMapFuncInfo(1, bundle);
    }

    @Override
    public void setNightMode(boolean isInRcPredictionMode) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onScreenShowRangeChange --> isInRcPredictionMode = " + isInRcPredictionMode);
        }
        int left = 0;
        int top;
        int right;
        int bottom;
        if (isInRcPredictionMode) {
            // In prediction mode the top edge sits 54 dp below the status bar. The bottom edge is
            // the same in both branches.
            top = ScreenMetrics.getInstance().getStatusBarHeight(pageLogic.getContext()) + ScreenMetrics.getInstance().dip2px(54);
            right = getDeviceScreenWidth();
            bottom = getScreenHeight() - viewBoundModel.fetchSettingW();
        } else {
            top = viewBoundModel.getCachedSettingT();
            right = getDeviceScreenWidth();
            bottom = getScreenHeight() - viewBoundModel.fetchSettingW();
        }
        setScreenShowRange(left, top, right, bottom);
        if (isInRcPredictionMode) {
            // Marking viewBoundModel invisible makes update() skip re-applying the full bounds
            // while this mode lasts.
            viewBoundModel.setVisible(false);
            BNMapController.getInstance().setUIViewBound(buildUgcBounds(), 300);
        } else {
            viewBoundModel.setVisible(true);
            setMapViewRectBeforeCalc(300);
        }
    }

    @Deprecated
    public void setMapViewRectBeforeCalcRoute(boolean isDataBaseShow) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "setMapViewRectBeforeCalcRoute --> isYellowBarShowing = " + isDataBaseShow);
        }
        // Sets the selected flag from the argument and clears the active flag, with false passed
        // as the second argument to both. The default range is then rebuilt from those flags.
        viewBoundModel.setSelectedState(isDataBaseShow, false);
        viewBoundModel.setActive(false, false);
        fullViewDefault();
    }

    @Override
    public void setLayerEnabled(int index, boolean isFullView) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "showCarRouteAndAnimateTo --> pos = " + index + ", fullview = " + isFullView);
        }
        if (mapLayerView == null) {
            return;
        }
        Rect rect = buildRouteRect();
        mapLayerView.showCarRouteAt(index, rect, isFullView);
    }

    @Override
    public void setSatellite(boolean isInMidOrTopStaus) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onScreenShowRangeChange --> isInMidOrTopStatus = " + isInMidOrTopStaus);
        }
        int left;
        int top;
        int right;
        int bottom;
        if (isInMidOrTopStaus) {
            int padding = ScreenMetrics.getInstance().dip2px(20);
            left = padding;
            top = ScreenMetrics.getInstance().getStatusBarHeight(pageLogic.getContext()) + padding;
            right = getDeviceScreenWidth() - padding;
            // maxSlideY is converted from dp, so the bottom edge is the screen height minus that
            // slide height and 20 dp of padding.
            bottom = getScreenHeight() - ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.maxSlideY) - padding;
        } else {
            left = 0;
            top = viewBoundModel.getCachedSettingT();
            right = getDeviceScreenWidth();
            bottom = getScreenHeight() - viewBoundModel.fetchSettingW();
        }
        setScreenShowRange(left, top, right, bottom);
        if (isInMidOrTopStaus) {
            viewBoundModel.setVisible(false);
            BNMapController.getInstance().setUIViewBound(buildUgcBounds(), 300);
        } else {
            viewBoundModel.setVisible(true);
            setMapViewRectBeforeCalc(300);
        }
    }

    @Override
    public void setOverviewVisible(boolean visibility) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "setRouteLayerVisibility --> visibility = " + visibility + ", routeModel = " + routeModel);
        }
        // The map-drawn route uses the MapLayerView layer through setBuildingVisible, and
        // otherwise the engine's car result layer is used.
        if (routeModel != null && routeModel.isDrawRouteByMap()) {
            setBuildingVisible(visibility);
        } else {
            setTrafficBarVisible(visibility);
        }
    }

    @Override
    public void setCompassEnabled(boolean isFullView) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onScreenShowRangeChange --> isFullView = " + isFullView);
        }
        int top;
        int right;
        int bottom;
        if (isFullView) {
            top = 0;
            right = getDeviceScreenWidth();
            // Full view uses the whole screen from 0, ignoring the cached top and the bottom
            // panel.
            bottom = getScreenHeight();
        } else {
            top = viewBoundModel.getCachedSettingT();
            right = getDeviceScreenWidth();
            bottom = getScreenHeight() - viewBoundModel.fetchSettingW();
        }
        setScreenShowRange(0, top, right, bottom);
        if (isFullView) {
            viewBoundModel.setVisible(false);
            BNMapController.getInstance().setUIViewBound(buildUgcBounds(), 300);
        } else {
            viewBoundModel.setVisible(true);
            setMapViewRectBeforeCalc(300);
        }
    }

    /**
     * 地图避让区设置
     */
    private ArrayList<Bundle> buildUgcBounds() {
        // Builds a single 10 px square at the bottom-left corner. The modes that expand the map
        // use it in place of applyViewBounds.
        ArrayList<Bundle> bundleList = new ArrayList<>();
        Bundle bundle;
        Rect rect = new Rect();
        rect.left = 0;
        rect.bottom = getScreenHeight();
        rect.right = rect.left + 10;
        rect.top = rect.bottom - 10;
        bundle = ViewBoundManager.getInstance().createBoundBundle(0, rect);
        bundleList.add(bundle);
        return bundleList;
    }

    @Override
    public void setTrafficBarVisible(boolean isVisible) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "setNavRouteLayerVisibility --> visibility = " + isVisible);
        }
        if (isVisible) {
            showNavRouteLayer();
        } else {
            hideNavRouteLayer();
        }
    }

    @Override
    public void setLocateVisible(boolean isInBaseMapMode) {
        int top;
        int left;
        int right;
        int bottom;
        // Unlike its siblings, this only sets the range and leaves the avoidance bounds and
        // viewBoundModel visibility as they were.
        if (isInBaseMapMode) {
            left = 0;
            top = 0;
            right = getDeviceScreenWidth();
            bottom = getScreenHeight();
        } else {
            left = 0;
            top = viewBoundModel.getCachedSettingT();
            right = getDeviceScreenWidth();
            bottom = getScreenHeight() - viewBoundModel.fetchSettingW();
        }
        setScreenShowRange(left, top, right, bottom);
    }

    @Override
    public void setToolbarVisible(boolean inBaseMapMode, boolean inRcPredictionMode, boolean inMidOrTopStatus, boolean isTopStatus) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "fullViewRoute --> isInBaseMapMode = " + inBaseMapMode + ", isInRcPredictionMode = "
                    + inRcPredictionMode + ", isInMidOrTopStatus = " + inMidOrTopStatus);
        }
        // When the route is drawn by the map, only notifyPageLogic runs and no range is set.
        if (routeModel != null && routeModel.isDrawRouteByMap()) {
            notifyPageLogic();
        } else {
            int top, left, right, bottom = 0;
            left = 0;
            right = getDeviceScreenWidth();
            // Branches are checked in order: base map first, then prediction, then mid/top status,
            // then the default. The first true flag wins. For example, base map plus prediction
            // gives 0 to full height.
            if (inBaseMapMode) {
                top = 0;
                bottom = getScreenHeight();
            } else if (inRcPredictionMode) {
                top = ScreenMetrics.getInstance().getStatusBarHeight(pageLogic.getContext()) + ScreenMetrics.getInstance().dip2px(54);
                bottom = getScreenHeight() - viewBoundModel.fetchSettingW();
            } else if (inMidOrTopStatus) {
                if (isTopStatus) {
                    top = 0;
                    bottom = getScreenHeight();
                } else {
                    // In mid status the range is inset by 20 dp on the left and right, and the
                    // bottom leaves room for the maxSlideY panel.
                    int padding = ScreenMetrics.getInstance().dip2px(20);
                    top = ScreenMetrics.getInstance().getStatusBarHeight(pageLogic.getContext()) + padding;
                    right -= padding;
                    left += padding;
                    bottom = getScreenHeight() - ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.maxSlideY) - padding;
                }
            } else {
                top = viewBoundModel.getCachedSettingT();
                bottom = getScreenHeight() - viewBoundModel.fetchSettingW();
            }
            //显示导航的全览界面
            fullViewByNavEngine(left, top, right, bottom);

        }
    }

    @Override
    public void setRouteVisible(boolean isInMode) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "onScreenShowRangeChangeInRouteFullViewMode --> isInMode = " + isInMode);
        }
        int left = 0;
        int top;
        int right;
        int bottom;
        if (isInMode) {
            top = ScreenMetrics.getInstance().getStatusBarHeight(pageLogic.getContext());
            right = getDeviceScreenWidth();
            // This mode subtracts fetchSettingX rather than fetchSettingW for the bottom panel.
            bottom = getScreenHeight() - viewBoundModel.fetchSettingX();
        } else {
            top = viewBoundModel.getCachedSettingT();
            right = getDeviceScreenWidth();
            bottom = getScreenHeight() - viewBoundModel.fetchSettingW();
        }
        setScreenShowRange(left, top, right, bottom);
        if (isInMode) {
            viewBoundModel.setVisible(false);
            BNMapController.getInstance().setUIViewBound(buildUgcBounds(), 300);
        } else {
            viewBoundModel.setVisible(true);
            setMapViewRectBeforeCalc(300);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Subscribes to viewBoundModel here. resetLastShowRange undoes this, so the two calls must
        // stay paired.
        registerObserver();

        if (poiSearchController != null) {
            poiSearchController.setPageLoadChecker(new PoiSearchController.PageLoadChecker() {
                @Override
                public boolean isLoaded() {
                    // Asks pageLogic each time it is queried, so the POI search sees the current
                    // route loaded state rather than a captured value.
                    return MapLayerController.this.pageLogic.isRouteLoaded();
                }
            });
        }

    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * RouteSettingsState 有数据更新时回调，设置地图的显示范围
     */
    @Override
    public void update(Observable o, Object arg) {
        // The Observable and the argument are ignored. The bounds are rebuilt from the model's
        // current flags with unit 300, but only while it is marked visible.
        if (viewBoundModel.isVisible()) {
            applyViewBounds(viewBoundModel.isSelected(), viewBoundModel.isHighlighted(), viewBoundModel.isActive(), 300);
        }
    }

    @Override
    public void resetLastShowRange() {
        super.resetLastShowRange();
        // Unsubscribes before the POI controller is released, reversing the setup done in
        // onDetach.
        unregisterObserver();
        if (poiSearchController != null) {
            poiSearchController.release();
        }
    }

    public void hideMapLayer() {
        if (mapLayerView == null) {
            return;
        }
        // Same effect as clearMapRouteLayer but without logging.
        mapLayerView.clearRouteLayer();
    }

    public void showMapLayer() {
        if (mapLayerView == null) {
            return;
        }
        mapLayerView.resetRouteLayer();
    }

    @Override
    public PoiSearchController getPoiController() {
        return poiSearchController;
    }

    @Override
    public void setMargins(int left, int top, int right, int bottom) {
        super.setMargins(left, top, right, bottom);
        if (routeModel == null || !routeModel.isDrawRouteByMap()) {
            // Only the bottom margin shapes the range, which runs from 0,0 down to the screen
            // height minus bottom. The other margins only reach the base class.
            setScreenShowRange(0, 0, getDeviceScreenWidth(), getScreenHeight() - bottom);
            BNMapController.getInstance().resetRouteDetailIndex();
        }
    }

    private void onMapRouteLayerMode() {}

    private void onNavRouteLayerMode() {}
}
