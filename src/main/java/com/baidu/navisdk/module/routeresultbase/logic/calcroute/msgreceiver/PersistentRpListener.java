/*
 * Receives route-plan results and turns each result type into state changes on a shared
 * CalcRouteData plus a numbered message to a MsgCallback. The constructor takes the RoutePlanModel
 * from ModelFactory. Parse-success results copy the route bytes, traffic POIs and POI result from
 * that model into the data object. Until setMsgCallback is called, and after clearMsgCallback,
 * onResult logs and returns without touching state. A SyncStateChecker allows one route selection
 * per sync request, and some results schedule delayed parsing or re-dispatch through ThreadUtils.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.RoutePlanUtils;
import com.baidu.navisdk.comapi.routeplan.v2.BNRoutePlanListenerV2;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanSession;
import com.baidu.navisdk.debug.SDKDebugFileUtil;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.routeresultbase.framework.utils.ThreadUtils;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.BuildRouteState;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteData;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteState;
import com.baidu.navisdk.util.common.ByteUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.statistic.StatisticManager;
import com.baidu.navisdk.util.statistic.userop.UserOpEntry;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import routesync.SyncStateChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Persistent planner listener: getName gives the identifier it is known by, and isRetryable
 * returning true is reported to the planner unconditionally.
 */
public class PersistentRpListener extends BNRoutePlanListenerV2 {

    private static final String TAG = "BNRRPersistentRPListener";
    /**
     * Receiver of the translated messages; while null, onResult drops every result, including the
     * state changes.
     */
    private MsgCallback msgCallback;
    /**
     * Shared result state read and written by every case; if it is null, onResult returns before
     * any case runs.
     */
    private CalcRouteData calcRouteResultModel;

    /**
     * Looked up once at construction; if the factory yields null, syncModelToResult and
     * applyRouteBytes do nothing.
     */
    private RoutePlanModel routePlanModel;

    /**
     * Holds the one-shot bind-route flag consulted by the SYNC_OPERATION case; that case checks it
     * for null before use.
     */
    private SyncStateChecker syncChecker;

    public PersistentRpListener(CalcRouteData calcRouteResultModel, SyncStateChecker checker) {
        this.syncChecker = checker;
        this.calcRouteResultModel = calcRouteResultModel;
        routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
    }

    @Override
    public String getName() {
        return "BNRR_AD_RP_PERSIST";
    }

    @Override
    public boolean isRetryable() {
        return true;
    }

    /**
     * Copies route bytes, traffic POIs and POI result from the planner model into the result data.
     * Result types 4097, 4103, 4107 and 4099 call it before notifying, so receivers see fresh
     * data.
     */
    private void syncModelToResult() {
        if (routePlanModel != null && calcRouteResultModel != null) {
            calcRouteResultModel.setRouteBytes(routePlanModel.getRouteBytes());
            calcRouteResultModel.setTrafficPois(routePlanModel.getTrafficPois());
            calcRouteResultModel.setPoiResult(routePlanModel.getPoiResult());
        }
    }

    /**
     * Converts the model's route bytes to a string with ByteUtils and stores it as the search id;
     * null bytes leave the existing search id unchanged.
     */
    private void applyRouteBytes() {
        if (routePlanModel != null && calcRouteResultModel != null) {
            byte[] routeBytes = routePlanModel.getRouteBytes();
            if (routeBytes != null) {
                String s = ByteUtils.bytesToString(routeBytes);
                calcRouteResultModel.setSearchId(s);
            }
        }
    }

