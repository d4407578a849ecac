package com.baidu.navisdk.util.logic;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtils {
    private static final GpsUtils INSTANCE = new GpsUtils();

    public static GpsUtils getInstance() {
        return INSTANCE;
    }

    public boolean isGpsEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
