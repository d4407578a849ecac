/*
 * Route-planning-in-progress state that reports its entry and exit to the machine's listener
 * through onRouteLoadingState. On entry the inherited onEnterFrom runs first, and then the source
 * state is passed with true. On exit the inherited onExit runs first, and then null is passed with
 * false. The callback is skipped when the machine or its listener is null. In debug builds each
 * transition logs the listener and its duration in milliseconds.
 */
package com.baidu.navisdk.carresult.ui.statemachine.basic.route.loading;

import com.baidu.navisdk.carresult.ui.statemachine.AgingState;
import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.navi.state.StateMachine;

/**
 * 路线规划中
 */
public class AgingRouteLoadingState extends AgingState {
    private static final String TAG = "AgingRouteLoadingState";

    public AgingRouteLoadingState() {
        super();
    }

    public AgingRouteLoadingState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Adds nothing to the inherited onEnter; entry reporting is done in onEnterFrom.
     */
    @Override
    public void onEnter() {
        super.onEnter();
    }

    @Override
    public void onEnterFrom(BaseState data) {
        // Stays 0 unless debug logging is on; the cost below is measured only under the same
        // check.
        long startTime = 0;
        if (SwitchableLog.DEBUG) {
            startTime = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingRouteLoadingState: state enter start --> stateChangeListener = "
                    + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        super.onEnterFrom(data);

        // Called only after the inherited entry work and only when both machine and listener are
        // non-null.
        if (null != stateMachine && null != stateMachine.getListener()) {
            stateMachine.getListener().onRouteLoadingState(getClass(), data, true);
        }
        if (SwitchableLog.DEBUG) {
            long cost = System.currentTimeMillis() - startTime;
            SwitchableLog.log(TAG, "AgingRouteLoadingState: state enter end, cost " + cost + "ms!");
        }
    }

    @Override
    public void onExit() {
        long startTime = 0;
        if (SwitchableLog.DEBUG) {
            startTime = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingRouteLoadingState: state exit start --> stateChangeListener = "
                    + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        super.onExit();

        if (null != stateMachine && null != stateMachine.getListener()) {
            // Exit has no source state, so null is sent with false to signal leaving the loading
            // state.
            stateMachine.getListener().onRouteLoadingState(getClass(), null, false);
        }
        if (SwitchableLog.DEBUG) {
            long cost = System.currentTimeMillis() - startTime;
            SwitchableLog.log(TAG, "AgingRouteLoadingState: state exit end, cost " + cost + "ms!");
        }
    }
}
