/*
 * An engine-drawn layer of type 24 tagged "heatmapchild", using InnerOverlay's default update type
 * and interval of 0.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

public class HeatMapChildItemOverlay extends InnerOverlay {

    public HeatMapChildItemOverlay() {
        super(24);
    }

    public HeatMapChildItemOverlay(AppBaseMap baseMap) {
        super(24, baseMap);
    }

    @Override
    public String getLayerTag() {
        return "heatmapchild";
    }
}
