/*
 * Keeps the cloud-control payload for the "walkLocBias" key and answers whether a named flag
 * inside it is on. Once this instance is registered, results that reach onCloudControlResult are
 * written back to the cloud-control manager's config store under the same key. isFlagEnabled reads
 * that stored object again on every call, so nothing is cached here. One shared instance comes
 * from a holder class that is initialized on first use of getInstance.
 */
package com.baidu.baiduwalknavi.cloud;

import com.baidu.mapframework.common.cloudcontrol.CloudControlManager;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.util.SwitchableLog;

import org.json.JSONObject;

public class LocBiasCloudFlags implements CloudControlListener {
    static final String LOC_BIAS_KEY = "walkLocBias";
    private static final boolean DEFAULT_ENABLED = false;
    private static final int ENABLED_VALUE = 1;

    public static LocBiasCloudFlags getInstance() {
        return LocBiasCloudFlagsHolder.instance;
    }

    @Override
    public void onCloudControlResult(String key, JSONObject jsonObject) {
        SwitchableLog.debug("tag", "locbias onCloudControlResult command:" + key + "content:" + jsonObject);
        // Only a non-null payload for this exact key is stored; other keys are ignored.
        if (key.equals("walkLocBias") && jsonObject != null) {
            CloudControlManager.getInstance().putConfig("walkLocBias", jsonObject);
        }
    }

    public boolean isFlagEnabled(String key) {
        // A flag is on only when the stored payload exists, contains the key and its integer value
        // is 1. A missing payload or key, any other value, or an exception in the try all give
        // false: {"enable":1} gives true, {"enable":0} and {} give false.
        boolean enabled = DEFAULT_ENABLED;
        try {
            JSONObject config = CloudControlManager.getInstance().getConfig("walkLocBias");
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

    /**
     * Subscribes this instance to the key; unregisterListener removes the same key and instance
     * pairing.
     */
    public void registerListener() {
        CloudControlManager.getInstance().registerListener("walkLocBias", this);
    }

    public void unregisterListener() {
        CloudControlManager.getInstance().unregisterListener("walkLocBias", this);
    }

    private static class LocBiasCloudFlagsHolder {
        static final LocBiasCloudFlags instance = new LocBiasCloudFlags();
    }
}
