/*
 * A navigator module that keeps a list of location listeners. It reports ready at once, and
 * release() empties the list. Listeners are kept in the order added, and duplicates are kept.
 */
package com.baidu.wnplatform.track;

import com.baidu.walknavi.WModule;
import com.baidu.wnplatform.location.LocationUpdateListener;

import java.util.ArrayList;

/**
 * Location source of track mode (navigation mode 3): the listeners that take replayed positions.
 */
public class TrackManager extends WModule {
    private final ArrayList<LocationUpdateListener> listeners = new ArrayList<>();

    public void addLocationListener(LocationUpdateListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean ready() {
        return true;
    }

    @Override
    public void release() {
        listeners.clear();
    }
}
