/*
 * Runs driving route planning synchronously. calcRoute resets the previous result and opens a
 * numbered RoutePlanSession. It then turns the start, via and end nodes into index-aligned point,
 * name and city lists, and hands them with the preference and the user location to
 * JNIGuidanceControl. Afterwards it records the outcome, loads tab bundles and Cars data into
 * RoutePlanModel, and notifies every listener with a fixed sequence of result types; on failure
 * the single RoutePlanObserver is told too. Route selection, the offline and international
 * queries, and drive start and stop all read or change the same singleton state.
 */
package com.baidu.navisdk.comapi.routeplan;

import android.os.Bundle;

import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.comapi.routeplan.v2.BNRoutePlanListenerV2;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanSession;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.model.datastruct.LocationInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver.RoutePlanObserver;
import com.baidu.navisdk.util.common.CoordTransform;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 驾车算路：把算路请求交给引擎，维护会话与结果，并把结果分发给监听者
 */
public class BNRoutePlaner {
    /** 最近一次算路的起点 */
    public static RoutePlanNode sCurrentNode;
    /**
     * When true, isOfflineRoutePlan returns false whatever the net modes or userSelectOffline say.
     */
    public static boolean sForceOnline;
    public static boolean userSelectOffline;
    public static boolean isRetryCalcRoute;

    private static final BNRoutePlaner INSTANCE = new BNRoutePlaner();

    /**
     * Copy-on-write, so a listener can add or remove listeners inside onResult without disturbing
     * the loop in dispatchRoutePlanResult.
     */
    private final CopyOnWriteArrayList<BNRoutePlanListenerV2> listeners = new CopyOnWriteArrayList<>();
    private RoutePlanObserver observer;
    private RoutePlanSession session;
    private final PlanResult planResult = new PlanResult();
    /**
     * Incremented before each session is created, so the first session id is 1, and getRoutePlanId
     * returns 0 only while no session exists.
     */
    private int sessionCount;
    private String sessionId = "";
    private boolean calculating;
    private boolean hasResult;
    /**
     * Set only through setCalcMode; isFutureTripCalc checks for 2 and isOfflineCalcMode for 3.
     */
    private int calcMode;
    /**
     * Comes from setNetMode or from a request whose netMode is non-zero.
     */
    private int netMode;
    /**
     * A value of 2 makes the three international queries true.
     */
    private int planMode;
    private int planNetMode;
    /**
     * Copied from each request in calcRoute and overwritten by updateRoutePlanState.
     */
    private int entryType;
    private int calcRouteType;
    private boolean driving;
    private float carAngle;
    private long calcTime;

    /** 算路结果：错误码，0 为成功 */
    public static class PlanResult {
        int errorCode;

        public int getErrorCode() {
            return errorCode;
        }
    }

    public static BNRoutePlaner getInstance() {
        return INSTANCE;
    }

    public void setObserver(RoutePlanObserver observer) {
        this.observer = observer;
    }

    public void deleteObserver(RoutePlanObserver observer) {
        // Clears the observer only when the same instance is passed, so removing an old observer
        // leaves a newer one in place.
        if (this.observer == observer) {
            this.observer = null;
        }
    }

    public void addRouteResultListener(BNRoutePlanListenerV2 listener) {
        // Null and duplicate listeners are ignored, so each listener gets exactly one onResult per
        // dispatch.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeRouteResultListener(BNRoutePlanListenerV2 listener) {
        listeners.remove(listener);
    }

    /**
     * calcRoute calls this first, so a stale success flag or error code is not reported while a
     * new calculation runs.
     */
    public void prepareRoutePlan() {
        hasResult = false;
        planResult.errorCode = 0;
    }

    public void prepareStatistics() {
        sessionId = UUID.randomUUID().toString();
    }

