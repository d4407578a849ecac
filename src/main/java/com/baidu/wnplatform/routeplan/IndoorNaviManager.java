/*
 * Turns a WalkPlan protobuf into indoor navigation state and drives the map drawing and callbacks
 * from it. parseIndoorInfo flattens the first route's first leg into shape points, each with a
 * turn type, floor and hide flag. It also keeps per-step floor and POI records, then calls
 * onGuidanceStep(0). During navigation, onGuidanceStep recomputes the turn angle and draws the end
 * marker near the route tail, and postRouteFloor sends one floor's visible points to the map
 * drawer when the floor changes. updateLocation matches the user's floor and distance against the
 * POI records, firing listener callbacks and up/down markers once each. All state lives in a
 * lazily created singleton, and onGuidanceStep and postRouteFloor return early while shapePoints
 * is null.
 */
package com.baidu.wnplatform.routeplan;

import android.text.TextUtils;

import com.baidu.entity.pb.IndoorNavi;
import com.baidu.entity.pb.IndoorNavi.Routes.Legs.Steps;
import com.baidu.entity.pb.IndoorNavi.Routes.Legs.Steps.IndoorTurnType;
import com.baidu.entity.pb.IndoorNavi.Routes.Legs.Steps.Pois;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comjni.tools.AppTools;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.huawei.HuaweiMapDrawer;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.util.RouteDataHolder;

import java.util.ArrayList;
import java.util.List;

import util.log.FileLogger;

import org.json.JSONArray;

/**
 * 室内算路信息管理类
 */
public class IndoorNaviManager {
    /**
     * One record per qualifying POI entry, looked up by floor in updateLocation; null after
     * release.
     */
    private ArrayList<PoiInfo> pois;
    private ArrayList<FloorInfo> floors;
    /**
     * Floor from the last updateLocation that matched a route floor; a change clears arrived and
     * nearEnd, so each floor's POI can trigger again.
     */
    private String currentFloor = "";
    private static IndoorNaviManager instance = null;
    IndoorListener listener;
    /**
     * One-shot latch so onArrive fires once per floor visit.
     */
    boolean arrived = false;
    /**
     * One-shot latch so the up/down floor marker is drawn once per floor visit.
     */
    boolean nearEnd = false;
    public static final String TAG = "b";

    /**
     * -1 means no step handled yet, so the first onGuidanceStep(0) after parse or reset always
     * runs.
     */
    private int lastIndex = -1;
    /**
     * Heading in degrees from calcAngle, truncated to int; -1 until a pair of turn points on the
     * current floor is found, and otherwise keeps its last value.
     */
    private int turnAngle = -1;
    private int stepCounter = 0;
    /**
     * Keeps drawEndPoint from adding the end marker more than once until reset, release or a new
     * parse.
     */
    private boolean endDrawn = false;
    private EndPoint endPoint;
    private JSONArray routeJson;
    private ArrayList<ShapePoint> shapePoints;
    /**
     * Distance below which a point is hidden as too close to its predecessor, measured with
     * AppTools.getDistanceByMc in parseIndoorInfo.
     */
    public static final int DEFAULT_LIMIT = 4;
    /**
     * Floor whose route was last sent to the map drawer; empty means none, and postRouteFloor
     * skips a repeat of the same floor.
     */
    private String postedFloor = "";

    private IndoorNaviManager() {
    }

    /**
     * Returns the angle from the +y axis, turning toward +x, in the range 0 to 360. Example: (0,0)
     * to (1,1) gives acos(0.707) = 45; (0,0) to (-1,0) gives acos(0) = 90, and since x2 < x1 the
     * result is 360 - 90 = 270. The clamp keeps rounding past ±1 out of acos. Identical points
     * give 0/0 = NaN, which the int cast in updateTurnAngle turns into 0.
     */
    private double calcAngle(com.baidu.platform.comapi.basestruct.Point point1,
            com.baidu.platform.comapi.basestruct.Point point2) {
        double angle = -1.0;
        if (point1 != null && point2 != null) {
            int x1 = point1.getIntX();
            int y1 = point1.getIntY();
            int x2 = point2.getIntX();
            int y2 = point2.getIntY();
            double v = (y2 - y1) / Math
                    .sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
            double deltaBS = Math.acos(v < -1 ? -1 : (v > 1 ? 1 : v));
            deltaBS = x2 >= x1 ? Math.toDegrees(deltaBS)
                    : (360 - Math.toDegrees(deltaBS));
            FileLogger.logDebugMessage("caclAngle:" + deltaBS);
            return deltaBS;
        }
        return angle;
    }

