/*
 * Computes, without applying it, the map status that frames a POI search result. It prefers the
 * zoom and center from SearchUtil.getServerBoundLevel and falls back to fitting the bound of all
 * results. If the center is still (0,0), it uses the first address or content point. It then caps
 * zoom at 19 and sets a vertical offset on the MapStatus taken from the current map info.
 */
package com.baidu.baidumaps.poi.utils;

import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.MapStatus;

public class PoiMapViewport {

    public static MapStatus fitMapToPoiResult(PoiResult poiResult, int width, int height, boolean switchCityFlag, boolean isHybridSearch) {
        MapViewConfig.getInstance().setPositionStatus(MapViewConfig.PositionStatus.NORMAL);
        MapStatus ms = MapInfoProvider.getMapInfo().getMapStatus();
        float bestZoomLevel = ms.level;

        SearchUtil.BoundResult resultBound = SearchUtil.getServerBoundLevel(poiResult, switchCityFlag, width, height);
        // A level of zero or less means there is no usable server bound, so the bound of the
        // results is fitted locally.
        if (resultBound.level > 0) {
            bestZoomLevel = resultBound.level;
            ms.centerPtX = resultBound.centerX;
            ms.centerPtY = resultBound.centerY;
        } else {
            MapBound mapBound = SearchUtil.getPoiResultBound(poiResult, switchCityFlag);
            if (mapBound != null) {
                // A bound whose corners coincide, such as one covering a single result, has no
                // extent to fit, so the fixed level 15 is used.
                if (mapBound.leftBottomPt.getIntX() == mapBound.rightTopPt.getIntX()
                        && mapBound.leftBottomPt.getIntY() == mapBound.rightTopPt
                        .getIntY()) {
                    bestZoomLevel = 15;
                } else {
                    bestZoomLevel = MapInfoProvider.getMapInfo().getZoomToBound(
                            mapBound, width, height);
                }
                Point centerPoint = mapBound.getCenterPt();
                if (centerPoint != null) {
                    ms.centerPtX = centerPoint.getDoubleX();
                    ms.centerPtY = centerPoint.getDoubleY();
                }
            }
        }

        // A center of exactly (0,0) counts as unset. The first address wins over the first
        // content, and when there is neither, the center stays at (0,0).
        if(ms.centerPtX == 0 && ms.centerPtY == 0) {
            Point geoPoint = new Point(0, 0);
            if (poiResult.getAddrsCount() > 0) {
                PoiResult.Addrs addrs = poiResult.getAddrs(0);
                geoPoint = CoordinateUtil.geoStringToPoint(addrs.getGeo());
            } else if (poiResult.getContentsCount() > 0) {
                PoiResult.Contents contents = poiResult.getContents(0);
                geoPoint = CoordinateUtil.geoStringToPoint(contents.getGeo());
            }
            ms.centerPtX = geoPoint.getDoubleX();
            ms.centerPtY = geoPoint.getDoubleY();
        }

        // 缩放级别最大为19级
        ms.level = (bestZoomLevel > 19) ? 19 : bestZoomLevel;        

        // Hybrid searches keep no offset; other searches shift by 30 percent of screen height, for
        // example 600 px on a 2000 px screen.
        if (isHybridSearch) {
            ms.yOffset = 0;
        } else {
            ms.yOffset = (float) (ScreenUtils.getScreenHeight() * 0.3);
        }

        return ms;
    }

}
