/*
 * Builds the JSON string for reporting a PoiGuideInfo. toUploadJson wraps the POI in a one-element
 * array and passes it to buildParams with both the add and correction flags on.
 */
package com.baidu.wnplatform.poi;

import com.baidu.platform.comapi.util.SwitchableLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传POI点构造器
 */
public class PoiUploadBuilder {

    public static final String USERMAP_DATA = "usermap_data";
    public static final int USERMAP_SCENE = 4;
    public static final int REV_TYPE = 6;
    public static final int USERMAP_TYPE = 26;

    private static class SingletonHolder {
        static final PoiUploadBuilder INSTANCE = new PoiUploadBuilder();
    }

    public static PoiUploadBuilder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PoiUploadBuilder() {

    }

    /**
     * @param isAdd  是否开启POI新增上报
     * @param isRev  是否开启纠错上报
     * @param params 上报参数
     */
    private String buildParams(boolean isAdd, boolean isRev, JSONArray params) {
        JSONObject revPoi = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so "ud" never appears in the
            // output.
            revPoi.put("ud", null);
            revPoi.put("scene", USERMAP_SCENE);
            if (isAdd) {
                revPoi.put("rs_add", 1);
            } else {
                revPoi.put("rs_add", 0);
            }
            // The array goes out as usermap_data only when corrections are on and the array has
            // elements. Otherwise rs_rev is set to 6, so a null array from buildPoiArray yields
            // scene 4, rs_add 1 and rs_rev 6.
            if (isRev) {
                if (params == null || params.length() <= 0) {
                    revPoi.put("rs_rev", REV_TYPE);
                } else {
                    revPoi.put(USERMAP_DATA, params);
                }
            } else {
                revPoi.put("rs_rev", REV_TYPE);
            }

        } catch (JSONException e) {
            SwitchableLog.e(e.getMessage());
        }
        // A JSONException is only logged, and the partly filled object is still returned.
        return revPoi.toString();
    }


    /**
     * 构造Poi上传数组，失败时返回null
     */
    private JSONArray buildPoiArray(PoiGuideInfo poi) {
        // Returns null on any exception, including the JSONException that put throws when x or y
        // is NaN or infinite, and on OutOfMemoryError.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            obj.put("uid", poi.getUid());
            obj.put("name", poi.getPoiName());
            obj.put("usermap_styleid", 71390);
            obj.put("x", poi.getX());
            obj.put("y", poi.getY());
            obj.put("usermap_type", USERMAP_TYPE);
            jsonArray.put(0, obj);
            return jsonArray;
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError oom) {
            return null;
        }
    }


    public String toUploadJson(PoiGuideInfo poi) {
        JSONArray poiArray = buildPoiArray(poi);
        return buildParams(true, true, poiArray);
    }

}
