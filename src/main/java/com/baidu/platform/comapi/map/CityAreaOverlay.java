/*
 * An engine-drawn layer of type 23 tagged "cityarea". The no-argument form has no AppBaseMap, so
 * addedToMapView returns false for it.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class CityAreaOverlay extends InnerOverlay {

    public CityAreaOverlay() {
        super(23);
    }

    public CityAreaOverlay(AppBaseMap baseMap) {
        super(23, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "cityarea";
    }
}
