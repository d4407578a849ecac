/*
 * Starts and stops network-provider location updates through the system LocationManager. start and
 * stop flip the enabled flag on the caller's thread, then post the actual register or unregister
 * call to the handler from ApplicationProxy. The listener's callbacks are empty, so any fixes it
 * receives are discarded. On API level 27 or lower, start does nothing.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import com.baidu.location.LocationService;
import com.baidu.location.service.ApplicationProxy;

public class NetworkLocationScanner {
    private static class NetworkScannerHolder {
        private static NetworkLocationScanner instance = new NetworkLocationScanner();
    }
    public static NetworkLocationScanner getInstance() {
        return NetworkScannerHolder.instance;
    }

    /**
     * Set before the runnable is posted, so repeated start or stop calls made before it runs are
     * ignored rather than posting a second runnable.
     */
    private boolean enabled = false;

    /**
     * Read once, when the singleton is constructed.
     */
    private int sdkVersion = Build.VERSION.SDK_INT ;
    private LocationManager locationManager = null;
    private NetworkLocationListener locationListener = null;

    /**
     * The manager and listener are created lazily and then reused, so removeUpdates later gets the
     * same listener that was registered. Updates are requested at a 1000 ms minimum interval and a
     * 0 m minimum distance. Any throwable, such as a SecurityException when location permission is
     * missing, is swallowed.
     */
    private void startLocationUpdates() {
        try {
            if (locationManager == null) {
                locationManager = (LocationManager) LocationService.getServiceContext().getSystemService(Context.LOCATION_SERVICE);
            }

            if (locationListener == null) {
                locationListener = new NetworkLocationListener();
            }

            if (locationManager != null && locationListener != null) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            }
        } catch (Throwable tr) {

        }
    }

    /**
     * Does nothing if updates were never started, because the manager or the listener is still
     * null.
     */
    private void stopLocationUpdates() {
        if (locationListener != null && locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public void start() {
        // Because enabled stays false here, a later stop also returns early on these versions.
        if (sdkVersion <= 27) {
            return;
        }
        if (this.enabled) {
            return;
        }
        this.enabled = true;

        ApplicationProxy.getHandler().post(new Runnable() {
            @Override
            public void run() {
                startLocationUpdates();
            }
        });
    }

    public void stop() {
        if (!this.enabled) {
            return;
        }
        this.enabled = false;

        ApplicationProxy.getHandler().post(new Runnable() {
            @Override
            public void run() {
                stopLocationUpdates();
            }
        });
    }

    private class NetworkLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }
}
