/*
 * Routes engine reports, keyed by observer handle, to two kinds of listeners. A UDC listener stays
 * until removed and gets every report; a sync listener is dropped when its first report arrives.
 * Both maps are concurrent, so registration and reports may come from different threads.
 */
package com.baidu.mapframework.mertialcenter;

import com.baidu.mapframework.mertialcenter.model.SyncResultListener;
import com.baidu.mapframework.mertialcenter.model.UdcDataListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps the engine's observers to the listeners they report to. A sync listener gets one result.
 */
public class MaterialNotifier {
    private static final MaterialNotifier instance = new MaterialNotifier();
    /**
     * Adding another listener for the same handle replaces the first; ConcurrentHashMap rejects a
     * null listener.
     */
    private final ConcurrentHashMap<Long, UdcDataListener> udcListeners = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, SyncResultListener> syncListeners = new ConcurrentHashMap<>();

    public static MaterialNotifier getInstance() {
        return instance;
    }

    public void addUDCDataListener(long observer, UdcDataListener listener) {
        udcListeners.put(observer, listener);
    }

    public void removeUDCDataListener(long observer) {
        udcListeners.remove(observer);
    }

    public void addSyncResultListener(long observer, SyncResultListener listener) {
        syncListeners.put(observer, listener);
    }

    /**
     * Data the engine reports for an observer.
     */
    public void onObserverUpdate(long observer, String data) {
        UdcDataListener udc = udcListeners.get(observer);
        if (udc != null) {
            udc.onUpdate(data);
        }
        // remove() fetches and drops the sync listener in one atomic step, so two racing reports
        // still call it only once; the UDC listener is told first.
        SyncResultListener sync = syncListeners.remove(observer);
        if (sync != null) {
            sync.onUpdate(data);
        }
    }
}
