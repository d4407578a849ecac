package com.baidu.navisdk.ui.routeguide.fsm;

public class GuideStateMachine {
    private static final GuideStateMachine INSTANCE = new GuideStateMachine();

    public static GuideStateMachine getInstance() {
        return INSTANCE;
    }
}
