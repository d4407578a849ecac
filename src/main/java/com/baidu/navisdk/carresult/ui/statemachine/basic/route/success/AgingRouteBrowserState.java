/*
 * Route-browsing state that tells the machine's listener, through onRouteBrowserState, when it is
 * entered and left. Entry first runs the inherited onEnterFrom and then passes the source state
 * with true. Exit first runs the inherited onExit and then passes null with false. The callback is
 * skipped when the machine or its listener is null. Unhandled messages go straight to AgingState,
 * so this state claims none of them itself.
 */
package com.baidu.navisdk.carresult.ui.statemachine.basic.route.success;

import android.os.Message;

import com.baidu.navisdk.carresult.ui.statemachine.AgingState;
import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.navi.state.StateMachine;

/**
 * 路线浏览
 */
public class AgingRouteBrowserState extends AgingState {
    private static final String TAG = "AgingRouteBrowserState";

    public AgingRouteBrowserState() {
        super();
    }

    public AgingRouteBrowserState(StateMachine stateMachine) {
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
            SwitchableLog.log(TAG, "AgingRouteBrowserState: state enter start --> stateChangeListener = "
                    + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        super.onEnterFrom(data);

        // The listener hears of entry only after the inherited entry work, and only if both
        // machine and listener exist.
        if (null != stateMachine && null != stateMachine.getListener()) {
            stateMachine.getListener().onRouteBrowserState(getClass(), data, true);
        }
        if (SwitchableLog.DEBUG) {
            long cost = System.currentTimeMillis() - startTime;
            SwitchableLog.log(TAG, "AgingRouteBrowserState: state enter end, cost " + cost + "ms!");
        }
    }

    @Override
    public void onExit() {
        long startTime = 0;
        if (SwitchableLog.DEBUG) {
            startTime = System.currentTimeMillis();
            SwitchableLog.log(TAG, "AgingRouteBrowserState: state exit start --> stateChangeListener = "
                    + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        super.onExit();

        if (null != stateMachine && null != stateMachine.getListener()) {
            // On exit the source argument is null and the flag is false, marking that browsing has
            // ended.
            stateMachine.getListener().onRouteBrowserState(getClass(), null, false);
        }
        if (SwitchableLog.DEBUG) {
            long cost = System.currentTimeMillis() - startTime;
            SwitchableLog.log(TAG, "AgingRouteBrowserState: state exit end, cost " + cost + "ms!");
        }
    }

    /**
     * Defers to AgingState instead of always returning true as AgingBasicState does.
     */
    @Override
    public boolean onUnhandledMessage(Message msg) {
        return super.onUnhandledMessage(msg);
    }
}
