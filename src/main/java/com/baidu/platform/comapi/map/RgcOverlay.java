package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class RgcOverlay extends InnerOverlay {

    public RgcOverlay() {
        super(20);
    }

    public RgcOverlay(AppBaseMap baseMap) {
        super(20, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "rgc";
    }
}
