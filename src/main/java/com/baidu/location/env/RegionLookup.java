/*
 * The coordinates are not consulted. The answer depends only on whether IndoorManager currently
 * holds building info.
 */
package com.baidu.location.env;

import com.baidu.location.indoor.IndoorManager;

/**
 * The kind of place a position is in: 1 inside the indoor building the service knows the user is
 * in, 0 anywhere else.
 */
public class RegionLookup {
    private static final RegionLookup INSTANCE = new RegionLookup();

    public static RegionLookup getInstance() {
        return INSTANCE;
    }

    /**
     * For example, any lon and lat give 1 while getBuildingInfo is non-null, and 0 otherwise.
     */
    public int resolveRegion(double lon, double lat) {
        return IndoorManager.getInstance().getBuildingInfo() != null ? 1 : 0;
    }
}
