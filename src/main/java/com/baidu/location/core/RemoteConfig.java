/*
 * Both fields are read once, when the singleton is created. Their defaults are 0 and an empty
 * string. They are not reloaded, so later preference writes are not seen unless something assigns
 * the public fields.
 */
package com.baidu.location.core;

/**
 * Switches and settings the location server sends down: traffic recognition on (1) or off (0),
 * and the recognizer's configuration.
 */
public class RemoteConfig {
    /**
     * Creating the instance reads PreferenceStore, so the first use of this class needs the
     * service context to be set.
     */
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public int trafficSwitch = PreferenceStore.getInstance().getInt("sp_loc_traffic_switch", 0);
    public String trafficConfig = PreferenceStore.getInstance().getString("sp_loc_traffic_config", "");

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }
}
