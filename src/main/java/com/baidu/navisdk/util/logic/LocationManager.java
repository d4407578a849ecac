package com.baidu.navisdk.util.logic;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.navisdk.model.datastruct.LocationInfo;

public class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    /**
     * 主地图最近一次定位（经纬度）
     */
    public LocationInfo getLastLocation() {
        // Unlike NaviLocationManager.getLastLocation, no isLocationValid check comes first, so the
        // copied values come straight from getCurLocation.
        com.baidu.mapframework.location.LocationManager.LocData loc = com.baidu.mapframework.location.LocationManager
                .getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09LL);
        LocationInfo info = new LocationInfo();
        info.latitude = loc.latitude;
        info.longitude = loc.longitude;
        return info;
    }
}
