package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class WalkPoiDynamicOverlay extends InnerOverlay {

    public WalkPoiDynamicOverlay() {
        super(37);
    }

    public WalkPoiDynamicOverlay(AppBaseMap baseMap) {
        super(37, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "dynamicmap";
    }
}