    /**
     * Reads only two-character floors: "F3" gives 3 and "B2" gives -2, with the letter
     * case-insensitive. Anything else, such as "F12", "L1" or "FA", gives 0.
     */
    private int parseFloorLevel(String floor) {
        int level = 0;
        if (floor.length() == 2) {
            String floorPrefix = floor.substring(0, 1);
            String floorNumber = floor.substring(1);

            try {
                int parsed = Integer.parseInt(floorNumber);
                if ("F".equalsIgnoreCase(floorPrefix)) {
                    level = LevelConstants.LEVEL_ONE * parsed;
                } else if ("B".equalsIgnoreCase(floorPrefix)) {
                    level = -1 * LevelConstants.LEVEL_ONE * parsed;
                } else {
                    return level;
                }
            } catch (Exception e) {
                return level;
            }

        }
        return level;
    }

    /**
     * 画终点
     * 
     * @param floor 当前楼层
     */
    private void drawEndPoint(String floor) {

        // Draws only when the end point's floor equals the given floor. The location is converted
        // with CoordinateUtil.bd09mcTogcj02ll before being handed to the drawer.
        if (endPoint != null
                && endPoint.location != null
                && TextUtils.equals(floor, endPoint.floor)) {
            Point ptEnd = CoordinateUtil.bd09mcTogcj02ll(
                    endPoint.location.getDoubleX(),
                    endPoint.location.getDoubleY());
            double[] ptyEnd = { ptEnd.getDoubleX(), ptEnd.getDoubleY() };
            if (!endDrawn) {
                WNavigator.getInstance().showUiLog(
                        "drawEnd ptx:" + String.format("%.6f", ptyEnd[0]) + "y:"
                                + String.format("%.6f", ptyEnd[1]));
                HuaweiMapDrawer.getInstance().drawMarker("end", ptyEnd);
                endDrawn = true;
            }
        }
    }

    /**
     * Scans forward from cur+1 and returns the first point with turnType >= 2, or else the last
     * index. It returns -1 when cur is already the last point or beyond. Example: with turn types
     * [0,0,0,3,0] and cur 1, it returns 3; with no turn ahead, it returns 4.
     */
    private int findNextTurnIndex(int cur) {
        int index = -1;
        int i = 0;
        while (cur + i + 1 < shapePoints.size()) {
            i++;
            int next = cur + i;
            if (shapePoints.get(next).turnType >= 2) {
                index = next;
                break;
            }
            index = next;
        }
        return index;
    }

    /**
     * Scans backward starting at cur itself and returns the first point with turnType >= 2, or
     * else 0. A cur past the end or below 0 also yields 0.
     */
    private int findPrevTurnIndex(int cur) {
        int index = 0;
        int i = 0;
        while (cur - i >= 0) {
            int pre = cur - i;
            if (pre < shapePoints.size()) {
                if (shapePoints.get(pre).turnType >= 2) {
                    index = pre;
                    break;
                }
                index = pre;
                i++;
            } else {
                break;
            }

        }
        return index;
    }

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized IndoorNaviManager getInstance() {
        if (instance == null) {
            instance = new IndoorNaviManager();
        }
        return instance;
    }

    /**
     * 判断楼层1是否不高于楼层2，楼层为 F1、B1 格式，F为正，B为负，数字越大，楼层越高
     */
    private boolean isFloorAtOrBelow(String floor1, String floor2) {

        return parseFloorLevel(floor1) <= parseFloorLevel(floor2);

    }

