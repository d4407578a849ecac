/*
 * Runs the long-distance features of the route result page: along-route cities, highways, service
 * areas and weather (pass types 1 to 4), a road-surface meteor layer and a refresh dialog. Each
 * click handler first calls handleStartNodeShift, which may open the refresh dialog instead. If
 * the shared longDistanceData is ready, the handler selects the mode at once; otherwise
 * startLoadingWithType caches the type, shows a progress dialog and posts a 10-second timeout.
 * Results come back through longDisCallback, which cancels the timeout and hands off to the select
 * methods. onStateChanged uses page load states to start loading, replay meteor readiness or reset
 * after a yaw.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.longdistance;

import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.layout.NavModule;
import app.layout.SubModule;
import app.route.callback.BindableHost;

import com.baidu.baidunavis.maplayer.RouteResultLayerManager;
import com.baidu.baidunavis.maplayer.OverlayTapListener;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.LocationInfo;
import com.baidu.navisdk.model.datastruct.MeteorInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.LongDistanceData;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.ServiceFormatter;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistanceBasePanel;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistancePanelController;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistanceRouteData;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistanceRouteView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistanceUtils;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.WeatherManager;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.routeresultbase.view.support.widgit.RouteResultButton;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.logic.LocationManager;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.loop.LoopHandler;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.util.ToastUtils;

import java.util.ArrayList;

import moduleparams.MapModuleParams;
import moduleparams.ViewModuleParams;

import geo.DoubleGeoPoint;

/**
 * @Description: 算路结果页长途功能控制类
 */
public class RouteResultLongDistanceController extends LongDistanceBasePanel<RouteResultPageImpl, RouteResultConfig, com.baidu.navisdk.module.routeresult.logic.support.RouteResultConfig> {

    public static final String TAG = "BNRRLongDistanceController";

    /**
     * The "no pass type" value. It is written to currentPassType and cachedPassType whenever a
     * selection is cleared or a load times out.
     */
    private final int passTypeDefault = 0;

    /**
     * Panel data for SUB_LONG_DISTANCE_BUTTON, read again on every dispatchEvent. It supplies
     * layerContainer and meteorLayer, and keeps its old value when the panel data is not a
     * MapModuleParams.
     */
    private MapModuleParams longDisButtonData;

    /**
     * setLayerVisible shows this container only when it has at least one child view.
     */
    private ViewGroup layerContainer;// 长途高亮气象layer容器

    private OverlayTapListener meteorLayer; // 长途高亮气象Layer

    /** 长途气象刷新dialog相关----begin */
    private RouteResultButton nearbySearchButton;

    /**
     * Panel data for SUB_LONG_DISTANCE_REFRESH, read again each time showRefreshDialog runs.
     */
    private ViewModuleParams refreshData;

    /**
     * Created on the first showRefreshDialog call and reused after that through setData;
     * hideRefreshView hides it.
     */
    private LongDistanceRouteView refreshLayer;

    private View refreshView;

    /**
     * Handed to refreshInfo only when refreshInfo is first created, so a container picked up by a
     * later showRefreshDialog call does not reach the existing refreshInfo.
     */
    private ViewGroup refreshLayerContainer;

    /**
     * Created once; showRefreshDialog sets its selected index on every call: 1 when the start node
     * has shifted, 2 after a second load timeout.
     */
    private LongDistanceRouteData refreshInfo;

    /**
     * Built in initListeners and captured by refreshInfo when refreshInfo is created. initNormal
     * must therefore run before the first showRefreshDialog, or refreshInfo is given a null
     * dispatcher.
     */
    private BindableHost.Dispatcher nearbySearchListener;

