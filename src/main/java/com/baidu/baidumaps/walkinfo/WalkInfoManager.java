/*
 * Provides one shared instance through getInstance; start, stop and release have empty bodies, so
 * calling them has no effect.
 */
package com.baidu.baidumaps.walkinfo;

import android.app.Activity;
import android.content.Context;

/**
 * 地图步行信息管理器类
 */
public class WalkInfoManager {

    private WalkInfoManager() {
    }

    /**
     * The holder loads, and builds INSTANCE, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final WalkInfoManager INSTANCE = new WalkInfoManager();
    }

    public static WalkInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void start(Context app, Activity currentActivity) {
    }

    public void stop(Context app, Activity currentActivity) {
    }

    public void release() {
    }
}
