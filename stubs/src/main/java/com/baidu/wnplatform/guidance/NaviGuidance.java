// Stand-in for the walk/bike navigation engine's guidance interface: keeps the planned route nodes and the
// positions given to it, and posts the engine messages for route plan (4099), start (4100), remain info (4101)
// and arrival (4098 arg1 5, then 7).
package com.baidu.wnplatform.guidance;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comjni.engine.MessageProxy;

public class NaviGuidance {
    private static final double ARRIVE_DIST = 10;
    private static final double WALK_SPEED = 1.2;

    private int[] nodeX = new int[0];
    private int[] nodeY = new int[0];
    private String[] nodeNames = new String[0];
    private String[] nodeBuildings = new String[0];
    private byte[] routeData;
    private Point curPoint;
    private float curDirection;
    private String buildingId = "";
    private String floorId = "";
    private boolean guiding;
    private boolean paused;
    private int remainDist;

    public void checkInit() {
    }

    public void release() {
        guiding = false;
        curPoint = null;
    }

    // route

    public boolean planRoute(int[] x, int[] y, int[] cityCode, int[] index, String[] name, String[] building,
                             String[] uid, String[] radius) {
        setRouteNodes(x, y, cityCode, index, name, building);
        MessageProxy.dispatchMessage(4099, 0, 0, null);
        return true;
    }

    public boolean setRouteNodes(int[] x, int[] y, int[] cityCode, int[] index, String[] name, String[] building) {
        nodeX = x;
        nodeY = y;
        nodeNames = name;
        nodeBuildings = building;
        return true;
    }

    public int setRoutePlanData(int sourceColor, int routeColor, int routeDisplay, byte[] data) {
        return setRouteBytes(sourceColor, routeColor, data);
    }

    public int setRouteBytes(int sourceColor, int routeColor, byte[] data) {
        routeData = data;
        MessageProxy.dispatchMessage(4099, 0, 0, null);
        return 0;
    }

    public void setRouteParams(int options, int planNow, int misc, String extraSource, String extraWeb) {
    }

    public Bundle getRouteBundle(int routeType) {
        Bundle bundle = new Bundle();
        bundle.putIntArray("x", nodeX);
        bundle.putIntArray("y", nodeY);
        bundle.putStringArray("name", nodeNames);
        bundle.putByteArray("data", routeData);
        return bundle;
    }

    public AbstractSearchResult getRouteResult() throws com.baidu.platform.comapi.newsearch.exception.ProtobufResultException {
        return null;
    }

    public Bundle getRouteBound() {
        return bound(0, nodeX.length);
    }

    public Bundle getParagraphBound(int index) {
        return bound(index, Math.min(index + 2, nodeX.length));
    }

    private Bundle bound(int from, int to) {
        Bundle bundle = new Bundle();
        if (from >= to) {
            return bundle;
        }
        int left = Integer.MAX_VALUE, bottom = Integer.MAX_VALUE, right = Integer.MIN_VALUE, top = Integer.MIN_VALUE;
        for (int i = from; i < to; i++) {
            left = Math.min(left, nodeX[i]);
            right = Math.max(right, nodeX[i]);
            bottom = Math.min(bottom, nodeY[i]);
            top = Math.max(top, nodeY[i]);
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
        MessageProxy.dispatchMessage(4098, 4, 0, null);
    }

    // guidance

    public void prepareRouteGuide() {
    }

    public void readyGuidance() {
    }

    public void startRouteGuide() {
        guiding = true;
        paused = false;
        MessageProxy.dispatchMessage(4100, 0, 0, null);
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
        if (active) {
            startRouteGuide();
        } else {
            stopRouteGuide();
        }
    }

    public void refreshGuidance() {
        MessageProxy.dispatchMessage(4100, 0, 0, null);
    }

    public void refreshGuideInfo() {
        refreshGuidance();
    }

    public void refreshRouteGuide() {
        refreshGuidance();
    }

    public void getSimpleGuideInfo(Bundle bundle) {
        bundle.putInt("remainDist", remainDist);
        bundle.putInt("remainTime", (int) (remainDist / WALK_SPEED));
    }

    /** A position along the route: reports the remaining distance, and arrival within ARRIVE_DIST of the end. */
    public void updateLocation(double x, double y, float speed, float direction, float accuracy, float altitude,
                               String building, String floor, int locType, int coordType, int nmeaCount,
                               int radius, String address, int satellites, float confidence) {
        curPoint = new Point(x, y);
        curDirection = direction;
        buildingId = building;
        floorId = floor;
        if (!isRouteGuideRunning() || nodeX.length == 0) {
            return;
        }
        int end = nodeX.length - 1;
        remainDist = (int) Math.hypot(nodeX[end] - x, nodeY[end] - y);
        MessageProxy.dispatchMessage(4101, remainDist, (int) (remainDist / WALK_SPEED), null);
        if (remainDist <= ARRIVE_DIST) {
            guiding = false;
            MessageProxy.dispatchMessage(4098, 5, 0, null);
            MessageProxy.dispatchMessage(4098, 7, 0, null);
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
        updateLocation(x, y, speed, direction, 0, 0, building, floor, locType, coordType, nmeaCount, radius,
                address, satellites, confidence);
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

    public GeoPoint getCurPosition() {
        return curPoint == null ? null : new GeoPoint(curPoint.getDoubleY(), curPoint.getDoubleX());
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

    public String getWalkCountData() {
        return "";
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

    public void getConnectInfo(Bundle bundle) {
    }

    public void getConnectPointInfo(Bundle bundle) {
    }

    public void getGuidePoiInfo(Bundle bundle) {
    }

    public void getIndoorConnectInfo(Bundle bundle) {
    }

    public void getIndoorPoiInfo(Bundle bundle) {
    }

    public void getMatchRouteInfo(Bundle bundle) {
    }

    public void getNaviLocationInfo(Bundle bundle) {
    }

    public void getNormalWalkSignDes(Bundle routeInfo, Bundle result) {
    }

    public void getPoiGuideStatus(Bundle bundle) {
    }

    public void getRouteNodeInfo(Bundle bundle) {
    }

    public void getTrafficFacilityInfo(Bundle bundle) {
    }

    public void getTravelData(Bundle bundle) {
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
