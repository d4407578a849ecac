/*
 * Builds route-plan requests for the route result page, sends them to BNRoutePlaner, and exposes
 * the results held in a shared CalcRouteData model. The constructor builds a message receiver, a
 * persistent result listener and an observer, and the receiver and listener are given the same
 * model that the getters read. init attaches the callback and registers all three; unInit releases
 * and unregisters them, so init must run before searches can report back. Most public hooks change
 * the RouteInfo held by RouteResultLogic (entry, preference, nodes or extras) and then go through
 * isNodeValid into checkNode. checkNode fixes up the parameters, records change statistics, stores
 * the request and calls the planner.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.RoutePlanUtils;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.trajectory.TrajectoryManager;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.jni.nativeif.JNIIdssControl;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogic;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogicModel;
import com.baidu.navisdk.module.routeresult.view.panel.screen.RouteTipUtils;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.CalcRouteBaseController;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteData;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteState;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTypeInfo;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.StepsPageData;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver.EngineMsgHandler;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver.MsgCallback;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver.PersistentRpListener;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver.RoutePlanObserver;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistanceModule;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistanceUtils;
import com.baidu.navisdk.module.yellowtips.model.YellowTipsManager;
import com.baidu.navisdk.skyeye.SkyEyeManager;
import com.baidu.navisdk.ui.widget.debug.DebugHelper;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerAdapter;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.statistic.StatisticManager;
import com.baidu.navisdk.util.statistic.core.StatisticCore;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.baidu.navisdk.vi.EngineRegistry;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import offlinedata.JumpListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Route-result version of CalcRouteBaseController. Many of its overridden hooks reuse the single
 * RouteInfo owned by mLogicContext, so each of them changes the parameters that later searches
 * start from.
 */
public class CalcRouteController extends CalcRouteBaseController {
    private static final String TAG = "CalcRouteController";
    /**
     * Return values of isNodeChanged. calcStatistic also uses them as bit values in its change
     * code, so changing them would change the reported statistic.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;
    private final RouteResultLogic mLogicContext;
    private final CalcRouteData mRouteModel;
    private final MsgCallback mCallback;
    /**
     * The RouteInfo from the previous calcStatistic call. It is null until the first search
     * reaches calcStatistic, and refreshRoute replays it.
     */
    private RouteInfo mLastSearchParam = null;

    /**
     * Page-level logic model. checkNode writes the entry and reads or clears trajectory restore
     * data here, and the refresh paths reset its intelli-drive flags.
     */
    private final RouteResultLogicModel mRouteResultController;

