package com.baidu.navisdk.module.init;

/**
 * State of the navigation SDK's initialisation.
 */
public class InitManager {
    private static final InitManager INSTANCE = new InitManager();

    public static final int STATE_NONE = 0;
    public static final int STATE_INITIALIZING = 1;
    public static final int STATE_INITIALIZED = 2;

    private volatile int state = STATE_NONE;
    private volatile boolean engineInitSuccess;
    private volatile boolean enabled = true;

    public static InitManager getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setEngineInitSuccess(boolean success) {
        engineInitSuccess = success;
    }

    public boolean isInitializing() {
        return state == STATE_INITIALIZING;
    }

    public boolean isInitialized() {
        return state == STATE_INITIALIZED;
    }

    /** 初始化完成且引擎可用 */
    public boolean isReady() {
        return isInitialized() && engineInitSuccess;
    }

    public boolean isEngineInitSuccess() {
        return engineInitSuccess;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
