/*
 * Turns keys inside the stored "quareto" payload into booleans. After registration,
 * onCloudControlResult writes results back to the cloud-control manager's config store, and both
 * readers fetch that object again on every call. isKeyEnabled and getFlag apply the same test: a
 * value of 1 means on, and any other present value means off. They differ only in what an absent
 * payload or key yields. One instance is shared through a holder class.
 */
package com.baidu.baiduwalknavi.cloud;

import com.baidu.mapframework.common.cloudcontrol.CloudControlManager;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;

import org.json.JSONObject;

/**
 * Stores the "quareto" cloud payload and answers per-key flags. Unlike LocBiasCloudFlags, missing
 * keys count as enabled here.
 */
public class QuareToCloudFlags implements CloudControlListener {
    static final String CLOUD_KEY = "quareto";
    private static final boolean DEFAULT_ENABLED = true;
    private static final boolean DEFAULT_DISABLED = false;
    private static final int ENABLED_VALUE = 1;

    public static QuareToCloudFlags getInstance() {
        return QuareToCloudFlagsHolder.instance;
    }

    @Override
    public void onCloudControlResult(String key, JSONObject jsonObject) {
        // Only a non-null payload for "quareto" is stored. Other keys are ignored.
        if (key.equals("quareto") && jsonObject != null) {
            CloudControlManager.getInstance().putConfig("quareto", jsonObject);
        }
    }

    public boolean isKeyEnabled(String key) {
        // Starts true, so an absent payload or key, or an exception while reading, leaves it on:
        // {"indoornavi":0} gives false, {} gives true.
        boolean enabled = true;
        try {
            JSONObject config = CloudControlManager.getInstance().getConfig("quareto");
            if (!(config == null || !config.has(key) || key == null)) {
                if (config.optInt(key) == 1) {
                    enabled = true;
                } else {
                    enabled = false;
                }
            }
        } catch (Exception e) {
        }
        return enabled;
    }

    public boolean getFlag(String key, boolean defaultValue) {
        // The caller's default comes back unchanged unless the key is present, and then the stored
        // value decides. With {"k":1}, getFlag("k", false) returns true; with {"k":3} it returns
        // false.
        try {
            JSONObject config = CloudControlManager.getInstance().getConfig("quareto");
            if (!(config == null || !config.has(key) || key == null)) {
                if (config.optInt(key) == 1) {
                    defaultValue = true;
                } else {
                    defaultValue = false;
                }
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    public void registerListener() {
        CloudControlManager.getInstance().registerListener("quareto", this);
    }

    public void unregisterListener() {
        CloudControlManager.getInstance().unregisterListener("quareto", this);
    }

    private static class QuareToCloudFlagsHolder {
        static final QuareToCloudFlags instance = new QuareToCloudFlags();
    }
}
