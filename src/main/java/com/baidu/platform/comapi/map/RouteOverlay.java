package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class RouteOverlay extends InnerOverlay {

    public RouteOverlay() {
        super(11);
    }

    public RouteOverlay(AppBaseMap baseMap) {
        super(11, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "route";
    }
}