    /**
     * Passed to RoutePlanObserver. Its only action is a debug log.
     */
    private final JumpListener mJumpListener = new JumpListener() {
        @Override
        public void onJumpToDownloadOfflineData() {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "onJumpToDownloadOfflineData --> 空方法");
            }
        }
    };

    /**
     * The three receivers below are created once in the constructor. init and checkNode register
     * them, and unInit releases and unregisters them.
     */
    private final EngineMsgHandler mEngineMsgHandler;
    private final PersistentRpListener mPersistentRPListener;
    private final RoutePlanObserver mRoutePlanObserver;

    /**
     * The route model comes from the logic model and is shared with the receiver and the listener,
     * so engine results land in the same CalcRouteData that the getters return. The callback is
     * only stored here; init is what attaches it.
     */
    public CalcRouteController(RouteResultLogic logicContext, MsgCallback msgCallback,
            RouteResultLogicModel routeResultLogicModel) {
        this.mLogicContext = logicContext;
        this.mRouteResultController = routeResultLogicModel;
        this.mRouteModel = routeResultLogicModel.getCalcRouteResultModel();
        this.mCallback = msgCallback;
        this.mEngineMsgHandler = new CalcRouteMsgReceiver(this.mRouteModel);
        this.mPersistentRPListener =
                new PersistentRpListener(this.mRouteModel, routeResultLogicModel.getDrivingModel());
        this.mRoutePlanObserver = new RoutePlanObserver(logicContext.getActivity(), mJumpListener);
    }

    /**
     * 判断node是不是真的变化，返回0表示没变化，1表示有变化
     */
    private int isNodeChanged(RoutePlanNode curNode, RoutePlanNode lastNode) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "isNodeChanged --> curNode = " + curNode + ", lastNode = " + lastNode);
        }
        // The checks below run in priority order. The first rule that applies decides the result.
        if (curNode == null && lastNode == null) { // 两个node都为null，说明没变化
            return STATE_IDLE;
        }
        // Exactly one null node counts as a change, for example when a via node is newly present
        // on one side.
        if (curNode == null || lastNode == null) {
            return STATE_ACTIVE;
        }

        // 都是我的位置, 不管真实地理位置变化与否, 都算没变化
        if (TextUtils.equals("我的位置", curNode.getName()) && TextUtils.equals("我的位置", lastNode.getName())) {
            return STATE_IDLE;
        }

        // 来源为2时，只比较名称是否变化
        if (curNode.getFrom() == 2) {
            // Nodes with from value 2 are compared by name alone. The same name at different
            // coordinates stays idle.
            return TextUtils.equals(curNode.getName(), lastNode.getName()) ? STATE_IDLE : STATE_ACTIVE;
        }

        // UID存在，检查UID是否有变化
        if (!TextUtils.isEmpty(curNode.getUID()) && !TextUtils.isEmpty(lastNode.getUID())) {
            // Equal non-empty UIDs end the check as unchanged. Different UIDs do not return here;
            // they fall through to the coordinate test, so two places with different UIDs but
            // nearly equal coordinates still count as unchanged.
            if (TextUtils.equals(curNode.getUID(), lastNode.getUID())) { // 没有变化
                return STATE_IDLE;
            }
        }

        // 比较经纬度是否有变化
        GeoPoint curPoint = curNode.getGeoPoint();
        // The coordinate test runs when UIDs are missing on either side or differ.
        GeoPoint lastPoint = lastNode.getGeoPoint();

        if (curPoint != null && lastPoint != null) {
            // Each axis must differ by less than 10 E6 units. For example, a latitude difference
            // of 9 and a longitude difference of 3 gives idle; a latitude difference of 10 gives
            // active.
            if (Math.abs(curPoint.getLatitudeE6() - lastPoint.getLatitudeE6()) < 10
                    && Math.abs(curPoint.getLongitudeE6() - lastPoint.getLongitudeE6()) < 10) {
                // 没变化
                return STATE_IDLE;
            }
            // 有变化
            return STATE_ACTIVE;
        } else if (curPoint == null && lastPoint == null) {
            // With both points missing and no earlier rule decided, the nodes count as unchanged.
            // With only one point missing, the result falls through to active.
            return STATE_IDLE;
        }

        return STATE_ACTIVE;
    }

    /**
     * Builds a single info log line for a request. It does nothing unless ROUTE_RESULT info
     * logging is on, and missing start or end nodes are logged as empty strings and -1.
     */
    private void logRoutePlanInfo(RoutePlanRequest requestV2) {
        if (!NavLogger.ROUTE_RESULT.isInfoEnabled()) {
            return;
        }

        if (requestV2 == null) {
            NavLogger.ROUTE_RESULT.info(TAG,
                    "RouteResult core log, RoutePlan search route by server, requestV2 is null!");
            return;
        }

        // The plan id is read from the planner at logging time, not from the request.
        int routePlanId = BNRoutePlaner.getInstance().getRoutePlanId();
        int entry = requestV2.entry;
        String startName = "";
        String startUid = "";
        int startFrom = -1;
        GeoPoint startPoint = null;
        if (requestV2.startNode != null) {
            startName = requestV2.startNode.mName;
            startUid = requestV2.startNode.mUID;
            startFrom = requestV2.startNode.mFrom;
            startPoint = requestV2.startNode.mGeoPoint;
        }
        String endName = "";
        String endUid = "";
        int endFrom = -1;
        GeoPoint endPoint = null;
        if (requestV2.endNode != null) {
            endName = requestV2.endNode.mName;
            endUid = requestV2.endNode.mUID;
            endFrom = requestV2.endNode.mFrom;
            endPoint = requestV2.endNode.mGeoPoint;
        }

        NavLogger.ROUTE_RESULT.info(TAG, "RouteResult core log, RoutePlan search route by server, "
                + "route plan info: routePlanId = " + routePlanId + ", entry = " + entry +
                ", startName = " + startName + ", startUid = " + startUid + ", startFrom = "
                + startFrom + ", startPoint = " + startPoint + ", endName = " + endName + ", "
                + "endUid = " + endUid + ", endFrom = " + endFrom + ", endPoint = " + endPoint);
    }

    /**
     * Records how the current search differs from the previous one as user-op "2.y.2", keyed by
     * entry. The first search only sets the baseline and reports ",1". Later searches report a
     * 3-bit code.
     */
    private void calcStatistic(RouteInfo searchParam) {
        if (searchParam == null) {
            return;
        }
        int entry = searchParam.getEntry();
        if (mLastSearchParam == null) {
            mLastSearchParam = searchParam;
            UserOpStatistics.getInstance().addUserOp("2.y.2", entry + "", ",1", null);
            return;
        }

        int startNodeChangeType = isNodeChanged(searchParam.getStartNode(), mLastSearchParam.getStartNode());
        ArrayList<RoutePlanNode> nodes = searchParam.getViaNodes();
        ArrayList<RoutePlanNode> nodesY = mLastSearchParam.getViaNodes();
        int approachNodesChangeType = 0;
        // The via list counts as changed when both lists exist with different sizes, or when
        // exactly one list is null. Otherwise the nodes are compared index by index.
        if ((nodes != null && nodesY != null && nodes.size() != nodesY.size())
                || (nodes == null && nodesY != null) || (nodes != null && nodesY == null)) {
            approachNodesChangeType = 1;
        } else {
            if (nodes != null && nodesY != null) {
                // In this branch both lists have the same size, so indexing nodesY by i stays in
                // range.
                for (int i = 0; i < nodes.size(); i++) {
                    if (isNodeChanged(nodes.get(i), nodesY.get(i)) == STATE_ACTIVE) {
                        approachNodesChangeType = 1;
                        break;
                    }
                }
            }
        }
        int endNodeChangeType = isNodeChanged(searchParam.getEndNode(), mLastSearchParam.getEndNode());

        // 起点、途经点、终点的变化分别占一位
        int changeType = startNodeChangeType * 4 + approachNodesChangeType * 2 + endNodeChangeType;
        // Bits are start=4, via=2, end=1, so the code runs from 0 to 7. For example, a changed
        // start and end with the same via nodes gives 4+0+1 = 5.
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "calcStatistic --> startNodeChangeType = " + startNodeChangeType
                    + ", approachNodesChangeType = " + approachNodesChangeType
                    + ", endNodeChangeType = " + endNodeChangeType + ", b = " + changeType);
        }
        // The baseline is replaced before reporting, so the next search is compared with this one.
        mLastSearchParam = searchParam;
        UserOpStatistics.getInstance().addUserOp("2.y.2", entry + "", changeType + "", null);
    }

    /**
     * Only a missing or non-positive district id is filled, with the current district; a positive
     * id stays as it is.
     */
    private void fillDistrictId(RoutePlanNode node) {
        if (node != null && node.getDistrictID() <= 0) {
            node.setDistrictID(NavFrameworkUtils.getCurrentDistrictId());
        }
    }

    /**
     * Callbacks are attached before registration, so messages that arrive right after registering
     * reach mCallback. A registration failure is only logged, which can leave the controller
     * partly registered.
     */
    public void init() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "CalcRouteController.init()!!!");
        }

        if (this.mEngineMsgHandler != null) {
            mEngineMsgHandler.setCallback(this.mCallback);
        }
        if (this.mPersistentRPListener != null) {
            mPersistentRPListener.setMsgCallback(this.mCallback);
        }

        try {
            BNRoutePlaner.getInstance().addRouteResultListener(mPersistentRPListener);
            EngineRegistry.registerMessageHandler(mEngineMsgHandler);
            BNRoutePlaner.getInstance().setObserver(mRoutePlanObserver);
        } catch (Exception e) {
            SwitchableLog.logException(TAG + " init exception!", e);
        }
    }

    /**
     * Restores the result page from the planner's stored pb data without a new search. With no
     * data or an empty array it returns and leaves all state unchanged.
     */
    public void refreshRouteByBack() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "refreshRouteByBack --> start refresh route!!!");
        }

        byte[] gfiData = BNRoutePlaner.getInstance().getPbData();
        if (gfiData == null || gfiData.length == 0) {
            return;
        }

        // Marks the calculation successful and clears the current tab and long-distance state, so
        // the page rebuilds them from the stored data.
        LongDistanceUtils.setRefreshFlag(false);
        if (mRouteModel != null) {
            mRouteModel.setCalcState(CalcRouteState.CALC_ROUTE_SUCCESS);
            mRouteModel.setCurrentTabData(null);
            mRouteModel.setHasLongDistance(false);
        }
        if (mRouteResultController != null) {
            // The intelli-drive flags are cleared before the new IDSS request below, so the reply
            // to that request is handled as a fresh one.
            mRouteResultController.setIntelliDriveFlag(false);
            mRouteResultController.setReceiveIntelliDriveMsg(false);
        }
        RoutePlanUtils.parseCarsData(null, 2);
        if (NavLogger.ROUTE_RESULT.isInfoEnabled()) {
            NavLogger.ROUTE_RESULT.info(TAG, "RouteResult core log, back from nav and refresh route "
                    + "with pb data, client start request intelli drive card data!");
        }
        // The request is recorded in SkyEyeManager first and then sent with argument 0, the same
        // order searchRouteWithPb uses.
        SkyEyeManager.getInstance().recordIdssRequest();
        JNIIdssControl.getInstance().request(0);
    }

    /**
     * 用上次的算路参数重新算路
     */
    public void refreshRoute() {
        // Does nothing before the first recorded search. Otherwise it repeats that search with its
        // own stored entry and preference.
        if (mLastSearchParam != null) {
            checkNode(mLastSearchParam, mLastSearchParam.getEntry(), mLastSearchParam.getPreference());
        }
    }

    /**
     * Handles a route drawn from a data packet. The work is posted to the main thread with
     * WorkerConfig(200, 0), and nothing is posted when there is no callback.
     */
    public void searchRouteWithPb() {
        if (mCallback == null) {
            return;
        }
        WorkerCenter.getInstance()
                .submitMainThreadTask(new WorkerTask<String, String>("CalcRouteController-searchRouteWithPb",
                        null) {
                    @Override
                    protected String execute() {
                        // For pb type two, the old route layer is cleared and the long-distance
                        // refresh flag is set, but only when a map layer exists.
                        if (mRouteResultController != null && mRouteResultController.isEnterPagePbTypeTwo()) {
                            if (RouteResultPageController.getInstance().getMapLayer() != null) {
                                // 首先清除旧的路线
                                RouteResultPageController.getInstance().getMapLayer().clearRouteLayer();
                                LongDistanceUtils.setRefreshFlag(true);
                            }
                        }
                        // 通过数据包绘制路线后，需要重新请求智能驾驶卡片数据
                        if (mRouteResultController != null && !mRouteResultController.isEnterPagePbTypeTwo()) {
                            // Only reached when the page is not pb type two. For type one, the
                            // intelli-drive flags are reset and the card data is requested again.
                            if (mRouteResultController.isEnterPagePbTypeOne()) {
                                mRouteResultController.setIntelliDriveFlag(false);
                                mRouteResultController.setReceiveIntelliDriveMsg(false);
                                if (NavLogger.ROUTE_RESULT.isInfoEnabled()) {
                                    NavLogger.ROUTE_RESULT.info("BNWorkerCenter", "RouteResult core"
                                            + " log, search route with cars data, client start "
                                            + "request intelli drive card data!");
                                }
                                SkyEyeManager.getInstance().recordIdssRequest();
                                JNIIdssControl.getInstance().request(0);
                            }
                        }
                        // Every path inside the task ends by sending engine message 4001 with arg
                        // 2 to the callback.
                        mCallback.onEngineMessage(4001, 2, null);
                        return null;
                    }
                }, new WorkerConfig(200, 0));
    }

    /**
     * Mirrors init: it releases the handler, drops the listener callback and clears the observer's
     * activity, then unregisters all three. Unlike init, nothing here is wrapped in a try block.
     */
    public void unInit() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "CalcRouteController.unInit()!!!");
            SwitchableLog.debug(TAG, "unInit --> mEngineMsgHandler = " + mEngineMsgHandler);
            SwitchableLog.debug(TAG, "unInit --> mPersistentRPListener = " + mPersistentRPListener);
            SwitchableLog.debug(TAG, "unInit --> mRoutePlanObserver = " + mRoutePlanObserver);
        }

        if (this.mEngineMsgHandler != null)
            this.mEngineMsgHandler.release();
        if (this.mPersistentRPListener != null)
            this.mPersistentRPListener.clearMsgCallback();
        if (this.mRoutePlanObserver != null)
            this.mRoutePlanObserver.setActivity(null);

        BNRoutePlaner.getInstance().removeRouteResultListener(mPersistentRPListener);
        EngineRegistry.unregisterMessageHandler(mEngineMsgHandler);
        BNRoutePlaner.getInstance().deleteObserver(mRoutePlanObserver);
    }

    /**
     * Normalizes a request before it is sent, and is called from checkNode. A null parameter only
     * logs.
     */
    public void updateAndFixParam(RouteInfo searchParam) {
        if (searchParam == null) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "updateAndFixParam --> searchParam is null!!!");
            }
            return;
        }

        Bundle extras = searchParam.getExtras();
        // Unless the extras carry "permit_info_id", permit info on the shared RoutePlanModel is
        // cleared, so it does not carry over into this search.
        if (extras == null || !extras.containsKey("permit_info_id")) {
            RoutePlanModel routePlanModel =
                    (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
            routePlanModel.setPermitInfo(null);
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "updateAndFixParam --> entry = " + searchParam.getEntry());
        }

        // Start, end and each via node receive a district id when theirs is not positive.
        fillDistrictId(searchParam.getStartNode());
        fillDistrictId(searchParam.getEndNode());
        // A null via list means the route has no via nodes.
        if (searchParam.getViaNodes() != null) {
            for (RoutePlanNode node : searchParam.getViaNodes()) {
                fillDistrictId(node);
            }
        }
    }

    /**
     * Shows or hides the nav route on the page map layer, when a layer exists.
     */
    public void setRouteSyncEnabled(boolean visible) {
        if (RouteResultPageController.getInstance().getMapLayer() != null) {
            RouteResultPageController.getInstance().getMapLayer().setNavRouteVisible(visible);
        }
    }

    /**
     * Despite its name, this sets entry 23 and the current preference on the shared route data,
     * then starts a search. The return value is checkNode's result.
     */
    @Override
    public boolean isCalculating() {
        if (this.mLogicContext == null) {
            return false;
        }
        RouteInfo searchParam = this.mLogicContext.getRouteDataModel();
        searchParam.setEntry(23);
        searchParam.setPreference(RoutePreferenceManager.getInstance().getCurrentPreference());
        return isNodeValid(searchParam);
    }

    /**
     * Returns false only for null. Otherwise it searches with the parameter's own entry and
     * preference.
     */
    @Override
    public boolean isNodeValid(RouteInfo searchParam) {
        if (searchParam == null)
            return false;

        return checkNode(searchParam, searchParam.getEntry(), searchParam.getPreference());
    }

    /**
     * The key becomes the entry and the bundle replaces the extras, then a search runs.
     */
    @Override
    public boolean handleKeyAction(int key, Bundle bundle) {
        if (this.mLogicContext == null) {
            return false;
        }
        RouteInfo searchParam = this.mLogicContext.getRouteDataModel();
        searchParam.setExtras(bundle);
        searchParam.setEntry(key);
        return isNodeValid(searchParam);
    }

    /**
     * Reverses the trip in the shared route data and searches again. For example, A→[B,C]→D
     * becomes D→[C,B]→A. Because the list is reversed in place, a second call restores the
     * original order.
     */
    @Override
    public boolean isRouteReady() {
        if (this.mLogicContext == null) {
            return false;
        }
        RouteInfo searchParam = this.mLogicContext.getRouteDataModel();
        if (searchParam == null)
            return false;

        // 起终点互换，途经点倒序
        RoutePlanNode tmp = searchParam.getStartNode();
        searchParam.setStartNode(searchParam.getEndNode());
        searchParam.setEndNode(tmp);

        ArrayList<RoutePlanNode> wayNode = searchParam.getViaNodes();
        if (wayNode != null)
            Collections.reverse(wayNode);
        searchParam.setViaNodes(wayNode);

        return isNodeValid(searchParam);
    }

    @Override
    public YellowTipsManager getYellowTipsModel() {
        // The getters below return null, or a fixed value, when the model is missing.
        return mRouteModel == null ? null : mRouteModel.getYellowTipData();
    }

    @Override
    public RouteTabData getRouteStateModel() {
        return mRouteModel == null ? null : mRouteModel.getTabData();
    }

    @Override
    public LongDistanceModule getLongDistanceModel() {
        return mRouteModel == null ? null : mRouteModel.getLongDistanceData();
    }

    /**
     * The state value is used directly as the entry for a search.
     */
    @Override
    public boolean isTabSelected(int state) {
        if (mLogicContext == null)
            return false;

        RouteInfo searchParam = mLogicContext.getRouteDataModel();
        searchParam.setEntry(state);

        return isNodeValid(searchParam);
    }

    /**
     * Only states 44 and 45 start a search; any other state returns false without changing the
     * route data.
     */
    @Override
    public boolean onTabAction(int state, int jamIdx, int jamVer, String eventId, String dldAction) {
        if (mLogicContext == null)
            return false;

        if (state != 44 && state != 45) {
            return false;
        }

        RouteInfo searchParam = mLogicContext.getRouteDataModel();

        // The jam index, jam version and dldAction (stored as "routeMD5") go into a new Bundle
        // that replaces any existing extras.
        Bundle opAction = new Bundle();
        opAction.putInt("jamIdx", jamIdx);
        opAction.putInt("jamVer", jamVer);
        opAction.putString("routeMD5", dldAction);

        // State 44 also needs a non-empty eventId. Without one it returns before the route data is
        // changed.
        if (state == 44) {
            // 事件id为空时不发起算路
            if (TextUtils.isEmpty(eventId)) {
                return false;
            }
            opAction.putString("eventId", eventId);
        }

        searchParam.setEntry(state);
        searchParam.setExtras(opAction);

        return isNodeValid(searchParam);
    }

    /**
     * 向引擎发起算路请求
     *
     * @param searchParam 算路请求参数
     * @param entry 入口标识
     * @param sort 算路偏好
     */
    @Override
    public boolean checkNode(RouteInfo searchParam, int entry, int sort) {
        // Sends the search and returns its result. Several steps run before the activity check, so
        // even a rejected call has already changed the parameters and the logic model.
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "searchRoute --> param = " + searchParam + ", entry = " + entry
                    + ", prefer = " + sort);
            SwitchableLog.printCallStack();
        }
        // Runs first so that district ids and permit info are settled before the request copies
        // the nodes.
        updateAndFixParam(searchParam);

        // Entries 43 and 1044 always use the current preference. Any other entry keeps the sort it
        // was given, and 0 falls back to the default setting; for example, entry 23 with sort 0
        // uses BNSettingManager's default.
        if (entry != 43 && entry != 1044) {
            if (sort == 0) {
                sort = BNSettingManager.getDefaultRouteSort();
            }
        } else {
            sort = RoutePreferenceManager.getInstance().getCurrentPreference();
        }

        // 云控开关打开时，检查终点名称是否触发工厂模式
        if (CloudConfig.getInstance().debugConfig.showEngineDialog) {
            // Runs on a normal worker with WorkerConfig(99, 0) and only checks the end node name
            // for a factory-mode keyword. The search below does not wait for it.
            WorkerCenter.getInstance().submitNormalTask(new WorkerTask<String, String>("ShowEngDialog", null) {
                @Override
                protected String execute() {

                    if (searchParam != null && searchParam.getEndNode() != null) {
                        String endName = searchParam.getEndNode().getName();
                        if (DebugHelper.isFactoryModeKeyword(endName)) {
                            SwitchableLog.debug("BNWorkerCenter", "calcRouteForPBDataInner()" + " " + "fatory "
                                    + "mode.");
                            NavFrameworkUtils.enterFactoryMode();
                        }
                    }
                    return null;
                }
            }, new WorkerConfig(99, 0));
        }

        // The entry written here comes from searchParam, not from the entry argument.
        if (mRouteResultController != null) {
            mRouteResultController.setEntry(searchParam.getEntry());
        }

        // With no logic context or activity, nothing is sent and the method returns false.
        if (mLogicContext != null && mLogicContext.getActivity() != null) {
            mLogicContext.triggerAction();
            // 构造新的算路请求
            RoutePlanRequest requestV2 = new RoutePlanRequest();

            // 设置参数
            requestV2.startNode = searchParam.getStartNode();
            requestV2.passNodes = searchParam.getViaNodes();
            requestV2.endNode = searchParam.getEndNode();
            requestV2.preference = sort;
            requestV2.extraId = searchParam.getExtraId();

            requestV2.entry = entry;
            // These calculation type, search type, timeout and max time values are set the same
            // way on every request.
            requestV2.calcType = 0;
            requestV2.searchType = 1;
            requestV2.timeout = 30;
            requestV2.maxTime = 1440;

            requestV2.extras = searchParam.getExtras();
            requestV2.callback = null;
            // Without extras, a new Bundle is created and netMode is set to 2 only when
            // sForceOnline is true. With extras, "net_mode" is used when present, and -1
            // otherwise.
            if (requestV2.extras == null) {
                requestV2.extras = new Bundle();
                if (BNRoutePlaner.sForceOnline) {
                    requestV2.netMode = 2;
                }
            } else {
                if (requestV2.extras.containsKey("net_mode")) {
                    requestV2.netMode =
                            requestV2.extras.getInt("net_mode", -1);
                } else {
                    requestV2.netMode = -1;
                }
            }

            // These three keys are written on every request and overwrite any values the caller
            // supplied.
            requestV2.extras.putBoolean("extra_key_enter_routeguide", false);

            requestV2.extras
                    .putBoolean("force_clear_last_route_plan_node", true);

            requestV2.extras.putInt("calc_route_vehicle_type", 1);

            // A trajectory restore id supplied by the caller is always removed and logged. Only
            // the logic model can add one back below.
            if (requestV2.extras.containsKey("trajectory_restore_id")) {
                if (NavLogger.ROUTE_PLAN.isWarnEnabled()) {
                    NavLogger.ROUTE_PLAN.warn(TAG,
                            "containsKey EXTRA_KEY_TRAJECTORY_RESTORE_ID");
                }
                requestV2.extras.remove("trajectory_restore_id");
            }

            // 满足条件时补上轨迹恢复id和类型，否则清除
            if (mRouteResultController != null) {
                // Restore data is attached only when the stored id is non-empty and
                // isNeedAddTrajectoryRestoreData accepts the entry. In every other case the stored
                // data is cleared, so it applies to at most one matching search.
                if (!TextUtils.isEmpty(mRouteResultController.getTrajectoryRestoreId())
                        && isNeedAddTrajectoryRestoreData(entry)) {
                    requestV2.extras.putString("trajectory_restore_id",
                            mRouteResultController.getTrajectoryRestoreId());
                    requestV2.extras.putInt("trajectory_restore_type",
                            mRouteResultController.getTrajectoryRestoreType());
                } else {
                    mRouteResultController.setTrajectoryRestoreData(null, 0);
                }
            }

            // 记录出现频次
            calcStatistic(searchParam);

            // The parameter is marked as searched and stored as the page's route data before the
            // request is sent, so refreshRoute and the hooks see it even when calcRoute fails.
            searchParam.markSearched();
            // 保存当前规划请求
            this.mLogicContext.setRouteDataModel(searchParam);

            // The listener is added again on every search, so results reach it even if it was
            // removed after init.
            BNRoutePlaner.getInstance().addRouteResultListener(mPersistentRPListener);

            SwitchableLog.debug(TAG, "searchRoute() start to searchRoute.");

            // 挂件的请求交给框架处理，不走引擎算路
            if (RouteTipUtils.isHangingWidgetRequest(requestV2)) {
                // Widget requests are handed to the framework and return true. They skip
                // calcRoute, the refresh flag reset, the trajectory flag and the KPI record.
                NavFrameworkUtils.calcRouteForHangingWidget(requestV2);
                return true;
            }

            // This result becomes the return value. The steps that follow run whether or not the
            // call succeeded.
            boolean success = BNRoutePlaner.getInstance().calcRoute(requestV2, true);
            LongDistanceUtils.setRefreshFlag(false);
            TrajectoryManager.getInstance().getPostInfo().getTrajectoryModel().setRouteSearched(true);
            if (mLogicContext != null && mLogicContext.isRouteViewReady()) {
                // Page cache type 3 is set only when the route view is already ready.
                StatisticManager.getInstance().setPageCacheFromType(3);
            }

            if (NavLogger.ROUTE_RESULT.isInfoEnabled()) {
                NavLogger.ROUTE_RESULT.info(TAG,
                        "RouteResult core log, search route by server, engine request intelli drive card data when route plan success!");
                logRoutePlanInfo(requestV2);
            }

            // 算路接口访问量记录
            try {
                // A failure while recording the KPI is only logged, so statistics cannot change
                // the search result.
                RoutePlanModel routePlanModel =
                        (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
                StatisticCore.getInstance().addRouteKpi(searchParam.getStartNode(),
                        searchParam.getEndNode(), "route_plan", routePlanModel.getRequestId(), "", 1);
            } catch (Exception e) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(TAG, "kpi 统计 exception = " + e);
                }
            }

            return success;
        } else {
            // Rejected branch: it logs which of the context or activity was missing.
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "searchRoute --> logicContext = " + mLogicContext
                        + ", activity = " + (mLogicContext == null ? "null" :
                        mLogicContext.getActivity()));
            }
            return false;
        }
    }

    /**
     * Replaces the end node, entry and extras of the shared route data, updates the view with the
     * item's name, then searches.
     */
    @Override
    public boolean onNodeSelected(RoutePlanNode item, int operation, Bundle opAction) {
        if (this.mLogicContext == null) {
            return false;
        }
        RouteInfo searchParam = this.mLogicContext.getRouteDataModel();
        if (searchParam == null)
            return false;

        searchParam.setEndNode(item);
        searchParam.setEntry(operation);
        searchParam.setExtras(opAction);

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, searchParam.toString());
        }
        this.mLogicContext.updateRouteViewParams(null, item.getName());

        return isNodeValid(searchParam);
    }

    /**
     * Never returns null: a missing model or item list yields a new empty list.
     */
    @NonNull
    @Override
    public ArrayList<RecyclerAdapter> getRecyclerItems() {
        return mRouteModel == null || mRouteModel.getItems() == null ? new ArrayList<>()
                : mRouteModel.getItems();
    }

    @Override
    public RouteTypeInfo getPlanModel() {
        return mRouteModel == null ? null : mRouteModel.getRouteType();
    }

    /**
     * Stores the route type as the preference and sets the voice mode, then searches with the
     * entry already held.
     */
    @Override
    public boolean isOverlayVisible(int routeType, int voice) {
        if (this.mLogicContext == null) {
            return false;
        }
        RouteInfo searchParam = this.mLogicContext.getRouteDataModel();
        searchParam.setPreference(routeType);
        searchParam.setVoiceMode(voice);
        return isNodeValid(searchParam);
    }

    /**
     * Passes route events straight to the callback when there is one.
     */
    @Override
    public void onRouteEvent(int what, int arg1, int arg2, Object obj) {
        if (mCallback != null) {
            this.mCallback.onRouteEvent(what, arg1, arg2, obj);
        }
    }

    /**
     * Sets entry 46 and the current preference, then searches; the return value is checkNode's
     * result.
     */
    @Override
    public boolean isLoading() {
        if (this.mLogicContext == null) {
            return false;
        }
        RouteInfo searchParam = this.mLogicContext.getRouteDataModel();
        searchParam.setEntry(46);
        searchParam.setPreference(RoutePreferenceManager.getInstance().getCurrentPreference());

        return isNodeValid(searchParam);
    }

    @Override
    public StepsPageData getRouteLogic() {
        return mRouteModel == null ? null : mRouteModel.getStepsData();
    }

    /**
     * The route index from the model, or 0 when there is no model.
     */
    @Override
    public int getRouteType() {
        return mRouteModel == null ? 0
                : mRouteModel.getRouteIndex();
    }

    /**
     * Reports CALC_ROUTE_LOADING when there is no model.
     */
    @Override
    public CalcRouteState getCalcModel() {
        return mRouteModel == null ? CalcRouteState.CALC_ROUTE_LOADING
                : mRouteModel.getCalcState();
    }

    @Override
    public RouteTabData getRouteModel() {
        return mRouteModel == null ? null : mRouteModel.getCurrentTabData();
    }

    /**
     * In checkNode, only entry 58 lets stored trajectory restore data be attached to the request.
     */
    @Override
    protected boolean isNeedAddTrajectoryRestoreData(int entry) {
        return entry == 58;
    }

}
