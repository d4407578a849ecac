/*
 * An engine-drawn layer with the same type 37 and "dynamicmap" tag as BMBarDynamicMapOverlay, so
 * the engine receives identical AddLayer arguments for both.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class FavGroupPoisOverlay extends InnerOverlay {

    public FavGroupPoisOverlay() {
        super(37);
    }

    public FavGroupPoisOverlay(AppBaseMap baseMap) {
        super(37, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "dynamicmap";
    }
}
