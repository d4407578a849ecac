/*
 * Tracks one sensor area of the route on top of VdrColorArea and adds the time it was last
 * entered. isInSensorArea stamps that time on each hit near a segment start. isTimeout then ends
 * the area near a segment end or after the timeout. reset clears the stamp, so isRunning reports
 * false until the next entry.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;

import java.util.ArrayList;

/**
 * Sensor areas of the route, where the VDR navigation mode 5 runs. An area times out 10 minutes
 * after it was entered or once the position is near its end.
 */
public class SensorAreaManager extends VdrColorArea {
    private static final SensorAreaManager INSTANCE = new SensorAreaManager();
    private static final long TIMEOUT_MS = 600000L;
    private long enterTime;

    public static SensorAreaManager getInstance() {
        return INSTANCE;
    }

    public boolean isInSensorArea(double lat, double lon) {
        boolean in = isInArea(lat, lon);
        if (in) {
            // Re-stamped on every hit, so the timeout counts from the latest check inside the
            // area, not the first.
            enterTime = System.currentTimeMillis();
        }
        return in;
    }

    public VdrColorInfo getMatchedArea() {
        return colorInfo;
    }

    public ArrayList<Location> getGnssTrack() {
        return getPoints();
    }

    public boolean isTimeout(double lat, double lon) {
        // A zero stamp means never entered, so only nearness to a segment end can time it out
        // then. For example, a stamp t checked at t+600001 ms gives true, while t+600000 gives
        // false.
        return isNearArea(lat, lon) || (enterTime != 0 && System.currentTimeMillis() - enterTime > TIMEOUT_MS);
    }

    public boolean isRunning() {
        return isActive() && enterTime != 0;
    }

    @Override
    public void reset() {
        super.reset();
        enterTime = 0;
    }
}
