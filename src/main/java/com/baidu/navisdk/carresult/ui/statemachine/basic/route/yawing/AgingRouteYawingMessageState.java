/*
 * Reports entry into and exit from the yawing message state to the state machine's listener
 * through onRouteYawingMessageState. Each transition is wrapped in timing logs that run only when
 * SwitchableLog.LOGGABLE is set. On both entry and exit, the AgingState base step runs first and
 * the listener call follows, so the listener sees the transition only after the base has finished.
 */
package com.baidu.navisdk.carresult.ui.statemachine.basic.route.yawing;

import android.os.Message;

import com.baidu.navisdk.carresult.ui.statemachine.AgingState;
import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.navi.state.StateMachine;

/**
 * Aging state for the yawing message phase. It follows the same steps as AgingRouteYawingState but
 * reports through onRouteYawingMessageState.
 */
public class AgingRouteYawingMessageState extends AgingState {
    /**
     * Returned by getLogTag and used as the prefix of every message logged here.
     */
    private final static String TAG = "AgingRouteYawingState";

    /**
     * Leaves the state machine to whatever AgingState's no-argument constructor sets; the null
     * checks in onEnterFrom and onExit skip the listener call when none is present.
     */
    public AgingRouteYawingMessageState() {
    }

    public AgingRouteYawingMessageState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public void onEnterFrom(BaseState fromState) {
        // Stays 0 when logging is off, and the cost line reads it only under the same flag, so it
        // never measures from 0. Example: a start of 1000 ms and an end of 1012 ms log "cost
        // 12ms!".
        long startTime = 0;
        if (SwitchableLog.LOGGABLE) {
            startTime = System.currentTimeMillis();
            SwitchableLog.printLog(TAG, TAG + ": state enter start --> stateChangeListener = " + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        // Base entry runs before the listener is told, and the logged cost covers both steps.
        super.onEnterFrom(fromState);
        // Notify the listener that this state has been entered
        if (stateMachine != null && stateMachine.getListener() != null) {
            // Passes the runtime class, so a subclass is reported under its own class, together
            // with the previous state and true for entering.
            stateMachine.getListener().onRouteYawingMessageState(getClass(), fromState, true);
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
        super.onExit();
        // Notify the listener that this state has been left
        if (stateMachine != null && stateMachine.getListener() != null) {
            // On exit no previous state is passed (null), and false marks leaving; the listener
            // tells the two cases apart by the flag.
            stateMachine.getListener().onRouteYawingMessageState(getClass(), null, false);
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printLog(TAG, TAG + ": state exit end, cost " + (System.currentTimeMillis() - startTime) + "ms!");
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected boolean onUnhandledMessage(Message message) {
        // Adds nothing of its own and returns whatever AgingState decides for a message this state
        // does not handle.
        return super.onUnhandledMessage(message);
    }
}
