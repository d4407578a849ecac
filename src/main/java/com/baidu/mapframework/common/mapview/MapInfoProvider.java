/*
 * Serves a single stateless MapInfo whose methods read the shared home map view on every call, so
 * results always reflect the view's current state.
 */
package com.baidu.mapframework.common.mapview;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MapSurfaceView;

/**
 * Gives the state of the home map view.
 */
public class MapInfoProvider {

    private static final MapInfo MAP_INFO = new MapInfo() {
        @Override
        public MapStatus getMapStatus() {
            return mapView().getMapStatus();
        }

        @Override
        public MapBound getMapBound() {
            // Edges are cast to int, which truncates fractional mercator coordinates toward zero.
            MapStatus.GeoBound round = getMapStatus().geoRound;
            return new MapBound((int) round.left, (int) round.bottom, (int) round.right, (int) round.top);
        }

        @Override
        public GeoPoint getMapCenter() {
            return mapView().getMapCenter();
        }

        @Override
        public int getMapCenterCity() {
            // the roaming city follows the map center
            return GlobalConfig.getInstance().getRoamCityId();
        }

        @Override
        public float getMapLevel() {
            return mapView().getZoomLevel();
        }

        @Override
        public float getZoomToBound(MapBound bound) {
            MapSurfaceView view = mapView();
            // The view's current pixel size is used, so a view that is not yet laid out has size
            // 0, which the overload below clamps to 1.
            return getZoomToBound(bound, view.getWidth(), view.getHeight());
        }

        @Override
        public float getZoomToBound(MapBound bound, int width, int height) {
            // at level 18 one pixel is one mercator unit, and each level halves the units per pixel
            double dx = Math.abs(bound.rightTopPt.getDoubleX() - bound.leftBottomPt.getDoubleX());
            double dy = Math.abs(bound.rightTopPt.getDoubleY() - bound.leftBottomPt.getDoubleY());
            // Whichever axis needs more units per pixel decides the result, so the whole bound
            // fits. For example, a bound 1000 units wide and 200 tall in a 500 by 500 view gives
            // max(2, 0.4) = 2, and 18 - log2(2) = 17.
            double unit = Math.max(dx / Math.max(width, 1), dy / Math.max(height, 1));
            // A bound with zero width and height gives unit 0, and the result is then positive
            // infinity.
            return (float) (18 - Math.log(unit) / Math.log(2));
        }

        private MapSurfaceView mapView() {
            return MapViewFactory.getInstance().getMapView();
        }
    };

    public static MapInfo getMapInfo() {
        return MAP_INFO;
    }
}
