/*
 * Shared holder of the guide state machine's current state name and last event. Both are null
 * until assigned, and this class exposes only their getters.
 */
package com.baidu.navisdk.ui.routeguide.fsm;

public class GuideStateMachine {
    private static final GuideStateMachine INSTANCE = new GuideStateMachine();

    private String currentState;
    private String lastEvent;

    public static GuideStateMachine getInstance() {
        return INSTANCE;
    }

    public String getCurrentState() {
        return currentState;
    }

    public String getLastEvent() {
        return lastEvent;
    }
}
