/*
 * Relays walking-navigation JSON responses into the indoor map navigation state.
 * handleNaviResponse keeps any response that carries link info as pending. Only when the current
 * building's navi status is 1 does it take the map-matched position, rebuild a reduced JSON of
 * floor-tagged links plus status, and push it. If no position is set yet, pushToMapVersion falls
 * back to locating the last setLocation position in the indoor map data. retryPending resends the
 * pending response later, and one shared instance serves all callers.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuareToHandler {

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes that one-time.
     */
    private static class InstanceHolder {
        private static final QuareToHandler INSTANCE = new QuareToHandler();
    }

    public static QuareToHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean enabled = false;
    /**
     * Last response containing link info; cleared by reset, or once handleNaviResponse finishes
     * with a position set.
     */
    private String pendingNaviJson = null;
    /**
     * Fallback position that pushToMapVersion locates in map data when no map-matched position
     * exists; it may be null.
     */
    public BDLocation location;

    public void setLocation(BDLocation loc) {
        location = loc;
    }

    public void handleNaviResponse(String json) {
        // The response is stored before the status check, so one that arrives while navigation is
        // off is kept for retryPending. Later link responses overwrite it, and responses without
        // link info leave it as is.
        if (json != null && json.contains("walk_navi_link_info")) {
            pendingNaviJson = json;
        }

        IndoorBuildingInfo bi = IndoorManager.getInstance().getBuildingInfo();
        if (json == null || bi == null || bi.getNaviStatus() != 1) {
            return;
        }

        try {
            JSONObject per = new JSONObject(json);
            parseMmResult(per);
            String quareToJsonStr = buildNaviLinkJson(per);
            pushToMapVersion(quareToJsonStr);
            // Clearing only when a position exists keeps the response for a retry if
            // pushToMapVersion returned early without one.
            if (com.baidu.location.indoor.mapversion.navi.QuareToState.hasPosition) {
                pendingNaviJson = null;
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Unlike handleNaviResponse, this skips the navi-status check and parseMmResult, and it does
     * not clear the pending response.
     */
    public void retryPending() {
        if (pendingNaviJson != null) {
            try {
                String quareToJsonStr = buildNaviLinkJson(new JSONObject(pendingNaviJson));
                pushToMapVersion(quareToJsonStr);
            } catch (JSONException e) {
            }
        }
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void reset() {
        pendingNaviJson = null;
        com.baidu.location.indoor.mapversion.navi.QuareToState.reset();
    }

    public boolean isQuareToOn() {
        IndoorBuildingInfo bi = IndoorManager.getInstance().getBuildingInfo();
        if (bi == null) {
            return false;
        } else {
            return bi.getNaviStatus() == 1;
        }

    }

    /**
     * Keeps only link entries that have a "floor" key, reindexed from 0, so three entries with the
     * middle one lacking floor become two. The status is copied as an int, and a response with
     * neither key yields "{}".
     */
    private String buildNaviLinkJson(JSONObject per) {
        if (per == null) {
            return null;
        }
        JSONObject quareToJson = new JSONObject();
        try {
            if (per.has("walk_navi_link_info")) {
                JSONArray linkArr = per.optJSONArray("walk_navi_link_info");
                JSONArray filteredArr = new JSONArray();
                int index = 0;
                if (linkArr != null) {
                    for (int i = 0; i < linkArr.length(); ++i) {
                        JSONObject jsonObject = linkArr.optJSONObject(i);
                        if (jsonObject.has("floor")) {
                            jsonObject.optString("floor");
                            filteredArr.put(index++, jsonObject);
                        }
                    }
                }

                quareToJson.put("walk_navi_link_info", filteredArr);
            }

            if (per.has("walk_navi_status")) {
                quareToJson.put("walk_navi_status", per.optInt("walk_navi_status"));
            }


        } catch (JSONException e) {
        }

        return quareToJson.toString();
    }

    private void parseMmResult(JSONObject per) {
        // A missing lon_mm or lat_mm becomes 0.0; z is fixed at 0.0 and the id at "default".
        if (per.has("walk_navi_mm_result")) {
            JSONObject quareToJson = per.optJSONObject("walk_navi_mm_result");
            if (quareToJson != null) {
                double lon_mm = quareToJson.has("lon_mm") ? quareToJson.optDouble("lon_mm") : 0.0;
                double lat_mm = quareToJson.has("lat_mm") ? quareToJson.optDouble("lat_mm") : 0.0;
                com.baidu.location.indoor.mapversion.navi.QuareToState.setPosition(lon_mm, lat_mm, 0.0, "default");

            }
        }
    }

    private void pushToMapVersion(String str) {

        // With no position yet, the last setLocation point is located in the map data and the
        // current node's detail supplies x, y, z and id. A null location, node or detail returns
        // early, so no navi info is pushed.
        if (!com.baidu.location.indoor.mapversion.navi.QuareToState.hasPosition) {
            if (location == null) {
                return;
            }
            com.baidu.location.indoor.mapversion.map.IndoorMapData.getInstance().locate(location.getLongitude(), location.getLatitude());
            com.baidu.location.indoor.mapversion.map.IndoorMapData.Node curNode = com.baidu.location.indoor.mapversion.map.IndoorMapData.getInstance().getCurrentNode();
            if (curNode == null) {
                return;
            }

            com.baidu.location.indoor.mapversion.map.IndoorMapData.Detail detailPic = curNode.getDetail();
            if (detailPic == null) {
                return;
            }

            com.baidu.location.indoor.mapversion.navi.QuareToState.setPosition(detailPic.x, detailPic.y, detailPic.z, detailPic.id);

        }
        com.baidu.location.indoor.mapversion.navi.QuareToState.setNaviInfo(str);
    }
}
