/*
 * Keeps the app's shared car-route state in step with the navigation engine, and fits the car
 * route into the visible map. refreshCarsFromMap pulls the latest Cars result from SearchResolver
 * and writes the same object into RouteNaviHelper, SearchResultHolder and, when it is non-null,
 * the RoutePlanModel. updateRouteSearchParams re-parses the raw result string against the current
 * search parameter and stores that parameter back into RouteSearchManager. fullviewCarRoute turns
 * padding in dip into overlay settings on RouteDrawUtil, builds a map status from them and applies
 * it. Clearing goes through a static method so it can run without an instance.
 */
package com.baidu.baidunavis.control;

import android.graphics.Rect;
import android.os.Bundle;

import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.baidumaps.route.util.CarRouteUtils;
import com.baidu.baidumaps.route.util.RouteDrawUtil;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.map.MapStatus;

import mapcontrol.RouteSearchManager;

/**
 * Implements CarsRouteDrawCallback with most overlay callbacks only logging; the real work goes through
 * RouteDrawUtil and the shared result holders.
 */
public class MapCarsRouteDrawCallback implements CarsRouteDrawCallback {
    private static final String TAG = "NavMapCarsRouteDrawCallback";

    @Override
    public void showMapRouteLocationOverlay(boolean show) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "showMapRouteLocationOverlay(), show = " + show);
        }
    }

    @Override
    public void changeMapRouteLocationOverlayToDefaultIcon() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "changeMapRouteLocationOverlayToDefaultIcon()");
        }
    }

    @Override
    public void refreshCarsFromMap() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "refreshCarsFromMap()");
        }
        // The result is cast straight to Cars and may be null; the key 18 is the same one passed
        // to querySearchResult and buildRouteMapStatus elsewhere in this class.
        Cars cars = (Cars) SearchResolver.getInstance().queryMessageLiteResult(18);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "new cars is " + cars);
        }
        // Both holders are assigned before the null check, so a null query result clears their old
        // Cars rather than leaving a stale route.
        RouteNaviHelper.getInstance().carsResult = cars;
        SearchResultHolder.getInstance().carsResult = cars;
        // Only a non-null result reaches the RoutePlanModel, so on null the plan model keeps
        // whatever Cars it already had.
        if (cars != null) {
            RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "old cars is " + routePlanModel.getCars());
            }
            routePlanModel.setCars(cars);
        }
    }

    @Override
    public void updateRouteSearchParams(boolean notifyUI) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "updateRouteSearchParams(), notifyUI = " + notifyUI);
        }
        CommonSearchParam param = RouteSearchManager.getInstance().getParam();
        // The parameter is logged once before and once after parseResult under two labels, so the
        // log shows how parsing changed it.
        if (SwitchableLog.LOGGABLE) {
            CarRouteUtils.logSearchParam(param, "updateRouteSearchParams1");
        }
        // The raw search result at index 0 for key 18 is cast to String and parsed together with
        // the current parameter object.
        RouteNaviHelper.getInstance().parseResult((String) SearchResolver.getInstance().querySearchResult(18, 0), 18, true, param);
        if (SwitchableLog.LOGGABLE) {
            CarRouteUtils.logSearchParam(param, "updateRouteSearchParams2");
        }
        // When the UI should hear about it, navi mode is switched on around replaceParam and then
        // set to false. It ends up false even if it was true before this call.
        if (notifyUI) {
            RouteResultPageController.getInstance().setNaviMode(true);
            RouteSearchManager.getInstance().replaceParam(param);
            RouteResultPageController.getInstance().setNaviMode(false);
            return;
        }
        // Without notifyUI the same parameter is stored through the quiet replace instead.
        RouteSearchManager.getInstance().replaceParamQuiet(param);
    }

    /**
     * The bundle is ignored.
     */
    @Override
    public void handleBundle(Bundle bundle) {
    }

    @Override
    public void changeMapRouteLocationOverlayToCarIcon() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "changeMapRouteLocationOverlayToCarIcon()");
        }
    }

    @Override
    public void clearCarRoute() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "clearCarRoute()");
        }
        // Delegates to the static version so that code holding no instance can run the same
        // clearing steps.
        clearCarRouteV2();
    }

    @Override
    public void clearMapRouteLocationOverlayIcon() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "clearMapRouteLocationOverlayIcon()");
        }
    }

    @Override
    public void updateMapRouteLocationOverlayPosition() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "updateMapRouteLocationOverlayPosition()");
        }
    }

    @Override
    public void showCarRoute(Rect rect, boolean fullview) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "showCarRoute(), rect = " + rect + " fullview = " + fullview);
        }
    }

    @Override
    public void showCarRouteAndAnimateTo(int position, Rect rect, boolean fullview) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "showCarRouteAndAnimateTo(), pos = " + position + " paddingRect = " + rect + " fullview = " + fullview);
        }
    }

    @Override
    public void fullviewCarRoute(int position, Rect rect) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "fullviewCarRoute(), position = " + position + " paddingRect = " + rect);
        }
        // A null padding is treated as zero on every side, so the offset and panel height below
        // both become dip2px(0).
        if (rect == null) {
            rect = new Rect(0, 0, 0, 0);
        }
        // The overlay offset uses top plus bottom and the panel height uses bottom only, both
        // converted from dip to pixels. For top = 20 and bottom = 200 that is dip2px(220) and
        // dip2px(200). Both are set on the shared RouteDrawUtil before the status is built from
        // it.
        RouteDrawUtil.getInstance().setOverlayOffset(ScreenUtils.dip2px(rect.top + rect.bottom));
        RouteDrawUtil.getInstance().setPanelHeight(ScreenUtils.dip2px(rect.bottom));
        RouteNaviHelper.getInstance().setEntryType(0);
        // The three timestamps bracket building the status and applying it, and the two intervals
        // are logged under a separate tag.
        long currentTimeMillis = System.currentTimeMillis();
        MapStatus status = RouteDrawUtil.getInstance().buildRouteMapStatus(18, -1);
        long currentTimeMillis2 = System.currentTimeMillis();
        // With no map view the status is still built but is never applied.
        if (MapViewFactory.getInstance().getMapView() != null) {
            MapViewFactory.getInstance().getMapView().setMapStatus(status);
        }
        long currentTimeMillis3 = System.currentTimeMillis();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log("CalcRoutePanTime", "fullviewCarRoute---calc bound time = " + (currentTimeMillis2 - currentTimeMillis));
            SwitchableLog.log("CalcRoutePanTime", "fullviewCarRoute---setMapStatus time = " + (currentTimeMillis3 - currentTimeMillis2));
        }
    }

    @Override
    public void showRefreshCarRouteOverlay(int position, Rect rect, boolean fullview) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "showRefreshCarRouteOverlay(), position = " + position + " paddingRect = " + rect + " fullview = " + fullview);
        }
    }

    /**
     * Removes the route overlays first and then drops any pending refresh on the same
     * RouteDrawUtil instance.
     */
    public static void clearCarRouteV2() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "clearCarRouteV2()");
        }
        RouteDrawUtil.getInstance().clearRouteOverlays();
        RouteDrawUtil.getInstance().clearPendingRefresh();
    }
}
