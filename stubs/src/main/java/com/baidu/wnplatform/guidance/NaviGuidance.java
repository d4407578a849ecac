// Stand-in for the walk/bike navigation engine's guidance interface: keeps the planned route nodes, the route
// given as walk plan bytes and the positions given to it (BD09 lon/lat), and posts the engine messages for route
// plan (4099), guide info (4100), remain info (4101), travel data (4107) and arrival (4098 arg1 5, then 7).
package com.baidu.wnplatform.guidance;

import android.os.Bundle;
import android.os.SystemClock;

import com.baidu.entity.pb.WalkPlan;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comjni.engine.MessageProxy;
import com.google.protobuf.micro.MessageMicro;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NaviGuidance {
    private static final double ARRIVE_DIST = 10;
    private static final double WALK_SPEED = 1.2;
    private static final double KCAL_PER_METRE = 0.05;

    private int[] nodeX = new int[0];
    private int[] nodeY = new int[0];
    private String[] nodeFloors = new String[0];
    private String[] nodeBuildings = new String[0];
    private boolean[] nodePassed = new boolean[0];
    private byte[] routeData;
    private WalkPlan walkPlan;
    /** The route's shape: each step's start (or each node, without steps), then the end. */
    private final List<Point> shape = new ArrayList<>();
    private final List<WalkPlan.Routes.Legs.Steps> steps = new ArrayList<>();
    private int curStep;
    private double travelled;
    private float fastest;
    private float curSpeed;
    private long startTime;
    private JSONArray track = new JSONArray();
    private Point curPoint;
    private float curDirection;
    private String buildingId = "";
    private String floorId = "";
    private boolean guiding;
    private boolean paused;
    private int remainDist;

    public void checkInit() {
    }

    /** Engine messages carry a request id; guidance ones have none (0). */
    private static void post(int what, int arg1, int arg2) {
        MessageProxy.dispatchMessage(what, arg1, arg2, 0L);
    }

    public void release() {
        guiding = false;
        curPoint = null;
    }

    // route

    public boolean planRoute(int[] x, int[] y, int[] cityCode, int[] index, String[] name, String[] building,
                             String[] uid, String[] radius) {
        return setRouteNodes(x, y, cityCode, index, name, building);
    }

    public boolean setRouteNodes(int[] x, int[] y, int[] cityCode, int[] index, String[] name, String[] building) {
        nodeX = x;
        nodeY = y;
        nodeFloors = name;
        nodeBuildings = building;
        nodePassed = new boolean[x.length];
        return true;
    }

    public int setRoutePlanData(int sourceColor, int routeColor, int routeDisplay, byte[] data) {
        return setRouteBytes(sourceColor, routeColor, data);
    }

    /** Takes the route as walk plan bytes (none: the straight line through the planned nodes) and reports the plan. */
    public int setRouteBytes(int sourceColor, int routeColor, byte[] data) {
        routeData = data;
        walkPlan = null;
        steps.clear();
        shape.clear();
        try {
            if (data != null) {
                walkPlan = WalkPlan.parseFrom(data);
                for (WalkPlan.Routes.Legs leg : walkPlan.getRoutes(0).getLegsList()) {
                    for (WalkPlan.Routes.Legs.Steps step : leg.getStepsList()) {
                        steps.add(step);
                        shape.add(new Point(step.getSstartLocation(0), step.getSstartLocation(1)));
                    }
                }
            }
            for (int i = steps.isEmpty() ? 0 : nodeX.length - 1; i < nodeX.length; i++) {
                shape.add(new Point(nodeX[i], nodeY[i]));
            }
        } catch (Exception e) {
            post(4099, 1, 0);
            return -1;
        }
        post(4099, 0, 0);
        return 0;
    }

    public void setRouteParams(int options, int planNow, int misc, String extraSource, String extraWeb) {
    }

    public Bundle getRouteBundle(int routeType) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("x", nodeX);
        bundle.putIntArray("y", nodeY);
        bundle.putStringArray("name", nodeFloors);
        bundle.putByteArray("data", routeData);
        return bundle;
    }

    /** The route it was given, as the search result it came in. */
    public AbstractSearchResult getRouteResult() throws com.baidu.platform.comapi.newsearch.exception.ProtobufResultException {
        return walkPlan == null ? null
                : new ProtobufListResult(0, 9, Collections.<MessageMicro>singletonList(walkPlan));
    }

    public Bundle getRouteBound() {
        return bound(0, shape.size());
    }

    /** The bound of the route's step (segment) index. */
    public Bundle getParagraphBound(int index) {
        return bound(index, Math.min(index + 2, shape.size()));
    }

    private Bundle bound(int from, int to) {
        Bundle bundle = new Bundle();
        if (from >= to) {
            return bundle;
        }
        int left = Integer.MAX_VALUE, bottom = Integer.MAX_VALUE, right = Integer.MIN_VALUE, top = Integer.MIN_VALUE;
        for (int i = from; i < to; i++) {
            Point p = shape.get(i);
            left = Math.min(left, p.getIntX());
            right = Math.max(right, p.getIntX());
            bottom = Math.min(bottom, p.getIntY());
            top = Math.max(top, p.getIntY());
        }
        bundle.putInt("left", left);
        bundle.putInt("bottom", bottom);
        bundle.putInt("right", right);
        bundle.putInt("top", top);
        return bundle;
    }

    public boolean isPointNearbyRoute(double lat, double lon, int offset) {
        for (int i = 0; i < nodeX.length; i++) {
            if (Math.hypot(nodeX[i] - lon, nodeY[i] - lat) <= offset) {
                return true;
    }
        }
        return false;
    }

    public boolean isMultiSegmentRoute() {
        return nodeX.length > 2;
    }

    public boolean isIndoorOutdoorRoute() {
        for (String b : nodeBuildings) {
            if (b != null && b.length() > 0) {
                return true;
    }
        }
        return false;
    }

    public boolean isIndoorOutdoorNavi() {
        return isIndoorOutdoorRoute();
    }

    public void prepareRoutePlan() {
    }

    public void prepareReRoute() {
    }

    public void applyReRoute() {
        post(4098, 4, 0);
    }

    // guidance

    public void prepareRouteGuide() {
    }

    public void readyGuidance() {
    }

    public void startRouteGuide() {
        guiding = true;
        paused = false;
        curStep = 0;
        travelled = 0;
        fastest = 0;
        startTime = SystemClock.elapsedRealtime();
        // the whole route is left until a position is given
        double rest = 0;
        for (int k = 0; k + 1 < shape.size(); k++) {
            rest += distance(shape.get(k), shape.get(k + 1));
        }
        remainDist = (int) rest;
        track = new JSONArray();
        post(4100, 0, 0);
    }

    public void startGuidance() {
        startRouteGuide();
    }

    public void startNaviGuide() {
        startRouteGuide();
    }

    public void startSimpleNavi() {
        startRouteGuide();
    }

    public void stopRouteGuide() {
        guiding = false;
    }

    public void stopGuidance() {
        stopRouteGuide();
    }

    public void pauseGuide() {
        paused = true;
    }

    public void resumeGuide() {
        paused = false;
    }

    public void resetGuide() {
        guiding = false;
        paused = false;
    }

    public boolean isGuiding() {
        return guiding;
    }

    public boolean isRouteGuideRunning() {
        return guiding && !paused;
    }

    public void setRouteGuideActive(boolean active) {
        guiding = active;
    }

    public void refreshGuidance() {
        post(4100, 0, 0);
    }

    public void refreshGuideInfo() {
        refreshGuidance();
    }

    public void refreshRouteGuide() {
        refreshGuidance();
    }

    /** The current step of the route: its index as uid, road name, turn and the distance left to its end. */
    public void getSimpleGuideInfo(Bundle bundle) {
        bundle.putInt("simpleUpdateType", 1);
        bundle.putInt("remainDist", remainDist);
        bundle.putInt("remainTime", (int) (remainDist / WALK_SPEED));
        if (shape.size() < 2) {
            return;
        }
        Point at = where();
        int left = (int) distance(at, shape.get(curStep + 1));
        boolean named = curStep < steps.size();
        boolean last = curStep + 2 == shape.size();
        bundle.putInt("uid", curStep);
        bundle.putInt("nRemainDist", left);
        bundle.putInt("nStartDist", (int) distance(shape.get(curStep), at));
        // a route without steps (planned through its nodes) has no road names: straight on for the distance left
        bundle.putString("usGuideText", remainDist <= ARRIVE_DIST ? "到达目的地"
                : named ? steps.get(curStep).getName() : "直行" + left + "米");
        bundle.putInt("maneuverKind", last || !named ? 0 : steps.get(curStep + 1).getTurnType());
    }

    private static double distance(Point a, Point b) {
        return CoordinateUtil.getDistanceByMc(a.x, a.y, b.x, b.y);
    }

    /** Distance from p to segment k of the shape (metres). */
    private double toSegment(Point p, int k) {
        Point a = shape.get(k), b = shape.get(k + 1);
        double dx = b.x - a.x, dy = b.y - a.y, len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((p.x - a.x) * dx + (p.y - a.y) * dy) / len2));
        return distance(p, new Point(a.x + t * dx, a.y + t * dy));
    }

    /**
     * A position along the route (BD09 lon/lat): moves on to the step it has reached, counts the distance
     * walked, reports guide info, remain info and travel data, and arrival within ARRIVE_DIST of the end.
     */
    public void updateLocation(double x, double y, float speed, float direction, float accuracy, float altitude,
                               String building, String floor, int locType, int coordType, int nmeaCount,
                               int radius, String address, int satellites, float confidence) {
        Point at = CoordinateUtil.llToMc(x, y);
        curDirection = direction;
        buildingId = building;
        floorId = floor;
        if (!isRouteGuideRunning() || nodeX.length == 0) {
            curPoint = at;
            return;
        }
        if (curPoint != null) {
            travelled += distance(curPoint, at);
        }
        curPoint = at;
        curSpeed = speed;
        fastest = Math.max(fastest, speed);
        try {
            Point gcj = CoordinateUtil.bd09mcTogcj02ll(at.x, at.y);
            track.put(new JSONObject().put("x", gcj.x).put("y", gcj.y).put("dAccuracy", accuracy)
                    .put("fSpeed", speed).put("fAngle", direction).put("dTime", System.currentTimeMillis() / 1000));
        } catch (Exception e) {
            // a point that JSON refuses (NaN) is left out of the track
        }
        for (int i = 0; i < nodeX.length; i++) {
            nodePassed[i] |= distance(at, new Point(nodeX[i], nodeY[i])) <= ARRIVE_DIST;
        }
        // on to the next segment once it is at least as near as the current one; the rest is measured along the route
        while (curStep + 2 < shape.size() && toSegment(at, curStep + 1) <= toSegment(at, curStep)) {
            curStep++;
        }
        double rest = distance(at, shape.get(curStep + 1));
        for (int k = curStep + 1; k + 1 < shape.size(); k++) {
            rest += distance(shape.get(k), shape.get(k + 1));
        }
        remainDist = (int) rest;
        post(4100, 0, 0);
        post(4101, remainDist, (int) (remainDist / WALK_SPEED));
        post(4107, 0, 0);
        if (remainDist <= ARRIVE_DIST) {
            guiding = false;
            post(4098, 5, 0);
            post(4098, 7, 0);
        }
    }

    public void updateLocation(double x, double y, float speed, float direction, float accuracy, float altitude,
                               String building, String floor, int locType, int coordType, int nmeaCount,
                               int radius, String address, int satellites, float confidence, double lon, double lat) {
        updateLocation(x, y, speed, direction, accuracy, altitude, building, floor, locType, coordType, nmeaCount,
                radius, address, satellites, confidence);
    }

    public void updateLocation(double x, double y, float speed, float direction, float accuracy, float altitude,
                               String building, String floor, int locType, int coordType, int nmeaCount,
                               int radius, String address, int satellites, int confidence) {
        updateLocation(x, y, speed, direction, accuracy, altitude, building, floor, locType, coordType, nmeaCount,
                radius, address, satellites, (float) confidence);
    }

    public void triggerPDRDataChange(double x, double y, float direction, float speed, float pitch, float roll,
                                     String building, String floor, int locType, int coordType, int nmeaCount,
                                     int radius, String address, int satellites, float confidence) {
        // dead-reckoning data: this stand-in guides by the positions given to updateLocation alone
    }

    public void setLocDataAll(double[] x, double[] y, float[] speed, float[] direction, float[] accuracy,
                              float[] altitude, String[] building, String[] floor, int[] locType, int[] coordType) {
        for (int i = 0; i < x.length; i++) {
            updateLocation(x[i], y[i], speed[i], direction[i], accuracy[i], altitude[i], building[i], floor[i],
                    locType[i], coordType[i], 0, 0, null, 0, 0f);
        }
    }

    public void setStartLocation(int x, int y, int altitude, float direction, float accuracy) {
        curPoint = new Point(x, y);
        curDirection = direction;
    }

    public void updateSensorData(double x, double y, double z, double heading, double eulerX, double eulerZ,
                                 int type) {
        curDirection = (float) heading;
    }

    // position

    public Point getCurLocation() {
        return curPoint;
    }

    public Point getCurrentPoint() {
        return curPoint;
    }

    public Point getStartPoint() {
        return nodeX.length == 0 ? null : new Point(nodeX[0], nodeY[0]);
    }

    /** Where the walker is: the last position given, else the route's start. */
    private Point where() {
        return curPoint != null ? curPoint : getStartPoint();
    }

    public GeoPoint getCurPosition() {
        Point at = where();
        return at == null ? null : new GeoPoint(at.getDoubleY(), at.getDoubleX());
    }

    public GeoPoint getCurrentLocation() {
        return getCurPosition();
    }

    public GeoPoint getCarPoint() {
        return getCurPosition();
    }

    public GeoPoint S() {
        return getCurPosition();
    }

    public float v() {
        return curDirection;
    }

    public String getCurLocationName() {
        return "";
    }

    public String getCurrentLocationName() {
        return "";
    }

    public String getCurrentRoadName() {
        return "";
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getCurBuildingId() {
        return buildingId;
    }

    public String getCurrentBuildingId() {
        return buildingId;
    }

    public String getCurrentBuilding() {
        return buildingId;
    }

    public String getIndoorBuildingId() {
        return buildingId;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getCurrentFloor() {
        return floorId;
    }

    public String getIndoorFloor() {
        return floorId;
    }

    public String getIndoorFloorId() {
        return floorId;
    }

    public String getIndoorUid() {
        return "";
    }

    public void switchIndoorFloor(String building, String floor) {
        buildingId = building;
        floorId = floor;
    }

    public void setStartFloor(String floor) {
        floorId = floor;
    }

    public int getNavId() {
        return 0;
    }

    /** The trip so far: distance walked, time, calories, speeds and the points passed (GCJ-02). */
    public String getWalkCountData() {
        double seconds = Math.max(1, (SystemClock.elapsedRealtime() - startTime) / 1000.0);
        try {
            return new JSONObject().put("dDistance", travelled).put("dTime", (int) seconds)
                    .put("fCalorie", travelled * KCAL_PER_METRE).put("fAverageSpeed", travelled / seconds)
                    .put("fFastestSpeed", fastest).put("arrPoints", track).toString();
        } catch (Exception e) {
            return "";
        }
    }

    public boolean canAutoLocate() {
        return true;
    }

    public boolean canAutoLocCar() {
        return true;
    }

    public boolean needLocateCar() {
        return false;
    }

    public boolean getPDRUsingStatusInTurningCorner() {
        return false;
    }

    public Bundle getCompassInfo() {
        Bundle bundle = new Bundle();
        bundle.putFloat("direction", curDirection);
        return bundle;
    }

    public byte[] getStreetViewImage() {
        return null;
    }

    // details the engine would fill; left as given

    public void fillBuildingInfo(Bundle bundle) {
    }

    /** The route's connected POIs (doors, stairs) as the route gives them. */
    public void getConnectInfo(Bundle bundle) {
        List<WalkPlan.Routes.Legs.ConnectedPois> pois = new ArrayList<>();
        if (walkPlan != null) {
            for (WalkPlan.Routes.Legs leg : walkPlan.getRoutes(0).getLegsList()) {
                pois.addAll(leg.getConnectedPoisList());
            }
        }
        int n = pois.size();
        int[] type = new int[n], x = new int[n], y = new int[n];
        String[] building = new String[n], floor = new String[n];
        for (int i = 0; i < n; i++) {
            type[i] = pois.get(i).getType();
            x[i] = pois.get(i).getLocation(0);
            y[i] = pois.get(i).getLocation(1);
            building[i] = pois.get(i).getBuilding();
            floor[i] = pois.get(i).getFloor();
        }
        bundle.putIntArray("type", type);
        bundle.putIntArray("x", x);
        bundle.putIntArray("y", y);
        bundle.putStringArray("buildingId", building);
        bundle.putStringArray("floorId", floor);
    }

    public void getConnectPointInfo(Bundle bundle) {
    }

    public void getGuidePoiInfo(Bundle bundle) {
    }

    public void getIndoorConnectInfo(Bundle bundle) {
    }

    /** Indoor POIs along the route: none on the routes this stand-in is given. */
    public void getIndoorPoiInfo(Bundle bundle) {
        bundle.putIntArray("type", new int[0]);
        bundle.putIntArray("x", new int[0]);
        bundle.putIntArray("y", new int[0]);
        bundle.putStringArray("buildingId", new String[0]);
        bundle.putStringArray("floorId", new String[0]);
        bundle.putStringArray("detail", new String[0]);
    }

    public void getMatchRouteInfo(Bundle bundle) {
    }

    public void getNaviLocationInfo(Bundle bundle) {
    }

    public void getNormalWalkSignDes(Bundle routeInfo, Bundle result) {
    }

    public void getPoiGuideStatus(Bundle bundle) {
    }

    /** The planned nodes (start, via points, end), each shown where it lies, and whether it is passed yet. */
    public void getRouteNodeInfo(Bundle bundle) {
        int n = nodeX.length;
        int[] serial = new int[n], pass = new int[n];
        for (int i = 0; i < n; i++) {
            serial[i] = i;
            pass[i] = nodePassed[i] ? 1 : 0;
        }
        bundle.putIntArray("x", nodeX);
        bundle.putIntArray("y", nodeY);
        bundle.putIntArray("serial", serial);
        bundle.putIntArray("pass", pass);
        bundle.putStringArray("building", nodeBuildings);
        bundle.putStringArray("floor", nodeFloors);
        for (String key : new String[]{"disptX", "routeStartPosX", "routeEndPosX"}) {
            bundle.putIntArray(key, nodeX);
        }
        for (String key : new String[]{"disptY", "routeStartPosY", "routeEndPosY"}) {
            bundle.putIntArray(key, nodeY);
        }
    }

    /** Traffic facilities (crossings, lights) marked on the route's steps. */
    public void getTrafficFacilityInfo(Bundle bundle) {
        List<WalkPlan.Routes.Legs.Steps> marked = new ArrayList<>();
        for (WalkPlan.Routes.Legs.Steps step : steps) {
            if (step.getStrafficmarkLocCount() >= 2) {
                marked.add(step);
            }
        }
        int n = marked.size();
        int[] type = new int[n], x = new int[n], y = new int[n];
        for (int i = 0; i < n; i++) {
            type[i] = marked.get(i).getTrafficType();
            x[i] = marked.get(i).getStrafficmarkLoc(0);
            y[i] = marked.get(i).getStrafficmarkLoc(1);
        }
        bundle.putIntArray("type", type);
        bundle.putIntArray("x", x);
        bundle.putIntArray("y", y);
    }

    public void getTravelData(Bundle bundle) {
        bundle.putFloat("curSpeed", curSpeed);
        bundle.putInt("AddDist", (int) travelled);
        bundle.putInt("RouteDist", (int) travelled + remainDist);
        bundle.putFloat("realDistance", (float) travelled);
        bundle.putFloat("calorie", (float) (travelled * KCAL_PER_METRE));
    }

    public void getViaPoiPanoImage(Bundle bundle) {
    }

    public void getViaPointsInfo(Bundle bundle) {
    }

    public int uploadOperationIntegral(long pid, int type, String text, Bundle bundle) {
        return 0;
    }

    // settings

    public void setNavMode(int mode) {
    }

    public void setNaviMode(int mode) {
    }

    public void setNaviType(int type) {
    }

    public boolean setOriNaviOverlooking(int overlooking) {
        return true;
    }

    public void playRoutePlanSuccessTip() {
    }

    public void playVoice(String text) {
    }

    public void changePDRStrategyConfig(Bundle bundle) {
    }

    public void changeWalkDirectionStrategyConfig(Bundle bundle) {
    }

    public void enableCompassGuide(boolean enable) {
    }

    public void enterArMode() {
    }

    public void enterSegmentBrowse() {
    }

    public void locate3DCar() {
    }

    public void switchTo3DCarView() {
    }

    public void loadTrackFile(String path) {
    }

    public void startWalkRecord(String fileName) {
    }

    public void stopWalkRecord() {
    }

    public void setCompassMode(boolean compass) {
    }

    public void setEtaWalkSpeed(float speed) {
    }

    public void setGuidanceEnabled(boolean enabled) {
    }

    public void setGuidanceSpeed(int speed) {
    }

    public void setGuideEnabled(boolean enabled) {
    }

    public void setGuideMaxWordCnt(int count) {
    }

    public void setIndoorMode(int mode) {
    }

    public void setIndoorNavi(boolean indoor) {
    }

    public void setLaterOn(boolean laterOn) {
    }

    public void setLocationMode(int mode) {
    }

    public void setMapDimension(int dimension) {
    }

    public void setMapMask(int mask) {
    }

    public void setNpcActive(boolean active) {
    }

    public void setNpcRouteIds(int a, int b) {
    }

    public void setOperateStatus(int status) {
    }

    public void setPDRModeStatus(boolean status) {
    }

    public void setPDRTurningCornerModeStatus(boolean status) {
    }

    public void setPhoneConfig(Bundle bundle) {
    }

    public void setRefreshDelay(int delay) {
    }

    public void setRotateMode(int mode) {
    }

    public void setRouteViewMode(int mode) {
    }

    public void setSensorAdjustShowing(boolean showing) {
    }

    public void setStreetPoiEnabled(boolean enabled) {
    }

    public void setSundryDurSyncEnabled(boolean enabled) {
    }

    public void setVdJsonString(String json) {
    }

    public void setYawByHMMStatus(boolean status) {
    }

    public void triggerNetStatusChange(int status) {
    }

    public void updateNetStatistics(String json) {
    }
}
