package com.baidu.platform.comapi.map;

import android.os.Bundle;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class RoutePoiOverlay extends InnerOverlay {
    private byte[] pbData;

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

    public void setPbData(byte[] data) {
        pbData = data;
    }

    /**
     * 路线沿途 POI 的 protobuf 数据，随下次刷新交给引擎
     */
    @Override
    public Bundle getParam() {
        Bundle param = new Bundle();
        param.putByteArray("pb", pbData);
        return param;
    }
}
