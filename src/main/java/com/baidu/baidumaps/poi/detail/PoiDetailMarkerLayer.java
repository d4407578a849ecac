/*
 * Map-view click listener; its POI-marker click handler only forwards the clicked object to the
 * superclass.
 */
package com.baidu.baidumaps.poi.detail;

import com.baidu.baidumaps.common.mapview.MapViewClickListener;
import com.baidu.platform.comapi.map.MapObj;

public class PoiDetailMarkerLayer extends MapViewClickListener {
    @Override
    protected void onPoiMarkerClick(MapObj mapObj) {
        super.onPoiMarkerClick(mapObj);
    }
}
