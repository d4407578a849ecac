/*
 * Caches the uimodulectr cloud payload and answers, per module name, whether that module is
 * enabled; a module counts as disabled only when the payload maps its name to a value other than
 * 1.
 */
package com.baidu.mapframework.common.cloudcontrol;

import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;

import org.json.JSONObject;

public class UiModuleCloudController implements CloudControlListener {

    private static final int ENABLED_VALUE = 1;

    static final String KEY = "uimodulectr";

    private static boolean DEFAULT_VISIBLE = true;

    private static class InstanceHolder {

        final static UiModuleCloudController INSTANCE = new UiModuleCloudController();
    }

    public static UiModuleCloudController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onConfigChanged(final String key, final JSONObject json) {
        if (key.equals(KEY) && json != null) {
            CloudControlManager.getInstance().putConfig(KEY, json);
        }
    }

    /**
     * Falls back to true when no payload is stored, the name is absent, the name is null or the
     * lookup throws; e.g. with {banner:0}, banner gives false and any other name gives true.
     */
    public boolean isModuleEnabled(final String moduleName) {
        try {
            final JSONObject uiSettings = CloudControlManager.getInstance().getConfig(KEY);
            if (uiSettings == null) {
                return DEFAULT_VISIBLE;
            }

            if (!uiSettings.has(moduleName)) {
                return DEFAULT_VISIBLE;
            }

            if (moduleName != null) {
                return uiSettings.optInt(moduleName) == ENABLED_VALUE;
            }
        } catch (final Exception e) {
            // ignore
        }

        return DEFAULT_VISIBLE;
    }

    public void register() {
        CloudControlManager.getInstance().registerListener(KEY, this);
    }

    public void unregister() {
        CloudControlManager.getInstance().unregisterListener(KEY, this);
    }
}
