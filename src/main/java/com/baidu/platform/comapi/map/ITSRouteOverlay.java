/*
 * An engine-drawn layer of type 10 tagged "itsroute" that can also tell the engine to switch to a
 * sub-layer.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class ITSRouteOverlay extends InnerOverlay {

    public ITSRouteOverlay() {
        super(10);
    }

    public ITSRouteOverlay(AppBaseMap baseMap) {
        super(10, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "itsroute";
    }

    /**
     * 切换到子图层；需在 addedToMapView() 成功之后调用
     */
    public boolean switchLayer(long subLayerId) {
        // Before addedToMapView succeeds, mLayerID is 0. With no base map attached this call
        // throws NullPointerException.
        return mBaseMap.SwitchLayer(subLayerId, mLayerID);
    }
}
