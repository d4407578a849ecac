/*
 * Runs car route calculations for the result page by editing the current search parameters and
 * sending them to BNRoutePlaner. Most public operations read the RouteInfo held by
 * SearchParamService, change the entry, via nodes or extras, and pass it to applySearchParams.
 * That method fixes and stores the parameters, builds a RoutePlanRequest and returns calcRoute's
 * result. onStart registers an AgingRoutePlanListener with the planner and an
 * AgingEngineRpMsgHandler with EngineMsgDispatcher, and onStop unregisters and drops both. Both
 * objects receive the callback field when they are registered, so setCallback has to come before
 * onStart for results to arrive there.
 */
package com.baidu.navisdk.carresult.core.routeplan;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.carresult.CarResultPage;

import com.baidu.navisdk.carresult.core.CoreService;
import com.baidu.navisdk.carresult.searchparams.SearchParamService;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.comapi.trajectory.TrajectoryManager;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.statistic.StatisticManager;
import com.baidu.navisdk.vi.EngineMsgDispatcher;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import routenode.RouteNodeHelper;

import java.util.ArrayList;
import java.util.List;

public class AgingRoutePlanService extends CoreService<RoutePlanState> implements
        RoutePlanController {

    private static final String TAG = "AgingRoutePlanService";
    /**
     * Created in onStart and set to null in onStop, so each start after a stop builds a fresh
     * listener.
     */
    private AgingRoutePlanListener listener;
    /**
     * Stored by setCallback and handed to the listener and handler when they are registered;
     * clearRoutes and onStop set it to null.
     */
    private RoutePlanCallback callback;
    private AgingEngineRpMsgHandler engineMsgHandler;

    public AgingRoutePlanService(@NonNull CarResultPage carResultPage,
            @NonNull RoutePlanState routePlanState) {
        super(carResultPage, routePlanState);
    }

    /**
     * Only ids of 0 or less are replaced. A node with id 0 gets the current district id, and a
     * node that already has a positive id keeps it.
     */
    private void fillDistrictId(RoutePlanNode routePlanNode) {
        if (routePlanNode == null) {
            return;
        }

        if (routePlanNode.getDistrictID() > 0) {
            return;
        }

        routePlanNode.setDistrictID(NavFrameworkUtils.getCurrentDistrictId());
    }

    /**
     * The handler is reused if present, but its listener is reset to the current callback on every
     * registration.
     */
    private void registerEngineMsgHandler() {
        if (engineMsgHandler == null) {
            engineMsgHandler = new AgingEngineRpMsgHandler();
        }
        engineMsgHandler.setListener(callback);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, TAG + ": registerEngineMsgHandler()"
                    + " --> mEngineRpMsgHandler = " + engineMsgHandler);
        }
        EngineMsgDispatcher.registerHandler(engineMsgHandler);
    }

    /**
     * The callback is given to the listener only when the listener is created. A listener that
     * already exists keeps its old callback until onStop drops it.
     */
    private void registerCommuteRoutePlanListener() {
        if (listener == null) {
            listener = new AgingRoutePlanListener(coreContext.getCarResultPage());
            listener.setCallback(callback);
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, TAG + ": registerCommuteRoutePlanListener()"
                    + " --> mAgingRoutePlanListener = " + listener);
        }
        BNRoutePlaner.getInstance().addRouteResultListener(listener);
    }

    private void updateAndFixParam(RouteInfo routeInfo) {

        if (routeInfo == null) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "updateAndFixParam --> searchParam is null!!!");
            }
            return;
        }

        // Without a permit_info_id extra, the shared RoutePlanModel's permit info is cleared, so
        // an earlier request's permit is not carried into this one.
        if (routeInfo.getExtras() == null || !routeInfo.getExtras().containsKey("permit_info_id")) {
            RoutePlanModel mRoutePlanModel = (RoutePlanModel) ModelFactory.getInstance()
                    .getModel("RoutePlanModel");
            mRoutePlanModel.setPermitInfo(null);
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "updateAndFixParam --> entry = " + routeInfo.getEntry());
        }

        // 修复一次districtId
        fillDistrictId(routeInfo.getStartNode());
        // Start, end and each non-null via node are filled; null nodes are skipped inside
        // fillDistrictId.
        fillDistrictId(routeInfo.getEndNode());
        if (routeInfo.getViaNodes() != null) {
            for (RoutePlanNode node : routeInfo.getViaNodes()) {
                fillDistrictId(node);
            }
        }
    }

    @Override
    public boolean applySearchParams(@NonNull RouteInfo routeInfo) {

        updateAndFixParam(routeInfo);
        // An unset preference of 0 becomes 1 before the display mode is set from it and before it
        // is copied into the request.
        if (routeInfo.getPreference() == 0) {
            routeInfo.setPreference(1);
        }
        coreContext.getCarResultPage().setDisplayMode(routeInfo.getPreference());

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "searchRoute() --> param = " + routeInfo);
        }

        SearchParamService serviceProvider = coreContext.getService(SearchParamService.class);
        if (serviceProvider != null) {
            // The fixed parameters are stored before the activity check, so they are kept even
            // when the method returns false below.
            serviceProvider.setSearchParams(routeInfo);
        }

        if (coreContext == null || coreContext.getActivity() == null) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "searchRoute --> logicContext = " + coreContext
                        + ", activity = " + (coreContext == null ? "null" : coreContext.getActivity()));
            }
            // No calculation is started without an activity, and the caller gets false.
            return false;
        }

        // Driving state is reset before each new request.
        coreContext.resetCarDriving();

        RoutePlanRequest routePlan = new RoutePlanRequest();
        routePlan.startNode = routeInfo.getStartNode();
        routePlan.viaNodes = routeInfo.getViaNodes();
        routePlan.endNode = routeInfo.getEndNode();
        routePlan.preference = routeInfo.getPreference();
        routePlan.calcMode = routeInfo.getCalcMode();
        routePlan.entry = routeInfo.getEntry();
        // Intent is always 0 for requests built here; entry is the only value the callers vary.
        routePlan.intent = 0;
        routePlan.driveType = 1;
        routePlan.requestType = 1;
        routePlan.intervalMinutes = 30;
        // 1440 minutes is 24 hours, split at the 30-minute interval above.
        routePlan.durationMinutes = 1440;
        routePlan.extras = routeInfo.getExtras();
        routePlan.callbackData = null;
        if (routePlan.extras == null) {
            routePlan.extras = new Bundle();
        }
        // These keys are written into the Bundle taken from the RouteInfo's extras, or into a new
        // Bundle when it had none, overriding any caller values under the same keys.
        routePlan.extras.putInt("net_mode", 1);
        routePlan.extras.putBoolean("extra_key_enter_routeguide", false);
        routePlan.extras.putBoolean("force_clear_last_route_plan_node", true);
        routePlan.extras.putInt("calc_route_vehicle_type", 1);
        if (serviceProvider != null) {
            // Later operations start from getSearchParams, so storing the params without extras
            // keeps one-off extras, such as startCalcRoute's jam bundle, out of later re-plans.
            routeInfo.setExtras(null); // 不需要额外参数直接设置
            serviceProvider.setSearchParams(routeInfo);
        }
        BNRouteGuider.getInstance().setNaviMode(1);

        // ret is what the method returns; the trajectory upload flag and the statistics below run
        // whether or not ret is true.
        boolean ret = BNRoutePlaner.getInstance().calcRoute(routePlan, true);
        TrajectoryManager.getInstance().getPostInfo().getTrajectoryModel().setUploading(true);

        // A failure in the statistics call is caught and logged, so it cannot change the returned
        // result.
        try {
            RoutePlanModel mRoutePlanModel = (RoutePlanModel) ModelFactory
                    .getInstance().getModel("RoutePlanModel");
            StatisticManager.getInstance()
                    .logRouteNavi(routeInfo.getStartNode(), routeInfo.getEndNode(), "route_plan", mRoutePlanModel.getRequestSource(), "", 1, 0);

        } catch (Exception e) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "kpi 统计 exception = " + e.toString());
            }
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "searchRoute() --> ret = " + ret);
        }
        return ret;
    }


    @Override
    public boolean removeNode(RoutePlanNode routePlanNode) {
        if(SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "deleteViaNode() --> node = " + routePlanNode);
        }

        if (coreContext == null) {
            return false;
        }

        SearchParamService serviceProvider = coreContext.getService(SearchParamService.class);
        if (serviceProvider == null) {
            return false;
        }

        serviceProvider.removeNode(routePlanNode);

        RouteInfo newParam =  serviceProvider.getSearchParams();
        if (newParam == null) {
            return false;
        }

        return applySearchParams(newParam);
    }

    @Override
    public boolean isRouteSelected(int routeIndex) {
        if(SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "searchRoute() --> entry = " + routeIndex);
        }

        if (coreContext == null) {
            return false;
        }

        SearchParamService serviceProvider = coreContext.getService(SearchParamService.class);
        if (serviceProvider == null) {
            return false;
        }

        RouteInfo newParam =  serviceProvider.getSearchParams();
        if (newParam == null) {
            return false;
        }

        newParam.setEntry(routeIndex);

        return applySearchParams(newParam);
    }

    @Override
    public boolean insertNode(RoutePlanNode node, int routeIndex, Bundle extras) {
        if (coreContext == null) {
            return false;
        }

        SearchParamService serviceProvider = coreContext.getService(SearchParamService.class);
        if (serviceProvider == null) {
            return false;
        }

        RouteInfo newParam =  serviceProvider.getSearchParams();
        if (newParam == null) {
            return false;
        }

        newParam.insertViaNode(node);
        newParam.setEntry(routeIndex);
        newParam.setExtras(extras);

        if(SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, newParam.toString());
        }

        return applySearchParams(newParam);
    }

    @Override
    public void clearRoutes() {
        callback = null;
    }

    @Override
    public boolean startCalcRoute(int jamIdx, int jamVer, String eventId, String routeMD5, int calcType) {
        if(SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "avoidJam() --> jamIndex = " + jamIdx + ", jamVer = "
                    + jamVer + ", eventId = " + eventId + ", routeMD5 = " + routeMD5);
        }

        if (coreContext == null) {
            return false;
        }

        SearchParamService serviceProvider = coreContext.getService(SearchParamService.class);
        if (serviceProvider == null) {
            return false;
        }

        RouteInfo newParam =  serviceProvider.getSearchParams();

        Bundle mSearchOthersParam = new Bundle();
        mSearchOthersParam.putInt("jamIdx", jamIdx);
        mSearchOthersParam.putInt("jamVer", jamVer);
        mSearchOthersParam.putString("routeMD5", routeMD5);
        mSearchOthersParam.putString("eventId", eventId);
        if (newParam == null) {
            return false;
        }

        newParam.setEntry(calcType);
        newParam.setExtras(mSearchOthersParam);

        return applySearchParams(newParam);
    }

    /**
     * Via nodes come from RouteNodeHelper, not the stored params, and are copied so the holder's
     * list is not changed. The first non-null node whose point approximates viaPoint is dropped.
     * With no match, remove(null) drops the first null entry, if there is one. Then entry 2 is
     * re-planned.
     */
    @Override
    public boolean addViaPoint(GeoPoint viaPoint) {
        if(SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "deleteViaNode() --> point = " + viaPoint);
        }

        // The point match uses GeoPoint.approximate, so a point that is only near a via node can
        // still remove it.
        SearchParamService serviceProvider = coreContext.getService(SearchParamService.class);
        if (serviceProvider == null) {
            return false;
        }

        RouteInfo newParam =  serviceProvider.getSearchParams();
        if (newParam == null) {
            return false;
        }

        List<RoutePlanNode> viaPoints = RouteNodeHelper.INSTANCE.getViaNodes();
        final ArrayList<RoutePlanNode> newVias = new ArrayList<>(viaPoints);
        if (!newVias.isEmpty()) {
            RoutePlanNode nodeNeedRemove = null;
            for (RoutePlanNode node : newVias) {
                if (node == null) {
                    continue;
                }

                if (node.getGeoPoint().approximate(viaPoint)) {
                    nodeNeedRemove = node;
                    break;
                }
            }
            newVias.remove(nodeNeedRemove);
        }

        // Entry 2 is set whatever was removed, so a point with no match still triggers a re-plan.
        newParam.setEntry(2);
        newParam.setViaNodes(newVias);
        return applySearchParams(newParam);
    }

    @Override
    public boolean isCalculating() {
        if(SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "reSearchRoute()");
        }

        if (coreContext == null) {
            return false;
        }

        SearchParamService serviceProvider = coreContext.getService(SearchParamService.class);
        if (serviceProvider == null) {
            return false;
        }

        RouteInfo newParam =  serviceProvider.getSearchParams();
        if (newParam == null) {
            return false;
        }

        newParam.setEntry(23);
        return applySearchParams(newParam);
    }

    @Override
    public void setCallback(@NonNull RoutePlanCallback routePlanCallback) {
        CheckUtil.checkNotNull(routePlanCallback);
        this.callback = routePlanCallback;
    }

    @Override
    protected void onStart() {
        registerCommuteRoutePlanListener();
        registerEngineMsgHandler();
    }

    @Override
    protected void onStop() {

        // Unregisters first, then clears the callbacks and drops the references, so the next
        // onStart builds a new listener and handler.
        BNRoutePlaner.getInstance().removeRouteResultListener(listener);
        engineMsgHandler.clearListener();
        EngineMsgDispatcher.unregisterHandler(engineMsgHandler);
        if (listener != null) {
            listener.clearCallback();
        }
        callback = null;

        listener = null;
        engineMsgHandler = null;

    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public String getServiceName() {
        return TAG;
    }
}
