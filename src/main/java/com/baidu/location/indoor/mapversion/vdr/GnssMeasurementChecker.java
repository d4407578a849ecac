/*
 * Check this before GnssMeasurementConverter.getValue, since the level is only valid when present.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.GnssMeasurement;

/**
 * Tells whether a measurement carries an AGC level (API 26+).
 */
public class GnssMeasurementChecker {
    public static boolean isSupported(GnssMeasurement meas) {
        return meas.hasAutomaticGainControlLevelDb();
    }
}
