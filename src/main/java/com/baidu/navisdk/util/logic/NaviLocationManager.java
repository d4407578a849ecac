package com.baidu.navisdk.util.logic;

import android.content.Context;
import android.os.SystemClock;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.model.datastruct.LocationData;
import com.baidu.navisdk.util.statistic.LocationHolder;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.cloudcontrol.CloudControlListener;

/**
 * Location for navigation, read from the map's location service; while started it hands each fix
 * to the guidance engine. It also listens to the navigation cloud-control item.
 */
public class NaviLocationManager implements CloudControlListener {
    private static final NaviLocationManager INSTANCE = new NaviLocationManager();

    /**
     * Application context stored by init; release hands it to stopLocation.
     */
    private static Context appContext;
    private boolean locating;
    /**
     * Most recent point that passed isValid: null until one is seen, and null again after release.
     */
    private GeoPoint lastValidPoint;
    private final LocationChangeListener guidanceFeed = new LocationChangeListener() {
        @Override
        public void onLocationChange(LocationManager.LocData locData) {
            // Longitude comes first in this call, and the coordinates are BD09, as onGetCoordType
            // requests.
            JNIGuidanceControl.getInstance().triggerGPSDataChange(locData.longitude, locData.latitude);
        }

        @Override
        public CoordType onGetCoordType() {
            return CoordType.CoordType_BD09;
        }
    };

    public static NaviLocationManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        LocationManager.getInstance().init(appContext);
    }

    public void startLocation(Context context) {
        // The order is init, then startLoc, then the listener, so the service is set up before any
        // fix reaches guidance. The start time is then written to LocationHolder.
        LocationManager.getInstance().init(context);
        LocationManager.getInstance().startLoc();
        LocationManager.getInstance().addLocationChangeLister(guidanceFeed);
        LocationHolder.startTime = SystemClock.elapsedRealtime();
        locating = true;
    }

    public void stopLocation(Context context) {
        // Only unsubscribes guidance and clears the flag; nothing here stops the location service
        // itself.
        LocationManager.getInstance().removeLocationChangeLister(guidanceFeed);
        locating = false;
    }

    public void refreshLocation() {
        LocationManager.getInstance().reStartService();
    }

    public void release() {
        stopLocation(appContext);
        lastValidPoint = null;
    }

    public boolean isForegroundServiceRunning() {
        // Both this method and isLocationAvailable report only the locating flag that start and
        // stop set.
        return locating;
    }

    public boolean isLocationAvailable() {
        return locating;
    }

    public boolean isLocationValid() {
        return LocationManager.getInstance().isLocationValid();
    }

    public LocationData getLastLocation() {
        // Returns null without a valid fix, so callers must check for null.
        if (!isLocationValid()) {
            return null;
        }
        LocationManager.LocData data = LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09LL);
        LocationData location = new LocationData();
        location.latitude = data.latitude;
        location.longitude = data.longitude;
        return location;
    }

    public GeoPoint getLastValidPoint() {
        // Refreshes the cache when the current point is valid. Otherwise it returns the previous
        // valid point, or null if none has been seen.
        GeoPoint point = GeoPointConverter.getCurrentPoint();
        if (point.isValid()) {
            lastValidPoint = point;
        }
        return lastValidPoint;
    }

    public CloudControlListener getLocationState() {
        // Returns this same singleton as its CloudControlListener.
        return this;
    }
}
