/*
 * Decides whether the device is near a configured test area and which block flags that area sets.
 * parseTestAreas loads the areas from a JSON object. matchTrack walks a location track to find the
 * point just before the track first enters one of them. getAreaState then maps the current
 * position against that point to a numeric state code. setStartPoint and reset drive a second,
 * delay-based path in getAreaState, which reports a state once the device has been away from the
 * start point long enough. All state lives in one lazily created instance, and no method
 * synchronizes.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;

import com.baidu.location.indoor.GeoMath;
import com.baidu.location.indoor.IndoorController;
import com.baidu.location.core.LocationConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class VdrTestAreaManager {
    private static VdrTestAreaManager instance;
    private static Object lock = new Object();

    /**
     * Null until parseTestAreas finds at least one area; set back to null at the start of each
     * parse.
     */
    private List<TestArea> testAreas = null;

    private ArrayList<Location> lastTrack;
    /**
     * Copy of each location in the last non-null track passed to matchTrack; it is kept even when
     * no area matches.
     */
    private ArrayList<Location> gnssTrack;
    private Location startPoint;
    private Location lastPoint;

    private List<TestArea> matchedAreas;
    /**
     * The last densified track point before the track enters a matched area; getAreaState reports
     * an area state only within 100 m of it.
     */
    private Location matchedPoint;
    /**
     * These three flags are copied from the matched area's useSensor, useGnss and useIndoor by
     * matchTrack, read by getAreaState, and all cleared by resetState.
     */
    private boolean sensorBlock = false;
    private boolean gnssBlock = false;
    private boolean indoorBlock = false;
    /**
     * Set once any area from the first two JSON arrays uses the sensor; nothing here sets it back
     * to false.
     */
    private boolean hasSensorArea = false;

    private Location centerPoint;
    /**
     * 0 disables the delayed state; setStartPoint may set it to a value from 1 to 601 seconds.
     */
    private int delaySeconds = 0;
    /**
     * 0 until the device is first seen more than 200 m from startPoint; cleared only by reset.
     */
    private long stayStartTime = 0;

    /**
     * Starts at 120 and is overwritten with the matched area's radius by matchTrack; resetState
     * does not restore it.
     */
    public int radius = 120;


    public static VdrTestAreaManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Clears the match result but leaves testAreas, gnssTrack, startPoint, the delay timer and
     * radius untouched.
     */
    private void resetState() {
        matchedAreas = null;
        lastTrack = null;
        matchedPoint = null;
        lastPoint = null;
        sensorBlock = false;
        gnssBlock = false;
        indoorBlock = false;
        centerPoint = null;
    }

    public int getAreaState(double lat, double lon, boolean isIndoor) {
        // Codes: 2 for a sensor block; 11 when an indoor result exists; indoors, 8 or 1 only if
        // gnssBlock is off; outdoors, 9 or 4 only if gnssBlock is on; every other case stays -1.
        // The sensor check wins over the indoor-result check. For example, outdoors 50 m from
        // matchedPoint with gnssBlock and indoorBlock set gives 9.
        int state = -1;
        if (matchedPoint != null &&
                GeoMath.haversineDistance(lat, lon, matchedPoint.getLatitude(), matchedPoint.getLongitude()) < 100) {
            if (sensorBlock) {
                state = 2;
            }else if (IndoorController.getInstance().getCurrentResult() != null) {
                state = 11;
            }else if (isIndoor) {
                if (!gnssBlock) {
                    if (indoorBlock) {
                        state = 8;
                    }else {
                        state = 1;
                    }
                }
            }else {
                if (gnssBlock) {
                    if (indoorBlock) {
                        state = 9;
                    }else {
                        state = 4;
                    }
                }
            }
        }
        // after moving far from the start point, report a state once the delay has passed
        if (delaySeconds > 0 && startPoint != null && state < 0) {
            // Used only when the area check gave no state. With delaySeconds 241, the state
            // becomes 0 indoors or 3 outdoors once 241 s have passed since the first fix beyond
            // 200 m. The timer keeps running even if the device comes back closer.
            if (stayStartTime == 0) {
                if (GeoMath.haversineDistance(lat, lon,
                        startPoint.getLatitude(), startPoint.getLongitude()) > 200) {
                    stayStartTime = System.currentTimeMillis();
                }
            }
            if (stayStartTime != 0) {
                long stayDuration = System.currentTimeMillis() - stayStartTime;
                if (stayDuration > delaySeconds * 1000) {
                    if (isIndoor) {
                        state = 0;
                    }else {
                        state = 3;
                    }
                }
            }
        }
        return state;
    }

    /**
     * The arguments come longitude first. Only the first point with both values above 0.1 is kept;
     * later calls leave startPoint alone until reset.
     */
    public void setStartPoint(double longitude, double latitude) {
        if (longitude > 0.1f && latitude > 0.1f) {
            if (startPoint == null) {
                startPoint = new Location("vdr");
                startPoint.setLongitude(longitude);
                startPoint.setLatitude(latitude);
            }
        }
        // A new draw happens on every call, so each call may roll a new delay, while a losing draw
        // keeps the previous delaySeconds. Example: a draw of 0.33 gives ceil(3.3) = 4, so 4 × 60
        // + 1 = 241 s; a draw of exactly 0 gives 1 s.
        Random random = new Random();
        if (random.nextDouble() < LocationConfig.getInstance().vdrDelayProbability) {
            delaySeconds = (int) Math.ceil(random.nextDouble() * 10);
            delaySeconds = delaySeconds * 60 + 1;
        }
    }

    public void matchTrack(ArrayList<Location> locationTrack) {
        // Each call starts from a clean match, so an earlier match is lost even if this track
        // matches nothing.
        resetState();
        if (locationTrack != null) {
            // gnssTrack is refreshed only for a non-null track; a null track leaves the previous
            // copy in place.
            if (gnssTrack != null) {
                gnssTrack.clear();
            }
            for (Location loc : locationTrack) {
                if (gnssTrack == null) {
                    gnssTrack = new ArrayList<>();
                }
                gnssTrack.add(new Location(loc));
            }
        }
        if (testAreas != null && testAreas.size() > 0) {
            if (locationTrack != null && locationTrack.size() > 0) {
                // Only areas near the first point are considered for the rest of the track.
                Location startP = locationTrack.get(0);
                List<TestArea> adjoinAreas = null;
                for (int i = 0; i < testAreas.size(); i++) {
                    TestArea testArea = testAreas.get(i);
                    if (testArea.isNearby(startP)) {
                        if (adjoinAreas == null) {
                            adjoinAreas = new ArrayList<>();
                        }
                        adjoinAreas.add(testArea);
                    }
                }
                if (adjoinAreas != null && adjoinAreas.size() > 0) {
                    // densify the track with a point every 50 m between far-apart points
                    List<Location> pointLoc = new ArrayList<>();
                    for (int i = 0; i < locationTrack.size() - 1; i++) {
                        Location currentLoc = locationTrack.get(i);
                        Location nextLoc = locationTrack.get(i + 1);
                        if (i == 0) {
                            pointLoc.add(currentLoc);
                        }
                        // Example: a 130 m gap adds floor(2.6) = 2 points, at 50 m and 100 m along
                        // the initial bearing, and then the real next point. A one-point track
                        // never enters this loop, so pointLoc stays empty and nothing matches.
                        double distance = currentLoc.distanceTo(nextLoc);
                        if (distance > 50) {
                            int num50m = (int) Math.floor(distance / 50);
                            Location originLoc = new Location(currentLoc);
                            double ang = GeoMath.bearing(currentLoc.getLatitude(), currentLoc.getLongitude(),
                                    nextLoc.getLatitude(), nextLoc.getLongitude());
                            for (int j = 1; j <= num50m; j++) {
                                double[] latlon = GeoMath.destinationPoint(originLoc.getLatitude(),
                                        originLoc.getLongitude(), 50, ang);
                                Location l = new Location("vdr");
                                l.setLongitude(latlon[1]);
                                l.setLatitude(latlon[0]);
                                pointLoc.add(l);
                                originLoc = l;
                            }
                        }
                        pointLoc.add(nextLoc);
                    }
                    int num = pointLoc.size();
                    for (int i = 0; i < pointLoc.size() - 1; i++) {
                        Location currentLoc = pointLoc.get(i);
                        Location nextLoc = pointLoc.get(i + 1);
                        boolean shouldSensor = false;
                        boolean shouldGnss = false;
                        boolean shouldInDoor = false;
                        TestArea checkArea = null;
                        for (int j = 0; j < adjoinAreas.size(); j++) {
                            TestArea testArea = adjoinAreas.get(j);
                            // Areas that already contain the first point are recorded in
                            // matchedAreas but do not set matchedPoint, since no entry is seen.
                            if (i == 0) {
                                if (testArea.contains(currentLoc.getLatitude(),
                                        currentLoc.getLongitude())) {
                                    if (matchedAreas == null) {
                                        matchedAreas = new ArrayList<>();
                                    }
                                    if (!matchedAreas.contains(testArea)) {
                                        matchedAreas.add(testArea);
                                    }
                                }
                            }
                            boolean isPointInArea = false;
                            boolean isNextPointInArea = false;
                            isPointInArea = testArea.contains(currentLoc.getLatitude(),
                                    currentLoc.getLongitude());
                            isNextPointInArea = testArea.contains(nextLoc.getLatitude(),
                                    nextLoc.getLongitude());
                            // An entry is a step from outside to inside an area. The first one
                            // found in list order wins, and the inner loop breaks.
                            if (!isPointInArea && isNextPointInArea && matchedPoint == null) {
                                // This is the point just outside the area, not the first point
                                // inside it.
                                matchedPoint = currentLoc;
                                radius = testArea.radius;
                                shouldSensor = testArea.useSensor;
                                shouldGnss = testArea.useGnss;
                                shouldInDoor = testArea.useIndoor;
                                if (matchedAreas == null) {
                                    matchedAreas = new ArrayList<>();
                                }
                                if (!matchedAreas.contains(testArea)) {
                                    matchedAreas.add(testArea);
                                }
                                checkArea = testArea;
                                centerPoint = new Location(checkArea.center);
                                break;
                            }
                        }
                        // Applies the matched area's flags and stops scanning, so later entries
                        // along the track are ignored.
                        if (matchedPoint != null) {
                            if (checkArea != null) {
                                if (shouldSensor) {
                                    sensorBlock = true;
                                }
                                if (shouldGnss) {
                                    gnssBlock = true;
                                }
                                if (shouldInDoor) {
                                    indoorBlock = true;
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public void parseTestAreas(JSONObject requestJson) {
        // Each of the four JSON arrays builds areas with a different TestArea constructor. A
        // malformed element stops its own array, but areas already added are kept and the next key
        // is still read.
        testAreas = null;
        if (requestJson != null && requestJson.has("vdr_test_areas")) {
            try {
                JSONArray dataArray = requestJson.getJSONArray("vdr_test_areas");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataJo = dataArray.getJSONObject(i);
                    TestArea tempArea = new TestArea(dataJo);
                    if (tempArea.useSensor) {
                        hasSensorArea = true;
                    }
                    if (testAreas == null) {
                        testAreas = new ArrayList<>();
                    }
                    testAreas.add(tempArea);
                }
            } catch (Exception e) { }
        }
        if (requestJson != null && requestJson.has("vdr_test_areas_sensor_and_gnss")) {
            try {
                JSONArray dataArray = requestJson.getJSONArray("vdr_test_areas_sensor_and_gnss");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataJo = dataArray.getJSONObject(i);
                    TestArea tempArea = new TestArea(dataJo,false, true);
                    if (tempArea.useSensor) {
                        hasSensorArea = true;
                    }
                    if (testAreas == null) {
                        testAreas = new ArrayList<>();
                    }
                    testAreas.add(tempArea);
                }
            } catch (Exception e) { }
        }
        if (requestJson != null && requestJson.has("pdr_test_areas")) {
            try {
                JSONArray dataArray = requestJson.getJSONArray("pdr_test_areas");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataJo = dataArray.getJSONObject(i);
                    TestArea tempArea = new TestArea(dataJo, true);
                    if (testAreas == null) {
                        testAreas = new ArrayList<>();
                    }
                    testAreas.add(tempArea);
                }
            } catch (Exception e) { }
        }
        if (requestJson != null && requestJson.has("pdr_test_areas_new")) {
            try {
                JSONArray dataArray = requestJson.getJSONArray("pdr_test_areas_new");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataJo = dataArray.getJSONObject(i);
                    TestArea tempArea = new TestArea(dataJo, true, true);
                    if (testAreas == null) {
                        testAreas = new ArrayList<>();
                    }
                    testAreas.add(tempArea);
                }
            } catch (Exception e) { }
        }
        // Clears any match made against the previous area list.
        resetState();
    }

    public boolean getHasSensorArea() {
        return hasSensorArea;
    }

    /**
     * Returns null until a match sets centerPoint. %f gives six decimals, for example
     * "&center=1.500000|2.250000".
     */
    public String buildCenterParam() {
        String result = null;
        if (centerPoint != null) {
            result = String.format(Locale.US,
                    "&center=%f|%f", centerPoint.getLatitude(), centerPoint.getLongitude());
        }
        return result;
    }

    /**
     * Clears only the delayed-state path; match state and areas stay until the next matchTrack or
     * parseTestAreas.
     */
    public void reset() {
        delaySeconds = 0;
        startPoint = null;
        stayStartTime = 0;
    }

    /**
     * The instance is created on the first getInstance call, and Java class initialization
     * guarantees that happens only once.
     */
    private static class InstanceHolder {
        private static VdrTestAreaManager instance = new VdrTestAreaManager();
    }
}
