/*
 * Process-wide registry of BNMapObserver objects; adding ignores null and duplicates, and removing
 * an absent observer does nothing.
 */
package com.baidu.nplatform.comapi.map;

import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 导航地图事件的观察者登记
 */
public class MapObserverManager {
    private static final MapObserverManager INSTANCE = new MapObserverManager();

    /**
     * Copy-on-write, so callers that iterate see a fixed snapshot while observers are added or
     * removed.
     */
    private final CopyOnWriteArrayList<BNMapObserver> observers = new CopyOnWriteArrayList<>();

    public static MapObserverManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(BNMapObserver observer) {
        if (observer != null) {
            observers.addIfAbsent(observer);
        }
    }

    public void removeObserver(BNMapObserver observer) {
        observers.remove(observer);
    }
}
