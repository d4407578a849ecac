/*
 * A singleton that switches CloudControlEngine on or off and fans results out to many callbacks.
 * The first register call for a command creates one engine listener, which forwards every result
 * to that command's callback list. When unregister removes the last callback, both the list and
 * the engine listener are dropped. The callbacks and listeners maps always hold the same command
 * keys, and register and unregister are synchronized to keep them paired.
 */
package com.baidu.platform.comapi.cloudcontrol;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 云控的启停，以及按指令名登记回调：每个指令名向引擎登记一个监听，收到结果时转给该指令的全部回调
 */
public class CloudControlManager {
    private static final CloudControlManager INSTANCE = new CloudControlManager();

    private final Map<String, List<CloudControlCallback>> callbacks = new ConcurrentHashMap<>();
    private final Map<String, CloudControlListener> listeners = new ConcurrentHashMap<>();

    public static CloudControlManager getInstance() {
        return INSTANCE;
    }

    /**
     * 打开云控；首次启动或升级后立即拉取一次配置
     */
    public void start(boolean firstLaunchOrUpgraded) {
        CloudControlEngine.getInstance().setEnabled(true);
        // Enabling always comes first. The refresh is requested only on the first-launch or
        // upgrade path.
        if (firstLaunchOrUpgraded) {
            CloudControlEngine.getInstance().refreshConfig();
        }
    }

    public void stop() {
        CloudControlEngine.getInstance().setEnabled(false);
    }

    public synchronized void register(final String command, CloudControlCallback callback) {
        List<CloudControlCallback> list = callbacks.get(command);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            callbacks.put(command, list);
            // The listener captures this list object itself, so callbacks added later are
            // delivered without registering again. CopyOnWriteArrayList lets delivery iterate
            // while register or unregister changes the list.
            final List<CloudControlCallback> targets = list;
            CloudControlListener listener = new CloudControlListener() {
                @Override
                public void onCloudControlResult(String key, JSONObject result) {
                    for (CloudControlCallback c : targets) {
                        c.onCloudControlResult(key, result);
                    }
                }
            };
            listeners.put(command, listener);
            CloudControlEngine.getInstance().registerListener(command, listener);
        }
        // Nothing checks for duplicates, so registering the same callback twice makes it fire
        // twice per result.
        list.add(callback);
    }

    public synchronized void unregister(String command, CloudControlCallback callback) {
        List<CloudControlCallback> list = callbacks.get(command);
        if (list == null) {
            return;
        }
        // Removes a single occurrence. An unknown command returns earlier, so nothing happens for
        // it.
        list.remove(callback);
        if (list.isEmpty()) {
            callbacks.remove(command);
            // listeners.remove hands back the exact listener created in register, which the engine
            // needs in order to detach it.
            CloudControlEngine.getInstance().unregisterListener(command, listeners.remove(command));
        }
    }
}
