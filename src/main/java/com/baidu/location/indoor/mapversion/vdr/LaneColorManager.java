/*
 * Shared holder of the latest lane colour info; each update replaces the previous one under the
 * lock.
 */
package com.baidu.location.indoor.mapversion.vdr;

/**
 * Lane stretches of the route (colour type 3).
 */
public class LaneColorManager {
    private static final LaneColorManager INSTANCE = new LaneColorManager();
    private VdrColorInfo colorInfo;

    public static LaneColorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void update(VdrColorInfo info) {
        colorInfo = info;
    }
}
