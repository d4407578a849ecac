/*
 * Turns map-view touch and object-click callbacks into MapClickListener calls, converting native
 * GeoPoint or MapObj coordinates into DoubleGeoPoint objects. Handlers return early on null or
 * empty input, use only the first MapObj when given a list, and call the listener only after
 * setListener has supplied one. Item clicks also focus the POI overlay before the listener is
 * told. The controller and view come from MapViewFactory, while the POI overlay is read from
 * MapLayerManager's map view by a field initialiser that runs before the constructor body.
 */
package com.baidu.baidunavis.maplayer;

import android.os.Bundle;
import android.view.MotionEvent;

import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;

import java.util.List;

import geo.DoubleGeoPoint;

class MapViewClickHandler extends BaseMapViewListener {
    private MapClickListener listener;
    /**
     * This runs at construction, so MapLayerManager must already have a map view; if no such
     * overlay exists the field stays null and focusPoiOverlay does nothing.
     */
    private PoiDynamicMapOverlay poiOverlay = (PoiDynamicMapOverlay) MapLayerManager.getInstance().getMapView().getOverlay(PoiDynamicMapOverlay.class);

    public MapViewClickHandler() {
        // Fills the inherited controller and view fields that onLongPress uses for popup
        // hit-testing and pixel-to-geo projection.
        mMapController = MapViewFactory.getInstance().getMapView().getController();
        mMapView = MapViewFactory.getInstance().getMapView();
    }

    public void setListener(MapClickListener listener) {
        this.listener = listener;
    }


    public void focusPoiOverlay() {
        if (poiOverlay != null) {
            poiOverlay.setFocus(0, true, null);
        }
    }

    @Override
    public void onClickedBackground(int x, int y) {
        if (listener != null) {
            listener.onBackgroundClicked(x,y);
        }
    }

    @Override
    public void onClickedItem(int nIndex, GeoPoint geoPoint, long index) {
        // Order is base handling, then overlay focus, then the listener.
        super.onClickedItem(nIndex, geoPoint, index);
        focusPoiOverlay();
        // A null geoPoint leaves pt at its default coordinates, so the listener still gets a
        // non-null point; longitude goes in first and latitude second.
        DoubleGeoPoint pt = new DoubleGeoPoint();
        if (geoPoint != null){
            pt.setLocation(geoPoint.getLongitude(), geoPoint.getLatitude());
        }
        if (listener != null) {
            listener.onItemClicked(nIndex, pt,index);
        }
    }

    @Override
    public void onClickedOPPoiEventMapObj(MapObj obj) {
        if (obj == null) {
            return;
        }
        DoubleGeoPoint geoPoint2 = new DoubleGeoPoint();
        if (obj.geoPt != null){
            geoPoint2.setLocation(obj.geoPt.getDoubleX(), obj.geoPt.getDoubleY());
        }
        if(listener != null){
            listener.onOpPoiEventClicked(obj.strUid, geoPoint2);
        }
    }

    @Override
    public void onClickedPoiObj(List<MapObj> list) {
        if (list==null || list.isEmpty()){
            return;
        }

        // Only the first object in the list is reported; any others are ignored.
        MapObj obj = list.get(0);
        if (obj==null){
            return;
        }
        DoubleGeoPoint geoPoint2 = new DoubleGeoPoint();
        if (obj.geoPt != null){
            geoPoint2.setLocation(obj.geoPt.getDoubleX(), obj.geoPt.getDoubleY());
        }
        if (listener != null){
            listener.onPoiClicked(obj.dynamicSrc, obj.style_id, obj.nType, obj.nIndex, obj.strUid, obj.strText, geoPoint2);
        }
    }

    @Override
    public void onClickedRouteLabelObj(List<MapObj> list) {
        if (list==null || list.isEmpty()){
            return;
        }

        MapObj obj = list.get(0);
        if (obj==null){
            return;
        }

        if (listener != null){
            listener.onRouteLabelClicked(obj.routeType, obj.routeId);
        }
    }

