/*
 * Turns route-planning engine results into state changes on the shared RoutePlanState and result
 * codes for one RoutePlanCallback. The sub-models are read from the CarResultModel once, in the
 * constructor. The callback is swapped in by setCallback and removed by clearCallback, and while
 * it is absent onResult drops every result. Each result first copies the session's selected route
 * index into the state. A switch on the result type then sets the calc or build state and forwards
 * a translated code. Intent 2 in the session request suppresses normal-success handling, and sync
 * sub tag 3 uses the DrivingModel bound flag once per set.
 */
package com.baidu.navisdk.carresult.core.routeplan;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.navisdk.carresult.core.CarResultModel;
import com.baidu.navisdk.carresult.core.driving.DrivingModel;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.BNRoutePlanListenerV2;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanSession;
import com.baidu.navisdk.debug.SDKDebugFileUtil;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.BuildRouteState;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.format.CarDataStore;

public class AgingRoutePlanListener extends BNRoutePlanListenerV2 {

    private static final String TAG = "AgingRoutePlanListener";
    /**
     * Written on every calc or build transition below, so readers of the RoutePlanState see what
     * the last result reported.
     */
    private RoutePlanState mRoutePlanState;
    /**
     * Null until setCallback and again after clearCallback; onResult returns without side effects
     * while it is null.
     */
    private RoutePlanCallback mRoutePlanCallback;
    private DrivingModel mDrivingModel;
    private CarResultModel mCarResultModel;

    /**
     * References are captured once here, and onResult uses these cached objects rather than asking
     * the model again.
     */
    public AgingRoutePlanListener(CarResultModel carResultModel) {
        mRoutePlanState = carResultModel.getRoutePlanModel();
        mDrivingModel = carResultModel.getDrivingModel();
        mCarResultModel = carResultModel;
    }

