// Stand-in for the car navigation engine's search control (native side): the district table.
package com.baidu.navisdk.jni.nativeif;

import android.os.Bundle;
import android.os.Handler;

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

    /**
     * Nearby search by category around the current position. The engine's POI data is not here,
     * so every search answers at once with an empty list. Returns false without a handler.
     */
    public boolean searchNearby(String category, int count, int scope, Handler handler) {
        if (handler == null) {
            return false;
        }
        handler.obtainMessage(MSG_NEARBY_RESULT, new ArrayList<Bundle>()).sendToTarget();
        return true;
    }

    public boolean getParentDistrict(int id, Bundle out) {
        Bundle d = districts.get(id);
        return d != null && getDistrictById(d.getInt("parentId"), out);
    }
}
