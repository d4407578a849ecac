/*
 * Basic state of the aging state machine that reports its own entry and exit to the machine's
 * listener through onBasicState. Entry passes the source state with true, and exit passes null
 * with false. Each transition first runs the inherited AgingState handling and then notifies the
 * listener, but only when both the machine and its listener exist. In debug builds each transition
 * logs its start, its end and the milliseconds it took. Any message given to onUnhandledMessage is
 * logged and reported as handled.
 */
package com.baidu.navisdk.carresult.ui.statemachine.basic;

import android.os.Message;

import com.baidu.navisdk.carresult.ui.statemachine.AgingState;
import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.navi.state.StateMachine;

/**
 * 基本状态
 */
public class AgingBasicState extends AgingState {
    /**
     * Returned by getLogTag and used as the tag for every debug line in this class.
     */
    private static final String TAG = "AgingBasicState";

    public AgingBasicState() {
        super();
    }

    public AgingBasicState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onEnterFrom(BaseState data) {
        // Stays 0 unless debug logging is on; the elapsed time below is computed only under that
        // same check.
        long startTime = 0;
        if (SwitchableLog.DEBUG) {
            startTime = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingBasicState: state enter start --> stateChangeListener = "
                    + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        // Runs the inherited entry work before the listener hears of the change, so the callback
        // comes after it.
        super.onEnterFrom(data);

        // Both null checks guard the callback, so without a machine or listener entry only logs.
        if (null != stateMachine && null != stateMachine.getListener()) {
            stateMachine.getListener().onBasicState(getClass(), data, true);
        }
        if (SwitchableLog.DEBUG) {
            long cost = System.currentTimeMillis() - startTime;
            SwitchableLog.log(TAG, "AgingBasicState: state enter end, cost " + cost + "ms!");
        }
    }

    /**
     * Only logs; unlike onEnterFrom it does not call the inherited onEnter.
     */
    @Override
    public void onEnter() {
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "AgingBasicState: state enter");
        }
    }

    @Override
    public void onExit() {
        long startTime = 0;
        if (SwitchableLog.DEBUG) {
            startTime = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingBasicState: state exit start --> stateChangeListener = "
                    + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        super.onExit();

        if (null != stateMachine && null != stateMachine.getListener()) {
            // There is no source state on exit, so null is passed together with false to mark
            // leaving.
            stateMachine.getListener().onBasicState(getClass(), null, false);
        }
        if (SwitchableLog.DEBUG) {
            long cost = System.currentTimeMillis() - startTime;
            SwitchableLog.log(TAG, "AgingBasicState: state exit end, cost " + cost + "ms!");
        }
    }

    /**
     * Returns true for every message, after logging it and the method name, so anything reaching
     * here counts as consumed.
     */
    @Override
    public boolean onUnhandledMessage(Message msg) {
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "handleMessage --> msg = " + msg);
        }
        printMethodInfo("handleMessage");
        return true;
    }
}
