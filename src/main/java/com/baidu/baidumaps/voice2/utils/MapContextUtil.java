/*
 * Holds a map context as a lazily created singleton whose parsed parts live in static fields.
 * setMapContext keeps the raw JSON string and splits it into the last intent, start and end arrays
 * and the route selection. getMapContext returns the raw string while dirty is false and otherwise
 * rebuilds JSON from the parts.
 */
package com.baidu.baidumaps.voice2.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.baidu.mapframework.voice.sdk.common.VoiceLogger;

public class MapContextUtil {
    private static MapContextUtil instance;
    private JSONArray startArray = new JSONArray();
    private JSONArray endArray = new JSONArray();
    public static String lastIntent = null;
    public static String mapContextJson = null;
    public static String routeSelect = null;
    private boolean dirty = false;
    private String cachedContext = "";

    private MapContextUtil() {
    }

    public static MapContextUtil getInstance() {
        if (instance == null) {
            instance = new MapContextUtil();
        }
        return instance;
    }

    public void reset() {
        cachedContext = "";
    }

    public void setMapContext(String context) {
        reset();
        VoiceLogger.log("DealMapContextUtil setMapContext = " + context);
        try {
            // The raw string is stored before parsing, so invalid JSON still becomes the returned
            // context while the parsed fields keep their earlier values.
            this.mapContextJson = context;
            JSONObject jsonObject = new JSONObject(context);
            lastIntent = jsonObject.optString("last_intent");
            // A missing or non-array key sets the array to null; optString gives an empty string
            // for a missing key.
            startArray = jsonObject.optJSONArray("start");
            endArray = jsonObject.optJSONArray("end");
            routeSelect = jsonObject.optString("route_select");
        } catch (Exception e) {
        }
    }

    public String getMapContext() {
        if(!dirty){
            return mapContextJson;
        }
        // The flag is cleared before the rebuild, so the next call returns the raw string again; a
        // JSON error gives null.
        dirty = false;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("last_intent", lastIntent);
            jsonObject.put("start", startArray);
            jsonObject.put("end", endArray);
            jsonObject.put("route_select", routeSelect);
            return jsonObject.toString();
        } catch (Exception e) {
            return null;
        }
    }

}