    /** 起点、途经点、终点依次交给引擎，连同请求的偏好；每个点由 1e5 倍的 GCJ-02 经纬度换成地图的墨卡托坐标 */
    public boolean calcRoute(RoutePlanRequest request, boolean async) {
        prepareRoutePlan();
        // The session is replaced before the engine call, so getRoutePlanSession already returns
        // the new request during the calculation.
        session = new RoutePlanSession(++sessionCount, request);
        entryType = request.entry;
        calcRouteType = request.calcMode;
        // A request netMode of 0 keeps whatever mode was set earlier.
        if (request.netMode != 0) {
            netMode = request.netMode;
        }
        sCurrentNode = request.startNode;
        // A UUID is generated only while sessionId is still empty, so one statistics id spans
        // later calculations until prepareStatistics runs again.
        if (sessionId.isEmpty()) {
            prepareStatistics();
        }
        List<double[]> points = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<Integer> cities = new ArrayList<>();
        // The engine receives the start first, then the via nodes in list order, then the end.
        // Null nodes are skipped, so one via node plus both ends gives three entries.
        addPoint(points, names, cities, request.startNode);
        if (request.getViaNodes() != null) {
            for (RoutePlanNode via : request.getViaNodes()) {
                addPoint(points, names, cities, via);
            }
        }
        addPoint(points, names, cities, request.endNode);
        RoutePlanModel model = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        // points.size() counts every node added, including nodes without a coordinate.
        model.setNodes(request.startNode, request.endNode, points.size());
        calculating = true;
        // Listeners hear type 1 with the new session before the blocking engine call, while
        // isCalculating is true.
        dispatchRoutePlanResult(session, 1, 0);
        long start = System.currentTimeMillis();
        // 用户位置（墨卡托）随请求交给引擎，名称有多处时地址列表据此量距离
        LocationManager.LocData loc = LocationManager.getInstance().isLocationValid()
                ? LocationManager.getInstance().getCurLocation(null) : null;
        // Null is passed in place of the position array when the location is not valid.
        boolean ok = JNIGuidanceControl.getInstance().calcRoute(points, names, cities, request.preference,
                loc == null ? null : new double[]{loc.longitude, loc.latitude});
        // Measures only the engine call, in wall-clock milliseconds.
        calcTime = System.currentTimeMillis() - start;
        calculating = false;
        hasResult = ok;
        // A failed calculation is recorded as error code 4, which isOnlineToOfflineFailed then
        // treats as non-zero.
        planResult.errorCode = ok ? 0 : 4;
        if (ok) {
            // 路线 pb 与各路线的 tab 数据存入 RoutePlanModel
            model.getRouteTabBundles().clear();
            getRouteResultData(model.getRouteTabBundles(), new Bundle());
            // This must come after hasResult is set, because getPbData, which parseCarsData relies
            // on, returns null while hasResult is false.
            RoutePlanUtils.parseCarsData(session, 4097);
        }
        // Listeners get type 2 on success, or type 4 with subtype -1 on failure. On success a 4097
        // dispatch follows, after the model is filled.
        dispatchRoutePlanResult(session, ok ? 2 : 4, ok ? 0 : -1);
        if (ok) {
            dispatchRoutePlanResult(session, 4097, 0);
        } else if (observer != null) {
            // The observer is told whether the failed plan counted as offline, according to
            // isOfflineRoutePlan at this moment.
            observer.onRoutePlanFailed(isOfflineRoutePlan());
        }
        return ok;
    }

    /** 只有名称的节点（点未设置）交给引擎时不带点，由引擎按名称和城市找 */
    private static void addPoint(List<double[]> points, List<String> names, List<Integer> cities, RoutePlanNode node) {
        if (node != null) {
            // Missing or invalid points give null. A valid point holds GCJ-02 degrees scaled by
            // 1e5, so 11640000 becomes 116.4 before the conversion, and the Mercator MCx and MCy
            // come back as ints.
            Bundle mc = node.mGeoPoint == null || !node.mGeoPoint.isValid() ? null
                    : CoordTransform.gcj02ToBd09mc(node.mGeoPoint.getLongitude() / 1e5, node.mGeoPoint.getLatitude() / 1e5);
            points.add(mc == null ? null : new double[]{mc.getInt("MCx"), mc.getInt("MCy")});
            // A name and a city are always added, which keeps the three lists the same length; a
            // null name becomes an empty string.
            names.add(node.getName() == null ? "" : node.getName());
            cities.add(node.getDistrictID());
        }
    }

