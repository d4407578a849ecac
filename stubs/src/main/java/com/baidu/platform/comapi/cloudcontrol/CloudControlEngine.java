// Stand-in for the native cloud-control engine: there is no config server, so no config ever arrives; it keeps the switch, listeners and values it is given.
package com.baidu.platform.comapi.cloudcontrol;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudControlEngine {
    private static final CloudControlEngine INSTANCE = new CloudControlEngine();

    private final Map<String, List<CloudControlListener>> listeners = new ConcurrentHashMap<>();
    /**
     * Values from putValue are only stored; nothing here reads them back.
     */
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private volatile boolean enabled;

    public static CloudControlEngine getInstance() {
        return INSTANCE;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        // Always true, whatever the switch is set to.
        return true;
    }

    /** Whether cloud control runs; no key is switched on its own. */
    public boolean isEnabled(String key) {
        return enabled;
    }

    public void registerListener(String key, CloudControlListener listener) {
        listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterListener(String key, CloudControlListener listener) {
        List<CloudControlListener> list = listeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Nothing is stored per key, so there is nothing to clear. */
    public boolean clearConfig(String key) {
        return true;
    }

    /** No server to ask. */
    public void refreshConfig() {
    }

    public void putValue(String name, String value) {
        values.put(name, value);
    }
}
