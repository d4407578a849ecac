/*
 * Sets the getName type name to "RouteOperateStateChange" and reports kind 4, so kind alone does
 * not tell it apart from the browser base.
 */
package com.baidu.navisdk.carresult.ui.statemachine.listeners.route.success.operate;

import com.baidu.navisdk.carresult.ui.statemachine.listeners.AbstractStateChangeListener;

public abstract class RouteOperateStateChangeListener extends AbstractStateChangeListener {

    @Override
    protected String getTypeName() {
        return "RouteOperateStateChange";
    }

    @Override
    public int getKind() {
        return 4;
    }

}
