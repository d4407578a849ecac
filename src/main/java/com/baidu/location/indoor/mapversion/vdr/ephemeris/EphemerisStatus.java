package com.baidu.location.indoor.mapversion.vdr.ephemeris;

/**
 * Outcome of the last ephemeris download: status 0 success, -1 failure, with its time.
 */
public class EphemerisStatus {
    private static final EphemerisStatus INSTANCE = new EphemerisStatus();

    public static EphemerisStatus getInstance() {
        return INSTANCE;
    }

    private int status = -1;
    private long updateTime;

    public synchronized void updateStatus(int status, long time) {
        this.status = status;
        this.updateTime = time;
    }
}
