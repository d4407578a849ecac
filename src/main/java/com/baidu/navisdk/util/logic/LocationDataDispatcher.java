/*
 * Process-wide broadcaster that passes sensor-type notifications to registered listeners, gated by
 * a start/stop counter. Callers get the shared instance, register DataListener objects, and must
 * call startSampling before notifyData has any effect. Each notifyData call then invokes each
 * non-null listener synchronously on the caller's thread, passing only the sensor type. Each
 * stopSampling undoes one startSampling.
 */
package com.baidu.navisdk.util.logic;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.baidu.navisdk.util.common.NavLogger;

/**
 * 传感器数据分发器
 */
public class LocationDataDispatcher {

    private static LocationDataDispatcher instance;

    public static interface DataListener {
        public void onDataReceived(int sensorType, float[] data);
    }

    /**
     * Copy-on-write list, so notifyData iterates a snapshot. Listeners may be added or removed,
     * even from inside a callback, without a ConcurrentModificationException.
     */
    private List<DataListener> listeners;
    private boolean enabled;
    /**
     * Holds startSampling calls minus stopSampling calls. For example, two starts and one stop
     * leave 1, so notifyData still dispatches; a further stop brings it to 0 and dispatch stops.
     */
    private AtomicInteger startCount;

    public LocationDataDispatcher() {
        listeners = new CopyOnWriteArrayList<DataListener>();
        enabled = false;
        startCount = new AtomicInteger(0);
    }

    /**
     * Lazily creates the shared instance. The second null check inside the class lock keeps two
     * racing threads from both constructing one, though the public constructor still allows
     * separate instances.
     */
    public static LocationDataDispatcher getInstance() {
        if (instance == null) {
            synchronized (LocationDataDispatcher.class) {
                if (instance == null) {
                    instance = new LocationDataDispatcher();
                }
            }
        }
        return instance;
    }

    public void addListener(DataListener mListener) {
        listeners.add(mListener);
    }

    public void notifyData(int sensorType) {
        // 只有在至少一次 startSampling() 之后才分发
        if (startCount.get() < 1) {
            return;
        }
        for (Iterator<DataListener> iter = listeners.iterator(); iter.hasNext(); ) {
            DataListener listener = iter.next();
            // This test fails only for a null entry, so a null passed to addListener is skipped
            // instead of throwing.
            if (listener instanceof DataListener) {
                // No sample values are passed; listeners receive only the sensor type, with null
                // data.
                listener.onDataReceived(sensorType, null);
            }
        }
    }

    public void removeListener(DataListener mListener) {
        listeners.remove(mListener);
    }

    public void startSampling() {
        int count = startCount.incrementAndGet();
        if (NavLogger.GPS.isLoggable()) {
            NavLogger.GPS.debug("start startCount" + count);
        }
    }

    public void stopSampling() {
        int count = startCount.decrementAndGet();
        if (NavLogger.GPS.isLoggable()) {
            NavLogger.GPS.debug("stop startCount" + count);
        }
    }
}
