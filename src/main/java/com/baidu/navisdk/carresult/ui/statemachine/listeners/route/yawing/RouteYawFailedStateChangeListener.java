/*
 * Sets the getName type name to "RouteYawFailedStateChange" and reports kind 3; subclasses supply
 * the group name and the enter and exit hooks.
 */
package com.baidu.navisdk.carresult.ui.statemachine.listeners.route.yawing;

import com.baidu.navisdk.carresult.ui.statemachine.listeners.AbstractStateChangeListener;

public abstract class RouteYawFailedStateChangeListener extends AbstractStateChangeListener {

    @Override
    protected String getTypeName() {
        return "RouteYawFailedStateChange";
    }

    @Override
    public int getKind() {
        return 3;
    }

}
