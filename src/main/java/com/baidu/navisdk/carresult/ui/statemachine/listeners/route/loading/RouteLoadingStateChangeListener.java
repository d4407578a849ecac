/*
 * Sets the getName type name to "RouteLoadingStateChange" and reports kind 3; the group name and
 * the hooks are left to subclasses.
 */
package com.baidu.navisdk.carresult.ui.statemachine.listeners.route.loading;

import com.baidu.navisdk.carresult.ui.statemachine.listeners.AbstractStateChangeListener;

public abstract class RouteLoadingStateChangeListener extends AbstractStateChangeListener {

    @Override
    protected String getTypeName() {
        return "RouteLoadingStateChange";
    }

    @Override
    public int getKind() {
        return 3;
    }

}
