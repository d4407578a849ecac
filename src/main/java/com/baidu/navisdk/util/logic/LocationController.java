package com.baidu.navisdk.util.logic;

import android.content.Context;
import android.location.LocationManager;

public class LocationController {
    private static final LocationController INSTANCE = new LocationController();

    public static LocationController getInstance() {
        return INSTANCE;
    }

    public boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isLocationEnabled();
    }
}
