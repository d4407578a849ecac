package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class RoutePoiOverlay extends InnerOverlay {

    public RoutePoiOverlay() {
        super(25);
    }

    public RoutePoiOverlay(AppBaseMap baseMap) {
        super(25, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "routepoi";
    }
}
