/*
 * Read-only view of the paddle settings held in LocationConfig. Each getter reads the config
 * afresh, so a new server push shows on the next call without any reinit.
 */
package com.baidu.location.indoor.mapversion.vdr;

import com.baidu.location.core.LocationConfig;

/**
 * Settings of the speed predictor (paddle) model as the server pushes them: whether it is used,
 * the model data path, and the keys of the model download.
 */
public class GeoPointConverter {
    private static final GeoPointConverter INSTANCE = new GeoPointConverter();

    public static GeoPointConverter getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        // Only the value 1 counts as enabled; any other value means off.
        return LocationConfig.getInstance().paddleEnabled == 1;
    }

    public String getModelData() {
        return LocationConfig.getInstance().paddleModelPath;
    }

    public String getAppCode() {
        return LocationConfig.getInstance().paddleAppCode;
    }

    public String getSignKey() {
        return LocationConfig.getInstance().paddleSignKey;
    }

    public String getSecret() {
        return LocationConfig.getInstance().paddleSecret;
    }

    public int getDownloadMode() {
        return LocationConfig.getInstance().paddleDownloadMode;
    }
}
