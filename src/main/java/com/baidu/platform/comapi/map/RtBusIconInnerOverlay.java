package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class RtBusIconInnerOverlay extends InnerOverlay {

    public RtBusIconInnerOverlay() {
        super(26);
    }

    public RtBusIconInnerOverlay(AppBaseMap baseMap) {
        super(26, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "rtbusicon";
    }
}
