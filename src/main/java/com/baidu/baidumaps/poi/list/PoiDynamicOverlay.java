/*
 * Turns a POI search result into the JSON string that this map layer hands out through getData.
 * setPoiResult rebuilds the stored string from the result's contents, and getData returns whatever
 * was last stored.
 */
package com.baidu.baidumaps.poi.list;

import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.InnerOverlay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * poi动态图层
 */
public class PoiDynamicOverlay extends InnerOverlay {

    public PoiDynamicOverlay() {
        // The layer type number is passed straight to InnerOverlay.
        super(37);
    }

    @Override
    public String getData() {
        return strJsonData;
    }

    @Override
    public String getLayerTag() {
        return "dynamicmap";
    }

    /**
     * Emits one JSON object per result entry, each with the map coordinates, uid, name and a fixed
     * set of usermap values, all wrapped under "usermap_data" with scene 2. The result must be
     * non-null, and an empty result yields an empty array.
     */
    public void setPoiResult(PoiResult result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("scene", 2);

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < result.getContentsCount(); i++) {
                JSONObject json = new JSONObject();
                PoiResult.Contents poi = result.getContents(i);
                // The entry's geo string is converted to a map point, whose double coordinates
                // become x and y.
                Point point = CoordinateUtil.geoStringToPoint(poi.getGeo());
                json.put("x", point.getDoubleX());
                json.put("y", point.getDoubleY());
                json.put("ud", poi.getUid());
                json.put("name", poi.getName());
                // The POI name is written under both "name" and "tx".
                json.put("tx", poi.getName());
                json.put("usermap_type", 25);
                json.put("usermap_styleid", 71386);
                json.put("usermap_rank", 210001);
                jsonArray.put(json);
            }

            jsonObject.put("usermap_data", jsonArray);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        // The string is stored even when a JSONException was caught, so a failure mid-loop leaves
        // only the entries added before it.
        strJsonData = jsonObject.toString();
    }
}
