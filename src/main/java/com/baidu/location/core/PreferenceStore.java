/*
 * A singleton that fetches the SharedPreferences from LocationService's context on every call, so
 * that context must be set before any use. Getters return the given default when a key is absent.
 * Each put opens its own editor for one key.
 */
package com.baidu.location.core;

import android.content.SharedPreferences;

import com.baidu.location.LocationService;

/**
 * The location service's persisted settings, in the "loc_service_prefs" shared preferences.
 */
public class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return LocationService.getServiceContext().getSharedPreferences("loc_service_prefs", 0);
    }

    /**
     * Like the other getters, it throws ClassCastException if the key holds a value of another
     * type.
     */
    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putInt(String key, int value) {
        // apply updates the in-memory copy at once and writes to disk asynchronously, so a get
        // right after it already sees the new value.
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
