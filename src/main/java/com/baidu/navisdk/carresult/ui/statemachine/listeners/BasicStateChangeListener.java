/*
 * Sets the type name used in getName to "BasicStateChange" and reports kind 1; the other hooks
 * stay abstract.
 */
package com.baidu.navisdk.carresult.ui.statemachine.listeners;

public abstract class BasicStateChangeListener extends AbstractStateChangeListener {

    @Override
    protected String getTypeName() {
        return "BasicStateChange";
    }

    @Override
    public int getKind() {
        return 1;
    }
}
