/*
 * Empty implementation of MapViewListener so that subclasses override only the callbacks they
 * need; its one behaviour is posting a MapAnimationFinishEvent on BMEventBus when a map animation
 * finishes. BaseModeActivity's map listener extends it to react to map object taps.
 */
package com.baidu.baidumaps.basemode;

import com.baidu.mapframework.common.beans.map.MapAnimationFinishEvent;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.ItsMapObj;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.MapViewListener;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.List;

import org.json.JSONObject;

public class DefaultMapViewListener implements MapViewListener
{
    /**
     * Every click callback here does nothing, so taps go unhandled unless a subclass overrides
     * them.
     */
    @Override
    public void onClickedOPPoiEventMapObj(MapObj mapObj) {

    }

    @Override
    public void onClickedMapObj(List<MapObj> list) {

    }

    @Override
    public void onClickedParticleEventMapObj(List<MapObj> list) {

    }

    @Override
    public void onClickStreetSurface(MapObj streetSurfaceMapObj) {

    }

    @Override
    public void onClickedTrafficUgcEventMapObj(MapObj mapObj, boolean isPoly) {
        
    }
    
    @Override
    public void onClickedBackground(int i, int i1) {

    }

    @Override
    public void onClickedRouteObj(List<MapObj> list) {

    }

    @Override
    public void onClickedPoiObj(List<MapObj> list) {

    }

    @Override
    public void onClickedItsMapObj(List<ItsMapObj> list) {

    }

    @Override
    public void onClickedItem(int i, int i1, GeoPoint geoPoint, long l) {

    }

    @Override
    public void onClickedItem(int i, GeoPoint geoPoint, long l) {

    }

    @Override
    public void onClickedPopup(int i) {

    }

    @Override
    public void onClickSdkMapObj(int i, JSONObject jsonObject) {

    }

    @Override
    public void onClickedStreetPopup(String s) {

    }

    @Override
    public void onClickedStreetIndoorPoi(MapObj mapObj) {

    }

    @Override
    public void onClickStreetArrow(MapObj mapObj) {

    }

    @Override
    public void onClickedRouteLabelObj(List<MapObj> list) {

    }

    @Override
    public void onMapAnimationFinish() {
        // A new event is posted per finished animation; a subclass that overrides this without
        // calling super stops these posts.
        MapAnimationFinishEvent event=new MapAnimationFinishEvent();
        BMEventBus.getInstance().post(event);
    }

    @Override
    public void onClickPolymericMapObj(List<MapObj> list) {

    }

    @Override
    public void onClickedUniversalLayerPoiEventMapObj(List<MapObj> list) {

    }
}