    /**
     * Records a route-plan user operation with op code "2.1" after preparing planner statistics
     * and marking the route as planned. Node details are added only for a first plan, chosen by
     * the current node's mFrom: 1 records a uid suffix, 2 records the encoded name, anything else
     * sets an empty extra.
     */
    private void reportRouteStart(boolean isFirstPlan) {
        BNRoutePlaner.getInstance().prepareStatistics();
        StatisticManager.getInstance().routePlanned = true;
        UserOpEntry uoe = new UserOpEntry();
        uoe.opCode = "2.1";
        if (isFirstPlan) {
            int type = BNRoutePlaner.sCurrentNode.mFrom;
            switch (type) {
                case 1:
                    String uid = BNRoutePlaner.sCurrentNode.getUID();
                    if (!TextUtils.isEmpty(uid)) {
                        String sub = uid;
                        // Keeps only the last two characters, e.g. uid "abc123" becomes "23"; a
                        // one-character uid is kept whole.
                        if (uid.length() >= 2) {
                            sub = uid.substring(uid.length() - 2);
                        }
                        try {
                            // URL-encoded so the value is safe in a query string; UTF-8 is a
                            // standard charset, and the fallback to an empty string covers the
                            // checked exception.
                            sub = URLEncoder.encode(sub, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            sub = "";
                        }
                        uoe.uid = sub;
                    } else {
                        // An empty uid leaves uid unset and records an empty extra instead.
                        uoe.extra = "";
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(BNRoutePlaner.sCurrentNode.getName())) {
                        // Starts empty so an encoding failure records an empty name rather than
                        // the raw one.
                        String sub = "";
                        try {
                            sub = URLEncoder.encode(BNRoutePlaner.sCurrentNode.getName(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                        }

                        uoe.name = sub;
                    }
                    break;
                default:
                    uoe.extra = "";
                    break;
            }

        }

        // The entry is added in every case; only its node fields depend on isFirstPlan.
        UserOpStatistics.getInstance().addOp(uoe);
    }

    /**
     * Checks that the data object and callback exist, takes entry and intent from the session's
     * trigger parameters, then switches on resultType. Most cases update calc or build state first
     * and then send a message code, so receivers read the updated state.
     */
    @Override
    public void onResult(int resultType, int subType, RoutePlanSession session, Bundle extraData) {
        final String TAG = "BNRRPersistentRPListener";
        if (calcRouteResultModel == null) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.print(TAG, "onRoutePlan --> mCalcRouteResultModel is null!!!");
            }
            return;
        }
        if (msgCallback == null) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.print(TAG, "onRoutePlan --> mMsgCallback is null!!!");
            }
            return;
        }


        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "route result page: onRoutePlan --> " + "\n        " +
                    "resultType = " + resultType + "\n        " +
                    "subType = " + subType + "\n        " +
                    "session = " + session + "\n        " +
                    "extraData = " + extraData + "\n        " +
                    "isNeedBindRoute = " + syncChecker.isNeedBindRoute());
        }

        // 处理entry和intent两个参数，没有会话信息时取默认值
        int entry = 4;
        // With no session, intent stays 0, which later counts as a first plan for reporting.
        int intent = 0;
        if (session != null && session.getTriggerParams() != null) {
            entry = session.getTriggerParams().entry;
            intent = session.getTriggerParams().intent;

            if (calcRouteResultModel != null) {
                // Copies the session's selected route index before any case runs, so handlers
                // reading the data see the current selection.
                calcRouteResultModel.setSelectedIndex(session.getSelectedIndex());
            }
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.print(TAG, "onRoutePlan --> entry = " + entry + ", intent = " + intent);
            }
        }

        // The switch uses this local snapshot, so one result sees a single callback reference even
        // if the field is reassigned during dispatch.
        final MsgCallback mcb = msgCallback;
        switch (resultType) {
            case 1:
                // RP_BEFORE_START
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.print(TAG, "onRoutePlan --> RP_BEFORE_START!!!");
                }
                // 消息类型  算路前所有状态初始化；intent 2 为 TO_ROUTEGUIDE
                if (intent != 2) {
                    // Resets per-calculation state: re-arms the first-weather flag, enters LOADING
                    // (which makes cases 18 and 4099 drop build data), and clears previous route
                    // bytes. None of this happens when intent is 2.
                    if (calcRouteResultModel != null) {
                        calcRouteResultModel.setFirstReceiveWeatherMsg(true);
                        calcRouteResultModel.setCalcState(CalcRouteState.CALC_ROUTE_LOADING);
                        calcRouteResultModel.setRouteBytes(null);
                    }
                    if (mcb != null) {
                        mcb.onMessage(1000, extraData);
                    }
                }

                break;
            case 2:
                // RP_NORMAL_SUCCESS
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.print(TAG, "onRoutePlan --> RP_NORMAL_SUCCESS!!!");
                    SwitchableLog.print(TAG, "onRoutePlan --> entry = " + entry + ", intent = " + intent);
                }
                // 消息类型 算路成功
                if (intent == 2) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.print(TAG, "onRoutePlan --> RP_NORMAL_SUCCESS, intent == TO_ROUTEGUIDE, return!!!");
                    }
                    return;
                }
                StatisticManager.getInstance().routePlanned = true;
                if (calcRouteResultModel != null) {
                    calcRouteResultModel.setCalcState(CalcRouteState.CALC_ROUTE_SUCCESS);
                }
                if (mcb != null) {
                    mcb.onMessage(1002, extraData);
                }
                break;
            // Marks success like case 2 but also clears the current tab data and the long-distance
            // flag, then sends 1014.
            case 67:
                if (calcRouteResultModel != null) {
                    calcRouteResultModel.setCalcState(CalcRouteState.CALC_ROUTE_SUCCESS);
                    calcRouteResultModel.setCurrentTabData(null);
                    calcRouteResultModel.setHasLongDistance(false);
                }
                if (mcb != null) {
                    mcb.onMessage(1014, extraData);
                }
                break;
            case 68:
                if (calcRouteResultModel != null) {
                    calcRouteResultModel.setCalcState(CalcRouteState.CALC_ROUTE_FAIL);
                }
                if (mcb != null) {
                    mcb.onMessage(1015, extraData);
                }
                break;
            case 4097:
                // PARSE_RP_NORMAL_PB_SUCCESS
                syncModelToResult();

                if (intent == 2) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.print(TAG, "onRoutePlan --> PARSE_RP_NORMAL_PB_SUCCESS, intent == TO_ROUTEGUIDE, return!!!");
                    }
                    return;
                }
                if (mcb != null) {
                    mcb.onMessage(4001, extraData);
                }

                // 开始上报
                reportRouteStart(intent == 0);

                // 延迟重新分发 resultType 18 的消息
                if(calcRouteResultModel != null && !calcRouteResultModel.hasBuildData()){
                    ThreadUtils.postDelayedTask(TAG, 1000L, new Runnable() {
                        @Override
                        public void run() {
                            RoutePlanUtils.parseCarsData(null, 18);
                            BNRoutePlaner.getInstance().dispatchRoutePlanResult(null, 18, -1);
                        }
                    });
                }

                break;
            case 3:
            case 4:
                // RP_NORMAL_GENERAL_FAILED / RP_NORMAL_ENGINE_FAILED
                if (calcRouteResultModel != null) {
                    calcRouteResultModel.setCalcState(CalcRouteState.CALC_ROUTE_FAIL);
                    calcRouteResultModel.setCurrentTabData(null);
                    calcRouteResultModel.setHasLongDistance(false);
                }
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.print(TAG, "onRoutePlan --> "
                            + (resultType == 3 ? "RP_NORMAL_GENERAL_FAILED" : "RP_NORMAL_ENGINE_FAILED")
                            + "!!!");
                    SwitchableLog.print(TAG, "onRoutePlan --> failType = " + subType);
                }
                // A negative failType keeps the FAIL state and cleared tab data but sends no
                // message.
                if (subType < 0) {
                    return;
                }
                if (mcb != null) {
                    // Sends 1003 with the fail subType as its argument, then the empty message
                    // 1031.
                    mcb.onMessageWithArg(1003, subType, extraData);
                    mcb.onEmptyMessage(1031);
                }
                break;
            case 5:
                // Result type 5 marks the calculation failed and sends only the empty message
                // 1001.
                if (calcRouteResultModel != null) {
                    calcRouteResultModel.setCalcState(CalcRouteState.CALC_ROUTE_FAIL);
                }
                if (mcb != null) {
                    mcb.onEmptyMessage(1001);
                }
                break;
            case 18:
                // RP_BUILD_SUCCESS
                if (calcRouteResultModel != null && calcRouteResultModel.getCalcState() == CalcRouteState.CALC_ROUTE_LOADING) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.print(TAG, "onRoutePlan -->  ResultType.RP_BUILD_SUCCESS, loading 状态强制不收二片消息");
                    }
                    return;
                }
                // 消息类型 获取二片数据成功
                if (calcRouteResultModel != null && calcRouteResultModel.getBuildState() != BuildRouteState.BUILD_ROUTE_READY) {
                    calcRouteResultModel.setBuildState(BuildRouteState.BUILD_ROUTE_READY);
                    if (mcb != null) {
                        mcb.onMessage(3050, extraData);
                    }
                }
                if (mcb != null) {
                    mcb.onMessage(1004, extraData);
                }
                break;
            case 19:
                // Build failure sets FAILED, so a later type-18 result will move to READY and send
                // 3050 again.
                if (calcRouteResultModel != null) {
                    calcRouteResultModel.setBuildState(BuildRouteState.BUILD_ROUTE_FAILED);
                }
                if (mcb != null) {
                    mcb.onMessage(1005, extraData);
                }
                break;
            case 145:
                // SYNC_OPERATION 同步操作
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.print(TAG, "onRoutePlan --> SYNC_OPERATION --> subType = " + subType + ", isNeedBindRoute = "
                            + (syncChecker == null ? " null" : (Object) Boolean.valueOf(syncChecker.isNeedBindRoute())));
                }
                // Only subType 3 with the bind flag set starts a selection; the flag is cleared
                // first, so repeated sync results select the route once.
                if (subType == 3) {
                    if (syncChecker != null && syncChecker.isNeedBindRoute()) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "onRoutePlan --> start sync operation!!!");
                        }
                        syncChecker.setNeedBindRoute(false);
                        // The data object cannot be null here because onResult returned earlier in
                        // that case. Selects the stored route index; the boolean says whether
                        // build data is ready now.
                        boolean isReady = BNRoutePlaner.getInstance().selectRoute(false, calcRouteResultModel.getRouteIndex());
                        if (isReady && mcb != null) {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.print(TAG, "onRoutePlan --> SYNC_OPERATION --> second piece data is ready!!!");
                            }
                            mcb.onMessage(3050, extraData);
                        } else {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.print(TAG, "onRoutePlan --> SYNC_OPERATION --> second piece data is not ready!!!");
                            }
                            // NOT_READY differs from READY, so the next type-18 result will send
                            // 3050 as well.
                            calcRouteResultModel.setBuildState(BuildRouteState.BUILD_ROUTE_NOT_READY);
                        }
                        if (SwitchableLog.LOGGABLE) {
                            SDKDebugFileUtil.get("RoutePlan_debug").add("mPersistentRPListenerV2. NavDrivingCar===  Message() selectRoute -> fordravingcar===");
                        }
                    }
                }
                break;
            case 49:
                if (mcb != null) {
                    mcb.onMessage(1020, extraData);
                }
                break;
            case 4098:
            case 4100:
            case 4104:
            case 4108:
                // All four types send 1031 followed by 4013 carrying the resultType as its
                // argument, but only 4098 and 4108 also mark the calculation failed.
                if (resultType == 4098 || resultType == 4108) {
                    if (calcRouteResultModel != null) {
                        calcRouteResultModel.setCalcState(CalcRouteState.CALC_ROUTE_FAIL);
                    }
                }
                if (mcb != null) {
                    mcb.onMessage(1031, extraData);
                    mcb.onMessageWithArg(4013, resultType, extraData);
                }
                break;
            case 4103:
                // 4103 and 4107 both refresh model data first and differ only in the message sent,
                // 4007 or 4011.
                syncModelToResult();

                if (mcb != null) {
                    mcb.onMessage(4007, extraData);
                }
                break;
            case 4107:
                syncModelToResult();

                if (mcb != null) {
                    mcb.onMessage(4011, extraData);
                }
                break;
            case 4099:
                // PARSE_RP_BUILD_PB_SUCCESS 二片数据解析完成
                if (calcRouteResultModel != null && calcRouteResultModel.getCalcState() == CalcRouteState.CALC_ROUTE_LOADING) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.print(TAG, "onRoutePlan -->  ResultType.PARSE_RP_BUILD_PB_SUCCESS, loading 状态强制不解析二片消息");
                    }
                    return;
                }

                syncModelToResult();

                if (mcb != null) {
                    mcb.onMessage(4003, extraData);
                }

                break;
            case 4109:
                // 4109 and 4110 pass straight through as 4014 and 4015 with no state change.
                if (mcb != null) {
                    mcb.onMessage(4014, extraData);
                }
                break;
            case 4110:
                if (mcb != null) {
                    mcb.onMessage(4015, extraData);
                }
                break;
            case 177:
                if (mcb != null) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.print(TAG, "handleMessage --> isFirstReceiveWeatherMsg = " + calcRouteResultModel.isFirstReceiveWeatherMsg());
                    }
                    // Only the first weather result after a successful calculation schedules
                    // car-data parsing, 500 ms later, with this session and result type; clearing
                    // the flag stops repeats until case 1 re-arms it. Message 1052 is sent either
                    // way.
                    if (calcRouteResultModel != null
                            && calcRouteResultModel.isFirstReceiveWeatherMsg()
                            && calcRouteResultModel.getCalcState() == CalcRouteState.CALC_ROUTE_SUCCESS) {
                        calcRouteResultModel.setFirstReceiveWeatherMsg(false);
                        ThreadUtils.postDelayedTask("BNRRPersistentRPListener-parseCarsDataAfterSuccess", 500L, new Runnable() {
                            @Override
                            public void run() {
                                RoutePlanUtils.parseCarsData(session, resultType);
                            }
                        });
                    }
                    mcb.onMessageWithArg(1052, subType, extraData);
                }
                break;
            case 178:
                if (mcb != null) {
                    // Result type 178 forwards its subType as the argument of 1053.
                    mcb.onMessageWithArg(1053, subType, extraData);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before results arrive; until then onResult ignores every result.
     */
    public void setMsgCallback(MsgCallback msgCallback) {
        this.msgCallback = msgCallback;
    }

    /**
     * After this, later results are ignored until a new callback is set, though tasks already
     * posted still run.
     */
    public void clearMsgCallback() {
        msgCallback = null;
    }

}
