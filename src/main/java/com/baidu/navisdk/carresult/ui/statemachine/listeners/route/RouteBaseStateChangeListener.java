/*
 * Sets the type name used in getName to "RouteBaseStateChange" and reports kind 2, which no other
 * listener base here reports.
 */
package com.baidu.navisdk.carresult.ui.statemachine.listeners.route;

import com.baidu.navisdk.carresult.ui.statemachine.listeners.AbstractStateChangeListener;

public abstract class RouteBaseStateChangeListener extends AbstractStateChangeListener {

    @Override
    protected String getTypeName() {
        return "RouteBaseStateChange";
    }

    @Override
    public int getKind() {
        return 2;
    }

}
