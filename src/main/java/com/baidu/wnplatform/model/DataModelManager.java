/*
 * Stores one route bundle per integer mode. A newer bundle for a mode replaces the older one, and
 * release drops them all.
 */
package com.baidu.wnplatform.model;

import android.os.Bundle;
import android.util.SparseArray;

/**
 * Keeps the latest route data of each route mode.
 */
public class DataModelManager {
    private final SparseArray<Bundle> routeData = new SparseArray<>();

    public void updateRouteData(Bundle data, int routeMode) {
        routeData.put(routeMode, data);
    }

    public void release() {
        routeData.clear();
    }
}
