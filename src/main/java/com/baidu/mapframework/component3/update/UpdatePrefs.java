/*
 * Keeps component-update switches and counters in one SharedPreferences file that all instances
 * share; the first constructor call opens it under a class lock with MODE_MULTI_PROCESS. Every
 * write uses apply, so the value is visible in memory at once and written to disk asynchronously.
 * The stored app version is compared with ComponentUpdateUtils.getAppVersion to detect an upgrade,
 * and the daily background-update count restarts on the first update of a new day.
 */
package com.baidu.mapframework.component3.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Date;

public class UpdatePrefs {
    private static final String PREFS_NAME = "prefs_com_update_31";
    private static SharedPreferences prefs;
    private final Context context;

    private static final String KEY_LAST_BACKGROUND_UPDATE_TIME = "last_background_update_time";
    private static final String KEY_LAST_OPEN_MAP_TIME = "last_open_map_time";
    private static final String KEY_TODAY_BACKGROUND_UPDATE_TIMES = "today_background_update_times";

    private static final long ONE_SECOND_MS = 1000;
    private static final long ONE_MINUTE_MS = 60 * ONE_SECOND_MS;
    private static final long ONE_HOUR_MS = 60 * ONE_MINUTE_MS;

    public UpdatePrefs(@NonNull Context context) {
        this.context = context;
        synchronized (UpdatePrefs.class) {
            if (prefs == null) {
                // Later constructors reuse this first handle, and each instance keeps its context
                // only for reading the app version.
                prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
            }
        }
    }

    private static final String KEY_BACKGROUND_UPDATE_ENABLE = "is_background_update_enable";
    private static final String KEY_USER_FLOW_UPDATE_ENABLE = "is_user_flow_update_enable";

    public void setBackgroundUpdateEnable(boolean enable) {
        prefs.edit().putBoolean(KEY_BACKGROUND_UPDATE_ENABLE, enable).apply();
    }

    public void setUserFlowUpdateEnable(boolean enable) {
        prefs.edit().putBoolean(KEY_USER_FLOW_UPDATE_ENABLE, enable).apply();
    }

    public long getLastBackgroundUpdateTime() {
        return prefs.getLong(KEY_LAST_BACKGROUND_UPDATE_TIME, 0L);
    }

    public long getLastOpenMapTime() {
        return prefs.getLong(KEY_LAST_OPEN_MAP_TIME, 0L);
    }

    public int getTodayBackgroundUpdateTimes() {
        return prefs.getInt(KEY_TODAY_BACKGROUND_UPDATE_TIMES, 0);
    }

    /**
     * Both update switches default to true until they are set.
     */
    public boolean isBackgroundUpdateEnable() {
        return prefs.getBoolean(KEY_BACKGROUND_UPDATE_ENABLE, true);
    }

    private static final String KEY_STORE_APP_VERSION = "update_store_app_version";

    /**
     * When nothing has been stored, the old value is "", so this reports a change until
     * saveStoreAppVersion has run.
     */
    public boolean isStoreAppVersionChanged() {
        String oldVersion = prefs.getString(KEY_STORE_APP_VERSION, "");
        return !TextUtils.equals(oldVersion, ComponentUpdateUtils.getAppVersion(context));
    }

    public boolean isUserFlowUpdateEnable() {
        return prefs.getBoolean(KEY_USER_FLOW_UPDATE_ENABLE, true);
    }

    public void saveStoreAppVersion() {
        prefs.edit().putString(KEY_STORE_APP_VERSION, ComponentUpdateUtils.getAppVersion(context)).apply();
    }

    public void recordBackgroundUpdateTime() {
        prefs.edit().putLong(KEY_LAST_BACKGROUND_UPDATE_TIME, System.currentTimeMillis()).apply();
    }

    public void recordOpenMapTime() {
        prefs.edit().putLong(KEY_LAST_OPEN_MAP_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * The start of today is now minus the local hour, minute and second, keeping the milliseconds;
     * at 14:30:15.500 it is 00:00:00.500. If the last background update is older than that,
     * including never (0), the count restarts at 1; otherwise it grows by one. Call this before
     * recordBackgroundUpdateTime, because recording first makes the last time always fall today
     * and the count would never restart.
     */
    public void updateTodayBackgroundUpdateTimes() {
        Date date = new Date(System.currentTimeMillis());
        //计算出今日零点的时间，减去时，分，秒
        long startTodayInMillis = System.currentTimeMillis() - date.getHours() * ONE_HOUR_MS - date.getMinutes() * ONE_MINUTE_MS
                - date.getSeconds() * ONE_SECOND_MS;
        if (getLastBackgroundUpdateTime() < startTodayInMillis) {
            prefs.edit().putInt(KEY_TODAY_BACKGROUND_UPDATE_TIMES, 1).apply();
        } else {
            prefs.edit().putInt(KEY_TODAY_BACKGROUND_UPDATE_TIMES, getTodayBackgroundUpdateTimes() + 1).apply();
        }
    }
}
