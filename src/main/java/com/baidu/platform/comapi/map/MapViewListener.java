/*
 * Callbacks a MapController hands out through getMapViewListener, one per kind of clicked target.
 * Most pass the hit MapObj items, as one object or as a list; traffic events arrive as ItsMapObj,
 * which wraps a MapObj with times and detail. Popups, street popups and SDK objects pass ids,
 * indexes or JSON instead, and a background click passes screen coordinates.
 */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONObject;

import java.util.List;

/**
 * 地图点击事件的回调：点中的对象按所在图层分发
 */
public interface MapViewListener {
    void onClickedItem(int index, GeoPoint geoPoint, long layerId);

    void onClickedItem(int index, int clickIndex, GeoPoint geoPoint, long layerId);

    void onClickStreetSurface(MapObj mapObj);

    void onClickStreetArrow(MapObj mapObj);

    void onClickedMapObj(List<MapObj> list);

    void onClickedPoiObj(List<MapObj> list);

    void onClickedRouteObj(List<MapObj> list);

    void onClickedRouteLabelObj(List<MapObj> list);

    void onMapAnimationFinish();

    void onClickSdkMapObj(int index, JSONObject jsonObject);

    void onClickedPopup(int popupId);

    void onClickedBackground(int x, int y);

    void onClickedStreetPopup(String uid);

    void onClickedStreetIndoorPoi(MapObj mapObj);

    /**
     * Each traffic event carries its MapObj in baseMapObj.
     */
    void onClickedItsMapObj(List<ItsMapObj> list);

    void onClickedTrafficUgcEventMapObj(MapObj mapObj, boolean isPoly);

    void onClickedParticleEventMapObj(List<MapObj> list);

    void onClickPolymericMapObj(List<MapObj> list);

    void onClickedUniversalLayerPoiEventMapObj(List<MapObj> list);

    void onClickedOPPoiEventMapObj(MapObj mapObj);
}
