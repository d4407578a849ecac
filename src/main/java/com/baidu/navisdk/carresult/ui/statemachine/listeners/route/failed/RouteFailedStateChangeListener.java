/*
 * Sets the getName type name to "RouteFailedStateChange" and reports kind 3, which the loading,
 * success and both yawing listener bases also report.
 */
package com.baidu.navisdk.carresult.ui.statemachine.listeners.route.failed;

import com.baidu.navisdk.carresult.ui.statemachine.listeners.AbstractStateChangeListener;

public abstract class RouteFailedStateChangeListener extends AbstractStateChangeListener {

    @Override
    protected String getTypeName() {
        return "RouteFailedStateChange";
    }

    @Override
    public int getKind() {
        return 3;
    }

}
