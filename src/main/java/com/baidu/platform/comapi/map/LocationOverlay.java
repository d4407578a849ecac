/*
 * Declares an inner overlay whose engine type is 27 and whose layer tag is "location". Both
 * constructors pass that type; one also binds a given base map.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class LocationOverlay extends InnerOverlay {

    public LocationOverlay() {
        super(27);
    }

    public LocationOverlay(AppBaseMap baseMap) {
        super(27, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "location";
    }
}
