/*
 * Holds the current status string and a list of listeners. The copy-on-write list lets listeners
 * register or unregister while another thread iterates it.
 */
package com.baidu.platform.comapi.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用状态及其监听
 */
public class AppStatusManager {
    public interface StatusListener {
        void onStatusChanged(String status);
    }

    private static final List<StatusListener> LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * Starts as an empty string.
     */
    private static volatile String sStatus = "";

    public static String getStatus() {
        return sStatus;
    }

    public static void registerListener(StatusListener listener) {
        // Registering the same listener twice adds it twice, and each unregister removes only one
        // occurrence.
        LISTENERS.add(listener);
    }

    public static void unregisterListener(StatusListener listener) {
        LISTENERS.remove(listener);
    }
}
