/*
 * reset overwrites navi_session_id through PreferenceStore. The value is therefore replaced in
 * SharedPreferences and stays replaced across restarts.
 */
package com.baidu.location.core;

/**
 * The navigation session id kept across service restarts; cleared when the VDR session ends.
 */
public class NaviSessionStore {
    private static final NaviSessionStore INSTANCE = new NaviSessionStore();

    public static NaviSessionStore getInstance() {
        return INSTANCE;
    }

    public void reset() {
        PreferenceStore.getInstance().putString("navi_session_id", "");
    }
}
