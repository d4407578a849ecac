/*
 * Registers itself as a GpsManager listener on navigation start, which makes GpsManager begin GPS
 * updates when it is the first listener. It unregisters on the matching end. Its own
 * onLocationChanged ignores fixes, because registering only keeps fixes flowing so that
 * isAvailable can see a recent one.
 */
package com.baidu.location.gnss;

import com.baidu.location.gps.GpsManager;

/**
 * GNSS state for the navigation: available while GPS has a fix; navigation start and end (with
 * their source) switch GPS listening on and off.
 */
public class GnssEventManager implements GpsManager.Listener {
    private static final GnssEventManager INSTANCE = new GnssEventManager();
    private int naviSource;

    public static GnssEventManager getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return GpsManager.getInstance().isGpsFixed();
    }

    public synchronized void onNaviStart(int source) {
        naviSource = source;
        // GpsManager ignores duplicate listeners, so repeated starts register once. Each start
        // overwrites naviSource, so only the latest source can end the session.
        GpsManager.getInstance().addListener(this);
    }

    public synchronized void onNaviEnd(int source) {
        // An end from any other source is ignored, and GPS stays on.
        if (naviSource == source) {
            GpsManager.getInstance().removeListener(this);
            naviSource = 0;
        }
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
    }
}
