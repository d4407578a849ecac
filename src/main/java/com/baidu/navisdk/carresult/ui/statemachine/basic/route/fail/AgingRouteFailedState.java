/*
 * Route-planning-failed state that tells the machine's listener, through onRouteFailedState, when
 * it is entered and left. Entry runs the inherited onEnterFrom and then passes the source state
 * with true. Exit runs the inherited onExit and then passes null with false. Both steps skip the
 * callback when the machine or its listener is null, and in debug builds both log how long they
 * took.
 */
package com.baidu.navisdk.carresult.ui.statemachine.basic.route.fail;

import com.baidu.navisdk.carresult.ui.statemachine.AgingState;
import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.navi.state.StateMachine;

/**
 * 路线规划失败
 */
public class AgingRouteFailedState extends AgingState {
    private static final String TAG = "AgingRouteFailedState";

    public AgingRouteFailedState() {
        super();
    }

    public AgingRouteFailedState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onEnterFrom(BaseState data) {
        // Stays 0 unless debug logging is on; cost is computed only under the same check, so it
        // never subtracts from 0.
        long startTime = 0;
        if (SwitchableLog.DEBUG) {
            startTime = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingRouteFailedState: state enter start --> stateChangeListener = "
                    + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        // The inherited entry work finishes before the listener is told the failed state is
        // active.
        super.onEnterFrom(data);

        if (null != stateMachine && null != stateMachine.getListener()) {
            stateMachine.getListener().onRouteFailedState(getClass(), data, true);
        }
        if (SwitchableLog.DEBUG) {
            long cost = System.currentTimeMillis() - startTime;
            SwitchableLog.log(TAG, "AgingRouteFailedState: state enter end, cost " + cost + "ms!");
        }
    }

    @Override
    public void onExit() {
        long startTime = 0;
        if (SwitchableLog.DEBUG) {
            startTime = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingRouteFailedState: state exit start --> stateChangeListener = "
                    + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        super.onExit();

        if (null != stateMachine && null != stateMachine.getListener()) {
            // Leaving passes no source state, hence null, and false so the listener can tell exit
            // from entry.
            stateMachine.getListener().onRouteFailedState(getClass(), null, false);
        }
        if (SwitchableLog.DEBUG) {
            long cost = System.currentTimeMillis() - startTime;
            SwitchableLog.log(TAG, "AgingRouteFailedState: state exit end, cost " + cost + "ms!");
        }
    }
}