    @Override
    public void onResult(int resultType, int typeSubTag, RoutePlanSession session, Bundle bundle) {

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, TAG + ": onRoutePlan() --> " + "resultType = "
                    + resultType + ", subType = " + typeSubTag + ", extraData = "
                    + bundle + ", session = " + session);
        }

        // Fields are copied to locals so that a clearCallback arriving mid-dispatch cannot turn
        // the later notifyResult calls into null dereferences.
        final RoutePlanCallback routePlanCallback = mRoutePlanCallback;
        final RoutePlanState routePlanState = mRoutePlanState;
        final CarResultModel model = mCarResultModel;
        final DrivingModel drivingModel = mDrivingModel;

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, TAG + ": onRoutePlan(), listener = " + (routePlanCallback == null ? "null" : routePlanCallback.getName()));
        }
        // Any missing dependency drops the result entirely, including the selected-index update
        // below.
        if (routePlanCallback == null || routePlanState == null || model == null || drivingModel == null) {
            return;
        }

        // Both default to 0 when there is no session or request, so the intent == 2 checks fail
        // and success results are reported normally.
        int entry = 0;
        int intent = 0;
        if (session != null && session.getRequest() != null) {
            entry = session.getRequest().entry;
            intent = session.getRequest().intent;

            // Happens before the switch for every result type with a request, even for codes that
            // are only logged.
            routePlanState.setSelectedRouteIndex(session.getSelectedRouteIndex());

            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, TAG + ": onRoutePlan" + " --> entry = " + entry + ", intent = " + intent);
            }
        }

        switch (resultType) {
            case 4103:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> PARSE_ROUTE_RESULT_YAWING_PB_SUCCESS!!!");
                }
                // The yawing-result success is forwarded as 4007 with the sub tag unchanged and
                // the third argument -1; the calc state is not touched.
                routePlanCallback.notifyResult(4007, typeSubTag, -1,
                        bundle);
                break;
            case 4104:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> PARSE_ROUTE_RESULT_YAWING_PB_FAILED!!!");
                }
                break;
            case 4107:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> PARSE_POILIST_PB_SUCCESS!!!");
                }
                break;
            case 4108:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> PARSE_POILIST_PB_FAILED!!!");
                }
                break;
            case 4099:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> PARSE_RP_BUILD_PB_SUCCESS!!!");
                }
                break;
            case 4100:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> PARSE_RP_BUILD_PB_FAILED!!!");
                }
                break;
            case 4097:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> PARSE_RP_NORMAL_PB_SUCCESS!!!");
                }
                // intent 2: heading to route guidance
                if (intent == 2) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, TAG + ": oonRoutePlan --> PARSE_RP_NORMAL_PB_SUCCESS, "
                                + "intent == TO_ROUTEGUIDE, return!!!");
                    }
                    // Returning skips notifyResult(4001); nothing else follows the switch, so only
                    // the notification is lost.
                    return;
                }
                routePlanCallback.notifyResult(4001, typeSubTag, -1, bundle);
                break;
            case 4098:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> PARSE_RP_NORMAL_PB_FAILED!!!");
                }
                // State is set before notifying, so a callback that reads RoutePlanState during
                // 4013 already sees CALC_ROUTE_FAIL.
                routePlanState.setCalcRouteState(CalcRouteState.CALC_ROUTE_FAIL);
                routePlanCallback.notifyResult(4013, typeSubTag, -1, bundle);
                break;
            case 1:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> RP_BEFORE_START!!!");
                }
                // Marks the calculation as loading before 1000 is sent; a later 2, 3, 4, 67 or 68
                // replaces it, while a cancel (5) leaves it as is.
                routePlanState.setCalcRouteState(CalcRouteState.CALC_ROUTE_LOADING);
                routePlanCallback.notifyResult(1000, typeSubTag, -1, bundle);
                break;
            // 算路成功
            case 2:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> RP_NORMAL_SUCCESS!!!");
                }
                // Intent 2 skips both the SUCCESS state and 1002, so after code 1 the state stays
                // at CALC_ROUTE_LOADING.
                if (intent == 2) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, TAG + ": onRoutePlan --> RP_NORMAL_SUCCESS, "
                                + "intent == TO_ROUTEGUIDE, return!!!");
                    }
                    return;
                }
                routePlanState.setCalcRouteState(CalcRouteState.CALC_ROUTE_SUCCESS);
                routePlanCallback.notifyResult(1002, typeSubTag, -1, bundle);
                break;
            // 驾车算路失败
            case 3:
            // Codes 3 and 4 share one path; typeSubTag carries the fail type and is passed through
            // unchanged with 1003.
            case 4:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> " + (resultType == 3 ?
                            "RP_NORMAL_GENERAL_FAILED" : "RP_NORMAL_ENGINE_FAILED") + "!!!");
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> failType = " + typeSubTag);
                }
                routePlanState.setCalcRouteState(CalcRouteState.CALC_ROUTE_FAIL);
                routePlanCallback.notifyResult(1003, typeSubTag, -1, bundle);
                break;
            // 算路取消
            case 5:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> RP_NORMAL_CANCLE!!!");
                }
                // Cancel notifies 1001 but leaves the calc state as it was, for example LOADING
                // after an earlier code 1.
                routePlanCallback.notifyResult(1001, typeSubTag, -1, bundle);
                break;
            case 65:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> YAWING_SUCCESS!!!");
                }
                break;
            case 66:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> YAWING_FAILED!!!");
                }
                break;
            case 67:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> ROUTE_RESULT_YAWING_SUCCESS!!!");
                }
                // Yawing results update the state like codes 2 and 3 but report 1014 and 1015, so
                // callers can tell re-routes from fresh plans.
                routePlanState.setCalcRouteState(CalcRouteState.CALC_ROUTE_SUCCESS);
                routePlanCallback.notifyResult(1014, typeSubTag, -1, bundle);
                break;
            case 68:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> ROUTE_RESULT_YAWING_FAILED!!!");
                }
                routePlanState.setCalcRouteState(CalcRouteState.CALC_ROUTE_FAIL);
                routePlanCallback.notifyResult(1015, typeSubTag, -1, bundle);
                break;
            // POIList
            case 49:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> KEYWORD_FOR_POILIST_RESULT!!!");
                }
                break;
            case 18:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> RP_BUILD_SUCCESS!!!");
                }
                // 3050 is sent only on the transition into READY. Starting from NOT_READY, the
                // first 18 sends 3050 then 1004, and a second 18 sends only 1004.
                final BuildRouteState buildRouteState = routePlanState.getBuildRouteState();
                if (buildRouteState != BuildRouteState.BUILD_ROUTE_READY) {
                    routePlanState.setBuildRouteState(BuildRouteState.BUILD_ROUTE_READY);
                    routePlanCallback.notifyResult(3050, typeSubTag, -1, bundle);
                }
                routePlanCallback.notifyResult(1004, typeSubTag, -1, bundle);
                break;
            case 19:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> RP_BUILD_FAIL!!!");
                }
                break;
            // 驾车同步
            case 145:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onRoutePlan --> SYNC_OPERATION!!!");
                }
                // Only sub tag 3 acts; any other sub tag falls through to the outer break with no
                // effect.
                switch (typeSubTag) {
                    case 3:
                        // The flag is cleared before the data check, so the sync runs once per
                        // setBound(true), whichever branch follows.
                        if (drivingModel.getBound()) {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.log(TAG, ": onRoutePlan --> start sync operation!!!");
                            }
                            drivingModel.setBound(false);
                            final BNRoutePlaner bnRoutePlaner = BNRoutePlaner.getInstance();
                            // If the data is ready, 3050 goes out now. Otherwise NOT_READY is
                            // recorded, so the READY transition check on a later code 18 sends
                            // 3050 then.
                            if (CarDataStore.hasRoutePieceData(CarDataStore.getCars())) {
                                if (SwitchableLog.LOGGABLE) {
                                    SwitchableLog.log(TAG, ": onRoutePlan --> SYNC_OPERATION --> second piece data is ready!!!");
                                }
                                routePlanCallback.notifyResult(3050, typeSubTag, -1, bundle);
                            } else {
                                if (SwitchableLog.LOGGABLE) {
                                    SwitchableLog.log(TAG, ": onRoutePlan --> SYNC_OPERATION --> second piece data is not ready!!!");
                                }
                                routePlanState.setBuildRouteState(BuildRouteState.BUILD_ROUTE_NOT_READY);
                            }
                            if (SwitchableLog.LOGGABLE) {
                                SDKDebugFileUtil.get("RoutePlan_debug").add("AgingRoutePlanListener. NavDrivingCar===  Message() selectRoute -> fordravingcar===");
                            }
                        }
                        // Returns rather than breaks, which is equivalent here because nothing
                        // follows the switch.
                        return;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    public void setCallback(@NonNull RoutePlanCallback routePlanCallback) {
        mRoutePlanCallback = routePlanCallback;
    }

    /**
     * After this call every onResult returns at the null-callback guard.
     */
    public void clearCallback() {
        mRoutePlanCallback = null;
    }

    @Override
    public String getName() {
        return TAG;
    }


}
