/*
 * Sets the getName type name to "RouteSuccessStateChange" and reports kind 3, not the kind 4 of
 * the browser and operate bases.
 */
package com.baidu.navisdk.carresult.ui.statemachine.listeners.route.success;

import com.baidu.navisdk.carresult.ui.statemachine.listeners.AbstractStateChangeListener;

public abstract class RouteSuccessStateChangeListener extends AbstractStateChangeListener {

    @Override
    protected String getTypeName() {
        return "RouteSuccessStateChange";
    }

    @Override
    public int getKind() {
        return 3;
    }

}
