/*
 * Singleton recording whether a guidance page launch is pending, together with its arguments.
 * setGuideState replaces both at once, and clearGuideState resets them to not pending with no
 * arguments.
 */
package com.baidu.baidunavis.control;

import android.os.Bundle;

/**
 * 诱导页任务状态：是否有待启动的诱导及其参数
 */
public class NaviTaskManager {
    private static final NaviTaskManager INSTANCE = new NaviTaskManager();

    private boolean guidePending;
    private Bundle guideArgs;

    public static NaviTaskManager getInstance() {
        return INSTANCE;
    }

    public void setGuideState(boolean pending, Bundle args) {
        guidePending = pending;
        guideArgs = args;
    }

    public void clearGuideState() {
        setGuideState(false, null);
    }
}
