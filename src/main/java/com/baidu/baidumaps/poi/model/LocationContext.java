/*
 * Holds a search context of map bounds, city code, page index and a location, while the getters
 * skip the fields and read the current located point and map-center city on each call.
 */
package com.baidu.baidumaps.poi.model;

import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;

public class LocationContext {
    public  MapBound bounds;
    public  int cityCode;
    public  int pageIndex;
    public  Point location;

    public Point getLocation() {
        return new Point(RouteUtil.getLocPoint());
    }

    public int getCenterCityId() {
        return MapInfoProvider.getMapInfo().getMapCenterCity();
    }
}
