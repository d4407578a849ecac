// Stand-in for one RTK engine solution record.
package com.baidu.location.rtk.bdlib;

import com.baidu.location.rtk.bdlib.constants.SolutionStatus;

public class Solution {
    public static class Time {
        private long utcTimeMillis;

        public long getUtcTimeMillis() {
            return utcTimeMillis;
        }
    }

    private final Time time = new Time();
    private SolutionStatus solutionStatus;
    private final RtkCommon.Position3d position = new RtkCommon.Position3d(0, 0, 0);
    private final double[] posVelocity = new double[6];
    private double radius;
    private String extraInfo = "";

    public SolutionStatus getSolutionStatus() {
        return solutionStatus;
    }

    public Time getTime() {
        return time;
    }

    public RtkCommon.Position3d getPosition() {
        return position;
    }

    public double[] getPosVelocity() {
        return posVelocity;
    }

    public double getRadius() {
        return radius;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