    /**
     * Listeners always receive null as the last argument; session is null before the first
     * calcRoute.
     */
    public void dispatchRoutePlanResult(RoutePlanSession session, int type, int subType) {
        for (BNRoutePlanListenerV2 l : listeners) {
            l.onResult(type, subType, session, null);
        }
    }

    /**
     * Ends the calculating state and reports type 4 with the given code as subtype; hasResult
     * keeps its value.
     */
    public void handleSearchError(int errorCode) {
        calculating = false;
        planResult.errorCode = errorCode;
        dispatchRoutePlanResult(session, 4, errorCode);
    }

    public void sendMessage(RoutePlanSession session, int what, int arg) {
        dispatchRoutePlanResult(session, what, arg);
    }

    public PlanResult getPlanResult() {
        return planResult;
    }

    public RoutePlanSession getRoutePlanSession() {
        return session;
    }

    /**
     * Without a session a new empty request is returned on each call, so getEntry then reads 0.
     */
    public RoutePlanRequest getRoutePlanRequest() {
        return session == null ? new RoutePlanRequest() : session.getRequest();
    }

    public int getRoutePlanId() {
        return session == null ? 0 : session.getId();
    }

    public String getSessionId(String prefix, String suffix) {
        return prefix + sessionId + suffix;
    }

    public boolean hasRoutePlanResult() {
        return hasResult;
    }

    public boolean isReady() {
        return !calculating;
    }

    public boolean isCalculating() {
        return calculating;
    }

    public boolean isRoutePlanPending() {
        return calculating;
    }

    public int getEntry() {
        return getRoutePlanRequest().entry;
    }

    public int getEntryType() {
        return entryType;
    }

    public int getCalcRouteType() {
        return calcRouteType;
    }

    /**
     * The state argument is stored as calcRouteType, which getCalcRouteType returns.
     */
    public void updateRoutePlanState(int entryType, int state, int arg) {
        this.entryType = entryType;
        this.calcRouteType = state;
    }

    public int getSelectRouteIndex() {
        return JNIGuidanceControl.getInstance().getSelectRouteIdx();
    }

    /** 选中第 index 条路线；没有算路结果或没有这条路线时选不中 */
    public boolean selectRoute(int index) {
        // The session's selected index changes only after both checks pass and the engine accepts
        // the index.
        if (!hasRoutePlanResult() || !JNIGuidanceControl.getInstance().selectRoute(index)) {
            return false;
        }
        if (session != null) {
            session.setSelectedIndex(index);
        }
        return true;
    }

    public boolean selectRoute(boolean notify, int index) {
        boolean selected = selectRoute(index);
        // With notify true, listeners get type 2 even when the selection failed.
        if (notify) {
            dispatchRoutePlanResult(session, 2, 0);
        }
        return selected;
    }

    public void reselectRoute(int index, int state, int arg) {
        selectRoute(index);
        updateRoutePlanState(entryType, state, arg);
    }

    public void notifyRouteTabUpdated() {
        dispatchRoutePlanResult(session, 68, 0);
    }

    /** 路线汇总：每条路线一个 tab（长度米、用时秒），guideBundle 写引导类型 */
    public int getRouteResultData(ArrayList<Bundle> tabBundleList, Bundle guideBundle) {
        // Without a result this returns -1 and leaves both bundles untouched. Otherwise it appends
        // one tab per engine route, so two routes add tabs for indexes 0 and 1.
        if (!hasResult) {
            return -1;
        }
        JNIGuidanceControl engine = JNIGuidanceControl.getInstance();
        for (int i = 0; i < engine.getRouteCnt(); i++) {
            Bundle tab = new Bundle();
            tab.putInt("unLength", engine.getRouteDistance(i));
            tab.putInt("unPassTime", engine.getRouteTime(i));
            tabBundleList.add(tab);
        }
        guideBundle.putInt("enGuideType", 0);
        return 0;
    }

    public int parseRouteResult(Object routes, Bundle bundle) {
        return hasResult ? 0 : -1;
    }

