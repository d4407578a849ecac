/*
 * An engine-drawn layer of type 19 tagged "caldis"; all data, visibility and refresh handling come
 * from InnerOverlay.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class CalDisOverlay extends InnerOverlay {

    public CalDisOverlay() {
        super(19);
    }

    public CalDisOverlay(AppBaseMap baseMap) {
        super(19, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "caldis";
    }
}
