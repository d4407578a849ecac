/*
 * Static helper that reads the carrier frequency, in hertz, of the satellite at the given index
 * from a GnssStatus.
 */
package com.baidu.navisdk.util.logic;

import android.location.GnssStatus;

public final class GnssCarrierFrequencyReader {
    public static float getCarrierFrequency(GnssStatus gnssStatus, int svid) {
        return gnssStatus.getCarrierFrequencyHz(svid);
    }
}
