/*
 * Wires the driving route-result page. The constructor builds one message receiver, passes it to a
 * CalcRouteController, builds the map-layer, driving and refresh controllers around the same logic
 * and model, and hands them, together with a RouteDataHolder, to the logic. After that, most
 * overrides only delegate: calculation and events go to calcRouteController, panel and selection
 * calls to drivingController, layer changes to mapLayerController, and route data to the logic
 * object kept in context. Each lifecycle callback runs the base class first and then its
 * collaborators.
 */
package com.baidu.navisdk.module.routeresult.logic;

import android.os.Bundle;

import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresult.logic.calcroute.CalcRouteController;
import com.baidu.navisdk.module.routeresult.logic.calcroute.RouteRefreshController;
import com.baidu.navisdk.module.routeresult.logic.driving.DrivingController;
import com.baidu.navisdk.module.routeresult.logic.maplayer.MapLayerController;
import com.baidu.navisdk.module.routeresultbase.logic.BaseLogicController;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteDataHolder;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver.MsgCallback;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.LongDistanceData;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import app.analytics.BottomPanel;
import app.mapui.MapLayerManager;
import app.mapui.MapObserverHolder;
import app.mapui.MapPanelActions;
import app.mapui.MapViewController;
import app.mapui.ProgressPanel;
import app.routeresult.RouteEventListener;
import app.routeresult.RouteResultPage;
import app.routeresult2.RouteResultPageModel;
import route.RouteListener;

/**
 * 驾车算路结果页的逻辑控制器：创建页面逻辑的协作者（算路、地图图层、驾车、刷新），交给
 * RouteResultLogic，并把路线面板的调用转给它们。
 */
