/*
 * Gives app code one shared entry point to cloud control: JSON configs are kept in a local
 * preference store named by CACHE_NAME, while switches, listener registration, refresh and
 * clearing are passed on to the CloudControlEngine singleton. Cached configs are read and written
 * on the calling thread. Registering, unregistering and refreshing are queued as tasks under the
 * cloud-control module and return before they run. The controllers in this package register for a
 * key, store each pushed JSON here and read it back later through getConfig.
 */
package com.baidu.mapframework.common.cloudcontrol;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.cloudcontrol.CloudControlEngine;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.SwitchableLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class CloudControlManager {

    private static final String CACHE_NAME = "simple_redis";

    /**
     * Built lazily by whichever of getConfig or putConfig runs first, so both methods share one
     * store and the app context is not touched until a config is needed.
     */
    private Preferences preferences;

    private CloudControlManager() {
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static class InstanceHolder {

        final static CloudControlManager INSTANCE = new CloudControlManager();
    }

    public static CloudControlManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns whatever the store holds for key; callers in this package treat a null result as no
     * config yet and fall back to their defaults.
     */
    public JSONObject getConfig(final String key) throws JSONException {
        if (preferences == null) {
            preferences = Preferences.build(AppContextProvider.getContext(), CACHE_NAME);
        }

        return preferences.getJSON(key);
    }

    public void putConfig(final String key, final JSONObject config) {
        if (preferences == null) {
            preferences = Preferences.build(AppContextProvider.getContext(), CACHE_NAME);
        }

        preferences.putJSON(key, config);
    }

    public boolean setEnabled(boolean enable) {
        return CloudControlEngine.getInstance().setEnabled(enable);
    }

    public boolean isEnabled(final String key) {
        return CloudControlEngine.getInstance().isEnabled(key);
    }

    /**
     * 注册对应云控与对应回调
     */
    public boolean registerListener(final String key, final CloudControlListener listener) {
        // The engine call runs later on a background task, so the true returned below only means
        // the task was queued; an exception during registration is logged and never reaches the
        // caller.
        ConcurrentManager.executeTask(Module.CLOUD_CONTROL_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    CloudControlEngine.getInstance().registerListener(key, listener);
                } catch (Exception e) {
                    SwitchableLog.logError("CloudController", "got exception when regCloudControlListener......");
                }
            }
        }, ScheduleConfig.forData());

        return true;
    }

    /**
     * 注销对应云控与对应回调
     */
    public boolean unregisterListener(final String key, final CloudControlListener listener) {
        ConcurrentManager.executeTask(Module.CLOUD_CONTROL_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                try {
                    CloudControlEngine.getInstance().unregisterListener(key, listener);
                } catch (Exception e) {
                    SwitchableLog.logError("CloudController", "got exception when unRegCloudControlListener......");
                }
            }
        }, ScheduleConfig.forData());

        return true;
    }

    public boolean clearConfig(final String key) {
        return CloudControlEngine.getInstance().clearConfig(key);
    }

    public void refreshConfig() {
        final CloudControlEngine cloudControl =
                CloudControlEngine.getInstance();
        ConcurrentManager.executeTask(Module.CLOUD_CONTROL_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                cloudControl.refreshConfig();
            }
        }, ScheduleConfig.forData());
    }

    public void putValue(String name, String value) {
        CloudControlEngine.getInstance().putValue(name, value);
    }

}
