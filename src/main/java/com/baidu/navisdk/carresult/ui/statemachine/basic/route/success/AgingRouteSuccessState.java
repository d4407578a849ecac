/*
 * Route-planning-succeeded state that reports its entry and exit to the machine's listener. Unlike
 * the other route states, it reports through the listener's general onEnter callback, not a
 * state-specific one. Entry runs the inherited onEnterFrom and then passes the source state with
 * true. Exit runs the inherited onExit and then passes null with false. The callback is skipped
 * when the machine or its listener is null.
 */
package com.baidu.navisdk.carresult.ui.statemachine.basic.route.success;

import com.baidu.navisdk.carresult.ui.statemachine.AgingState;
import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.navi.state.StateMachine;

/**
 * 路线规划成功
 */
public class AgingRouteSuccessState extends AgingState {
    private static final String TAG = "AgingRouteSuccessState";

    public AgingRouteSuccessState() {
        super();
    }

    public AgingRouteSuccessState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onEnterFrom(BaseState data) {
        // Stays 0 unless debug logging is on; the elapsed time is computed only under the same
        // check.
        long startTime = 0;
        if (SwitchableLog.DEBUG) {
            startTime = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingRouteSuccessState: state enter start --> stateChangeListener = "
                    + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        super.onEnterFrom(data);

        if (null != stateMachine && null != stateMachine.getListener()) {
            // The class of this state goes as the first argument so the listener can tell which
            // state entered.
            stateMachine.getListener().onEnter(getClass(), data, true);
        }
        if (SwitchableLog.DEBUG) {
            long cost = System.currentTimeMillis() - startTime;
            SwitchableLog.log(TAG, "AgingRouteSuccessState: state enter end, cost " + cost + "ms!");
        }
    }

    @Override
    public void onExit() {
        long startTime = 0;
        if (SwitchableLog.DEBUG) {
            startTime = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingRouteSuccessState: state exit start --> stateChangeListener = "
                    + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        super.onExit();

        if (null != stateMachine && null != stateMachine.getListener()) {
            // The same onEnter callback signals exit, distinguished by the false flag and a null
            // source state.
            stateMachine.getListener().onEnter(getClass(), null, false);
        }
        if (SwitchableLog.DEBUG) {
            long cost = System.currentTimeMillis() - startTime;
            SwitchableLog.log(TAG, "AgingRouteSuccessState: state exit end, cost " + cost + "ms!");
        }
    }
}
