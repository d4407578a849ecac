/*
 * Registers a native map layer tagged "itsroute" that starts clickable but hidden, and later swaps
 * a sub-layer into it by id through switchLayer.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.platform.comapi.map.InnerOverlay;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class MultiWalkRouteOverlay extends InnerOverlay {

    public MultiWalkRouteOverlay() {
        super(13);
    }

    public MultiWalkRouteOverlay(AppBaseMap map) {
        super(13, map);
    }

    @Override
    public boolean addedToMapView() {
        if (null != mBaseMap) {
            // A zero id means the native map refused the layer, so the overlay reports false and
            // stays unattached.
            mLayerID = mBaseMap.AddLayer(2, 0, "itsroute");
            if (0 != mLayerID) {
                mBaseMap.SetLayersClickable(mLayerID, true);
                mBaseMap.ShowLayers(mLayerID, false);
                return true;
            }
        }
        return false;
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public int getUpdateType() {
        return super.getUpdateType();
    }

    @Override
    public String getLayerTag() {
        // This tag must match the name passed to AddLayer when the layer is created.
        return "itsroute";
    }

    public boolean switchLayer(long subLayerId) {
        return mBaseMap.SwitchLayer(subLayerId, mLayerID);
    }
}