    /**
     * Sets the bit with value 4 in the NaviSettings flags only when the navi type is 1 and indoor
     * is enabled, and clears it otherwise. The other bits are kept.
     */
    private void syncSettingFlag() {
        int flags = NaviSettings.getInstance().getFlags();
        if (RouteDataHolder.getNaviType() == 1 && RouteDataHolder.isIndoorEnabled()) {
            flags = flags | 4;
        } else {
            flags = flags & ~4;
        }
        NaviSettings.getInstance().setFlags(flags);
    }

    /**
     * Works only while the NaviSettings flag 4 is set, and needs shapePoints to be non-null. The
     * angle runs from the previous turn point (at or before cur) to the next one (after cur).
     * turnAngle is updated only when both points lie on the given floor.
     */
    public void updateTurnAngle(int cur, String floor) {
        if (!NaviSettings.getInstance().isFlag4Set()) {
            return;
        }
        com.baidu.platform.comapi.basestruct.Point preTurnPos = null;
        int preIndex = findPrevTurnIndex(cur);

        if (preIndex >= 0 && preIndex < shapePoints.size()) {
            if (TextUtils.equals(floor, shapePoints.get(preIndex).floor)) {
                preTurnPos = shapePoints.get(preIndex).location;
            }
        }

        com.baidu.platform.comapi.basestruct.Point currentPos = null;
        int nextTurnIndex = findNextTurnIndex(cur);
        SwitchableLog.log("==xxx", "cur:" + cur + "pre:" + preIndex + "next:"
                + nextTurnIndex);
        if (nextTurnIndex >= 0 && nextTurnIndex < shapePoints.size()) {
            if (TextUtils.equals(floor, shapePoints.get(nextTurnIndex).floor)) {
                currentPos = shapePoints.get(nextTurnIndex).location;
                if (preTurnPos != null && currentPos != null) {
                    turnAngle = (int) calcAngle(preTurnPos, currentPos);
                }
            }
        }

    }

    /**
     * Clears only the drawing latches and step memory, so the next onGuidanceStep and
     * postRouteFloor redraw. Route data and the arrival flags are kept.
     */
    public void reset() {
        endDrawn = false;
        lastIndex = -1;
        postedFloor = "";
    }

    /**
     * Runs once per floor change, because postedFloor is recorded even when drawFloorRoute reports
     * failure.
     */
    public void postRouteFloor(String floor) {
        if (TextUtils.equals(floor, postedFloor)) {
            return;
        }
        if (shapePoints == null) {
            return;
        }

        ArrayList<double[]> pts = new ArrayList<double[]>();
        // With more than two points, hidden points are dropped, apart from the route's final
        // point. With two or fewer points, every point on the floor is drawn.
        if (shapePoints.size() > 2) {
            for (int i = 0; i < shapePoints.size(); i++) {
                if (TextUtils.equals(floor, shapePoints.get(i).floor)) {
                    if (!shapePoints.get(i).hidden
                            || (i == shapePoints.size() - 1)) {// 剔除绘制重点和不在本楼层的点，留尾不留首
                        com.baidu.platform.comapi.basestruct.Point pt = shapePoints
                                .get(i).location;
                        Point ptBaidu = CoordinateUtil.bd09mcTogcj02ll(
                                pt.getDoubleX(), pt.getDoubleY());
                        double[] point = new double[] {
                                ptBaidu.getDoubleX(), ptBaidu.getDoubleY() };
                        pts.add(point);
                    }
                }
            }

        } else {
            for (int i = 0; i < shapePoints.size(); i++) {
                if (TextUtils.equals(floor, shapePoints.get(i).floor)) {
                    com.baidu.platform.comapi.basestruct.Point pt = shapePoints
                            .get(i).location;
                    Point ptBaidu = CoordinateUtil.bd09mcTogcj02ll(
                            pt.getDoubleX(), pt.getDoubleY());
                    double[] point = new double[] { ptBaidu.getDoubleX(),
                            ptBaidu.getDoubleY() };
                    pts.add(point);
                }
            }
        }
        boolean isFloorRoute = HuaweiMapDrawer.getInstance().drawFloorRoute(pts);
        WNavigator.getInstance().showUiLog("***postRoute floor outer???:" + isFloorRoute);

        postedFloor = floor;
    }

