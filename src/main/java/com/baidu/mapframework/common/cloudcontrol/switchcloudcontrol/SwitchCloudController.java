/*
 * Keeps the switch cloud payload, a JSON object of named integer flags where 1 means on, and
 * offers lookups over it. Each push under the switch key is stored first and then read back to set
 * HTTPS use and the new client domain in both the URL provider and the native engine. The lookup
 * methods differ only in what they return when the payload or the name is missing or the read
 * fails.
 */
package com.baidu.mapframework.common.cloudcontrol.switchcloudcontrol;

import android.text.TextUtils;

import com.baidu.mapframework.common.cloudcontrol.CloudControlManager;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comjni.engine.NAEngine;

import org.json.JSONObject;

public class SwitchCloudController implements CloudControlListener {

    private static class InstanceHolder {

        final static SwitchCloudController INSTANCE = new SwitchCloudController();
    }

    public static SwitchCloudController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onConfigChanged(final String key, final JSONObject obj) {
        if (TextUtils.isEmpty(key) || obj == null) {
            return;
        }
        obj.toString();
        if (key.equals(SwitchKeys.SWITCH)) {
            CloudControlManager.getInstance().putConfig(key, obj);
            // Read after putConfig so the flags come from this payload; HTTPS stays on unless
            // openhttps1026 is present and not 1, e.g. {openhttps1026:0} turns it off.
            final boolean isHttpsEnable = getSwitchFlag(SwitchKeys.OPEN_HTTPS_1026, true);
            UrlProviderFactory.setSSLConfig(isHttpsEnable);
            NAEngine.setHttpsEnable(isHttpsEnable);
            // The new domain is enabled unless newClientHostDisable is exactly 1; an absent key
            // keeps it enabled.
            final boolean isNewUrlDisable = getSwitch(SwitchKeys.NEW_CLIENT_HOST_DISABLE, false);
            UrlProviderFactory.setNewClientDomain(!isNewUrlDisable);
            NAEngine.setNewDomainEnable(!isNewUrlDisable);
        }
    }

    /**
     * Strict check with no default: a missing payload, a missing name (optInt gives 0) or an
     * exception all give false.
     */
    public boolean isSwitchOn(final String switchName) {
        try {
            final JSONObject switchJson = CloudControlManager.getInstance().getConfig(SwitchKeys.SWITCH);
            return switchJson != null && switchJson.optInt(switchName) == SwitchKeys.ENABLED_VALUE;
        } catch (final Exception e) {
            // ignore
        }

        return false;
    }

    /**
     * A missing payload or name yields defaultValue, but an exception yields false whatever the
     * default.
     */
    public boolean getSwitch(final String switchName, final boolean defaultValue) {
        try {
            final JSONObject switchJson = CloudControlManager.getInstance().getConfig(SwitchKeys.SWITCH);
            if (switchJson == null) {
                return defaultValue;
            }
            if (!switchJson.has(switchName)) {
                return defaultValue;
            }
            return switchJson != null && switchJson.optInt(switchName) == SwitchKeys.ENABLED_VALUE;
        } catch (final Exception e) {
            // ignore
        }

        return false;
    }

    /**
     * Unlike getSwitch, defaultValue is returned on every path without an explicit value,
     * including when the read throws.
     */
    public boolean getSwitchFlag(String muble,boolean defaultValue){
        try {
            final JSONObject switchJson = CloudControlManager.getInstance().getConfig(SwitchKeys.SWITCH);
            if(switchJson == null){
                return defaultValue;
            }
            if (switchJson.has(muble)) {
                return switchJson.optInt(muble) == SwitchKeys.ENABLED_VALUE;
            }
        } catch (final Exception e) {

        }
        return defaultValue;
    }

    /**
     * Same lookup and fallbacks as getSwitchFlag.
     */
    public boolean getSwitchFlagValue(String muble,boolean defaultValue){
        try {
            final JSONObject switchJson = CloudControlManager.getInstance().getConfig(SwitchKeys.SWITCH);
            if(switchJson == null){
                return defaultValue;
            }
            if (switchJson.has(muble)) {
                return switchJson.optInt(muble) == SwitchKeys.ENABLED_VALUE;
            }
        } catch (final Exception e) {
            //eat
        }
        return defaultValue;
    }

    /**
     * Same lookup and fallbacks as getSwitchFlag.
     */
    public boolean getSwitchFlagState(String muble,boolean defaultValue){
        try {
            final JSONObject switchJson = CloudControlManager.getInstance().getConfig(SwitchKeys.SWITCH);
            if(switchJson == null){
                return defaultValue;
            }
            if (switchJson.has(muble)) {
                return switchJson.optInt(muble) == SwitchKeys.ENABLED_VALUE;
            }
        } catch (final Exception e) {
            //eat
        }
        return defaultValue;
    }
    public void register() {
        CloudControlManager.getInstance().registerListener(SwitchKeys.SWITCH, this);
    }

    public void unregister() {
        CloudControlManager.getInstance().unregisterListener(SwitchKeys.SWITCH, this);
    }
}
