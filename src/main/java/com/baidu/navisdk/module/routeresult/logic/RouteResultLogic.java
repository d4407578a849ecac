/*
 * Holds the collaborators of the route result page and answers its queries by forwarding them to a
 * RouteResultLogicModel, a RouteDataHolder and a BottomPanel. Each collaborator arrives through a
 * package-private setter. Until that setter has run, the methods that depend on it do nothing or
 * return a fallback value: null, false, -1, 0 or "1". Some overridden page-logic queries return
 * model flags whose names differ from the query, so read the getter being called and not the
 * method name. detachBaseContext drops the bottom panel, and after that every panel-facing call is
 * skipped.
 */
package com.baidu.navisdk.module.routeresult.logic;

import android.os.Bundle;

import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.RoutePlanTime;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresultbase.logic.RouteResultPageLogic;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.LongDistanceData;

import app.analytics.BottomPanel;
import app.mapui.MapLayerManager;
import app.mapui.MapObserverHolder;
import app.mapui.MapPanelActions;
import app.mapui.MapViewController;
import app.mapui.ProgressPanel;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteDataHolder;
import app.routeresult.RouteResultPage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RouteResultLogic extends RouteResultPageLogic{
    /**
     * Holds the page state that most getters and setters here forward to. It stays null until
     * setLogicModel runs.
     */
    private RouteResultLogicModel logicModel;

    private LongDistanceData longDistanceModel;

    private MapLayerManager navHelper;
    private MapViewController mapLayer;
    private MapObserverHolder drivingHelper;
    private RouteDataHolder routeData;
    private ProgressPanel pageHelper;
    private MapPanelActions actionHelper;
    private BottomPanel routeViewBridge;

    private MapLayerManager getNavHelper() {
        return navHelper;
    }

    private MapViewController getMapLayer() {
        return mapLayer;
    }

    private MapObserverHolder getDrivingHelper() {
        return drivingHelper;
    }

    private RouteDataHolder getRouteData() {
        return routeData;
    }

    private ProgressPanel getPageHelper() {
        return pageHelper;
    }

    private MapPanelActions getActionHelper() {
        return actionHelper;
    }

    /**
     * Returns null when no model is attached, the same as a model whose future trip time was never
     * set.
     */
    public RoutePlanTime getFutureTripTime() {
        if (logicModel != null) {
            return logicModel.getFutureTripTime();
        }
        return null;
    }

    public RouteResultLogicModel getLogicModel() {
        return logicModel;
    }

    @Override
    public LongDistanceData getLongDistanceRouteData() {
        return longDistanceModel;
    }

    /**
     * Reads the model's pageExistsTime, not its routePlanSuccessTime. Without a model it returns
     * -1, which is also the model's starting pageExistsTime, so a caller cannot tell these two
     * cases apart.
     */
    public long getRoutePlanSuccessTime() {
        if (logicModel != null) {
            return logicModel.getPageExistsTime();
        }
        return -1;
    }

    @Override
    public RouteInfo getRouteDataModel() {
        if (routeData == null) {
            return null;
        }
        return routeData.getRouteInfo();
    }

    /**
     * True only when the bottom panel is attached and reports itself showing. It is false after
     * detachBaseContext.
     */
    public boolean isRouteViewReady() {
        if (routeViewBridge != null && routeViewBridge.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isMapLayerVisible() {
        return true;
    }


    @Override
    public boolean isNaviActive() {
        if (logicModel != null) {
            return logicModel.isBackFromNav();
        }
        return false;
    }

    @Override
    public boolean isRouteLoaded() {
        if (logicModel != null) {
            return logicModel.isDrawRouteByMap();
        }
        return false;
    }

    @Override
    public boolean isPanelExpanded() {
        if (logicModel != null) {
            return logicModel.isPoiFromBaiduMap();
        }
        return false;
    }


    @Override
    public void setRouteDataModel(RouteInfo routeDataModel) {
        if (routeData == null) {
            return;
        }
        routeData.setRouteInfo(routeDataModel);
    }


    public void setAddApproachPoiType(String addApproachPoiType) {
        if (logicModel != null) {
            logicModel.setAddApproachPoiType(addApproachPoiType);
        }
    }

    /**
     * Stores the page in the inherited controller field, which getMainHelper returns.
     */
    void setMainHelper(RouteResultPage page) {
        controller = page;
    }

    void setActionHelper(MapPanelActions actionHelper) {
        this.actionHelper = actionHelper;
    }

    public void setFirstLocData(LocationManager.LocData data) {
        if (logicModel != null) {
            logicModel.setFirstCalRouteLocData(data);
        }
    }

    public void setFutureTripTime(RoutePlanTime futureTripTime) {
        if (logicModel != null) {
            logicModel.setFutureTripTime(futureTripTime);
        }
    }

    void setLogicModel(RouteResultLogicModel logicModel) {
        this.logicModel = logicModel;
    }

    @Override
    public void detachBaseContext() {
        super.detachBaseContext();
        routeViewBridge = null;
    }

    public void setLongDistanceModel(LongDistanceData longDistanceModel) {
        this.longDistanceModel = longDistanceModel;
    }

    void setNavHelper(MapLayerManager navHelper) {
        this.navHelper = navHelper;
    }

    void setMapLayer(MapViewController mapLayer) {
        this.mapLayer = mapLayer;
    }

    void setDrivingHelper(MapObserverHolder drivingHelper) {
        this.drivingHelper = drivingHelper;
    }

    public void setPageExistsTime(long pageExistsTime) {
        if (logicModel != null) {
            logicModel.setPageExistsTime(pageExistsTime);
        }
    }

    void setRouteViewBridge(BottomPanel bridge) {
        this.routeViewBridge = bridge;
    }

    public void updateRouteData(RouteInfo routeData) {
        if (this.routeData == null) {
            return;
        }
        this.routeData.setRouteInfo(routeData);
    }

    void setRouteData(RouteDataHolder data) {
        this.routeData = data;
    }

    void setPageHelper(ProgressPanel helper) {
        this.pageHelper = helper;
    }

    public void showDatePicker(Date initDate, int pbType) {
        // The bundle always carries sub_vehicle 0. The caller's initDate and pbType are passed on
        // unchanged to the framework picker.
        Bundle bundle = new Bundle();
        bundle.putInt("sub_vehicle", 0);

        NavFrameworkUtils.showDatePicker(bundle, initDate, pbType);
    }

    public void triggerAction() {
        // Hides the action panel if one has been set; otherwise it does nothing.
        if (actionHelper != null) {
            actionHelper.hide();
        }
    }

    public void updateRouteViewParams(String origin, String dest) {
        if (routeViewBridge != null) {
            routeViewBridge.setTitles(origin, dest);
        }
    }

    public void notifyConfigChanged() {
        // Sends a RouteResultConfig with code 131097 and flag true. Nothing is sent when no
        // request manager is available.
        if (getRequestManager() != null) {
            getRequestManager().request(new RouteResultConfig(131097, true));
        }
    }

    /**
     * A null node is dropped. Otherwise the node is wrapped in a one-element list and sent through
     * setRoutePlanNodes, so the same bridge guard applies.
     */
    public void addRoutePlanNode(RoutePlanNode node) {
        if (node == null) {
            return;
        }
        List<RoutePlanNode> routePlanNodes = new ArrayList<>();
        routePlanNodes.add(node);
        setRoutePlanNodes(routePlanNodes);
    }

    public void setRoutePlanNodes(List<RoutePlanNode> pathNodes) {
        // A null list is ignored, but an empty list is still forwarded to the bridge.
        if (pathNodes == null) {
            return;
        }
        if (routeViewBridge != null) {
            routeViewBridge.setRoutePlanNodes(pathNodes);
        }
    }


    /**
     * The "1" fallback applies only when no model is attached. An attached model whose value was
     * never set returns null.
     */
    public String getAddApproachPoiType() {
        if (logicModel != null) {
            return logicModel.getAddApproachPoiType();
        }
        return "1";
    }

    public boolean isDetailPanelShown() {
        return routeViewBridge != null && routeViewBridge.isDetailVisible();
    }

    public boolean isEnabled() {
        // Requires a model. getCalcRouteResultModel returns a final field created with the model,
        // so the chained call needs no further null check.
        return logicModel != null && logicModel.getCalcRouteResultModel().isEnabled();
    }

    public RouteResultPage getMainHelper() {
        return controller;
    }

    /**
     * Returns the model's selected route index from getCurRouteIndex, or 0 without a model.
     */
    public int getCarPlateCount() {
        if (logicModel == null) {
            return 0;
        }
        return logicModel.getCurRouteIndex();
    }

    /**
     * Returns null both when no model is attached and when setFirstLocData was never called.
     */
    public LocationManager.LocData getFirstCalRouteLocData() {
        if (logicModel == null) {
            return null;
        }
        return logicModel.getFirstCalRouteLocData();
    }
}
