/*
 * A process-wide singleton. Nothing in this class changes offlineEnabled, so isOfflineEnabled
 * returns true.
 */
package com.baidu.location.config;

/**
 * Feature switches of the location service; offline location is on unless switched off.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private boolean offlineEnabled = true;

    public boolean isOfflineEnabled() {
        return offlineEnabled;
    }
}