public class RouteResultLogicController
        extends BaseLogicController<RouteResultLogic, RouteResultLogicModel, RouteResultPageModel> {
    private final CalcRouteController calcRouteController;
    private final MapLayerController mapLayerController;
    private final DrivingController drivingController;
    private final RouteRefreshController routeRefreshController;
    /**
     * One holder per controller; it is given to the logic in the constructor and returned by
     * getRouteDataHolder, so both sides see the same data.
     */
    private final RouteDataHolder routeDataHolder = new RouteDataHolder();
    private MapLayerManager layerManager;
    private MapObserverHolder observerHolder;
    private ProgressPanel progressPanel;
    private RouteListener resultListener;
    private RouteListener selectListener;
    /**
     * True from onShow until onHide; isRunning reports it.
     */
    private boolean running;

    public RouteResultLogicController(RouteResultLogic logic, RouteResultLogicModel model) {
        super(logic, model, 1);
        logicArgs = model.getLoadParams();
        // 算路消息统一转给页面设置的路线事件监听
        messageReceiver = new MsgCallback() {
            @Override
            public void onEmptyMessage(int what) {
                onRouteEvent(what, 0, 0, null);
            }

            @Override
            public void onMessage(int what, Bundle data) {
                onRouteEvent(what, 0, 0, data);
            }

            @Override
            public void onMessageWithArg(int what, int arg, Bundle data) {
                onRouteEvent(what, arg, 0, data);
            }

            @Override
            public void onEngineMessage(int what, int arg, Bundle data) {
                onRouteEvent(what, arg, 0, data);
            }

            @Override
            public void onRouteEvent(int what, int arg1, int arg2, Object obj) {
                // mapController is set only through setRouteListener, so events that arrive before
                // that, or while it is null, are dropped.
                if (mapController != null) {
                    mapController.onRouteEvent(what, arg1, arg2, obj);
                }
            }
        };
        // The receiver must exist before this line because CalcRouteController takes it in its
        // constructor, and the refresh controller is built afterwards because it needs
        // calcRouteController.
        calcRouteController = new CalcRouteController(logic, messageReceiver, model);
        mapLayerController = new MapLayerController(logic, model);
        drivingController = new DrivingController(logic, model);
        routeRefreshController = new RouteRefreshController().setRouteResultLogic(logic)
                .setRouteResultPanel(model).setCalcRouteController(calcRouteController);
        // The logic receives the same model and collaborators that this controller keeps, so calls
        // made through either side act on shared objects.
        logic.setLogicModel(model);
        logic.setRouteData(routeDataHolder);
        logic.setMapLayer(mapLayerController);
        logic.setActionHelper(drivingController);
    }

    @Override
    protected void onOtherPageLoaded(boolean loaded) {
        // 其他算路页加载了数据后，本页的路线需要重新算
        routeRefreshController.setRefreshed(!loaded);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialised after the base onCreate and uninitialised in onDestroy.
        calcRouteController.init();
    }

    @Override
    public void onShow() {
        super.onShow();
        running = true;
        drivingController.onEnter();
    }

    @Override
    public void onHide() {
        super.onHide();
        running = false;
        drivingController.onExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Map layers are cleared first; the calculation, refresh, driving and map-layer
        // controllers are then released in that order.
        clearMapLayer(observerHolder, mapLayerController);
        calcRouteController.unInit();
        routeRefreshController.release();
        drivingController.onDestroy();
        mapLayerController.onDetach();
    }

    @Override
    public void onDataUpdated(RouteInfo routeData) {
        context.updateRouteData(routeData);
    }

    public RouteResultLogic getRouteLogic() {
        return context;
    }

    public RouteResultLogicController getRoutePage() {
        return this;
    }

    /**
     * This getter and getRouteRefresher both return the same calcRouteController.
     */
    public CalcRouteController getInputChecker() {
        return calcRouteController;
    }

    public CalcRouteController getRouteRefresher() {
        return calcRouteController;
    }

    public void setResultListener(RouteListener l) {
        resultListener = l;
    }

    public void setSelectListener(RouteListener l) {
        selectListener = l;
    }

    public boolean canSelectNode(RoutePlanNode node) {
        // Selection needs a node, a select listener and no calculation in progress; if any of
        // these is missing, the result is false.
        return node != null && selectListener != null && !calcRouteController.isCalculating();
    }

    public void addNode(RouteInfo node) {
        context.setRouteDataModel(node);
    }

    public void removeNode(RouteInfo node) {
        // Compared by reference, so an equal but different RouteInfo leaves the current model in
        // place.
        if (node != null && node == context.getRouteDataModel()) {
            context.setRouteDataModel(null);
        }
    }

    public RouteInfo getNode() {
        return context.getRouteDataModel();
    }

    @Override
    public LongDistanceData getLongDistanceLogic() {
        return context.getLongDistanceRouteData();
    }

    @Override
    public void setPanelExpanded(boolean expanded) {
        drivingController.setExpanded(expanded);
    }

    @Override
    public RouteResultPage getPresenter() {
        return calcRouteController;
    }

    @Override
    public void setBottomPanel(BottomPanel panel) {
        // The panel is kept as routeTabController for showLocation and is also passed to the logic
        // as its view bridge.
        routeTabController = panel;
        context.setRouteViewBridge(panel);
    }

    @Override
    public void setSelectedIndex(int index) {
        model.setCurRouteIndex(index);
    }

    @Override
    public MapPanelActions getPanelActions() {
        return drivingController;
    }

    @Override
    public void showLocation(GeoPoint point, String title, String address) {
        if (routeTabController != null) {
            // Does nothing until setBottomPanel has supplied a panel.
            routeTabController.showLocation(point, title, address);
        }
    }

    @Override
    public void switchRoute(int index, boolean animate) {
        // The map layer changes only when drivingController accepts the index, so a rejected
        // switch leaves the map as it was.
        if (drivingController.selectRoute(index)) {
            mapLayerController.setLayerEnabled(index, animate);
        }
    }

    @Override
    public void refreshRoutes() {
        calcRouteController.refreshRouteByBack();
    }

    @Override
    public RouteDataHolder getRouteDataHolder() {
        return routeDataHolder;
    }

    @Override
    public void refresh() {
        drivingController.refresh();
    }

    @Override
    public ProgressPanel getRouteDataSource() {
        return progressPanel;
    }

    @Override
    public void setListVisible(boolean visible) {
        drivingController.setVisible(visible);
    }

    @Override
    public boolean canSelect(int index) {
        return calcRouteController.isTabSelected(index);
    }

    @Override
    public MapObserverHolder getMapObserverHolder() {
        return observerHolder;
    }

    @Override
    public void onDataChanged(int code, int type, int status, Object msg) {
        calcRouteController.onRouteEvent(code, type, status, msg);
    }

    @Override
    public void setFocusRouteIndex(int index) {
        // The index is stored even when it is negative, such as -1, but only an index of 0 or more
        // changes the map layer, and without animation.
        model.setCurRouteIndex(index);
        if (index >= 0) {
            mapLayerController.setLayerEnabled(index, false);
        }
    }

    @Override
    public boolean isTagged(int tag) {
        // True only when the calculation's route type equals tag exactly.
        return calcRouteController.getRouteType() == tag;
    }

    @Override
    public int getFocusRouteIndex() {
        return model.getCurRouteIndex();
    }

    @Override
    public MapLayerManager getLayerManager() {
        return layerManager;
    }

    @Override
    public void setRouteListener(RouteEventListener listener) {
        // Becomes the target of every route event forwarded by messageReceiver.
        mapController = listener;
    }

    @Override
    public MapViewController getMapController() {
        return mapLayerController;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public RouteResultLogicModel getRouteResult() {
        return model;
    }
}
