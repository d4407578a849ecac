/*
 * Wraps startup and teardown of the native map engine around a static started flag. initEngine
 * creates the native engine and clears the flag, recording a statistics event if native
 * initialization fails. markStarted then sets the flag, and shutdown clears it before destroying
 * the message proxy and then uninitializing the native engine.
 */
package com.baidu.platform.comapi;

import android.content.Context;
import android.os.Bundle;

import com.baidu.platform.comjni.engine.MessageProxy;
import com.baidu.platform.comjni.engine.NAEngine;

import com.baidu.mapframework.statistics.ActionStatistics;

class EngineManager {

    /**
     * Static, so all instances share one started state.
     */
    static boolean started;
    private NAEngine engine;

    public EngineManager() {
    }

    public void shutdown() {
        if (started) {
            clearStarted();
        }

        MessageProxy.destroy();
        NAEngine.unInitEngine();
    }

    public boolean clearStarted() {
        EngineManager.started = false;
        return true;
    }

    /**
     * Each call passes a fresh Bundle for the native call to fill, so callers never share one.
     */
    public Bundle getEngineStats() {
        Bundle engineStats = new Bundle();
        NAEngine.getFlaxLength(engineStats);
        return engineStats;
    }

    public boolean initEngine(Context mapContext) {
        EngineManager.started = false;
        this.engine = new NAEngine();
        boolean isSuccess = NAEngine.initEngine(mapContext, null);
        if (!isSuccess) {
            ActionStatistics.getInstance().recordEvent("engine_init_failed");
            return false;
        }
        return isSuccess;
    }

    public boolean initLongLinkClient(Context mapContext) {
        boolean isSuccess = NAEngine.initLongLinkClient();
        if (!isSuccess) {
            ActionStatistics.getInstance().recordEvent("longlink_init_failed");
            return false;
        }
        return isSuccess;
    }

    public boolean markStarted() {
        if (EngineManager.started) {
            return true;
        }

        EngineManager.started = true;
        return true;
    }
}