    /**
     * 按照引导信息计算转向角度
     */
    public void onGuidanceStep(int index) {

        if (shapePoints == null) {
            return;
        }
        String floor = WNavigator.getInstance().getNaviGuidance()
                .getCurrentFloor();
        if (TextUtils.isEmpty(floor)) {
            return;
        }

        if (lastIndex == index) {
            return;
        }

        // Uses index+1, so the previous turn is searched from the point just past the step.
        updateTurnAngle(index + 1, floor);

        // getDrawData returns this fresh, empty array until the next step replaces it.
        routeJson = new JSONArray();

        // True for the last five or so points: with 20 shape points, index 14 gives 15 > 14. The
        // end marker is still drawn only on the end floor.
        if (index + 1 > shapePoints.size() - 6) {
            // 绘制终点

            drawEndPoint(floor);

        }

        stepCounter = 0;
        lastIndex = index;
    }

    public int getTurnAngle() {

        return turnAngle;
    }

    public JSONArray getDrawData() {

        return routeJson;
    }

    /**
     * Reads the last end entry of the plan option. When that entry is missing, it returns an
     * EndPoint with null location and floor, which drawEndPoint then ignores.
     */
    public EndPoint parseEndPoint(WalkPlan walkPlan) {
        EndPoint endPoint = new EndPoint();
        Point ptEnd = new Point(0.0, 0.0);
        if (walkPlan == null || !walkPlan.hasOption()
                || walkPlan.getOption().getEndCount() <= 0
                || walkPlan.getOption().getEnd(walkPlan.getOption().getEndCount() - 1) == null) {
            return endPoint;
        }
        endPoint.location = PBConvertUtil.decryptPointFromArray(walkPlan.getOption().getEnd(walkPlan.getOption().getEndCount() - 1).getSptList());
        endPoint.floor = walkPlan.getOption().getEnd(walkPlan.getOption().getEndCount() - 1).getFloor();

        return endPoint;
    }

    public boolean hasShapePoints() {

        return shapePoints != null && shapePoints.size() > 0;
    }

    public boolean hasPostedFloor() {
        return !TextUtils.isEmpty(postedFloor);
    }

    /**
     * Returns without callbacks on an empty floor. When route floors are known, a floor not among
     * them fires onNoMatchFloor and returns before currentFloor is updated.
     */
    public void updateLocation(String floor, Point pt) {
        if (TextUtils.isEmpty(floor)) {
            return;
        }
        if (!TextUtils.equals(floor, currentFloor)) {
            arrived = false;
            nearEnd = false;
        }

        if (floors != null && floors.size() != 0) {
            String targetFloor = "";
            for (int i = 0; i < floors.size(); i++) {
                FloorInfo fi = floors.get(i);
                if (TextUtils.equals(floor, fi.floorId)) {
                    targetFloor = fi.floorId;
                }
            }
            if (!TextUtils.isEmpty(targetFloor)) {
                if (listener != null) {
                    listener.onMatchFloor();
                }
            } else {
                if (listener != null) {
                    listener.onNoMatchFloor();
                }
                return;
            }
        }

        if (pois != null) {
            PoiInfo targetPoi = null;
            // When several POI records share the floor, the last one wins.
            for (int i = 0; i < pois.size(); i++) {
                PoiInfo fi = pois.get(i);
                if (TextUtils.equals(floor, fi.floorId)) {
                    targetPoi = fi;
                }
            }
            if (targetPoi != null) {
                // The distance is truncated, so 4.9 counts as 4 and passes the < 5 test.
                int dd = (int) AppTools.getDistanceByMc(pt, targetPoi.location);
                if (dd < 5) {
                    if (!arrived) {
                        arrived = true;
                        if (listener != null) {
                            listener.onArrive(targetPoi.type,
                                    targetPoi.nextFloorId);
                        }
                    }

                }

                if (dd < 10) {
                    if (targetPoi.location != null) {
                        if (!nearEnd) {
                            nearEnd = true;

                            Point ptEnd = CoordinateUtil.bd09mcTogcj02ll(
                                    targetPoi.location.getDoubleX(),
                                    targetPoi.location.getDoubleY());
                            double[] ptyToNext = { ptEnd.getDoubleX(),
                                    ptEnd.getDoubleY() };
                            // An upward marker is drawn when the next floor's level is equal or
                            // higher: "F1" to "F2" is 1 <= 2, giving up; "F2" to "B1" is 2 <= -1,
                            // giving down. Two unparseable floors both read as 0 and draw up.
                            if (isFloorAtOrBelow(targetPoi.floorId,
                                    targetPoi.nextFloorId)) {
                                HuaweiMapDrawer.getInstance().drawUpFloorMarker(ptyToNext, 1.0f);
                            } else {
                                HuaweiMapDrawer.getInstance().drawDownFloorMarker(ptyToNext, 1.0f);
                            }
                        }
                    }

                }
            }
        }

        currentFloor = floor;

    }

