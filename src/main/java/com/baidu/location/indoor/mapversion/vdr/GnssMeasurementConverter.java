/*
 * Returns the raw AGC level in dB; pair it with GnssMeasurementChecker.isSupported before reading.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.GnssMeasurement;

/**
 * Reads the AGC level of a measurement (API 26+).
 */
public class GnssMeasurementConverter {
    public static double getValue(GnssMeasurement meas) {
        return meas.getAutomaticGainControlLevelDb();
    }
}
