/*
 * Declares an inner overlay with the same engine type 37 and the "dynamicmap" tag as
 * LocalLimitMapOverlay; the two constructors mirror that class.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class MyMapOverlay extends InnerOverlay {

    public MyMapOverlay() {
        super(37);
    }

    public MyMapOverlay(AppBaseMap baseMap) {
        super(37, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "dynamicmap";
    }
}
