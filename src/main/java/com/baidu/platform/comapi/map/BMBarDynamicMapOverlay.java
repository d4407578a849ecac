/*
 * An engine-drawn layer of type 37 whose "dynamicmap" tag is what addedToMapView passes to
 * AddLayer. The two constructors differ only in whether an AppBaseMap is attached.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class BMBarDynamicMapOverlay extends InnerOverlay {

    public BMBarDynamicMapOverlay() {
        super(37);
    }

    public BMBarDynamicMapOverlay(AppBaseMap baseMap) {
        super(37, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "dynamicmap";
    }
}
