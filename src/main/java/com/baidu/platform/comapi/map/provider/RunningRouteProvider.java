/*
 * Builds the JSON string a map renderer draws for a running route, from a WalkPlan protobuf and a
 * JSON parameter whose "from" value picks the styling. getRenderData resets per-call state, merges
 * the steps of every leg of the first route, and then writes a "dataset" array. That array holds
 * an optional dashed link from the plan start to the first route point, one line object per step,
 * and, for the running-route source only, start and end markers. A "labelset" array of raw step
 * paths follows. A shared counter hands out each object's "in" index, and preMc/curMc carry the
 * previous step's path so consecutive lines join.
 */
package com.baidu.platform.comapi.map.provider;

import android.text.TextUtils;

import com.baidu.entity.pb.IndoorNavi;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.entity.pb.WalkPlan.Option;
import com.baidu.entity.pb.WalkPlan.Routes;
import com.baidu.entity.pb.WalkPlan.Routes.Legs;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RunningRouteProvider  implements RenderProvider{
    private static final String TAG = RunningRouteProvider.class.getSimpleName();

    /**
     * Values of mSpathType: with 0 the step paths are passed through toComplexPtGCJ2MC, and with 1
     * they are used as given.
     */
    public static final int GCJ02 = 0;
    public static final int BD09MC = 1;
    private WalkPlan mWalkRoute;
    private int mSpathType = 0;
    private JsonBuilder mJsonBuilder;
    /**
     * Next "in" index to hand out; set again on every render by resetTemporaryField.
     */
    private int mNodeCount;
    /**
     * Stays empty unless the constructor parameter carries "from"; an empty value matches no From
     * constant, so no arrow styles and no markers are written.
     */
    private String mFrom = "";


    /**
     * Zoom range of the focus entry in "difflevel"; MAXL/MINL below give the range of the normal
     * entry.
     */
    public static final int ARR_MAXL = 22;
    public static final int ARR_MINL = 13;

    public static final int MAXL = 12;
    public static final int MINL = 3;

    public static final int FOOT_LINE_NORMAL_STYLE = 0xd5;
    public static final int FOOT_LINE_FOCUS_STYLE = 0xd5;

    public static final int FOOT_LINE_ARR_NORMAL_STYLE = 0xd5;
    public static final int FOOT_LINE_ARR_FOCUS_STYLE = 0xd5;

    public static final int END_NODE_STYLE = 0x165;
    public static final int START_NODE_STYLE = 0x164;
    public static final int STEP_STYLE = 0x25;


    public static final int STEP_OFFSET = 8;
    /**
     * Divisor that scales the integer first route point to floats before gcj02Tobd09mc, e.g.
     * 11639000 / 100000.0f = 116.39.
     */
    public static final int TEN_THOUSAND = 100000;


    /**
     * The parameter is parsed first so mFrom is ready; the spath type falls back to GCJ02 when the
     * plan, its option or the field is absent.
     */
    public RunningRouteProvider(WalkPlan walkPlan, String param){
        this.mWalkRoute = walkPlan;
        praseExtJson(param);

        if (walkPlan != null && walkPlan.hasOption() && walkPlan.getOption().hasSpathType()) {
            mSpathType = walkPlan.getOption().getSpathType();
        } else {
            mSpathType = GCJ02;
        }
    }


    /**
     * Writes a ty 1 marker with the start style, the start's name or the default label, and the
     * start's spt path; it consumes the next index.
     */
    private void addRouteStartNode() {
        Option.Start start = mWalkRoute.getOption().getStart();
        if (start == null) {
            return;
        }
        mJsonBuilder.object();
        mJsonBuilder.key("ud").value(start.hasUid() ? start.getUid() : "");
        mJsonBuilder.key("ty").value(1);
        mJsonBuilder.key("nst").value(START_NODE_STYLE);
        mJsonBuilder.key("fst").value(START_NODE_STYLE);
        mJsonBuilder.key("tx").value(start.hasWd() ? start.getWd() : "起点");
        mJsonBuilder.key("in").value(getCurrentIndex());
        mJsonBuilder.key("align").value(2);
        mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(start.getSptList()));
        mJsonBuilder.endObject();
    }

    private void addRouteEndNode() {
        // 解析 Route End
        int endCount = mWalkRoute.getOption().getEndCount();
        if (endCount < 1) {
            return;
        }

        Point startLoc = getWalkPlanStartPoint(mWalkRoute);
        Point endLoc = getWalkPlanEndPoint(mWalkRoute);
        // Only the last end is used, and no end marker is drawn when it lies under 20 distance
        // units from the start, e.g. a distance of 15 returns here.
        int dis = (int) CoordinateUtilEx.getDistanceByMc(startLoc, endLoc);

        if (dis < 20) {
            return;
        }

        Option.End end = mWalkRoute.getOption().getEnd(endCount - 1);
        if (end == null) {
            return;
        }
        mJsonBuilder.object();
        String endUid = end.hasUid() ? end.getUid() : "";
        mJsonBuilder.key("ud").value(endUid);
        mJsonBuilder.key("ty").value(2);
        mJsonBuilder.key("nst").value(END_NODE_STYLE);
        mJsonBuilder.key("fst").value(END_NODE_STYLE);
        mJsonBuilder.key("tx").value(end.hasWd() ? end.getWd() : "终点");
        mJsonBuilder.key("in").value(getCurrentIndex());
        mJsonBuilder.key("align").value(2);
        mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(end.getSptList()));
        mJsonBuilder.endObject();

    }

    /**
     * Previous and current step paths in int form; connectPath joins them so each step's line
     * continues from the one before, and both are cleared per render.
     */
    List<Integer> preMc = null;
    List<Integer> curMc = null;


    /**
     * 设置箭头在不同缩放级别下的样式
     */
    private void addLineArrowStyle(int normalNst, int normalFst, int focusNst, int focusFst) {

        // Adds a two-entry "difflevel" array, focus styles for levels 13–22 and normal styles for
        // levels 3–12; a JSON error is swallowed, and the key is then left out.
        try {
            JsonBuilder jb = new JsonBuilder();
            jb.arrayValue();

            JSONObject focusObj = new JSONObject();
            focusObj.put("maxl", ARR_MAXL);
            focusObj.put("minl", ARR_MINL);
            focusObj.put("fst", focusFst);
            focusObj.put("nst", focusNst);
            jb.objectValue(focusObj.toString());


            JSONObject normalObj = new JSONObject();
            normalObj.put("maxl", MAXL);
            normalObj.put("minl", MINL);
            normalObj.put("fst", normalFst);
            normalObj.put("nst", normalNst);
            jb.objectValue(normalObj.toString());

            jb.endArrayValue();

            mJsonBuilder.key("difflevel").objectValue(jb.getJson());
        } catch (Exception e) {

        }
    }


    private void addRoutePaths(Legs legs) {
        // 添加起点到第一个点线段
        addStartDashRoutes();

        // Each step becomes one ty 2 line object with its own index, written after the dashed
        // start link.
        for (int i = 0; i < legs.getStepsCount(); i++) {
            Legs.Steps steps = legs.getStepsList().get(i);
            List<Integer> sPts = steps.getSpathList();
            // When a step has no spath, curMc keeps the previous step's path.
            if (sPts != null) {
                ComplexPt mClipedCpMc = null;
                if (mSpathType == 0) {
                    mClipedCpMc = ComplexPt.createComplexPt(sPts).toComplexPtGCJ2MC();
                } else if (mSpathType == 1) {
                    mClipedCpMc = ComplexPt.createComplexPt(sPts);
                }
                curMc = mClipedCpMc.toIntArray();
            }
            mJsonBuilder.object();
            mJsonBuilder.key("ty").value(2);
            mJsonBuilder.key("in").value(getCurrentIndex());

            // Both route and marathon pass 215 for all four styles, which equals the 0xd5
            // constants the record source uses; any other source writes no "difflevel".
            if (TextUtils.equals(mFrom, From.RUNNING_ROUTE)) {
                addLineArrowStyle(215, 215, 215, 215);
            } else if (TextUtils.equals(mFrom, From.RUNNING_RECORD)) {
                addLineArrowStyle(FOOT_LINE_ARR_NORMAL_STYLE, FOOT_LINE_NORMAL_STYLE,
                        FOOT_LINE_ARR_FOCUS_STYLE, FOOT_LINE_FOCUS_STYLE);
            } else if (TextUtils.equals(mFrom, From.RUNNING_MARAHTON)) {
                addLineArrowStyle(215, 215, 215, 215);
            }
            // On the first step preMc is null, so the path is joined only with itself.
            List<Integer> noReapPaths = ProviderUtils.connectPath(preMc, curMc);
            mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(noReapPaths));
            mJsonBuilder.endObject();
            // Assigned after writing so the next step is joined to this one.
            preMc = curMc;
        }
    }

    /**
     * Fills "labelset" with each step's spath exactly as stored, with no coordinate conversion and
     * no joining.
     */
    private void addRouteLegData(Legs legs) {

        // 不存在终点的情况，所有的数据都不需要添加
        if (mWalkRoute.getOption().getEndCount() < 1) {
            return;
        }
        mJsonBuilder.key("labelset").arrayValue();
        for (int i = 0; i < legs.getStepsCount(); i++) {
            Legs.Steps steps = legs.getSteps(i);
            List<Integer> spath = steps.getSpathList();
            mJsonBuilder.object();
            mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(spath));
            mJsonBuilder.endObject();
        }
        mJsonBuilder.endArrayValue();
    }

    private int getCurrentIndex() {
        // Post-increment: returns the current value, then advances it.
        return mNodeCount++;
    }

    @Override
    public String getRenderData() {
        // 重置临时变量
        resetTemporaryField();
        // Order matters: the dataset array must be closed before the "labelset" key, since both
        // sit in the top-level object. Markers are written after the step lines, so their indices
        // follow the steps. On any exception the partial JSON is still logged and returned.
        try {
            Legs legs = mergeLegs();
            mJsonBuilder.object().key("dataset").arrayValue();
            addRoutePaths(legs);
            if (TextUtils.equals(mFrom, From.RUNNING_ROUTE)) {
                addRouteStartNode();
                addRouteEndNode();
            }
            mJsonBuilder.endArrayValue();
            addRouteLegData(legs);
            mJsonBuilder.endObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SwitchableLog.f(TAG, "run render json:" + mJsonBuilder.getJson());
        return mJsonBuilder.getJson();
    }

    private void resetTemporaryField() {
        mJsonBuilder = new JsonBuilder();
        mNodeCount = 0;
        preMc = null;
        curMc = null;

        // 连续渲染多次时，索引要累加上一段室内路线的步数
        if (mWalkRoute != null && mWalkRoute.getRoutesCount() > 0
                && mWalkRoute.getRoutes(0).getLegsCount() > 0
                && mWalkRoute.getRoutes(0).getLegs(0).hasLegLinked()
                && mWalkRoute.getRoutes(0).getLegs(0).getLegLinked().hasPrev()) {

            // The previous indoor route's step count becomes the first index, so indices continue
            // across linked segments; an out-of-range prev value leaves the count at zero.
            int prevIndex = mWalkRoute.getRoutes(0).getLegs(0).getLegLinked().getPrev();
            if (prevIndex < mWalkRoute.getIndoorNavisCount()) {
                IndoorNavi sn = mWalkRoute.getIndoorNavis(prevIndex);
                if (sn.getRoutesCount() > 0 && sn.getRoutes(0).getLegsCount() > 0) {
                    mNodeCount = sn.getRoutes(0).getLegs(0).getStepsCount();
                }
            }
        }
    }

    /**
     * 合并多段路线
     */
    private Legs mergeLegs() {
        // Only the first route is read; the steps of all its legs are appended in order into one
        // Legs.
        Legs mergeLegs = new Legs();
        if (mWalkRoute.getRoutesCount() > 0) {
            Routes routes = mWalkRoute.getRoutes(0);
            List<Legs> _routesList = routes.getLegsList();
            for (Legs single : _routesList) {
                List<Legs.Steps> steps = single.getStepsList();
                if (steps != null) {
                    for (Legs.Steps step : steps) {
                        mergeLegs.addSteps(step);
                    }
                }
            }
        }
        return mergeLegs;
    }

    // 获取步行规划的起点
    private Point getWalkPlanStartPoint(WalkPlan walkPlan) {
        // Falls back to (0, 0), which addStartDashRoutes treats as having no start.
        Point startLoc = new Point(0.0, 0.0);
        if (walkPlan != null && walkPlan.hasOption() && walkPlan.getOption().hasStart()) {
            startLoc = PBConvertUtil.decryptPointFromArray(walkPlan.getOption().getStart().getSptList());
        }
        return startLoc;
    }

    // 获取步行规划的终点
    private Point getWalkPlanEndPoint(WalkPlan walkPlan) {
        Point endLoc = new Point(0.0, 0.0);
        if (walkPlan != null && walkPlan.hasOption() && walkPlan.getOption().getEndCount() > 0) {
            if (walkPlan.getOption().getEnd(walkPlan.getOption().getEndCount() - 1) != null) {
                endLoc = PBConvertUtil.decryptPointFromArray(walkPlan.getOption().getEnd(walkPlan.getOption().getEndCount() - 1).getSptList());
            }
        }
        return endLoc;
    }

    private Point getFirstRouteLoc() {
        if (mWalkRoute != null
                && mWalkRoute.getRoutesCount() > 0
                && mWalkRoute.getRoutes(0).getLegsCount() > 0
                && mWalkRoute.getRoutes(0).getLegs(0).getStepsCount() > 0) {

            Legs.Steps step = mWalkRoute.getRoutes(0).getLegs(0).getSteps(0);
            // Takes elements 5 and 6 of the first step's spath as the first route point, so that
            // list needs at least seven entries.
            return new Point(step.getSpathList().get(5), step.getSpathList().get(6));
        }
        return null;
    }

    /**
     * 添加规划路线和修点处需要连接的路线
     * 例：  路线点: A(3, 3)  B(6, 6)  C(10, 10)
     * 修偏起点：(5, 5)
     * 需要在点（5， 5）和 点(6, 6) 之间连一条线，这条线就是 起点虚线
     */
    private void addStartDashRoutes() {
        Point startLocMc = getWalkPlanStartPoint(mWalkRoute);
        int startX = 0;
        int startY = 0;
        if (startLocMc != null) {
            startX = startLocMc.getIntX();
            startY = startLocMc.getIntY();
        }
        // A zero on either axis means no usable start, so no dashed link is drawn.
        if (startX == 0 || startY == 0) {
            return;
        }

        Point firstLoc = getFirstRouteLoc();
        // Only GCJ02 step data needs converting here; BD09MC points are already in the start
        // point's form.
        if (firstLoc != null && mSpathType == GCJ02) {
            firstLoc = CoordinateUtil.gcj02Tobd09mc(firstLoc.getIntX() / (TEN_THOUSAND * 1.0F)
                    , firstLoc.getIntY() / (TEN_THOUSAND * 1.0F));
        }

        if (firstLoc == null) {
            return;
        }
        double distance = CoordinateUtilEx.getDistanceByMc(new Point(startX, startY), firstLoc);
        // A start closer than 2 units to the route needs no link.
        if (distance < 2) {
            return;
        }
        int firstX = firstLoc.getIntX();
        int firstY = firstLoc.getIntY();

        List<Integer> dashPath = new ArrayList<>();

        int startDashX = startX;
        int startDashY = startY;

        int endDashX = firstX;
        int endDashY = firstY;

        // Layout: start x,y twice, the value 2, then start x,y and the offset to the first point.
        // E.g. start (100,200) and first point (130,260) give [100,200,100,200,2,100,200,30,60].
        int type = 2;
        dashPath.add(startX);
        dashPath.add(startY);

        dashPath.add(startDashX);
        dashPath.add(startDashY);

        dashPath.add(type);

        dashPath.add(startDashX);
        dashPath.add(startDashY);
        dashPath.add(endDashX - startDashX);
        dashPath.add(endDashY - startDashY);


        mJsonBuilder.object();
        mJsonBuilder.key("ty").value(2);
        // Reads the counter without advancing it, so the first step line reuses this index.
        mJsonBuilder.key("in").value(mNodeCount);
        mJsonBuilder.key("nst").value(208);
        mJsonBuilder.key("fst").value(208);
        mJsonBuilder.key("path").objectValue(ProviderUtils.pathToJson(dashPath));
        mJsonBuilder.endObject();
    }

    /**
     * Invalid JSON, a null parameter or a missing "from" key leaves mFrom empty.
     */
    private void praseExtJson(String param){
        try {
            JSONObject jsonObject = new JSONObject(param);
            mFrom = jsonObject.getString("from");
        } catch (Exception e) {
        }

    }

    /**
     * Source names compared against mFrom to choose arrow styles and whether start and end markers
     * are drawn.
     */
    class From {

        public static final String RUNNING_ROUTE = "running_route";
        public static final String RUNNING_RECORD = "running_record";
        public static final String RUNNING_MARAHTON = "running_marathon";

    }
}
