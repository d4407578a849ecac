/*
 * start supplies the handler. requestGuideInfo then posts a navlog entry built from the given or
 * last stored location, and reset drops both so later requests do nothing.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.os.Handler;

import com.baidu.location.BDLocation;

import java.util.Locale;

/**
 * Parking guide information: once started on a handler, each request posts the position for
 * guidance to the navigation log; the latest VDR location is kept for the next request.
 */
public class GuideInfoManager {
    private static final GuideInfoManager INSTANCE = new GuideInfoManager();
    private Handler handler;
    private BDLocation lastLocation;

    public static GuideInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Handler handler) {
        this.handler = handler;
    }

    public synchronized boolean isStarted() {
        return handler != null;
    }

    public void requestGuideInfo(BDLocation location) {
        final BDLocation loc;
        final Handler h;
        // Both fields are read under the lock, and the post happens outside it.
        synchronized (this) {
            loc = location != null ? location : lastLocation;
            h = handler;
        }
        // Does nothing before start, or when there is no location, e.g. a null argument before any
        // updateLocation.
        if (h == null || loc == null) {
            return;
        }
        h.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the handler's thread; the floor is printed with %s, so a null floor
                // appears as the text null.
                NavRequestSender.getInstance().sendNavLog(String.format(Locale.US, "&guideloc=%.6f|%.6f|%s",
                        loc.getLongitude(), loc.getLatitude(), loc.getFloor()));
            }
        });
    }

    public synchronized void updateLocation(BDLocation location) {
        lastLocation = location;
    }

    public synchronized void reset() {
        handler = null;
        lastLocation = null;
    }
}
