/*
 * Static helper that asks a GnssStatus whether the satellite at the given index reports a carrier
 * frequency.
 */
package com.baidu.navisdk.util.logic;

import android.location.GnssStatus;

public final class GnssCarrierFrequencyChecker {
    public static boolean hasCarrierFrequency(GnssStatus gnssStatus, int svid) {
        return gnssStatus.hasCarrierFrequencyHz(svid);
    }
}
