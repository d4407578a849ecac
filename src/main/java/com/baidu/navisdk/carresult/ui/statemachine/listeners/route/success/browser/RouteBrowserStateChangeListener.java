/*
 * Sets the getName type name to "RouteBrowserStateChange" and reports kind 4, shared with the
 * operate base; the group name and the hooks stay abstract.
 */
package com.baidu.navisdk.carresult.ui.statemachine.listeners.route.success.browser;

import com.baidu.navisdk.carresult.ui.statemachine.listeners.AbstractStateChangeListener;

public abstract class RouteBrowserStateChangeListener extends AbstractStateChangeListener {

    @Override
    protected String getTypeName() {
        return "RouteBrowserStateChange";
    }

    @Override
    public int getKind() {
        return 4;
    }

}
