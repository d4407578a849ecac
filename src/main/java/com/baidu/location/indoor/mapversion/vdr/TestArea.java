/*
 * Parses one circular area from a JSON object and answers distance tests against its centre with
 * GeoMath's haversine distance. The three-argument constructor does the work, and the shorter ones
 * pass false for indoor and gnss. useSensor and useIndoor are always opposite, while useGnss is
 * independent. getDouble and getInt throw JSONException on a missing or wrongly typed key, so a
 * bad entry fails construction.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;

import com.baidu.location.indoor.GeoMath;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A circular test area from the server ({"lat":..,"lon":..,"radius":..} in degrees and whole metres)
 * and what it blocks: sensors, GNSS or indoor positioning. A plain area blocks sensors; an indoor
 * (pdr) area blocks indoor positioning instead; gnss adds a GNSS block.
 */
public class TestArea {
    /** How far from the area's edge a track start still counts as nearby, in metres. */
    private static final double NEARBY_MARGIN = 2000;

    public final Location center;
    public final int radius;
    public final boolean useSensor;
    public final boolean useGnss;
    public final boolean useIndoor;

    public TestArea(JSONObject jo) throws JSONException {
        this(jo, false, false);
    }

    public TestArea(JSONObject jo, boolean indoor) throws JSONException {
        this(jo, indoor, false);
    }

    public TestArea(JSONObject jo, boolean indoor, boolean gnss) throws JSONException {
        center = new Location("vdr");
        center.setLatitude(jo.getDouble("lat"));
        center.setLongitude(jo.getDouble("lon"));
        radius = jo.getInt("radius");
        useIndoor = indoor;
        useSensor = !indoor;
        useGnss = gnss;
    }

    public boolean contains(double lat, double lon) {
        // The boundary is inclusive: a point exactly radius metres from the centre counts as
        // inside.
        return GeoMath.haversineDistance(lat, lon, center.getLatitude(), center.getLongitude()) <= radius;
    }

    public boolean isNearby(Location loc) {
        // For example, radius 500 accepts a location up to 2500 m from the centre.
        return GeoMath.haversineDistance(loc.getLatitude(), loc.getLongitude(),
                center.getLatitude(), center.getLongitude()) <= radius + NEARBY_MARGIN;
    }
}
