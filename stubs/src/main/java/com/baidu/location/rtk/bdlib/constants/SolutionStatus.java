// Stand-in for the RTK engine's solution status codes (ids as in RTKLocation).
package com.baidu.location.rtk.bdlib.constants;

import com.baidu.location.rtk.bdrtk.AccType;

public enum SolutionStatus {
    NONE(0), FIX(1), FLOAT(2), SBAS(3), DGPS(4), SINGLE(5), PPP(6), DR(7), INTERNAL(8);

    private final int rtklibId;

    SolutionStatus(int rtklibId) {
        this.rtklibId = rtklibId;
    }

    public int getRtklibId() {
        return rtklibId;
    }

    public static AccType toAccType(SolutionStatus status) {
        if (status == FIX || status == DGPS) {
            return AccType.HIGH;
        }
        if (status == FLOAT || status == DR) {
            return AccType.NORMAL;
        }
        return AccType.LOW;
    }
}
