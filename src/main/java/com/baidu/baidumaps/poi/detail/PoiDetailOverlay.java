/*
 * Map overlay that shows one point of interest as a JSON string that the map reads through
 * getData. Each setter replaces the whole string. setDataFromContents takes the position, name and
 * uid from a search-result entry. setDataFromPoint takes a name and point given directly. Until a
 * setter runs, getData returns whatever the inherited strJsonData holds.
 */
package com.baidu.baidumaps.poi.detail;

import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.InnerOverlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoiDetailOverlay extends InnerOverlay {
    public PoiDetailOverlay() {
        super(37);
    }

    @Override
    public String getLayerTag() {
        return "dynamicmap";
    }

    @Override
    public String getData() {
        return strJsonData;
    }

    public void setDataFromContents(PoiResult.Contents contents) {
        JSONObject object = new JSONObject();
        try {
            object.put("scene", 2);

            JSONArray dataArray = new JSONArray();

            JSONObject poiObject = new JSONObject();
            // The entry's geo string is converted to a Point, whose double x and y become the
            // marker position.
            Point pt = CoordinateUtil.geoStringToPoint(contents.getGeo());
            poiObject.put("x", pt.getDoubleX());
            poiObject.put("y", pt.getDoubleY());
            poiObject.put("name",contents.getName());

            poiObject.put("usermap_type",25);
            poiObject.put("usermap_styleid",71386);
            poiObject.put("usermap_rank",210001);
            poiObject.put("ud",contents.getUid());

            // A one-element array, so the overlay carries a single marker.
            dataArray.put(poiObject);
            object.put("usermap_data",dataArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even after a JSONException, so a failed build still replaces the previous data with
        // whatever keys were put before the failure.
        strJsonData = object.toString();

    }

    public void setDataFromPoint(String name,Point point,String uid){
        JSONObject object = new JSONObject();
        try {
            object.put("scene", 2);

            JSONArray dataArray = new JSONArray();
            JSONObject poiObject = new JSONObject();

            // The coordinates are copied from the given point without any geo-string conversion.
            poiObject.put("x", point.getDoubleX());
            poiObject.put("y", point.getDoubleY());
            poiObject.put("name",name);

            poiObject.put("usermap_type", 25);
            poiObject.put("usermap_styleid",71386);
            poiObject.put("usermap_rank",210001);

            dataArray.put(poiObject);
            object.put("usermap_data",dataArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        strJsonData = object.toString();

    }


}
