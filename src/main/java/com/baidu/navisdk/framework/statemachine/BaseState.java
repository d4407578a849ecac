/*
 * Base state for BaseStateMachine: no-op enter and exit hooks, plus a processMessage that returns
 * false so every message goes on to the parent state.
 */
package com.baidu.navisdk.framework.statemachine;

import android.os.Message;

/**
 * A state of a BaseStateMachine: entered from the previous state, left on transition, and asked
 * first for each message (an unhandled message goes on to the parent state).
 */
public class BaseState implements IState {

    public void onEnter() {
    }

    /**
     * The default just calls onEnter, so an override that still needs the plain hook must call
     * onEnter itself.
     */
    public void onEnterFrom(BaseState curState) {
        onEnter();
    }

    public void onExit() {
    }

    public boolean processMessage(Message msg) {
        return false;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
