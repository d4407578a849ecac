/*
 * Holds the MapController passed to its constructor in a private field.
 */
package com.baidu.baidunavis.maplayer;

import com.baidu.platform.comapi.map.MapController;

public class MapControllerWrapper {
    private MapController mapController;

    public MapControllerWrapper(MapController mapController){
        this.mapController = mapController;
    }
}
