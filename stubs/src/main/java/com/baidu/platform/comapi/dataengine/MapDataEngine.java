// Stand-in for the native map data engine: it holds no map data, so no city has a heat map.
package com.baidu.platform.comapi.dataengine;

public class MapDataEngine {
    private static MapDataEngine instance;

    public static synchronized MapDataEngine getInstance() {
        if (instance == null) {
            instance = new MapDataEngine();
        }
        return instance;
    }

    public static synchronized void destroy() {
        instance = null;
    }

    public boolean getHotMapCityInfo() {
        return false;
    }
}
