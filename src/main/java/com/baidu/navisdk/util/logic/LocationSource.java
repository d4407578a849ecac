/*
 * Contract for a location provider. Callers read the current or last position as a GeoPoint or
 * LocationInfo and query readiness, validity and whether locating is in progress. They control it
 * with start, stop and pause, and subscribe through LocationChangeListener. Setup goes through
 * attach with an Android Context and configure, and detach releases it; setLocation and setRange
 * accept LocationInfo values from the caller.
 */
package com.baidu.navisdk.util.logic;

import android.content.Context;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.navisdk.comapi.geolocate.LocationChangeListener;
import com.baidu.navisdk.model.datastruct.LocationInfo;

public interface LocationSource {

    public boolean isReady();

    public GeoPoint getLastGeoPoint();

    public GeoPoint getGeoPoint();

    public LocationInfo getLocation();

    public void setLocation(LocationInfo location);

    public void setRange(LocationInfo initialLocation, LocationInfo location);

    public boolean isValid();

    public boolean isLocating();

    public boolean start();

    public boolean stop();

    public void pause();

    // ~ Location Listeners
    // ==================================================================================
    public void addListener(LocationChangeListener listener);

    public void removeListener(LocationChangeListener listener);

    // ~ Setup
    // ====================================================================================================
    public void attach(Context context);

    public void configure(boolean requerySatellite, boolean requeryAgps);

    public void detach();

}
