/*
 * Registers itself as the home map view's listener while its state exists, and routes map-object
 * clicks to one of four abstract callbacks. Only the first clicked object is considered. It is
 * matched against the location, compass and favourite-places overlays in that order, and anything
 * else counts as a POI marker. Every other listener event is a no-op, which subclasses may
 * override.
 */
package com.baidu.mapframework.common.mapview;

import android.content.Context;
import android.view.MotionEvent;

import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.CompassOverlay;
import com.baidu.platform.comapi.map.FavGroupPoisOverlay;
import com.baidu.platform.comapi.map.ItsMapObj;
import com.baidu.platform.comapi.map.LocationOverlay;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.MapViewListener;
import com.baidu.platform.comapi.map.Overlay;

import org.json.JSONObject;

import java.util.List;

/**
 * Click handling of a page's map view. While its state is created it is the listener of the home
 * map view; a clicked map object is handed to the callback of the layer it lies on: the location
 * point, the compass, a favourite place or a POI marker.
 */
public abstract class BaseMapViewListener implements MapViewListener, Stateful {

    /**
     * These three fields are set only by the Context constructor. The no-argument constructor
     * leaves them null.
     */
    protected Context mContext;
    protected MapSurfaceView mMapView;
    protected MapController mMapController;

    public BaseMapViewListener() {
    }

    public BaseMapViewListener(Context context) {
        mContext = context;
        // This may create the shared map view if it does not exist yet.
        mMapView = MapViewFactory.getInstance().getMapView();
        mMapController = mMapView.getController();
    }

    protected abstract void onPoiMarkerClick(MapObj mapObj);

    protected abstract void onFavouritePoiClick(MapObj mapObj);

    protected abstract void onLocationPointClick(MapObj mapObj);

    protected abstract void onCompassClick(MapObj mapObj);

    @Override
    public void onStateCreate() {
        // The listener is registered on the shared view's controller. Only one listener is active
        // at a time, so the most recently created state wins.
        MapViewFactory.getInstance().getMapView().getController().setMapViewListener(this);
    }

    @Override
    public void onStateDestroy() {
        // Unregisters by setting the listener to null, whichever listener is currently installed.
        MapViewFactory.getInstance().getMapView().getController().setMapViewListener(null);
    }

    @Override
    public void onClickedMapObj(List<MapObj> list) {
        // Empty or null click lists are ignored, so the callbacks never receive a null list
        // element from here.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Only the topmost or first object is dispatched; the rest of the list is ignored.
        MapObj mapObj = list.get(0);
        MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // The order of checks matters. An object is classified by the first matching overlay, and
        // anything unmatched, including objects on unknown layers, falls through to
        // onPoiMarkerClick.
        if (isOnLayer(mapObj, mapView.getOverlay(LocationOverlay.class))) {
            onLocationPointClick(mapObj);
        } else if (isOnLayer(mapObj, mapView.getOverlay(CompassOverlay.class))) {
            onCompassClick(mapObj);
        } else if (isOnLayer(mapObj, mapView.getOverlay(FavGroupPoisOverlay.class))) {
            onFavouritePoiClick(mapObj);
        } else {
            onPoiMarkerClick(mapObj);
        }
    }

    private static boolean isOnLayer(MapObj mapObj, Overlay overlay) {
        // A missing overlay, or one whose layer id is still 0, never matches, so an object with
        // layer_id 0 is not routed to that layer's callback.
        return overlay != null && overlay.mLayerID != 0 && overlay.mLayerID == mapObj.layer_id;
    }

    /**
     * These tap and long-press hooks do nothing by default and report the tap as unhandled by
     * returning false.
     */
    public boolean onTap(int index) {
        return false;
    }

    public boolean onTap(int index, int type, GeoPoint geoPoint) {
        return false;
    }

    public boolean onTap(GeoPoint geoPoint, MapSurfaceView mapSurfaceView) {
        return false;
    }

    public void onLongPress(MotionEvent motionEvent) {
    }

    /**
     * The remaining interface callbacks are deliberately empty; subclasses override only the
     * events they need.
     */
    @Override
    public void onClickedOPPoiEventMapObj(MapObj mapObj) {
    }

    @Override
    public void onClickedParticleEventMapObj(List<MapObj> list) {
    }

    @Override
    public void onClickStreetSurface(MapObj mapObj) {
    }

    @Override
    public void onClickedTrafficUgcEventMapObj(MapObj mapObj, boolean isPoly) {
    }

    @Override
    public void onClickedBackground(int x, int y) {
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
    public void onClickedItem(int index, int clickIndex, GeoPoint geoPoint, long layerId) {
    }

    @Override
    public void onClickedItem(int index, GeoPoint geoPoint, long layerId) {
    }

    @Override
    public void onClickedPopup(int popupId) {
    }

    @Override
    public void onClickSdkMapObj(int index, JSONObject jsonObject) {
    }

    @Override
    public void onClickedStreetPopup(String uid) {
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
    }

    @Override
    public void onClickPolymericMapObj(List<MapObj> list) {
    }

    @Override
    public void onClickedUniversalLayerPoiEventMapObj(List<MapObj> list) {
    }
}