    /**
     * Set on nearbySearchButton only if that button is non-null when initListeners runs.
     */
    private View.OnClickListener nearbySearchClickListener;
    /** 长途气象刷新dialog相关----end */

    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        // Passed to the progress dialog. Cancelling the dialog does nothing here, so a pending
        // timeout message still fires later.
        @Override
        public void onCancel(DialogInterface dialog) {

        }
    };

    /**
     * Handles only message 2, which startLoadingWithType posts with a 10000 ms delay; other
     * message codes are ignored.
     */
    private final Handler timeoutHandler = new LoopHandler("route_result_page") {

        @Override
        public void onMessage(Message msg) {
            // 2: loading timeout
            if (2 == msg.what) {
                // Both branches dismiss the dialog, clear requestPending and reset cachedPassType.
                // They differ in the user-facing result: the first timeout shows a failure toast
                // and clears the flag, while later timeouts open the refresh dialog.
                if (longDistanceData.firstTimeoutPending) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "onMessage --> \u7b2c\u4e00\u6b21\u8d85\u65f6\uff0c\u6ca1\u6709\u6536\u5230\u4e8c\u7247\u8fd4\u56de\u6d88\u606f\uff01\uff01\uff01");
                    }
                    longDistanceData.firstTimeoutPending = false;
                    MToast.show("信息获取失败，请重试");
                    MProgressDialog.dismiss();
                    longDistanceData.requestPending = false;
                    longDistanceData.cachedPassType = passTypeDefault;
                    // Removes every queued message and callback, so no second timeout from an
                    // older load can fire.
                    timeoutHandler.removeCallbacksAndMessages(null);
                } else {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "onMessage --> \u7b2c\u4e8c\u6b21\u8d85\u65f6\uff0c\u6ca1\u6709\u6536\u5230\u4e8c\u7247\u8fd4\u56de\u6d88\u606f\uff0c\u5f39\u51fa\u5237\u65b0\u5bf9\u8bdd\u6846\uff01\uff01\uff01");
                    }
                    timeoutHandler.removeCallbacksAndMessages(null);
                    // Index 2 marks the dialog as opened by a timeout, as opposed to index 1 from
                    // handleStartNodeShift.
                    showRefreshDialog(2);
                    longDistanceData.requestPending = false;
                    longDistanceData.cachedPassType = passTypeDefault;
                    MProgressDialog.dismiss();
                }
            }
        }

    };

    /**
     * Registered by registerCallback and detached by clearAll. longDistanceData calls it with pass
     * results, dismiss requests and meteor readiness.
     */
    private final LongDistanceData.LongDistanceCallback longDisCallback = new LongDistanceData.LongDistanceCallback() {
        @Override
        public void onResult(int passType, boolean defaultSelect, final boolean isYawing) {
            // Any result cancels the loading timeout before the other checks, including results
            // that are not default selections.
            timeoutHandler.removeCallbacksAndMessages(null);
            SwitchableLog.log("LongDistanceNaviModel", "mLongDisCallback type is " + passType + "," + longDistanceData.describeState());

            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "mLongDisCallback type is " + passType + "," + defaultSelect + ",isYawing: " + isYawing);
            }
            if (view != null) {
                // Sent on every result before the defaultSelect and yaw checks, so the page
                // receives it even when no mode is selected.
                view.sendRequest(new RouteResultConfig(262165));
            }
            if (!defaultSelect) {
                return;
            }
            // A result that arrives while yawing clears the selection instead of applying it.
            if (isYawing) {
                sendDismissEvent();
                resetState();
                return;
            }

            // Dispatch by pass type: 1 cities, 3 service areas, 2 highways, 4 weather. Here
            // isYawing is always false, so selectServiceMode always receives true; with no service
            // areas it therefore takes the manual no-service path.
            if (passType == 1) {
                selectCityMode();
                return;
            } else if (passType == 3) {
                selectServiceMode(!isYawing);
                return;
            } else if (passType == 2) {
                selectRoadsMode();
                return;
            } else if (passType == 4) {
                // When meteor mode is enabled, type 4 falls through with no action. Meteor
                // selection is then driven by onMeteorDataReady through cachedPassType 4.
                if (!LongDistanceUtils.isMeteorModeEnabled()) {
                    selectCityOrWeather();
                    return;
                }
            }

        }

        @Override
        public void onDismiss() {
            sendDismissEvent();
        }

        @Override
        public void onMeteorDataReady(boolean isFromMeteorArrive) {
            // Proceeds only when meteor data is ready and route loading has resolved; if not, the
            // pending timeout is left running.
            boolean canMeteorLayer = canShowMeteorLayer();
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onMeteorDataReady --> isFromMeteorArrive = " + isFromMeteorArrive + ", canMeteorLayer = " + canMeteorLayer);
            }
            if (!canMeteorLayer) {
                return;
            }
            timeoutHandler.removeCallbacksAndMessages(null);
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onMeteorDataReady --> mCachedPassType = " + longDistanceData.cachedPassType + ", mBrightTitle = " + longDistanceData.brightTitle);
            }
            MProgressDialog.dismiss();
            if (LongDistanceUtils.isMeteorModeEnabled()) {
                // cachedPassType 4 means a weather click was waiting on data
                // (startLoadingWithType(4)), so that click is completed here instead of drawing
                // the default layer.
                if (longDistanceData.cachedPassType == 4) {
                    selectMeteorMode();
                    return;
                }
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "onMeteorDataReady --> mPassSeriousMeteorArr = " + longDistanceData.getMeteorData().seriousMeteorArray);
                }
                final RouteResultPageImpl routeResultView = view;
                if (routeResultView != null) {
                    // The highlighted title is parsed into a point. If the meteor data has no city
                    // at that point, the default point is used. The point is stored before the
                    // view checks below, so it stays stored even when an early return skips
                    // drawing.
                    DoubleGeoPoint pavementGeoPoint = ServiceFormatter.parse(longDistanceData.brightTitle);
                    if (longDistanceData.getMeteorData().findByCity(pavementGeoPoint) == null) {
                        pavementGeoPoint = longDistanceData.getDefaultPoint();
                    }
                    longDistanceData.setSelectedPoint(pavementGeoPoint);
                    // These three early returns (draggable panel, page not at BOTTOM, route ready)
                    // leave the data in place, unlike the matching checks in
                    // showPavementMeteorLayer, which clear it.
                    if (routeResultView.isPanelDraggable()) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.log(TAG, "onMeteorDataReady --> is in nearby search mode, return!!!");
                        }
                        return;
                    }

                    PageScrollStatus currentStatus = routeResultView.getScrollStatus();
                    if (currentStatus != PageScrollStatus.BOTTOM) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.log(TAG, "onMeteorDataReady --> is in not in bottom status, return!!!");
                        }
                        return;
                    }
                    if (routeResultView.isRouteReady()) {
                        if (NavLogger.ROUTE_RESULT.isEnabled()) {
                            NavLogger.ROUTE_RESULT.log(TAG, "showPavementMeteorLayer --> is in route full view mode, return!!!");
                        }
                        return;
                    }
                    longDistanceData.showMeteorLayer(routeResultView.getContext(), pavementGeoPoint);
                    // The statistic is recorded only when the current route index has a non-empty
                    // serious-meteor list.
                    if (hasPavementMeteorData(routeResultView.getCurrentRouteIndex())) {
                        UserOpStatistics.getInstance().addArgs("2.f.7.3", "1", null, null);
                    }
                }
            }
        }
    };

    public RouteResultLongDistanceController(RouteResultPageImpl viewContext, NavModule module) {
        super(viewContext, module);
    }

    @Override
    public LongDistancePanelController<RouteResultPageImpl, RouteResultConfig, com.baidu.navisdk.module.routeresult.logic.support.RouteResultConfig> createPanelController() {
        // The panel controller gets the page view and the panelType held by the base class.
        return new LongDistanceServicePanelController(view, panelType);
    }

    @Override
    protected boolean isHighLightEnabled() {
        // Highlighting counts as enabled exactly when the route result layer manager reports its
        // layer as showing.
        return RouteResultLayerManager.getInstance().isLayerShowing();
    }

    /**
     * 长途高亮功能点击事件。
     */
    public void onWeatherClick(boolean operationByClickToolbar) {
        // Sends the manual-operation request and records the click, then stops if
        // handleStartNodeShift opened the refresh dialog. When data is not ready, the reset runs
        // before the load starts. resetState does not touch cachedPassType, so type 4 stays cached
        // for onMeteorDataReady, which completes the selection once the data arrives.
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "mWeatherClickListener --> click pass weather btn!!!");
        }
        sendBooleanRequest(true);
        UserOpStatistics.getInstance().add("2.f.7.1");
        if (handleStartNodeShift()) {
            return;
        } else {
            isHighLightType(4);
            boolean longDisReady = canShowMeteorLayer();
            if (!longDisReady) {
                resetState();
                startLoadingWithType(4);
                sendDismissEvent();
                SwitchableLog.log("LongDistanceNaviModel", "ACTION_WEATHER not ready");
            } else {
                if (LongDistanceUtils.isMeteorModeEnabled()) {
                    selectMeteorMode();
                } else {
                    selectCityOrWeather();
                }
                SwitchableLog.log("LongDistanceNaviModel", "ACTION_WEATHER select");
            }
        }
    }

    @Override
    public void dispatchEvent(SubModule subModule, Object data) {
        super.dispatchEvent(subModule, data);

        // Button data is read again on each dispatch, so the container and layer follow the latest
        // panel data.
        if (getPanelData(SubModule.SUB_LONG_DISTANCE_BUTTON) instanceof MapModuleParams) {
            longDisButtonData = (MapModuleParams) getPanelData(SubModule.SUB_LONG_DISTANCE_BUTTON);
        }

        if (longDisButtonData != null) {
            layerContainer = longDisButtonData.containerView;
            meteorLayer = longDisButtonData.layer;
        }
    }

    public void resetState() {
        // Clears the active pass type, the active-request flag and the loaded pass data, but
        // leaves cachedPassType alone. Callers that fully cancel a selection reset cachedPassType
        // themselves.
        longDistanceData.currentPassType = passTypeDefault;
        longDistanceData.requestActive = false;
        longDistanceData.clearData();
    }

    public void registerCallback() {
        // longDisCallback receives results only after this runs; clearAll sets the callback back
        // to null.
        longDistanceData.setCallback(longDisCallback);
    }

    /**
     * 设置高亮气象Layer的可见行。
     *
     * @param visible 气象是否可见
     */
    public void setLayerVisible(boolean visible) {
        if (layerContainer != null) {
            // Visibility needs both the request and at least one child. For example, visible=true
            // with zero children gives GONE.
            layerContainer.setVisibility(visible && layerContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 渲染沿途路面气象Layer。
     */
    public void showPavementMeteorLayer() {
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log(TAG, "showPavementMeteorLayer!!!");
        }
        // Does nothing unless a view exists, meteor mode is enabled and the feature flag is on.
        if (view != null && LongDistanceUtils.isMeteorModeEnabled() && longDistanceData.featureEnabled) {
            if (view.isPanelDraggable()) {
                if (NavLogger.ROUTE_RESULT.isEnabled()) {
                    NavLogger.ROUTE_RESULT.log(TAG, "showPavementMeteorLayer --> is in nearby search mode, return!!!");
                }
                return;
            }
            PageScrollStatus currentStatus = view.getScrollStatus();
            if (currentStatus != PageScrollStatus.BOTTOM) {
                if (NavLogger.ROUTE_RESULT.isEnabled()) {
                    NavLogger.ROUTE_RESULT.log(TAG, "showPavementMeteorLayer --> is in not in bottom status, return!!!");
                }
                // When the page is not at BOTTOM or the route is ready, the loaded data is cleared
                // as well as the layer being skipped.
                clearState();
                return;
            }
            if (view.isRouteReady()) {
                if (NavLogger.ROUTE_RESULT.isEnabled()) {
                    NavLogger.ROUTE_RESULT.log(TAG, "showPavementMeteorLayer --> is in route full view mode, return!!!");
                }
                clearState();
                return;
            }

            if (hasPavementMeteorData(view.getCurrentRouteIndex())) {
                UserOpStatistics.getInstance().addArgs("2.f.7.3", "1", null, null);
            }
            // Resets the pass type and the highlighted title so the layer is drawn around the
            // default point with nothing highlighted.
            longDistanceData.currentPassType = passTypeDefault;
            longDistanceData.brightTitle = "";
            final DoubleGeoPoint defaultGeoPoint2 = longDistanceData.getDefaultPoint();
            longDistanceData.setSelectedPoint(defaultGeoPoint2);
            longDistanceData.showMeteorLayer(view.getContext(), defaultGeoPoint2);
        }
    }

    /**
     * True only when meteor data is ready and the page load state is none of LOADING, TAB_SUCCESS,
     * INVALID or FAILURE. PART_SUCCESS, for example, counts as resolved, which is why
     * onStateChanged replays onMeteorDataReady at that state.
     */
    public boolean canShowMeteorLayer() {
        if (view == null) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "canShowMeteorLayer() mViewContext is null!!!");
            }
            return false;
        }
        boolean isMeteorDataReady = longDistanceData.isMeteorDataReady();
        // 算路数据已全部返回
        boolean isCarsDataResolved = view.getLoadState() != RouteResultState.LOADING
                && view.getLoadState() != RouteResultState.TAB_SUCCESS
                && view.getLoadState() != RouteResultState.INVALID
                && view.getLoadState() != RouteResultState.FAILURE;
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "canShowMeteorLayer --> pageState = " + view.getPageState() + ", isMeteorDataReady = "
                    + isMeteorDataReady + " isCarsDataResolved = " + isCarsDataResolved);
        }
        return isMeteorDataReady && isCarsDataResolved;
    }

    public void deselectLongDistanceAction() {
        // When none of the four pass types is highlighted, only the data is cleared. Otherwise the
        // selection is fully cancelled, including the cached type, so a late meteor result cannot
        // select a mode again.
        if (!isHighLightType(1) && !isHighLightType(2) && !isHighLightType(3) && !isHighLightType(4)) {
            longDistanceData.clearData();
        } else {
            SwitchableLog.log(TAG, "deselectLongDistanceAction --> ");
            resetState();
            sendDismissEvent();
            longDistanceData.cachedPassType = passTypeDefault;
        }
    }

    public void hideLayerOnClickCleanBtn() {
        // Cancels the selection and its cached type, then redraws the default road-surface meteor
        // layer, which is itself gated on the page state.
        resetState();
        sendDismissEvent();
        longDistanceData.cachedPassType = passTypeDefault;
        showPavementMeteorLayer();
        SwitchableLog.log("LongDistanceNaviModel", "hideLayerOnClickCleanBtn");
    }

    /**
     * 清除选中气象数据，只保留layer。
     */
    public void clearPassData() {
        // Clearing the title and passing a null point redraws the layer with no selected point.
        if (view != null && LongDistanceUtils.isMeteorModeEnabled()) {
            longDistanceData.brightTitle = "";
            longDistanceData.showMeteorLayer(view.getContext(), null);
        }
    }

    public void clearState() {
        // Clears only the loaded data; the pass types and request flags are left unchanged.
        longDistanceData.clearData();
    }

    public void hideRefreshView() {
        if (refreshLayer != null) {
            refreshLayer.hide(false);
        }
    }

    /** Weather data alone changes nothing here; the meteor callbacks drive the layers. */
    public void onNoOp() {
    }

    public void sendDismissEvent() {
        if (view != null) {
            // Asks the page to dismiss the long-distance display, using request code 131077.
            view.sendRequest(new RouteResultConfig(131077));
        }
    }

    public void clearAll() {
        // Releases the data, detaches the callback, drops any pending timeout and destroys the
        // service panel. Results after this no longer reach this controller.
        longDistanceData.release();
        longDistanceData.setCallback(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        destroyServicePanel();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onStateChanged(RoutePreferType prevState, RouteResultState state) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "LongDistanceController.enterState(), pageType = " + prevState + " pageState = " + state);
        }
        // LOADING starts a data load, PART_SUCCESS replays meteor readiness (a no-op unless
        // canShowMeteorLayer passes), and YAWING_SUCCESS dismisses and resets. The base class is
        // notified after this.
        switch (state) {
            case LOADING:
                longDistanceData.startLoading();
                break;
            case PART_SUCCESS:
                if (longDisCallback != null) {
                    longDisCallback.onMeteorDataReady(false);
                }
                break;
            case YAWING_SUCCESS:
                sendDismissEvent();
                resetState();
                break;
            default:
                break;
        }

        super.onStateChanged(prevState, state);
    }

    @Override
    public void initNormal(SubModule subModule) {
        super.initNormal(subModule);
        // Listeners are built after the base initialisation, and before any refresh dialog can
        // capture nearbySearchListener.
        initListeners();
    }

    public void setPassType(int type) {
        // Accepts only 0, 1 or 2, and only when the value differs from the current preference. For
        // example, 3, or the value already set, returns at once.
        if ((type < 0) || (type >= 3) || (type == longDistanceData.preferType)) {
            return;
        }
        longDistanceData.preferType = type;
        // With an active selection, the preference change is applied to the data and the search
        // for the current pass type is sent again. Otherwise, the road-surface layer is redrawn
        // only when the page is at BOTTOM and the route is not ready.
        if (longDistanceData.requestActive) {
            longDistanceData.changePreferType(view.getContext(), type);
            loadPassInfo(longDistanceData.currentPassType);
        } else {
            if (LongDistanceUtils.isMeteorModeEnabled() && longDistanceData.featureEnabled) {
                if (view != null && view.getScrollStatus() == PageScrollStatus.BOTTOM && !view.isRouteReady()) {
                    showPavementMeteorLayer();
                }
            }
        }
    }

    /**
     * 长途城市功能点击事件
     */
    public void performCityClick(boolean operationByClickToolbar) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "performCityClick");
        }
        // Same order as the other clicks: send the manual request, record the click, and stop if
        // the start node has shifted. City mode is selected only when the data is ready and city
        // data is available; otherwise a load with type 1 starts.
        sendBooleanRequest(true);
        UserOpStatistics.getInstance().add("2.f.2");
        if (handleStartNodeShift()) {
            return;
        } else {
            if (longDistanceData.isReady() && longDistanceData.getCityData().isAvailable()) {
                selectCityMode();
                SwitchableLog.log("LongDistanceNaviModel", "performCityClick,ACTION_CITIES select");
            } else {
                startLoadingWithType(1);
                resetState();
                SwitchableLog.log("LongDistanceNaviModel", "performCityClick,ACTION_CITIES not ready");
            }
        }
    }

    public void onRoadClick(boolean operationByClickToolbar) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "mCityClickListener --> onRoadClick.,operationByClickToolbar," + operationByClickToolbar);
        }
        sendBooleanRequest(true);
        UserOpStatistics.getInstance().add("2.f.3");
        if (handleStartNodeShift()) {
            return;
        } else {
            // Highway mode needs both the overall data and the road data ready; otherwise a load
            // starts with type 2 cached.
            if (longDistanceData.isReady() && longDistanceData.getRoadsData().isReady()) {
                selectRoadsMode();
                SwitchableLog.log("LongDistanceNaviModel", "ACTION_ROADS select");
            } else {
                startLoadingWithType(2);
                resetState();
                SwitchableLog.log("LongDistanceNaviModel", "ACTION_ROADS notready");
            }
        }
    }

    public void onServiceClick(boolean operationByClickToolbar) {
        sendBooleanRequest(true);
        UserOpStatistics.getInstance().add("2.f.4");
        if (handleStartNodeShift()) {
            return;
        } else {
            // Loaded data with no service areas ends the selection and shows the no-service toast
            // through the manual path, instead of loading again.
            if (longDistanceData.isReady() && longDistanceData.getServiceData().isLoaded()) {
                if (longDistanceData.getServiceData().hasService()) {
                    selectServiceMode(true);
                    SwitchableLog.log("LongDistanceNaviModel", "ACTION_SERVICE select");
                } else {
                    sendDismissEvent();
                    resetState();
                    handleNoService(true);
                    SwitchableLog.log("LongDistanceNaviModel", "ACTION_SERVICE 0 service");
                }
            } else {
                startLoadingWithType(3);
                resetState();
                SwitchableLog.log("LongDistanceNaviModel", "ACTION_SERVICE noready");
            }
        }
    }

    @Override
    public String getLogTag() {
        return "BNRRLongDistanceController";
    }

    public void onPageShow() {
    }

    private void sendSearchRequest(int action, String destName) {
        // Wraps the search action code and the destination name in one ApiParam and sends it with
        // request code 131076.
        ApiParam param = new ApiParam(action, destName);
        if (view != null) {
            view.sendRequest(new RouteResultConfig(131076, param));
        }
    }

    private void markPendingAndCancelTimeout() {
        // Marks a load as pending and drops any earlier timeout before a new one is posted.
        longDistanceData.requestPending = true;
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    private void sendBooleanRequest(final boolean isManual) {
        if (view != null) {
            // Every caller in this class passes true, marking the action as manual.
            view.sendRequest(new RouteResultConfig(4, new ApiParam(isManual)));
        }
    }

    private void sendRefreshEvent() {
        // Has no null check on view; callers have already used view before reaching this.
        view.sendRequest(new RouteResultConfig(131081));
    }

    private void showRefreshDialog(int selectedIndex) {
        // Panel data is read again on each call. If it was never a ViewModuleParams, nothing is
        // shown.
        if (getPanelData(SubModule.SUB_LONG_DISTANCE_REFRESH) instanceof ViewModuleParams) {
            refreshData = (ViewModuleParams) getPanelData(SubModule.SUB_LONG_DISTANCE_REFRESH);
        }
        if (refreshData != null) {
            refreshView = refreshData.view;
            refreshLayerContainer = refreshData.containerView;
            if (refreshInfo == null) {
                refreshInfo = new LongDistanceRouteData();
                refreshInfo.setDispatcher(nearbySearchListener);
                refreshInfo.setContainer(refreshLayerContainer);
            }
            refreshInfo.setSelectedIndex(selectedIndex);
            if (refreshLayer == null) {
                refreshLayer = new LongDistanceRouteView(view.getActivity(), refreshInfo);
            } else {
                refreshLayer.setData(refreshInfo);
            }
            refreshLayer.show(false, null);
        }
    }

    /**
     * Derives the search name from the pass type: 2 gives the road name, 3 the service-area name,
     * and 4 the city's weather name, but only when meteor mode is off. Any other case ends with an
     * empty name; for example, loadPassInfo(1) only sends a dismiss and performs no search.
     */
    private void loadPassInfo(int type) {
        String destName = "";
        switch (type) {
            case 2:
                destName = longDistanceData.getRoadsData().getName();
                break;
            case 3:
                destName = longDistanceData.getServiceData().getName();
                break;
            case 4:
                if (!LongDistanceUtils.isMeteorModeEnabled()) {
                    destName = longDistanceData.getMeteorData().getCityName(longDistanceData.getCityData().cityCode);
                }
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(destName)) {
            sendDismissEvent();
            return;
        }
        requestNavigationByType(type, destName);
    }

    private boolean handleStartNodeShift() {
        // Returns true, after opening the refresh dialog with index 1, only when the start node's
        // origin is 3 and the planner reports a non-negative shift. For example, a shift of 5000
        // opens the dialog whatever the timing. A shift of 1200 with the last request 90 minutes
        // ago gives timeShift 5,400,000 ms, which is at least 3,600,000 (one hour), so the dialog
        // opens. A negative shift returns false.
        RoutePlanNode startNode = view.getStartNode();
        if (startNode == null) {
            SwitchableLog.log(TAG, "checkStartNodeShift: startNode --> " + startNode);
            return false;
        }
        if (startNode.getFrom() != 3) {
            SwitchableLog.log(TAG, "checkStartNodeShift: --> not MyLoc (" + startNode.getFrom() + ")");
            return false;
        }

        LocationInfo info = LocationManager.getInstance().getLastLocation();
        int spaceShift = BNRoutePlaner.getInstance().calcStartNodeShift(info, true);
        SwitchableLog.log(TAG, "checkStartNodeShift: spaceShift --> " + spaceShift);
        if (spaceShift >= 0) {
            if (spaceShift < 3000) {
                long timeShift = SystemClock.elapsedRealtime() - longDistanceData.lastRequestTime;
                SwitchableLog.log(TAG, "checkStartNodeShift: timeShift(s) --> " + (timeShift / 1000.0f));
                if (timeShift >= 3600000L) {
                    showRefreshDialog(1);
                    return true;
                }
            } else {
                showRefreshDialog(1);
                return true;
            }
        }
        return false;
    }

    private void handleNoService(boolean manual) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "handleLongDisNoService: " + manual);
        }

        // In manual mode, the page is asked with request 262159 and the toast depends on its
        // "paramA" boolean; in non-manual mode the toast always shows.
        boolean ok = manual ? view.executeRequest(new RouteResultConfig(262159)).getBoolean("paramA") : true;
        if (ok) {
            MToast.show(view.getContext(), "沿途没有服务区，试试其他分类");
        }
    }

    /**
     * True only when the serious-meteor array is non-empty, index lies in [0, size), and the list
     * stored under key index is non-empty. Any exception is logged and gives false.
     */
    private boolean hasPavementMeteorData(int index) {
        boolean ret = false;
        try {
            SparseArray<ArrayList<MeteorInfo>> meteorInfoArray = longDistanceData.getMeteorData().seriousMeteorArray;
            if (meteorInfoArray == null || meteorInfoArray.size() == 0) {
                return false;
            }
            if (index < 0 || index >= meteorInfoArray.size()) {
                return false;
            }
            ArrayList<MeteorInfo> meteorInfos = meteorInfoArray.get(index);
            if (meteorInfos != null && !meteorInfos.isEmpty()) {
                ret = true;
            }

        } catch (Exception e) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "isHasPavementMeteorData --> e = " + e);
            }
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "isHasPavementMeteorData --> ret = " + ret);
        }
        return ret;
    }

    private boolean isInternationalRoutePlan() {
        boolean isInternationalRP = BNRoutePlaner.getInstance().isInternationalRoutePlan();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "isInternationalRP --> isInternationalRP = " + isInternationalRP);
        }
        return isInternationalRP;
    }

    private boolean isOfflineCalcMode() {
        boolean isOfflineCalcMode = BNRoutePlaner.getInstance().isOfflineCalcMode();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "isOfflineCalcMode --> isOfflineCalcMode = " + isOfflineCalcMode);
        }
        return isOfflineCalcMode;
    }

    private void startLoadingWithType(int type) {
        // Marks a load pending, caches the requested type and shows a blocking progress dialog,
        // then posts message 2 after 10 s. For example, a service click before the data is ready
        // caches type 3; a result after 4 s cancels the timeout in onResult, and otherwise
        // timeoutHandler runs at 10 s. The cast requires the page's activity to be a
        // FragmentActivity.
        markPendingAndCancelTimeout();
        longDistanceData.cachedPassType = type;
        MProgressDialog.show((FragmentActivity) view.getActivity(), null, "加载中", cancelListener);
        Message msg = timeoutHandler.obtainMessage(2);
        timeoutHandler.sendMessageDelayed(msg, 10000L);
    }

    private void selectCityMode() {
        // Dismisses first. With no cities, the selection is reset and a toast shown; otherwise the
        // request is marked active, city pass data is requested and the page is refreshed.
        sendDismissEvent();
        // 判断是否有数据
        if (!longDistanceData.getCityData().hasCities()) {
            resetState();
            MToast.show(view.getContext(), "沿途没有大中型城市");
            return;
        }
        longDistanceData.requestActive = true;
        longDistanceData.requestPass(1, view.getContext(), false);
        sendRefreshEvent();
    }

    private void selectRoadsMode() {
        sendDismissEvent();
        if (!longDistanceData.getRoadsData().hasHighway()) {
            resetState();
            MToast.show(view.getContext(), "沿途没有高速");
            return;
        }
        // The highway search is sent before the pass request is marked active. loadPassInfo itself
        // sends a dismiss when the road name is empty.
        loadPassInfo(2);
        longDistanceData.requestActive = true;
        longDistanceData.requestPass(2, view.getContext(), false);
        sendRefreshEvent();
    }

    private void selectServiceMode(boolean manual) {
        sendDismissEvent();
        if (longDistanceData.getServiceData().hasService()) {
            // Service areas follow the highway order: search by name, mark active, request pass
            // data, refresh.
            loadPassInfo(3);
            longDistanceData.requestActive = true;
            longDistanceData.requestPass(3, view.getContext(), false);
            sendRefreshEvent();
        } else {
            resetState();
            handleNoService(manual);
        }
    }

    /**
     * The weather request is marked active before the city data is checked. If city weather is
     * still pending, the city id and ETA are read from the city bundle. A null bundle or an empty
     * id returns silently, with requestActive left true and no search sent.
     */
    private void selectCityOrWeather() {
        sendDismissEvent();
        if (!longDistanceData.getCityData().hasCities()) {
            resetState();
            MToast.show(view.getContext(), "沿途没有大中型城市");
            return;
        }
        longDistanceData.requestActive = true;
        longDistanceData.requestPass(4, view.getContext(), false);
        if (!longDistanceData.cityDataPending) {
            loadPassInfo(4);
            sendRefreshEvent();
        } else {
            BaseBundle bundle = longDistanceData.getCityData().getBundle();
            if (bundle == null) {
                return;
            }
            String cityId = bundle.getString("cityId");
            String cityETA = bundle.getString("cityEta");
            if (TextUtils.isEmpty(cityId)) {
                return;
            }
            WeatherManager.getInstance().requestWeather(cityId, cityETA, new WeatherManager.WeatherCallback() {
                @Override
                public void onWeatherData(WeatherManager.WeatherData weatherData) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "onGetData --> mViewContext = " + String.valueOf(view) + ", weatherData = "
                                + weatherData);
                    }
                    // The callback may run after the page is gone, so both a missing view and
                    // missing data end it quietly.
                    if (view == null) {
                        return;
                    }
                    if (weatherData == null) {
                        return;
                    }
                    // Status 0 means success. The weather is saved under the city code and index,
                    // and the flow continues only if that index then has city data. On success,
                    // the pending flag is cleared and the layer is redrawn before the search and
                    // refresh.
                    if (weatherData.status == 0) {
                        longDistanceData.getMeteorData().saveWeatherData(weatherData, longDistanceData.getCityData().cityCode,
                                longDistanceData.getCityData().cityIndex);
                        if (!longDistanceData.getMeteorData().hasCityData(longDistanceData.getCityData().cityIndex)) {
                            ToastUtils.showToastRes(view.getContext(), 2131821176);
                            return;
                        }
                        longDistanceData.cityDataPending = false;
                        longDistanceData.showMeteorLayer(view.getContext(), null);
                        loadPassInfo(4);
                        sendRefreshEvent();
                    } else {
                        ToastUtils.showToastRes(view.getContext(), 2131821175);
                    }
                }
            });
        }
    }

    private void selectMeteorMode() {
        // Refreshes before marking the weather request active, and sends the dismiss after the
        // pass request, unlike the other select methods, which dismiss first.
        sendRefreshEvent();
        longDistanceData.requestActive = true;
        longDistanceData.requestPass(4, view.getContext(), false);
        sendDismissEvent();
    }

    private void requestNavigationByType(int type, String destName) {
        // Ignores type -1, an empty name or a disabled feature. Type 2 searches with action 17
        // (statistic argument "3"), type 3 with action 12 ("2") and type 4 with action 11 ("1").
        // Any other type sends only the dismiss.
        if (type == -1 || TextUtils.isEmpty(destName)) {
            return;
        }
        if (!longDistanceData.featureEnabled) {
            return;
        }
        sendDismissEvent();
        if (type == 2) {
            if (!TextUtils.isEmpty(destName)) {
                UserOpStatistics.getInstance().addArgs("2.f.5", "3", null, null);
                sendSearchRequest(17, destName);
            }
        } else if (type == 3) {
            if (!TextUtils.isEmpty(destName)) {
                UserOpStatistics.getInstance().addArgs("2.f.5", "2", null, null);
                sendSearchRequest(12, destName);
            }
        } else if (type == 4) {
            if (!TextUtils.isEmpty(destName)) {
                UserOpStatistics.getInstance().addArgs("2.f.5", "1", null, null);
                sendSearchRequest(11, destName);
            }
        }
    }

    private void initListeners() {
        // Action 0 hides the refresh view and then queries the page; action 1 only hides it; any
        // other action is ignored.
        nearbySearchListener = new BindableHost.Dispatcher() {
            @Override
            public void dispatch(BindableHost host, int action, Object... extras) {
                if (action != 0) {
                    if (action == 1) {
                        hideRefreshView();
                    }
                } else {
                    hideRefreshView();
                    if (null != view) {
                        view.isRouteReady();
                    }
                }
            }
        };
        nearbySearchClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "mNearbySearchClickListener --> click nearby_search btn!!!");
                }
                UserOpStatistics.getInstance().add("2.f.7.6");
                // Offline calculation is checked before international routes. Either one shows a
                // toast and stops; otherwise the page handles request 262159.
                if (isOfflineCalcMode()) {
                    ToastUtils.showToastRes(view.getContext(), 2131821183);
                    return;
                }
                if (isInternationalRoutePlan()) {
                    ToastUtils.showToastText(view.getContext(), ResourceUtils.getString(2131821359));
                    return;
                }

                view.executeRequest(new RouteResultConfig(262159));
            }
        };
        if (nearbySearchButton != null) {
            nearbySearchButton.setOnClickListener(nearbySearchClickListener);
        }
    }

}
