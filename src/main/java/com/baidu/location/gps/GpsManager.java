/*
 * Shares one Android GPS subscription among many listeners. addListener starts updates for the
 * first listener, and removeListener stops them when the list empties. onGpsLocation records each
 * fix and its arrival time, appends the clock bias and fans the fix out. isGpsFixed treats a fix
 * as current for 3 seconds after arrival.
 */
package com.baidu.location.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.LocationService;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GPS fixes of the device. Listening starts with the first fix listener and stops with the last.
 * The bias of a fix is its GPS time minus the system time when it arrived, in ms; the bias list
 * holds the last ten, oldest first.
 */
public class GpsManager {
    private static final GpsManager INSTANCE = new GpsManager();
    /**
     * For example, a fix arriving at time t counts until t+2999 ms and not at t+3000.
     */
    private static final long FIX_VALID_MS = 3000L;

    public interface Listener {
        void onLocationChanged(Location location);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guarded by the instance lock; every reader and writer is synchronized.
     */
    private final LinkedList<Long> biasList = new LinkedList<>();
    private Location lastLocation;
    private long lastFixTime;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onGpsLocation(location);
        }
    };

    public static GpsManager getInstance() {
        return INSTANCE;
    }

    private static LocationManager locationManager() {
        Context context = LocationService.getServiceContext();
        return context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Runs on the main looper and calls listeners while holding the lock.
     */
    private synchronized void onGpsLocation(Location location) {
        lastLocation = location;
        lastFixTime = System.currentTimeMillis();
        // For example, GPS time 1000500 against system time 1000000 gives 500. The bias is
        // negative when GPS time is behind.
        biasList.add(location.getTime() - lastFixTime);
        // The eleventh entry pushes out the oldest, so at most ten are kept.
        if (biasList.size() > 10) {
            biasList.removeFirst();
        }
        for (Listener l : listeners) {
            l.onLocationChanged(location);
        }
    }

    @SuppressLint("MissingPermission")
    public void addListener(Listener listener) {
        // Duplicates are rejected, so the list size counts distinct listeners, which the start and
        // stop checks rely on.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        LocationManager lm = locationManager();
        // Only the first listener starts updates: at least 1000 ms apart, with no distance
        // threshold, delivered on the main looper.
        if (listeners.size() == 1 && lm != null) {
            try {
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, gpsListener, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
        LocationManager lm = locationManager();
        // Updates stop only when no listener remains.
        if (listeners.isEmpty() && lm != null) {
            lm.removeUpdates(gpsListener);
        }
    }

    public boolean isGpsAvailable() {
        LocationManager lm = locationManager();
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public synchronized boolean isGpsFixed() {
        return lastLocation != null && System.currentTimeMillis() - lastFixTime < FIX_VALID_MS;
    }

    public synchronized Location getLastLocation() {
        return lastLocation;
    }

    public synchronized String getBias() {
        // Returns the newest bias as text.
        return biasList.isEmpty() ? null : String.valueOf(biasList.getLast());
    }

    public synchronized String getBiasList() {
        if (biasList.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Long b : biasList) {
            // The separator is added before every entry but the first, giving for example
            // "500|-20|13", oldest first.
            sb.append(sb.length() > 0 ? "|" : "").append(b);
        }
        return sb.toString();
    }
}
