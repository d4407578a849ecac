/*
 * State for operating on a planned route that reports its entry and exit to the machine's listener
 * through onRouteOperateState. Entry runs the inherited onEnterFrom, then passes the source state
 * with true. Exit runs the inherited onExit, then passes null with false. Both skip the callback
 * when the machine or its listener is null, and in debug builds both log their duration. Unhandled
 * messages are handed to AgingState unchanged.
 */
package com.baidu.navisdk.carresult.ui.statemachine.basic.route.success;

import android.os.Message;

import com.baidu.navisdk.carresult.ui.statemachine.AgingState;
import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.navi.state.StateMachine;

/**
 * Unlike its sibling states it carries no class description, and it exposes only its
 * machine-taking constructor publicly.
 */
public class AgingRouteOperateState extends AgingState {
    private static final String TAG = "AgingRouteOperateState";

    /**
     * Protected, so only subclasses or classes in this package can build it without a state
     * machine.
     */
    protected AgingRouteOperateState() {
        super();
    }

    public AgingRouteOperateState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onEnterFrom(BaseState data) {
        // Stays 0 unless debug logging is on; the cost below is computed only under the same
        // check.
        long startTime = 0;
        if (SwitchableLog.DEBUG) {
            startTime = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingRouteOperateState: state enter start --> stateChangeListener = "
                    + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        super.onEnterFrom(data);

        // Notifies only after the inherited entry work, and only if both machine and listener are
        // non-null.
        if (null != stateMachine && null != stateMachine.getListener()) {
            stateMachine.getListener().onRouteOperateState(getClass(), data, true);
        }
        if (SwitchableLog.DEBUG) {
            long cost = System.currentTimeMillis() - startTime;
            SwitchableLog.log(TAG, "AgingRouteOperateState: state enter end, cost " + cost + "ms!");
        }
    }

    @Override
    public void onExit() {
        long startTime = 0;
        if (SwitchableLog.DEBUG) {
            startTime = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingRouteOperateState: state exit start --> stateChangeListener = "
                    + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        super.onExit();

        if (null != stateMachine && null != stateMachine.getListener()) {
            // Null stands for the absent source state on exit, and false marks the state as left.
            stateMachine.getListener().onRouteOperateState(getClass(), null, false);
        }
        if (SwitchableLog.DEBUG) {
            long cost = System.currentTimeMillis() - startTime;
            SwitchableLog.log(TAG, "AgingRouteOperateState: state exit end, cost " + cost + "ms!");
        }
    }

    @Override
    public boolean onUnhandledMessage(Message msg) {
        return super.onUnhandledMessage(msg);
    }
}
