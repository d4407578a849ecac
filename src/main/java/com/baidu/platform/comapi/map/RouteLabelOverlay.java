package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class RouteLabelOverlay extends InnerOverlay {

    public RouteLabelOverlay() {
        super(21);
    }

    public RouteLabelOverlay(AppBaseMap baseMap) {
        super(21, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "routelabel";
    }
}
