/*
 * Holds one process-wide set of RTK settings. The public fields start at the built-in defaults,
 * and init overwrites them from private preferences. isInRect tests a position against the stored
 * latitude and longitude rectangle.
 */
package com.baidu.location.rtk.bdrtk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * RTK run-time settings: send intervals, signal check, enable flag and the service rectangle.
 * Values come from the "rtk_nav_config" preferences; unset values keep the defaults below.
 */
public class NavConfigManager {
    private static final NavConfigManager INSTANCE = new NavConfigManager();

    public int ggaSendInterval = 5;
    public int rtkRequestInterval = 1;
    public int checkIndex = 0;
    public float errorRatioThreshold = 0.5f;
    private int enableFlag = 1;
    private double minLat = -90;
    private double maxLat = 90;
    private double minLng = -180;
    private double maxLng = 180;

    public static NavConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each read falls back to the field's current value, so a key missing from the preferences
     * keeps the default or whatever an earlier init loaded. Calling init again rereads every key.
     */
    public void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("rtk_nav_config", Context.MODE_PRIVATE);
        ggaSendInterval = sp.getInt("gga_send_interval", ggaSendInterval);
        rtkRequestInterval = sp.getInt("rtk_request_interval", rtkRequestInterval);
        checkIndex = sp.getInt("check_index", checkIndex);
        errorRatioThreshold = sp.getFloat("error_ratio_threshold", errorRatioThreshold);
        enableFlag = sp.getInt("enable_flag", enableFlag);
        // The bounds are stored as floats, so they are read with float defaults and widened back
        // to double. For example, a saved 39.9 comes back as about 39.9000015.
        minLat = sp.getFloat("min_lat", (float) minLat);
        maxLat = sp.getFloat("max_lat", (float) maxLat);
        minLng = sp.getFloat("min_lng", (float) minLng);
        maxLng = sp.getFloat("max_lng", (float) maxLng);
    }

    public int getEnableFlag() {
        return enableFlag;
    }

    public boolean isInRect(double lat, double lng) {
        // All four bounds are inclusive, so with the defaults every valid coordinate passes; for
        // example, (90, 180) is inside.
        return lat >= minLat && lat <= maxLat && lng >= minLng && lng <= maxLng;
    }
}
