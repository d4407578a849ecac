// Stand-in for the car navigation engine's search control (native side): the district table and nearby search.
package com.baidu.navisdk.jni.nativeif;

import android.os.Bundle;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;

import java.util.HashMap;
import java.util.Map;

/**
 * Districts the engine knows, each a Bundle with "id", "name", "type", "cityCode" and "parentId". The engine's
 * offline district data is not here, so the table starts empty and a lookup of an unknown id
 * fills nothing and returns false.
 */
public class JNISearchControl {
    public static final JNISearchControl sInstance = new JNISearchControl();

    private final Map<Integer, Bundle> districts = new HashMap<>();

    public boolean getDistrictById(int id, Bundle out) {
        Bundle d = districts.get(id);
        if (d == null) {
            return false;
        }
        out.putAll(d);
        return true;
    }

    /** Message the engine sends with nearby results: obj is an ArrayList of POI Bundles ("name", "address", "uid", "x", "y", "distance"). */
    public static final int MSG_NEARBY_RESULT = 1005;

    /** Metres around the car (scope 0), or either side of the route still ahead (scope 1), that a search covers. */
    private static final int NEARBY_RADIUS = 3000;
    private static final int ROUTE_CORRIDOR = 1000;

    /**
     * Nearby search by category among the POIs shipped beside the engine (navi_poi.json, Mercator points): scope 0
     * around the car, scope 1 along the route still ahead. Answers with at most count POIs, nearest to the car
     * first. Returns false without a handler or before a guidance run.
     */
    public boolean searchNearby(String category, int count, int scope, Handler handler) {
        double[] car = JNIGuidanceControl.getInstance().getCarPoint();
        if (handler == null || car == null) {
            return false;
        }
        ArrayList<Bundle> found = new ArrayList<>();
        try (InputStream in = JNISearchControl.class.getResourceAsStream("navi_poi.json")) {
            JSONArray pois = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
            for (int i = 0; i < pois.length(); i++) {
                JSONObject poi = pois.getJSONObject(i);
                double[] p = {poi.getInt("x"), poi.getInt("y")};
                double toCar = Math.hypot(p[0] - car[0], p[1] - car[1]);
                boolean inScope = scope == 1 ? JNIGuidanceControl.getInstance().getDistanceToRouteAhead(p) <= ROUTE_CORRIDOR
                        : toCar <= NEARBY_RADIUS;
                if (category.equals(poi.getString("category")) && inScope) {
                    Bundle b = new Bundle();
                    b.putString("name", poi.getString("name"));
                    b.putString("address", poi.getString("address"));
                    b.putString("uid", poi.getString("uid"));
                    b.putInt("x", (int) p[0]);
                    b.putInt("y", (int) p[1]);
                    b.putInt("distance", (int) toCar);
                    found.add(b);
                }
            }
        } catch (Exception e) {
            return false;
        }
        found.sort((a, b) -> a.getInt("distance") - b.getInt("distance"));
        handler.obtainMessage(MSG_NEARBY_RESULT, new ArrayList<>(found.subList(0, Math.min(count, found.size()))))
                .sendToTarget();
        return true;
    }

    public boolean getParentDistrict(int id, Bundle out) {
        Bundle d = districts.get(id);
        return d != null && getDistrictById(d.getInt("parentId"), out);
    }
}
