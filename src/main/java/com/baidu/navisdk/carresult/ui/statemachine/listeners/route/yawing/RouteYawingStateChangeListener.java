/*
 * Sets the getName type name to "RouteYawingStateChange" and reports kind 3; because the type name
 * is non-null, getName always appends the hash code.
 */
package com.baidu.navisdk.carresult.ui.statemachine.listeners.route.yawing;

import com.baidu.navisdk.carresult.ui.statemachine.listeners.AbstractStateChangeListener;

public abstract class RouteYawingStateChangeListener extends AbstractStateChangeListener {

    @Override
    protected String getTypeName() {
        return "RouteYawingStateChange";
    }

    @Override
    public int getKind() {
        return 3;
    }

}
