/*
 * Declares an inner overlay whose engine type is 37 and whose layer tag is "dynamicmap". Both
 * constructors pass the same type; the second also binds the overlay to a given base map.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class LocalLimitMapOverlay extends InnerOverlay {

    public LocalLimitMapOverlay() {
        super(37);
    }

    public LocalLimitMapOverlay(AppBaseMap baseMap) {
        super(37, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "dynamicmap";
    }
}
