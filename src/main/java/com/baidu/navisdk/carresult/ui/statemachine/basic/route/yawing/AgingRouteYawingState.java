/*
 * Reports entry into and exit from the route yawing state to the state machine's listener through
 * onRouteYawingState, with timing logs when SwitchableLog.LOGGABLE is set. Each transition runs
 * the AgingState base step first and then notifies the listener. The call is skipped when the
 * state machine or its listener is null. Entry passes the previous state and true; exit passes
 * null and false.
 */
package com.baidu.navisdk.carresult.ui.statemachine.basic.route.yawing;

import com.baidu.navisdk.carresult.ui.statemachine.AgingState;
import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.navi.state.StateMachine;

/**
 * Aging state for route yawing. It reports its entry and exit to the state machine's listener
 * through onRouteYawingState.
 */
public class AgingRouteYawingState extends AgingState {
    /**
     * Returned by getLogTag and used as the prefix of every message logged here.
     */
    private final static String TAG = "AgingRouteYawingState";

    public AgingRouteYawingState() {
    }

    public AgingRouteYawingState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onEnterFrom(BaseState fromState) {
        // Zero unless logging is on; it is read only under the same flag, so the cost reflects the
        // real start time.
        long startTime = 0;
        if (SwitchableLog.LOGGABLE) {
            startTime = System.currentTimeMillis();
            SwitchableLog.printLog(TAG, TAG + ": state enter start --> stateChangeListener = " + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        // Runs the base entry before the listener call; moving the call above it would let the
        // listener run before AgingState's entry work.
        super.onEnterFrom(fromState);
        // Notify the listener that this state has been entered
        if (stateMachine != null && stateMachine.getListener() != null) {
            stateMachine.getListener().onRouteYawingState(getClass(), fromState, true);
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printLog(TAG, TAG + ": state enter end, cost " + (System.currentTimeMillis() - startTime) + "ms!");
        }
    }

    @Override
    public void onExit() {
        long startTime = 0;
        if (SwitchableLog.LOGGABLE) {
            startTime = System.currentTimeMillis();
            SwitchableLog.printLog(TAG, TAG + ": state exit start --> stateChangeListener = " + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        // Base exit runs before the exit notice, so the listener hears of the exit only after
        // AgingState has finished it.
        super.onExit();
        // Notify the listener that this state has been left
        if (stateMachine != null && stateMachine.getListener() != null) {
            stateMachine.getListener().onRouteYawingState(getClass(), null, false);
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printLog(TAG, TAG + ": state exit end, cost " + (System.currentTimeMillis() - startTime) + "ms!");
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

}
