package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class PoiDynamicMapOverlay extends InnerOverlay {

    public PoiDynamicMapOverlay() {
        super(37);
    }

    public PoiDynamicMapOverlay(AppBaseMap baseMap) {
        super(37, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "dynamicmap";
    }
}
