package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class PoiChildItemOverlay extends InnerOverlay {

    public PoiChildItemOverlay() {
        super(22);
    }

    public PoiChildItemOverlay(AppBaseMap baseMap) {
        super(22, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "poichild";
    }
}
