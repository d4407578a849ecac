/*
 * An engine-drawn layer of type 15 tagged "compass", which relies entirely on InnerOverlay for
 * data, show/hide and refresh.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class CompassOverlay extends InnerOverlay {

    public CompassOverlay() {
        super(15);
    }

    public CompassOverlay(AppBaseMap baseMap) {
        super(15, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "compass";
    }
}
