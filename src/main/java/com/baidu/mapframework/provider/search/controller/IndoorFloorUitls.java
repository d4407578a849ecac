/*
 * Helpers for indoor-map searches. addIndoorParams and buildParam encode a floor and building uid
 * as one "floor:<floor>,uid:<uid>,method:all" string under the indoor_para key, placed either into
 * an extras map or into a new Bundle. The boolean overload takes that floor and building either
 * from the current location or from the building focused on the map. hasFloor asks the base map
 * for its bar data and reports whether the parsed bar info has type "indoor", and getFloorType and
 * isAirPortIndoor build on it to read the focused building's indoor type.
 */
package com.baidu.mapframework.provider.search.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.entity.pb.PoiBarinfo;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comjni.map.basemap.AppBaseMap;

import java.util.Map;

public class IndoorFloorUitls {

    /**
     * The getIndoorType value that isAirPortIndoor compares against.
     */
    private static final int AIRPORT_INDOOR_TYPE = 1402;//机场

    public static class FloorHotWordsItem {
        String word;
        int heat;

        public FloorHotWordsItem(String word, int heat) {
            this.word = word;
            this.heat = heat;
        }
    }

    /**
     * Returns the same map it was given: nothing changes when the map is null or floor or uid is
     * empty, otherwise indoor_para is put or overwritten in place. For floor F2 and uid abc the
     * value is "floor:F2,uid:abc,method:all".
     */
    public static Map<String, Object> addIndoorParams(Map<String, Object> extraParams, String floor, String uid) {
        final String INDOOR_PARAMS = "indoor_para";
        if (extraParams != null && !TextUtils.isEmpty(floor) && !TextUtils.isEmpty(uid)) {
            String indoorPara = "floor:" + floor + ",uid:" + uid + ",method:all";
            extraParams.put(INDOOR_PARAMS, indoorPara);
        }
        return extraParams;

    }

    public static Map<String, Object> addIndoorParams(Map<String, Object> extraParams, boolean isCurrentLocation) {
        String floor;
        String buildId;
        // Nothing is added unless the map has a focused indoor building, even when the current
        // location is requested.
        if (extraParams != null && MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo() != null) {
            if (isCurrentLocation) {
                // With isCurrentLocation the building and floor come from the located position
                // instead of the building focused on the map.
                buildId = LocationManager.getInstance().getCurLocation(null).buildingId;
                floor = LocationManager.getInstance().getCurLocation(null).floorId;
            } else {
                buildId = MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo().getBuildingId();
                floor = MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo().getFloorId();
            }
            if (!TextUtils.isEmpty(floor) && !TextUtils.isEmpty(buildId)) {
                extraParams = addIndoorParams(extraParams, floor, buildId);
            }
        }
        return extraParams;
    }

    public static Bundle buildParam(String uid, String floor) {
        Bundle param = new Bundle();
        final String INDOOR_PARAMS = "indoor_para";
        // Unlike addIndoorParams, the values are not checked, so a null floor yields the text
        // "floor:null" by string concatenation.
        String indoorPara = "floor:" + floor + ",uid:" + uid + ",method:all";
        param.putString(INDOOR_PARAMS, indoorPara);
        return param;
    }

    /**
     * Returns the focused building's indoor type only when hasFloor is true and the map view,
     * controller and focused indoor info all exist, otherwise -1.
     */
    public static int getFloorType() {
        //点亮并且存在楼层
        if (IndoorFloorUitls.hasFloor() && MapViewFactory.getInstance().getMapView() != null
                && MapViewFactory.getInstance().getMapView().getController() != null
                && MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo() != null) {
            return MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo().getIndoorType();
        }
        return -1;
    }

    public static boolean hasFloor() {
        String uid = "";
        String floor = "";
        Bundle bundle = new Bundle();
        // The base map comes from the cached map view, and without a base map there is no bar data
        // to read, so the result is false.
        AppBaseMap mapController = MapViewFactory.getInstance().getCachedMapView().getController().getBaseMap();
        if (mapController == null) {
            return false;
        }
        mapController.getMapBarData(bundle);
        // Starts as an empty array when the bundle has no barinfo entry; whatever the parse
        // returns or throws, only a type of exactly "indoor" gives true.
        byte[] barinfo = new byte[0];
        if (bundle.containsKey("uid")) {
            uid = bundle.getString("uid");
        }
        if (bundle.containsKey("curfloor")) {
            floor = bundle.getString("curfloor");
        }
        if (bundle.containsKey("barinfo")) {
            barinfo = bundle.getByteArray("barinfo");
        }
        PoiBarinfo barinfoPb;
        try {
            barinfoPb = PoiBarinfo.parseFrom(barinfo);
        } catch (Exception e) {
            barinfoPb = null;
        }
        final String type = barinfoPb != null ? barinfoPb.getType() : "";
        if ("indoor".equals(type)) {
            return true;
        }
        return false;
    }

    public static boolean isAirPortIndoor() {
        return getFloorType() == AIRPORT_INDOOR_TYPE;
    }

    /**
     * Copies src into the front of newArr, then reverses all of newArr in place and returns it.
     * newArr must be at least as long as src. If it is longer, its trailing slots are reversed
     * too: src {a,b,c} into a length-4 array whose last slot is null gives {null,c,b,a}.
     */
    public static String[] reverseArray(String[] src, String[] newArr) {
        System.arraycopy(src, 0, newArr, 0, src.length);
        for (int i = 0; i < newArr.length / 2; i++) {
            String temp = newArr[i];
            newArr[i] = newArr[newArr.length - 1 - i];
            newArr[newArr.length - 1 - i] = temp;
        }
        return newArr;
    }


}
