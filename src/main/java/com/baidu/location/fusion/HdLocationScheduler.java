/*
 * Holds two candidate locations for callers: one pushed in through setGpsLocation and one captured
 * by a GpsManager listener that start registers. getBestLocation chooses between them by age,
 * isSignificantMove compares two fixes by distance, and buildLocationParams formats one fix as
 * query parameters.
 */
package com.baidu.location.fusion;

import android.location.Location;
import android.os.Build;

import com.baidu.location.core.LocationConfig;
import com.baidu.location.gps.GpsManager;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the latest location from a GpsManager listener and one set from outside. The listener
 * registration ends on its own 60 s after the last start.
 */
public class HdLocationScheduler {
    public LocationUpdateListener hdManager = null;
    public Location listenerLocation = null;
    public Location gpsLocation = null;
    public long gpsTime = 0;
    public long listenerTime = 0;
    private Timer timer = null;
    private TimerTask timerTask = null;

    private static class InstanceHolder {
        private static HdLocationScheduler instance = new HdLocationScheduler();
    }

    public static HdLocationScheduler getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Both the task and its timer are cancelled so that no pending auto-stop survives a restart or
     * a stop.
     */
    private synchronized void cancelTimers() {
        TimerTask timerTask = this.timerTask;
        if (timerTask != null) {
            timerTask.cancel();
            this.timerTask = null;
        }
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
    }

    /**
     * The stamp lets getBestLocation age out this value after 30 s.
     */
    public void setGpsLocation(Location gpsLoc) {
        this.gpsLocation = gpsLoc;
        this.gpsTime = System.currentTimeMillis();
    }

    private class LocationUpdateListener implements GpsManager.Listener {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            HdLocationScheduler hdLocationScheduler = HdLocationScheduler.this;
            hdLocationScheduler.listenerLocation = location;
            hdLocationScheduler.listenerTime = System.currentTimeMillis();
        }
    }

    /**
     * A null new fix gives false and a null old one gives true. Otherwise moves under 100 m give
     * false, and a failed distance call counts as significant.
     */
    public boolean isSignificantMove(Location lastLoc, Location newLoc) {
        if (newLoc == null) {
            return false;
        }
        if (lastLoc == null) {
            return true;
        }
        try {
            float[] distance = new float[2];
            Location.distanceBetween(lastLoc.getLatitude(), lastLoc.getLongitude(), newLoc.getLatitude(), newLoc.getLongitude(), distance);
            if (distance[0] < 100.0f) {
                return false;
            }
        } catch (Exception unused) {
        }
        return true;
    }

    public String buildLocationParams(Location hdLocation) {
        String str = null;
        if (hdLocation != null) {
            // Speed is turned from m/s to km/h and time to seconds; for example speed 10 and time
            // 1234567 give s=36.0 and ll_t=1234. A missing accuracy gives ll_r=-1.
            str = String.format(Locale.CHINA, "&ll=%.5f|%.5f&s=%.1f&d=%.1f&ll_n=%d&ll_t=%d&ll_r=%d", Double.valueOf(hdLocation.getLongitude()), Double.valueOf(hdLocation.getLatitude()), Float.valueOf((float) (hdLocation.getSpeed() * 3.6)), Float.valueOf(hdLocation.getBearing()), 0, Long.valueOf(hdLocation.getTime() / 1000), Integer.valueOf((int) (hdLocation.hasAccuracy() ? hdLocation.getAccuracy() : -1.0f)));
        }
        return str;
    }

    /**
     * Requires API 31 or higher. Each call restarts the 60 s auto-stop. Without location permission
     * listening stops at once.
     */
    public void start() {
        if (Build.VERSION.SDK_INT < 31) {
            return;
        }
        if (LocationConfig.getInstance().hdSchedulerSwitch == 0) {
            return;
        }
        if (!GpsManager.getInstance().isGpsAvailable()) {
            return;
        }
        if (!HdLocUtil.hasLocationPermission()) {
            stop();
            return;
        }
        // Cancelling first means each call replaces the countdown, so only the last call's 60 s
        // timer stops listening.
        cancelTimers();
        if (this.timer == null && this.timerTask == null) {
            this.timer = new Timer();
            this.timerTask = new TimerTask() {
                @Override
                public void run() {
                    HdLocationScheduler.this.stop();
                }
            };
            this.timer.schedule(this.timerTask, 60000L);
        }
        // The listener is added only once, however often start is called.
        if (this.hdManager == null) {
            this.hdManager = new LocationUpdateListener();
            GpsManager.getInstance().addListener(this.hdManager);
        }
    }

    /**
     * Also run from the timer thread when the 60 s expire.
     */
    public synchronized void stop() {
        if (this.hdManager != null) {
            GpsManager.getInstance().removeListener(this.hdManager);
            this.hdManager = null;
        }
        cancelTimers();
    }

    /**
     * A pushed location younger than 30 s wins; otherwise a listener location younger than 30 s;
     * otherwise null, as happens before any update.
     */
    public Location getBestLocation() {
        Location location = null;
        if (System.currentTimeMillis() - this.listenerTime < 30000) {
            location = this.listenerLocation;
        }
        return System.currentTimeMillis() - this.gpsTime < 30000 ? this.gpsLocation : location;
    }
}
