// Stand-in for the positioning SDK's client: starting it starts the service stand-in (f_2); GPS fixes from Android's LocationManager, handed to that service too, and the service's dispatched results reach the listeners as BDLocation in GCJ-02.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.core.LocationDispatcher;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final LocationManager locationManager;
    private final CopyOnWriteArrayList<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            BDLocation loc = toBDLocation(location);
            f_2.onFix(location, loc);
            deliver(loc);
        }
    };

    private void deliver(BDLocation loc) {
        for (BDAbstractLocationListener l : listeners) {
            l.onReceiveLocation(loc);
        }
    }

    /** Results the location service dispatches: a location (LOCATION) or a VDR location (804). */
    private final Handler serviceClient = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            data.setClassLoader(BDLocation.class.getClassLoader());
            BDLocation loc = msg.what == LocationDispatcher.LOCATION ? data.getParcelable("location")
                    : msg.what == 804 ? data.getParcelable("vdr_location") : null;
            if (loc != null) {
                deliver(loc);
            }
        }
    };

    public LocationClient(Context context) {
        LocationService.serviceContext = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Listeners can only be added here. The stub has no unRegisterLocationListener, unlike the
     * SDK's LocationClient, so a registered listener stays for the client's lifetime. addIfAbsent
     * makes registering the same listener twice a no-op.
     */
    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void start() {
        f_2.start(LocationService.serviceContext);
        LocationDispatcher.getInstance().addClient(serviceClient);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, gpsListener, Looper.getMainLooper());
    }

    public void stop() {
        LocationDispatcher.getInstance().removeClient(serviceClient);
        locationManager.removeUpdates(gpsListener);
    }

    /** The last known GPS fix as "lng,lat,radius,time" in GCJ-02, or null when there is none. */
    public static String getLightLocString(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            return null;
        }
        BDLocation loc = toBDLocation(last);
        return String.format(Locale.US, "%.6f,%.6f,%.1f,%d", loc.getLongitude(), loc.getLatitude(), loc.getRadius(), last.getTime());
    }

    private static BDLocation toBDLocation(Location l) {
        BDLocation loc = new BDLocation();
        double[] gcj = Jni.coorEncrypt(l.getLongitude(), l.getLatitude(), "gps2gcj");
        loc.setLocType(BDLocation.TypeGpsLocation);
        loc.setLongitude(gcj[0]);
        loc.setLatitude(gcj[1]);
        loc.setAltitude(l.getAltitude());
        loc.setSpeed(l.getSpeed());
        loc.setRadius(l.getAccuracy());
        loc.setDirection(l.getBearing());
        loc.setTimeStamp(l.getTime());
        // Every fix here is converted to GCJ-02. The SDK's LocationClient lets the caller choose
        // another coordinate type through its location option, which this stub does not take.
        loc.setCoorType("gcj02");
        return loc;
    }
}
