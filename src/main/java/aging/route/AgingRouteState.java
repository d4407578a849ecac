/*
 * Reports every entry into and exit from a route-aging state to the state machine's listener,
 * after the base class has handled the transition. When switchable logging is on, each transition
 * is also timed and logged at its start and end with its cost in milliseconds.
 */
package aging.route;

import app.navi.state.StateMachine;

import com.baidu.navisdk.carresult.ui.statemachine.AgingState;
import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.platform.comapi.util.SwitchableLog;

public class AgingRouteState extends AgingState {

    private static final String TAG = "AgingRouteState";

    public AgingRouteState() {
    }

    public AgingRouteState(StateMachine stateMachine) {
        super(stateMachine);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * Runs the base exit first, then tells the listener with this class, no source state and
     * false. The null checks skip the notice when no machine or listener is attached.
     */
    @Override
    public void onExit() {
        final long startTime = System.currentTimeMillis();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, TAG + ": state exit start --> stateChangeListener = "
                    + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        super.onExit();
        if (stateMachine != null && stateMachine.getListener() != null) {
            stateMachine.getListener().onExit(getClass(), null, false);
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, TAG + ": state exit end, cost " + (System.currentTimeMillis() - startTime) + "ms!");
        }
    }

    /**
     * Mirrors onExit but passes the previous state and true, again only after the base entry has
     * run.
     */
    @Override
    public void onEnterFrom(BaseState fromStateData) {
        final long startTime = System.currentTimeMillis();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, TAG + ": state enter start --> stateChangeListener = "
                    + (stateMachine == null ? "null" : stateMachine.getListener()));
        }
        super.onEnterFrom(fromStateData);
        if (stateMachine != null && stateMachine.getListener() != null) {
            stateMachine.getListener().onEnter(getClass(), fromStateData, true);
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, TAG + ": state enter end, cost " + (System.currentTimeMillis() - startTime) + "ms!");
        }
    }
}
