/*
 * Subscribes to route-planning engine messages and turns them into notifyResult calls on a single
 * RoutePlanCallback, using this handler's own result codes. Every callback is skipped while no
 * listener is set, so messages that arrive after clearListener are dropped silently. The
 * route-plan-result message is handled differently: instead of calling the listener, it parses the
 * engine's route data into BNRoutePlaner and RoutePlanModel.
 */
package com.baidu.navisdk.carresult.core.routeplan;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.RoutePlanUtils;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.worker.loop.LoopMsgHandler;

import java.util.ArrayList;

/**
 * 算路引擎消息处理，将结果回调给listener
 */
public class AgingEngineRpMsgHandler extends LoopMsgHandler {

    private static final String TAG = "AgingEngineRpMsgHandler";
    /**
     * Only one listener is held at a time; setListener replaces any earlier one.
     */
    private RoutePlanCallback listener;

    public void setListener(@NonNull RoutePlanCallback listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    @Override
    public void careAbout() {
        // 算路结果
        observe(4401);
        // 算路结果
        observe(4401);
        // 引擎状态变化
        observe(4098);
        // 首次重算失败
        observe(4435);
        // 通勤路线结果
        observe(4452);
    }

    @Override
    public void onMessage(Message msg) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, TAG + ": onMessage() --> msg.what = " + msg.what + ", msg.arg1 = "
                    + msg.arg1 + ", msg.arg2 = " + msg.arg2 + ", msg.obj = " + msg.obj);
        }
        switch (msg.what) {
            case 4098:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onMessage() --> MSG_NAVI_STATUS_CHANGE!!!");
                }
                // Maps the engine mode in arg1 to a result code: 1 gives 1099, 2 gives 1013, 3
                // gives 1017, 6 gives 1022 and 12 gives 1016. Only modes 1 and 6 forward arg2; the
                // others pass -1. For example, arg1=6 and arg2=5 call notifyResult(1022, 6, 5,
                // null). Any other mode produces no callback.
                int eMode = msg.arg1;
                switch (eMode) {
                    case 1:
                        if (listener != null) {
                            listener.notifyResult(1099, eMode, msg.arg2, null);
                        }
                        break;
                    case 2:
                        if (listener != null) {
                            listener.notifyResult(1013, eMode, -1, null);
                        }
                        break;
                    case 3:
                        if (listener != null) {
                            listener.notifyResult(1017, eMode, -1, null);
                        }
                        break;
                    case 6:
                        if (listener != null) {
                            listener.notifyResult(1022, eMode, msg.arg2, null);
                        }
                        break;
                    case 12:
                        if (listener != null) {
                            listener.notifyResult(1016, eMode, -1, null);
                        }
                        break;

                }

                break;
            case 4435:
                SwitchableLog.log(TAG, TAG + ": onMessage() --> MSG_NAVI_Type_FirstRerouteFail!!!");
                if (listener != null) {
                    // Forwards arg1 and arg2 untouched, as the 4452 case also does.
                    listener.notifyResult(1018, msg.arg1, msg.arg2, null);
                }
                break;
            case 4401:
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, TAG + ": onMessage() --> MSG_NAVI_TYPE_Car_Navi_Route_Plan_Result!!!");
                }
                // Only arg2 equal to 2 is processed; any other value ends the case with no state
                // change and no callback.
                if (msg.arg2 == 2) {
                    Bundle bundle = new Bundle();
                    ArrayList<Bundle> baiduRouteArr = new ArrayList<Bundle>();
                    // parseRouteResult fills both the route list and the bundle. Its return value
                    // selects the calc and net modes below.
                    int subResult = BNRoutePlaner.getInstance().parseRouteResult(baiduRouteArr, bundle);
                    SwitchableLog.log(TAG, "onMessage() subResult=" + subResult);
                    if (bundle.containsKey("enToastType")) {
                        SwitchableLog.log(TAG, "onMessage() enToastType=" + bundle.containsKey("enToastType"));
                        RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance()
                                .getModel("RoutePlanModel");
                        // The avoid-route flag is stored only inside this block, so when
                        // enToastType is missing, bAvoidRouteType is ignored even if it is
                        // present.
                        if (routePlanModel != null && bundle.containsKey("enToastType")) {
                            routePlanModel.setToastType(bundle.getInt("enToastType"));
                        }
                        if (routePlanModel != null && bundle.containsKey("bAvoidRouteType")) {
                            routePlanModel.setAvoidRouteType(bundle.getBoolean("bAvoidRouteType"));
                        }
                    }
                    if (bundle.containsKey("enPlanNetMode")) {
                        SwitchableLog.log(TAG, "onMessage() enPlanNetMode=" + bundle.getInt("enPlanNetMode"));
                        BNRoutePlaner.getInstance().setPlanNetMode(bundle.getInt("enPlanNetMode"));
                    }
                    // A subResult of 1 sets calc mode 2 and net mode 1, and 2 sets net mode 2 and
                    // calc mode 3. Any other value leaves both modes as they were.
                    if (subResult == 1) {
                        BNRoutePlaner.getInstance().setCalcMode(2);
                        BNRoutePlaner.getInstance().setNetMode(1);
                    } else if (subResult == 2) {
                        BNRoutePlaner.getInstance().setNetMode(2);
                        BNRoutePlaner.getInstance().setCalcMode(3);
                    }
                    // These two calls run for every processed result, whatever subResult and the
                    // bundle contained, and they always pass state 67.
                    RoutePlanUtils.parseCarsData(null, 67);
                    BNRoutePlaner.getInstance().updateRoutePlanState(BNRoutePlaner.getInstance().getEntryType(), 67, 0);
                }
                break;
            case 4452:
                SwitchableLog.log(TAG, TAG + ": onMessage() --> MSG_NAVI_TYPE_ROUTE_COMMUTE_RESULT!!!");
                if (listener != null) {
                    listener.notifyResult(1019, msg.arg1, msg.arg2, null);
                }
                break;
            default:
                break;
        }
    }
}
