/*
 * Map tap and click listener in which each override only calls the MapViewClickListener
 * implementation and returns its result unchanged. The map's tap behavior is therefore the
 * superclass's, and this class serves as the place to change a single callback for this package.
 * Both constructors pass straight through.
 */
package com.baidu.baidumaps.common.mapview;

import android.content.Context;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.ItsMapObj;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.MapSurfaceView;

import java.util.List;

public class MapClickListener extends MapViewClickListener {

    /**
     * No-argument form; the Context form further down is the other way to build it.
     */
    public MapClickListener() {
        super();
    }

    @Override
    protected void navigateToPoiDetail(GeoPoint geoPoint) {
        super.navigateToPoiDetail(geoPoint);
    }

    @Override
    public void onClickPolymericMapObj(List<MapObj> list) {
        super.onClickPolymericMapObj(list);
    }

    @Override
    public void onClickedBackground(int x, int y) {
        super.onClickedBackground(x, y);
    }


    @Override
    public void onClickedItem(int i, GeoPoint geoPoint, long l) {
        super.onClickedItem(i, geoPoint, l);
    }

    @Override
    public void onClickedItsMapObj(List<ItsMapObj> list) {
        super.onClickedItsMapObj(list);
    }

    @Override
    public void onClickedParticleEventMapObj(List<MapObj> list) {
        super.onClickedParticleEventMapObj(list);
    }

    @Override
    public void onClickedPoiObj(List<MapObj> list) {
        super.onClickedPoiObj(list);
    }


    @Override
    public void onClickedPopup(int i) {
        super.onClickedPopup(i);
    }

    @Override
    public void onClickedRouteLabelObj(List<MapObj> list) {
        super.onClickedRouteLabelObj(list);
    }


    @Override
    public void onClickedRouteObj(List<MapObj> list) {
        super.onClickedRouteObj(list);
    }

    @Override
    public void onClickedUniversalLayerPoiEventMapObj(List<MapObj> mapObjs) {
        super.onClickedUniversalLayerPoiEventMapObj(mapObjs);
    }

    @Override
    protected void onCompassClick(MapObj mapObj) {
        super.onCompassClick(mapObj);
    }

    @Override
    protected void onFavouritePoiClick(MapObj mapObj) {
        super.onFavouritePoiClick(mapObj);
    }

    @Override
    protected void onLocationPointClick(MapObj mapObj) {
        super.onLocationPointClick(mapObj);
    }

    @Override
    protected void onPoiMarkerClick(MapObj mapObj) {
        super.onPoiMarkerClick(mapObj);
    }

    @Override
    public boolean onTap(int pid) {
        boolean result = super.onTap(pid);

        return result;
    }

    public MapClickListener(Context context) {
        super(context);
    }

    @Override
    public boolean onTap(GeoPoint geoPoint, MapSurfaceView mapSurfaceView) {
        return super.onTap(geoPoint, mapSurfaceView);
    }

    @Override
    public boolean onTap(int geoX, int geoY, GeoPoint geoPoint) {
        return super.onTap(geoX, geoY, geoPoint);
    }
}
