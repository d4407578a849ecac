/*
 * Decides whether the current device model may use two AR backends by matching the phone type from
 * SysOSAPIv2 against two comma-separated whitelists. The setters fill the lists and the two checks
 * read them, so a check returns false until its setter has been given a non-empty string. One
 * shared instance comes from getInstance through a holder class.
 */
package com.baidu.wnplatform.util;

import android.text.TextUtils;

import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;

/**
 * @Description: AR白名单逻辑，单例
 */
public class ArSupportChecker {
    private static final String TAG = "o";

    private String[] arCoreModels;
    private String[] arEngineModels;

    public static ArSupportChecker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isArCoreSupported() {
        String phoneType = SysOSAPIv2.getInstance().getPhoneType();
        // With no whitelist set yet, or no phone type reported, the model counts as unsupported.
        if (arCoreModels == null || TextUtils.isEmpty(phoneType)) {
            return false;
        }

        boolean isSupport = false;
        for (int i = 0; i < arCoreModels.length; i++) {
            // If the first entry is "all", every phone type matches on the first pass; otherwise
            // the phone type must equal one entry exactly, e.g. list "A,B" and type "B" matches at
            // i=1. A string of only commas splits to an empty array, so the loop never runs and
            // the result is false.
            if ("all".equals(arCoreModels[0])
                    || phoneType.equals(arCoreModels[i])) {
                isSupport = true;
                break;
            }
        }
        SwitchableLog.f(TAG, "isSupportArCore:" + isSupport);
        return isSupport;
    }

    public boolean isArEngineSupported() {
        String phoneType = SysOSAPIv2.getInstance().getPhoneType();
        // Same matching rule as isArCoreSupported, applied to the engine list.
        if (arEngineModels == null || TextUtils.isEmpty(phoneType)) {
            return false;
        }

        boolean isSupport = false;
        for (int i = 0; i < arEngineModels.length; i++) {
            if ("all".equals(arEngineModels[0])
                    || phoneType.equals(arEngineModels[i])) {
                isSupport = true;
                break;
            }
        }
        SwitchableLog.f(TAG, "isSupportArEngine:" + isSupport);
        return isSupport;
    }

    public void setArCoreModels(String models) {
        // A null or empty string leaves the previous list in place, so a list cannot be cleared
        // through this setter.
        if (!TextUtils.isEmpty(models)) {
            try {
                arCoreModels = models.split(",");
            } catch (Exception e) {
            }
        }
    }

    public void setArEngineModels(String models) {
        if (!TextUtils.isEmpty(models)) {
            try {
                arEngineModels = models.split(",");
            } catch (Exception e) {
            }
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, so the JVM creates the single
     * instance lazily and only once.
     */
    private static class SingletonHolder {
        static final ArSupportChecker INSTANCE = new ArSupportChecker();
    }
}
