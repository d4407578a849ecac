/*
 * An engine-drawn layer of type 18 tagged "busredpoint". Built without an AppBaseMap it cannot be
 * added, because addedToMapView then returns false.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class BusRedPointInnerOverlay extends InnerOverlay {

    public BusRedPointInnerOverlay() {
        super(18);
    }

    public BusRedPointInnerOverlay(AppBaseMap baseMap) {
        super(18, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "busredpoint";
    }
}