    /**
     * Returns the turn type of the first entry whose spath index equals index, or -1 if none
     * matches. The index is the point's position inside its own step, not in the whole route.
     */
    public int getTurnType(int index, List<IndoorTurnType> turnTypes) {
        int result = -1;
        for (int i = 0; i < turnTypes.size(); i++) {
            if (index == turnTypes.get(i).getSpathIndex()) {
                result = turnTypes.get(i).getTurnType();
                break;
            }
        }
        return result;
    }

    /**
     * Resets all per-route state and clears the drawn routes before parsing. Only the first
     * IndoorNavi, its first route and that route's first leg are read. endPoint is replaced only
     * when the plan has indoor data.
     */
    public void parseIndoorInfo(WalkPlan walkPlan) {
        arrived = false;
        nearEnd = false;
        currentFloor = "";
        pois = new ArrayList<PoiInfo>();
        floors = new ArrayList<FloorInfo>();
        shapePoints = new ArrayList<ShapePoint>();
        endDrawn = false;
        lastIndex = -1;
        postedFloor = "";
        WNavigator.getInstance().showUiLog("parseIndoorInfo");

        HuaweiMapDrawer.getInstance().clearRoutes();
        String startFllor = "";
        if (walkPlan != null && walkPlan.getIndoorNavisCount() != 0) {

            endPoint = parseEndPoint(walkPlan);
            IndoorNavi indoorNavi = walkPlan.getIndoorNavis(0);
            if (indoorNavi.getRoutesCount() > 0
                    && indoorNavi.getRoutes(0).getLegsCount() > 0) {// 只取第1根route

                List<Steps> steps = indoorNavi.getRoutes(0).getLegs(0)
                        .getStepsList();

                for (int i = 0; i < steps.size(); i++) {
                    Steps step = steps.get(i);
                    if(i == 0) {
                        startFllor = step.getFloorid();
                    }
                    List<IndoorTurnType> indoorTurnTypes = step
                            .getIndoorturntypeList();
                    ComplexPt pt = ComplexPt.createComplexPt(step.getSpathList());
                    // Only the first polyline of the step's shape is used.
                    if (pt.mGeoPt.size() > 0) {
                        ArrayList<Point> points = pt.mGeoPt.get(0);
                        SwitchableLog.log("==++", "total:" + points.size());
                        Point prePoint = null;
                        for (int j = 0; j < points.size(); j++) {
                            int turnType = getTurnType(j, indoorTurnTypes);
                            double diff = -1;
                            if (prePoint != null) {
                                diff = AppTools.getDistanceByMc(prePoint,
                                        points.get(j));
                            }
                            boolean hide = false;
                            // A point is hidden when it lies within (0, DEFAULT_LIMIT) of the
                            // previous point and is not the step's last point. Example: two points
                            // 3 apart hide the second. A point 0 apart stays visible, and the
                            // step's first point (diff -1) is never hidden.
                            if (diff < DEFAULT_LIMIT && diff > 0
                                    && j != (points.size() - 1)) {
                                hide = true;
                                if (turnType < 2) {
                                    SwitchableLog.log("==++", "hide:" + j);
                                }
                            }
                            ShapePoint sp = new ShapePoint(points.get(j), turnType,
                                    hide, step.getFloorid());
                            shapePoints.add(sp);
                            prePoint = points.get(j);
                        }
                    }

                    // 记录楼层
                    FloorInfo fi = new FloorInfo();
                    fi.floorId = step.getFloorid();
                    floors.add(fi);

                    // 记录poi
                    PoiInfo pi = new PoiInfo();
                    pi.floorId = step.getFloorid();

                    // nextFloorId stays null on the last step.
                    if (i + 1 < steps.size()) {

                        pi.nextFloorId = steps.get(i + 1).getFloorid();

                    }

                    List<Pois> poisList = step.getPoisList();

                    for (int j = 0; j < poisList.size(); j++) {
                        Pois pois = poisList.get(j);
                        List<Double> list = pois.getLocationList();
                        Point poiPt = null;
                        if (list.size() == 2) {
                            poiPt = new Point(list.get(0), list.get(1));
                        }
                        // Needs exactly two coordinates and a type of at most 5. The same pi
                        // object is appended for each qualifying entry, so repeated entries in one
                        // step all carry the last entry's type and location.
                        if (poiPt != null && pois.getType() <= 5) {
                            pi.type = pois.getType();
                            pi.location = poiPt;
                            this.pois.add(pi);
                            SwitchableLog.log(TAG, "info:" + pi.toString());
                        }
                    }

                }
            }
        }

        if(!TextUtils.isEmpty(startFllor)) {
            WNavigator.getInstance().getNaviGuidance().setStartFloor(startFllor);
        }

        // lastIndex was reset to -1 above, so this call always runs, setting the first turn angle.
        // On a route with fewer than seven points, it can also draw the end marker.
        onGuidanceStep(0);
        WNavigator.getInstance().showUiLog(
                "***prase shape:" + shapePoints.size());

    }