    @Override
    public void onClickedRouteObj(List<MapObj> list) {
        if (list==null || list.isEmpty()){
            return;
        }

        MapObj obj = list.get(0);
        if (obj==null){
            return;
        }

        if (listener != null){
            listener.onRouteClicked(obj.routeType, obj.routeId);
        }
    }

    @Override
    public void onClickedTrafficUgcEventMapObj(MapObj obj, boolean success) {
        if (obj == null) {
            return;
        }
        if (listener != null){
            // The bundle is built only when there is a listener to receive it.
            Bundle bundle = new Bundle();
            // An object of type 6000 is tagged with source 14; any other type is tagged 5.
            if (obj.nType == 6000) {
                bundle.putInt("source", 14);
            } else {
                bundle.putInt("source", 5);
            }
            // Without a point, the "x" and "y" keys are left out of the bundle.
            if (obj.geoPt!=null) {
                bundle.putDouble("x", obj.geoPt.getDoubleX());
                bundle.putDouble("y", obj.geoPt.getDoubleY());
            }
            listener.onTrafficUgcEventClicked(obj.strUid, success, bundle);
        }
    }

    /**
     * The empty body means a compass click produces no listener call.
     */
    @Override
    protected void onCompassClick(MapObj obj) {
    }

    @Override
    protected void onFavouritePoiClick(MapObj obj) {
        if (obj==null){
            return;
        }
        // The favourite is looked up by the object's strText; if it is not found, nothing is
        // forwarded, and the id and name sent come from the stored favourite.
        FavSyncPoi favSyncPoi = FavoritePois.getPoiInstance().getFavPoiInfo(obj.strText);
        if (favSyncPoi == null) {
            return;
        }
        DoubleGeoPoint geoPoint2 = new DoubleGeoPoint();
        if (obj.geoPt != null){
            geoPoint2.setLocation(obj.geoPt.getDoubleX(), obj.geoPt.getDoubleY());
        }
        if(listener != null){
            listener.onFavouritePoiClicked(favSyncPoi.poiId, favSyncPoi.poiName, geoPoint2);
        }
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        // Returns before reading the event when there is no controller, and ignores long presses
        // that land on a popup.
        if(mMapController == null || mMapController.isPressedOnPopup((int)motionEvent.getX(), (int)motionEvent.getY())){
            //防止在popop 弹出时长按地图
            return;
        }
        // Only a single-pointer ACTION_DOWN counts; pixel coordinates are truncated to int before
        // projection, and a null projection result stops the callback.
        if (motionEvent.getPointerCount() <= 1 && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            GeoPoint pt = mMapView.getProjection().fromPixels(x,y);
            if (pt==null){
                return;
            }
            DoubleGeoPoint geoPoint2 = new DoubleGeoPoint();
            geoPoint2.setLocation(pt.getLongitude(),pt.getLatitude());
            if (listener != null){
                listener.onLongPress(geoPoint2);
            }
        }
    }

    @Override
    public void onMapAnimationFinish() {
        // The base class handles the event before the listener is told.
        super.onMapAnimationFinish();
        if (listener != null) {
            listener.onMapAnimationFinish();
        }
    }

    @Override
    protected void onPoiMarkerClick(MapObj obj) {
        if (obj==null){
            return;
        }
        DoubleGeoPoint geoPoint2 = new DoubleGeoPoint();
        if (obj.geoPt != null){
            geoPoint2.setLocation(obj.geoPt.getDoubleX(), obj.geoPt.getDoubleY());
        }
        if (listener != null){
            // strUid is passed as the name argument and strText as the description.
            listener.onPoiMarkerClicked(obj.strUid, obj.strText, geoPoint2);
        }
    }

    /**
     * The empty body means location-point clicks produce no listener call.
     */
    @Override
    protected void onLocationPointClick(MapObj obj) {
    }



}
