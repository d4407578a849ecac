/*
 * Forwards the app's page status to the native statistics engine. After registerListener, each
 * change from AppStatusManager arrives in onStatusChanged and passes through setStatusToEngine,
 * which drops empty values before calling JNIStatisticsControl. One shared instance serves all
 * callers, and unregisterListener detaches it again.
 */
package com.baidu.baidunavis.control;

import android.text.TextUtils;

import com.baidu.navisdk.jni.nativeif.JNIStatisticsControl;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.AppStatusManager;

public class NavStatusReporter implements AppStatusManager.StatusListener {
    private static final String TAG = "NavAppRuntime";

    /**
     * The holder class defers building the singleton until getInstance first runs, and class
     * initialization ensures only one is created even across threads.
     */
    private static final class InstanceHolder{
       private static final NavStatusReporter INSTANCE = new NavStatusReporter();
    }

    public static NavStatusReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private NavStatusReporter() {
    }

    @Override
    public void onStatusChanged(String status) {
        setStatusToEngine(status);
    }

    public String getStatus() {
        String ret = AppStatusManager.getStatus();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "registerListener status = " + ret);
        }
        return ret;
    }

    public void registerListener() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "registerListener");
        }
        AppStatusManager.registerListener(this);
    }

    public void setStatusToEngine(String status) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "setStatusToEngine status = " + status);
        }
        // A null or empty status stops here, so the engine never receives a blank value.
        if (TextUtils.isEmpty(status)) {
            return;
        }
        JNIStatisticsControl.sInstance.setMapClientPageStatistics(status);
    }

    public void unregisterListener() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "unregisterListener");
        }
        AppStatusManager.unregisterListener(this);
    }
}
