package com.baidu.navisdk.module.cloudconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContextProvider;

/**
 * Cloud configuration switches kept in shared preferences.
 */
public class CloudConfigPrefs {
    private static final CloudConfigPrefs INSTANCE = new CloudConfigPrefs();
    private static final String PREFS_NAME = "navi_cloud_config";

    public static CloudConfigPrefs getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextProvider.getCachedContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }
}
