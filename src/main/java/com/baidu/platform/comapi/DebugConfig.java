/*
 * Reads and writes debug switches in one private SharedPreferences file through the context
 * AppContextProvider saved, so init must have run first.
 */
package com.baidu.platform.comapi;

import android.content.SharedPreferences;

/**
 * 调试开关，保存在 SharedPreferences 中
 */
public class DebugConfig {

    private static final String PREFS = "debug_config";
    private static final DebugConfig INSTANCE = new DebugConfig();

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the file is looked up on every call.
        return AppContextProvider.getContext().getSharedPreferences(PREFS, 0);
    }

    public void setSwitch(String key, boolean on) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs().edit().putBoolean(key, on).apply();
    }

    public boolean isHttpsScheme() {
        return prefs().getBoolean("https_scheme", false);
    }

    public boolean isMemoryLeakEnabled() {
        return prefs().getBoolean("memory_leak", false);
    }

    public void setMemoryLeakEnabled(boolean enabled) {
        setSwitch("memory_leak", enabled);
    }
}
