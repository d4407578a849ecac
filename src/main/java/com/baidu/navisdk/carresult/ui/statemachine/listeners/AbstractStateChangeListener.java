/*
 * Wraps each state-change listener's exit and entry hooks in timing logs and builds its display
 * name. The final methods exit and setNextState log, call the subclass's exitState or enterState,
 * and then log the elapsed milliseconds. Subclasses therefore put their work in those hooks and
 * supply the group and type names.
 */
package com.baidu.navisdk.carresult.ui.statemachine.listeners;

import com.baidu.navisdk.framework.statemachine.IState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.navi.state.RouteState;

public abstract class AbstractStateChangeListener implements RouteState {

    protected abstract String getTypeName();

    protected abstract String getGroupName();

    @Override
    public final void exit() {
        long startTime = 0;
        if (SwitchableLog.LOGGABLE) {
            startTime = System.currentTimeMillis();
            SwitchableLog.printLog(getName(), getName() + ": exit()");
        }
        exitState();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printLog(getName(), getName() + ": exit() cost " + (System.currentTimeMillis() - startTime) + "ms!");
        }
    }

    @Override
    public final void setNextState(IState nextState) {
        long startTime = 0;
        if (SwitchableLog.LOGGABLE) {
            startTime = System.currentTimeMillis();
            SwitchableLog.printLog(getName(), getName() + ": enter()");
        }
        enterState(nextState);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printLog(getName(), getName() + ": enter() cost " + (System.currentTimeMillis() - startTime) + "ms!");
        }
    }

    protected abstract void exitState();

    protected abstract void enterState(IState nextState);

    @Override
    public final String getName() {
        // Example: group "route", type "RouteYawingStateChange" and hash 12345 give
        // "route-RouteYawingStateChange|12345"; a null type name gives the group, a hyphen and the
        // simple class name, with no hash.
        return getGroupName() + "-" + (getTypeName() == null ? this.getClass().getSimpleName() : getTypeName() + "|" + hashCode());
    }
}
