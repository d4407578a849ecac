package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class PoiOverlay extends InnerOverlay {

    public PoiOverlay() {
        super(14);
    }

    public PoiOverlay(AppBaseMap baseMap) {
        super(14, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "poi";
    }
}