    /**
     * Drops pois and shapePoints but keeps floors, endPoint, turnAngle and the listener.
     * Afterwards hasShapePoints is false and the guidance and posting methods return early.
     */
    public void release() {
        arrived = false;
        nearEnd = false;
        currentFloor = "";
        pois = null;
        lastIndex = -1;
        shapePoints = null;
        endDrawn = false;
        postedFloor = "";
    }

    public void setListener(IndoorListener listener) {
        this.listener = listener;
    }

    /**
     * The value holds until updateTurnAngle next finds two turn points on the current floor.
     */
    public void setTurnAngle(int tangle) {
        turnAngle = tangle;
    }

    /**
     * onMatchFloor or onNoMatchFloor fires on every updateLocation while route floors are known.
     * onArrive passes the POI type and the following step's floor, which is null on the last step.
     */
    public interface IndoorListener {
        void onArrive(int type, String nextFloor);

        void onNoMatchFloor();

        void onMatchFloor();
    }

    /**
     * parseFloorLevel multiplies the parsed floor number by LEVEL_ONE.
     */
    class LevelConstants {

        public static final int LEVEL_ONE = 1;
        public static final int LEVEL_TWO = 2;
        public static final int LEVEL_THREE = 3;
    }

    /**
     * Location and floor of the plan's last end entry; either may be null when the plan has none.
     */
    class EndPoint {
        Point location;
        String floor;
    }

    public class PoiInfo {
        public String floorId;
        public String nextFloorId;
        public int type;
        public Point location;

        @Override
        public String toString() {
            String floor = "fl:" + floorId;
            String next = "next:" + nextFloorId;
            String type1 = "ty:" + type;
            // location is always set before a PoiInfo is added in parseIndoorInfo.
            String xy = "xy:" + location.toString();
            return floor + next + type1 + xy;
        }

    }

    class FloorInfo {

        public String floorId;
    }

    /**
     * A point of the indoor route shape: its turn type, whether it is left out of the drawing, and
     * its floor.
     */
    static class ShapePoint {
        Point location;
        /**
         * -1 when the step has no matching entry; the turn searches treat 2 or more as a turn
         * point.
         */
        int turnType;
        boolean hidden;
        String floor;

        ShapePoint(Point location, int turnType, boolean hidden, String floor) {
            this.location = location;
            this.turnType = turnType;
            this.hidden = hidden;
            this.floor = floor;
        }
    }

}
