/*
 * Exposes the base model's center, bounds, traffic and zoom for a map-display URL parsed without
 * the absolute-URL flag, and decides whether the map is placed by a bounding box or by a center
 * point.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.model;

import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiUtils;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;

public class MapApiModel extends OpenApiModel {

    public enum LocationType {
        MAP_BOUND,
        ZOOM_POINT
    }

    public MapApiModel(String url) {
        super(url);
    }

    public Point getCenter() {
        return center;
    }

    /**
     * Valid bounds take priority over a valid center. Null means neither is usable, so callers
     * must handle it.
     */
    public LocationType getLocationType() {
        if(OpenApiUtils.isBoundValid(bounds)) {
            return LocationType.MAP_BOUND;
        }else if(OpenApiUtils.isPointValid(center)) {
            return LocationType.ZOOM_POINT;
        }
        return null;
    }

    public MapBound getBounds() {
        return bounds;
    }

    public String getTraffic() {
        return traffic;
    }

    public int getZoom() {
        return zoom;
    }


}
