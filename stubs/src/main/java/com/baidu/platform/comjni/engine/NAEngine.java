// Stand-in for the native map engine's core (not available here): starts at once and keeps its context in VIContext.
package com.baidu.platform.comjni.engine;

import android.content.Context;
import android.os.Bundle;

import com.baidu.vi.VIContext;

public class NAEngine {
    public static boolean initEngine(Context context, Bundle params) {
        VIContext.init(context);
        return true;
    }

    public static void unInitEngine() {
    }

    /**
     * Reports success although no long-link client exists here.
     */
    public static boolean initLongLinkClient() {
        return true;
    }

    public static void startSocketProc() {
    }

    public static void startRunningRequest() {
    }

    /** Fills nothing: the stand-in moves no traffic of its own. */
    public static void getFlaxLength(Bundle stats) {
    }

    public static void setHttpsEnable(boolean enable) {
    }

    public static void setNewDomainEnable(boolean enable) {
    }

    public static void addMonitorLog(int type, String log) {
    }
}
