/*
 * Records the request keys and model under the instance lock and starts EphemerisUpdater only for
 * type 0. isLoaded likewise answers true only for type 0, and only when the updater's file path
 * exists on disk; that check runs without the lock.
 */
package com.baidu.location.indoor.mapversion.vdr.ephemeris;

import java.io.File;

/**
 * Loads the ephemeris data (type 0) through EphemerisUpdater, with the keys and device model of
 * the request.
 */
public class EphemerisManager {
    private static final EphemerisManager INSTANCE = new EphemerisManager();
    private String signKey;
    private String appCode;
    private String model;

    public static EphemerisManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        signKey = null;
        appCode = null;
        model = null;
    }

    /** Whether ephemeris data of the type is on disk. */
    public boolean isLoaded(int type) {
        return type == 0 && new File(EphemerisUpdater.getInstance().getFilePath()).exists();
    }

    public synchronized void startLoad(String signKey, String appCode, String model, int type) {
        this.signKey = signKey;
        this.appCode = appCode;
        this.model = model;
        if (type == 0) {
            EphemerisUpdater.getInstance().start();
        }
    }
}