    /** 引擎给出的路线 pb（消息列表）；没有算路结果时为 null */
    public byte[] getPbData() {
        return hasResult ? JNIGuidanceControl.getInstance().getRoutePbData() : null;
    }

    /** 当前位置相对算路起点的偏移（米） */
    public int calcStartNodeShift(LocationInfo info, boolean mc) {
        // Returns 0 when the location, the start node or its point is missing, so a 0 result does
        // not by itself mean the two positions coincide.
        if (info == null || sCurrentNode == null || sCurrentNode.mGeoPoint == null) {
            return 0;
        }
        Point a = CoordinateUtil.llToMc(info.longitude, info.latitude);
        // The stored start point is divided by 1e5 to get degrees, as in addPoint, before both
        // points go to Mercator.
        Point b = CoordinateUtil.llToMc(sCurrentNode.mGeoPoint.getLongitude() / 1e5, sCurrentNode.mGeoPoint.getLatitude() / 1e5);
        // The cast truncates: offsets of 3 and 4 give 5, and a distance of 2.9 gives 2.
        return (int) Math.hypot(a.x - b.x, a.y - b.y);
    }

    public boolean isLongDistance() {
        // Strictly greater than 100000, so a route distance of exactly 100000 does not count as
        // long.
        return JNIGuidanceControl.getInstance().getRouteDistance() > 100000;
    }

    public void setCalcMode(int mode) {
        calcMode = mode;
    }

    public void setNetMode(int mode) {
        netMode = mode;
    }

    public void setPlanMode(int mode) {
        planMode = mode;
    }

    public void setPlanNetMode(int mode) {
        planNetMode = mode;
    }

    /** 网络模式 2 为离线 */
    public int getNetMode() {
        return netMode;
    }

    /** 上次算路耗时（毫秒） */
    public long getCalcTime() {
        return calcTime;
    }

    public boolean isOfflineRoutePlan() {
        // For example, netMode 2 with sForceOnline false gives true; the same with sForceOnline
        // true gives false.
        return !sForceOnline && (netMode == 2 || planNetMode == 2 || userSelectOffline);
    }

    /**
     * These three aliases all delegate to isOfflineRoutePlan, so all four always agree.
     */
    public boolean isOfflineCalc() { return isOfflineRoutePlan(); }
    public boolean isOfflineMode() { return isOfflineRoutePlan(); }
    public boolean isOfflineRoute() { return isOfflineRoutePlan(); }
    public boolean isOfflineCalcMode() { return calcMode == 3; }

    public boolean isOnlineToOfflineFailed() {
        // True only for an offline plan whose last error code is non-zero, for example after a
        // failed calcRoute or a handleSearchError call.
        return isOfflineRoutePlan() && planResult.errorCode != 0;
    }

    /** 未来出行算路：calcMode 2 */
    public boolean isFutureTripCalc() { return calcMode == 2; }
    public boolean isFutureTripCal() { return isFutureTripCalc(); }

    public boolean isInternationalRoutePlan() { return planMode == 2; }
    public boolean isInternationalRoute() { return isInternationalRoutePlan(); }
    public boolean isInternational() { return isInternationalRoutePlan(); }

    public boolean startDrive() {
        // driving mirrors the engine's startGuide result, so a refused start leaves it false.
        driving = JNIGuidanceControl.getInstance().startGuide();
        return driving;
    }

    public boolean stopDrive() {
        // Always returns true and clears driving, whatever the engine did.
        JNIGuidanceControl.getInstance().stopGuide();
        driving = false;
        return true;
    }

    public boolean startDrivingCar() { return startDrive(); }
    public boolean stopDrivingCar() { return stopDrive(); }

    public void updateCarAngle(float angle, double accuracy) {
        carAngle = angle;
    }

    /** 传感器数据只用于引擎的车标朝向；这里不做融合 */
    public void setAccelerometerData(float x, float y, float z) {
    }

    public void setGravityData(float x, float y, float z) {
    }

    public void setMagneticFieldData(float x, float y, float z, int accuracy) {
    }

    public void setUncalibratedMagneticFieldData(float x, float y, float z) {
    }
}
