/*
 * Turns a WalkPlan into RouteGuide segments, each a kind of guidance with the points leading up to
 * it. buildGuides flattens one route's step geometry into the static routePoints list and marks
 * points named by the plan's ARGuide entries with model types. It then cuts the list at every
 * marked point. buildLinkGuides instead works per leg: it builds each step's events from bridge or
 * tunnel marks, cross links and the step's last link, sorts them by point index, and cuts that
 * step's geometry at them. Both paths share the type name strings.
 */
package com.baidu.wnplatform.util;

import android.text.TextUtils;

import com.baidu.entity.pb.WalkPlan;
import com.baidu.entity.pb.WalkPlan.Routes;
import com.baidu.entity.pb.WalkPlan.Routes.Legs;
import com.baidu.entity.pb.WalkPlan.Routes.Legs.Steps;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Name WalkRouteGuideUtil
 */
public class WalkRouteGuideUtil {
    /**
     * Log tag for the link and guide traces.
     */
    public static final String TAG = "r";
    /**
     * Walk types read in buildStepGuides: 1 yields a foot bridge entry and 2 a tunnel entry.
     */
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;

    /**
     * Flattened points of the last route built by buildGuides. setGuideType and the guide loop
     * read it, so it must be rebuilt before them. This is shared static state holding one route at
     * a time.
     */
    private static ArrayList<RoutePoint> routePoints;

    /**
     * Key shared by route points and AR guides, e.g. (0, 2, 5) gives "0-2-5". Both sides must
     * build it the same way.
     */
    public static String buildLinkId(int legIndex, int stepIndex, int linkIndex) {
        return legIndex + "-" + stepIndex + "-" + linkIndex;
    }

    /**
     * Exact integer match against the first geometry part only. Returns -1 when no point matches
     * or when anything throws, such as an empty path.
     */
    private static int findPointIndex(Integer startX, Integer startY, ComplexPt sPath) {
        int pointIndex = -1;
        try {
            // intValue() on a null Integer throws and is caught, which gives -1.
            int x = startX.intValue();
            int y = startY.intValue();
            ArrayList<Point> pts = sPath.mGeoPt.get(0);
            for (int i = 0; i < pts.size(); i++) {
                if (x == pts.get(i).getIntX() && y == pts.get(i).getIntY()) {
                    pointIndex = i;
                    return pointIndex;
                }
            }
            return pointIndex;
        } catch (Exception e) {
            return pointIndex;
        }
    }

    /**
     * Flattens every step's first geometry part into routePoints, in leg then step order. The
     * third id part is the point's index within its step.
     */
    private static void buildRoutePoints(WalkPlan planNode, int routeIndex) {
        // A null plan also leaves routePoints untouched.
        if (planNode != null) {
            // An out-of-range route leaves routePoints as it was.
            if (routeIndex >= planNode.getRoutesCount()) {
                return;
            }
            Routes route = planNode.getRoutes(routeIndex);
            // A new list replaces the old one, so guide types set for an earlier route don't carry
            // over.
            routePoints = new ArrayList<RoutePoint>();
            for (int legIndex = 0; legIndex < route.getLegsCount(); legIndex++) {
                Legs leg = route.getLegs(legIndex);
                for (int stepIndex = 0; stepIndex < leg.getStepsCount(); ++stepIndex) {
                    Steps step = leg.getSteps(stepIndex);
                    ArrayList<Point> pts = ComplexPt.createComplexPt(step.getSpathList()).mGeoPt.get(0);
                    for (int i = 0; i < pts.size(); i++) {
                        RoutePoint routePoint = new RoutePoint();
                        routePoint.point = pts.get(i);
                        // The third part is matched against BaseInfo.getSpIdx() in buildGuides.
                        routePoint.id = WalkRouteGuideUtil.buildLinkId(legIndex, stepIndex, i);
                        // Each point carries its own step's name; buildGuides reads the following
                        // point's name for turns.
                        routePoint.roadName = step.getName();
                        routePoints.add(routePoint);
                    }
                }
            }
            // The terminal type is set before buildGuides applies AR model types, so an AR entry
            // naming the final point replaces it.
            int len = routePoints.size();
            // An empty route gets no terminal mark, and buildGuides then returns no guides.
            if (len > 0) {
                // The final point is the terminal; with an end floor it becomes TERMINAL_GUIDE
                // instead.
                if (TextUtils.isEmpty(getEndFloor(planNode))) {
                    routePoints.get(len - 1).guideType = TerminalType.TERMINAL;
                } else {
                    routePoints.get(len - 1).guideType = TerminalType.TERMINAL_GUIDE;
                }
            }
        }
    }

    /**
     * Copies only the Point references into a new list; the RoutePoint wrappers and the source
     * sublist are not changed.
     */
    private static ArrayList<Point> extractPoints(List<RoutePoint> routePoints) {
        ArrayList<Point> points = new ArrayList<Point>();
        for (int i = 0; i < routePoints.size(); i++) {
            points.add(routePoints.get(i).point);
        }
        return points;
    }

    /**
     * Floor of the last end in the plan option, or "" when there is none.
     */
    public static String getEndFloor(WalkPlan walkPlanNode) {
        // Returns whatever getFloor gives for the last end. Callers test it with
        // TextUtils.isEmpty, so null and "" both count as no floor.
        return walkPlanNode != null && walkPlanNode.hasOption() && walkPlanNode.getOption().getEndCount() > 0
                && walkPlanNode.getOption().getEnd(walkPlanNode.getOption().getEndCount() - 1) != null
                ? walkPlanNode.getOption().getEnd(walkPlanNode.getOption().getEndCount() - 1).getFloor()
                : "";
    }

    public static Point getEndPoint(WalkPlan walkPlanNode) {
        // (0, 0) is returned when the plan has no end.
        Point result = new Point(0.0, 0.0);
        if (walkPlanNode != null && walkPlanNode.hasOption() && walkPlanNode.getOption().getEndCount() > 0
                && walkPlanNode.getOption().getEnd(walkPlanNode.getOption().getEndCount() - 1) != null) {
            // Decodes the point array of the last end through PBConvertUtil; this is the same
            // last-end choice as getEndFloor.
            result =
                    PBConvertUtil.decryptPointFromArray(walkPlanNode.getOption().getEnd(walkPlanNode.getOption().getEndCount() - 1).getSptList());
        }
        return result;
    }

    /**
     * True for a walk type 1 or 2 step with a nonzero traffic-mark pair, or when any link has type
     * CROSS_VALUE. The loop returns on the first cross link.
     */
    private static boolean hasCrossLink(Steps step) {
        boolean crossHas = false;
        List<Integer> crossPoint = step.getStrafficmarkLocList();
        if ((step.getWalkType() == KIND_ONE || step.getWalkType() == KIND_TWO)
                && (crossPoint != null && crossPoint.size() != 0)
                && crossPoint.get(0) != 0 && crossPoint.get(1) != 0) {
            crossHas = true;
        } else {
            List<Steps.Links> links = step.getLinksList();
            for (int i = 0; i < links.size(); ++i) {
                if (links.get(i).hasLinkType()) {
                    int linkType = links.get(i).getLinkType();
                    SwitchableLog.f(TAG, "linkType:" + linkType);
                    if (linkType == CrossLinkType.CROSS_VALUE) {
                        crossHas = true;
                    }

                    if (crossHas) {
                        return crossHas;
                    }
                } else {
                    crossHas = false;
                }
            }
        }
        return crossHas;
    }

    /**
     * Per-leg counterpart to buildGuides: it never reads or changes routePoints and uses only this
     * leg's steps. planNode is used only to read the end floor.
     */
    public static ArrayList<RouteGuide> buildLinkGuides(WalkPlan planNode, Legs leg) {
        int stepIndex;
        ArrayList<RouteGuide> guides = new ArrayList<RouteGuide>();
        // Builds guides one step at a time. The last step has no next step, so its guides carry no
        // road name.
        for (stepIndex = 0; stepIndex < leg.getStepsCount(); ++stepIndex) {
            Steps step = leg.getStepsList().get(stepIndex);
            Steps nextStep = null;
            // nextStep is used only for the road name of this step's guides.
            if (stepIndex + 1 <  leg.getStepsCount()) {
                nextStep =  leg.getStepsList().get(stepIndex + 1);
            }
            List<Steps.Links> links = step.getLinksList();
            // This loop only logs each link's fields; the guides come from buildStepGuides below.
            for (int linkIndex = 0; linkIndex < links.size(); linkIndex++) {
                Steps.Links link = links.get(linkIndex);
                String id = "id:" + link.getId();
                String idx = "idx:" + link.getIdx();
                String length = "length:" + link.getLength();
                String linkType = "link_type:" + link.getLinkType();
                String realIndex = "link_type:" + step.getFirstLinkEndIndex();
                String str = id + idx + length + linkType + realIndex;
                SwitchableLog.f(TAG, "step:" + stepIndex + "link:" + linkIndex + "-->" + str);
            }

            // stepIndex counts within this leg, so guides from different legs can share a
            // stepIndex.
            ArrayList<RouteGuide> stepGuides = buildStepGuides(planNode, leg, step, nextStep, stepIndex);
            guides.addAll(stepGuides);
        }
        SwitchableLog.f(TAG, "link size:" + guides.size());
        return guides;
    }

    /**
     * Linear scan of routePoints, which buildRoutePoints must have built already; a null list
     * throws.
     */
    private static void setGuideType(String id, int guideType) {
        for (int i = 0; i < routePoints.size(); i++) {
            if (id.equals(routePoints.get(i).id)) {
                routePoints.get(i).guideType = guideType;
                return;
            }
        }
    }

    /**
     * Returns an empty list for a null plan or an out-of-range route index.
     */
    public static ArrayList<RouteGuide> buildGuides(WalkPlan planNode, int routeIndex) {
        ArrayList<RouteGuide> result = new ArrayList<RouteGuide>();
        // routePoints is rebuilt first, so ids refer to this routeIndex. Guides come from the
        // plan's ARGuide entries, not from step links.
        WalkRouteGuideUtil.buildRoutePoints(planNode, routeIndex);
        if (planNode != null) {
            // Checked again after buildRoutePoints, which returns early on the same condition
            // without rebuilding the list.
            if (routeIndex >= planNode.getRoutesCount()) {
                return result;
            }

            List<WalkPlan.ARGuide> arGuides = planNode.getArGuideList();
            for (int i = 0; i < arGuides.size(); i++) {
                WalkPlan.ARGuide arGuide = arGuides.get(i);
                // legIndex comes from the ARGuide entry, while the step and point indices come
                // from each BaseInfo. Together they form an id in the same shape that
                // buildRoutePoints built.
                int legIndex = arGuide.getLegIdx();
                int routeIdx = arGuide.getRouteIdx();
                // Entries for other routes are skipped.
                if (routeIndex != routeIdx) {
                    continue;
                }
                WalkPlan.ARGuide.GuideV1 guide = arGuide.getGuideV1();
                List<WalkPlan.ARGuide.GuideV1.BaseInfo> baseInfos = guide.getBaseInfoList();
                for (int j = 0; j < baseInfos.size(); j++) {
                    WalkPlan.ARGuide.GuideV1.BaseInfo baseInfo = baseInfos.get(j);
                    int stepIdx = baseInfo.getStepIdx();
                    int linkIdx = baseInfo.getSpIdx();
                    int guideType = baseInfo.getModelType();
                    // Only model types 0 to 7 with non-negative indices are applied. Type 0 is
                    // stored but fails the guideType > 0 check below, so it removes a point from
                    // the guides, terminal included.
                    if (guideType >= 0 && guideType <= ModelType.TYPE_7 && stepIdx >= 0 && linkIdx >= 0) {
                        String id = WalkRouteGuideUtil.buildLinkId(legIndex, stepIdx, linkIdx);
                        // Only the first point with this id is updated; an id with no matching
                        // point is ignored.
                        setGuideType(id, guideType);
                    }
                }
            }

            // startIndex begins at 0, so the first guide starts at the route's first point.
            int startIndex = 0;
            // Points after the last marked point belong to no guide. Every point is covered unless
            // an AR type 0 cleared the final point's mark.
            for (int i = 0; i < routePoints.size(); i++) {
                RoutePoint routePoint = routePoints.get(i);
                // Each marked point closes a guide that starts at the previous marked point, so
                // neighbouring guides share their boundary point: marks at 3 and 7 give points
                // 0..3 and 3..7.
                if (routePoint.guideType > 0) {
                    RouteGuide guide = new RouteGuide();
                    // Model types 1, 2 and 7 map to make_turn and get a road name; every other
                    // type leaves roadName null.
                    guide.type = toGuideTypeName(routePoint.guideType);
                    if ("make_turn".equals(guide.type)) {
                        String roadName = "";
                        // A turn's road name comes from the following point. The last point has no
                        // following point and gets "无名路".
                        if (i + 1 < routePoints.size()) {
                            roadName = routePoints.get(i + 1).roadName;
                        }
                        if (!TextUtils.isEmpty(roadName)) {
                            guide.roadName = roadName;
                        } else {
                            guide.roadName = "无名路";
                        }
                    }
                    // subList's end is exclusive, so i + 1 includes the marked point itself.
                    guide.points = extractPoints(routePoints.subList(startIndex, i + 1));
                    // Guides are appended in route order because the scan runs from the first
                    // point.
                    result.add(guide);
                    startIndex = i;
                }
            }
        }
        return result;
    }

    /**
     * Builds one step's guides from events: a bridge or tunnel entry, cross links, and a closing
     * event at the last link.
     */
    private static ArrayList<RouteGuide> buildStepGuides(WalkPlan planNode, Legs leg, Steps step, Steps nextStep,
                                                         int stepIndex) {
        ArrayList<RouteGuide> result = new ArrayList<RouteGuide>();
        ArrayList<TurnEvent> events = new ArrayList<TurnEvent>();
        // Only part 0 of the step geometry is used, both for the bridge lookup and for the slices.
        ComplexPt complexPt = ComplexPt.createComplexPt(step.getSpathList());
        ArrayList<Point> pts = complexPt.mGeoPt.get(0);
        List<Integer> crossPoint = step.getStrafficmarkLocList();
        // A bridge or tunnel entry needs walk type 1 or 2 and a nonzero coordinate pair. The pair
        // is looked up in the step geometry and may give -1.
        if ((step.getWalkType() == 1 || step.getWalkType() == 2)
                && (crossPoint != null && crossPoint.size() > 1)
                && (crossPoint.get(0) != 0 && crossPoint.get(1) != 0)) {
            int pointIndex = findPointIndex(crossPoint.get(0), crossPoint.get(1), complexPt);
            TurnEvent turn = new TurnEvent();
            turn.index = pointIndex;
            // Walk types other than 1 and 2 never reach here, so turn.type is always set.
            if (step.getWalkType() == KIND_ONE) {
                turn.type = "enter_foot_bridge";
            } else if (step.getWalkType() == KIND_TWO) {
                turn.type = "enter_tunnel";
            }
            events.add(turn);
        }
        // Cross events and the closing event all use the link idx, so after sorting their order
        // follows the geometry, not the link list.
        List<Steps.Links> links = step.getLinksList();
        for (int i = 0; i < links.size(); i++) {
            Steps.Links link = links.get(i);
            // The link idx is used as a point index into pts.
            int eventIndex = link.getIdx();
            // Each cross link adds its own go_cross event, so several cross links give several
            // guides.
            if (link.getLinkType() == CrossLinkType.CROSS_VALUE) {
                TurnEvent crossEvent = new TurnEvent();
                crossEvent.index = eventIndex;
                crossEvent.type = "go_cross";
                events.add(crossEvent);
            }
            // Only the last link adds the closing event. On the leg's last step this is terminal
            // or terminal_guide; otherwise it is a turn.
            if (i == links.size() - 1) {
                if (stepIndex == leg.getStepsCount() - 1) {
                    if (TextUtils.isEmpty(getEndFloor(planNode))) {
                        TurnEvent turn = new TurnEvent();
                        // terminal and terminal_guide events sit at the last link's idx, so the
                        // step's final guide ends there.
                        turn.index = eventIndex;
                        turn.type = "terminal";
                        events.add(turn);
                    } else {
                        TurnEvent turn = new TurnEvent();
                        turn.index = eventIndex;
                        turn.type = "terminal_guide";
                        events.add(turn);
                    }
                } else {
                    TurnEvent turn = new TurnEvent();
                    int realIndex = step.getFirstLinkEndIndex();
                    // For these turn types the turn moves to just after the first link's end when
                    // that lies before the last link. For example, realIndex 4 with idx 9 gives 5,
                    // and realIndex 8 with idx 9 gives 9.
                    if (step.getTurnType() == 19 || step.getTurnType() == 25 || step.getTurnType() == 26
                            || step.getTurnType() == 27) {
                        if (realIndex + 1 < eventIndex) {
                            turn.index = realIndex+1;
                        } else {
                            turn.index = eventIndex;
                        }
                    } else {
                        turn.index = eventIndex;
                    }
                    // Turn type 1 produces a "none" guide instead of "make_turn".
                    if (step.getTurnType() == 1) {
                        turn.type = "none";
                    } else {
                        turn.type = "make_turn";
                    }
                    events.add(turn);
                }
            }
        }
        // Events are sorted by ascending point index so the slices below run forward.
        Collections.sort(events);

        for (int i = 0; i < events.size(); i++) {
            SwitchableLog.f("tttest", "stepIn:" + stepIndex + "in:" + events.get(i).index + "ty:" + events.get(i).type);
        }

        // startIndex starts at 0, so the first guide includes the step's points from the
        // beginning.
        int startIndex = 0;
        for (int i = 0; i < events.size(); i++) {
            TurnEvent turn = events.get(i);
            // There is one guide per event, so a step with no links and no bridge mark yields no
            // guides.
            RouteGuide guide = new RouteGuide();
            guide.type = turn.type;
            // Every guide of the step takes the next step's name, or "无名路" when that name is
            // empty.
            if (nextStep != null) {
                if (!TextUtils.isEmpty(nextStep.getName())) {
                    guide.roadName = nextStep.getName();
                } else {
                    guide.roadName = "无名路";
                }
            }
            // The index within the leg, as passed from buildLinkGuides.
            guide.stepIndex = stepIndex;
            ArrayList<Point> guidePts = new ArrayList<Point>();
            // A guide spans from the previous event's index to its own, inclusive. Events at 3 and
            // 7 give points 0..3 and 3..7, sharing point 3. An index behind the start, such as -1
            // from findPointIndex, yields only the start point.
            if (startIndex <= turn.index) {
                // turn.index + 1 must not exceed pts.size(), or subList throws
                // IndexOutOfBoundsException.
                guidePts.addAll(pts.subList(startIndex, turn.index + 1));
            } else {
                guidePts.add(pts.get(startIndex));
            }
            guide.points = guidePts;
            result.add(guide);
            // Math.max keeps startIndex from moving back. For example, events at -1, 3 and 7 give
            // guides of pts[0] alone, then 0..3, then 3..7, because -1 leaves startIndex at 0.
            startIndex = Math.max(startIndex, turn.index);
        }
        return result;
    }

    /**
     * Maps model and terminal codes to guide type names; unknown codes give "".
     */
    private static String toGuideTypeName(int guideType) {
        // Codes 1, 2 and 7 share make_turn and codes 5 and 6 share go_cross, so the name doesn't
        // tell which model type was used. buildGuides only calls this for codes above 0.
        if (guideType == ModelType.TYPE_1 || guideType == ModelType.TYPE_2
                || guideType == ModelType.TYPE_7) {
            return "make_turn";
        } else if (guideType == ModelType.TYPE_3) {
            return "enter_foot_bridge";
        } else if (guideType == ModelType.TYPE_4) {
            return "enter_tunnel";
        } else if (guideType == ModelType.TYPE_5 || guideType == ModelType.TYPE_6) {
            return "go_cross";
        } else if (guideType == TerminalType.TERMINAL) {
            return "terminal";
        } else if (guideType == TerminalType.TERMINAL_GUIDE) {
            return "terminal_guide";
        }
        return "";
    }

    /**
     * Terminal codes lie above the 0 to 7 model range, so they never collide with AR model types.
     */
    public static final class TerminalType {
        public static final int TERMINAL = 101;
        public static final int TERMINAL_GUIDE = 102;
    }

    /**
     * The model types buildGuides accepts from a BaseInfo; TYPE_7 is the upper bound of its range
     * check.
     */
    public static final class ModelType {
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
        public static final int TYPE_5 = 5;
        public static final int TYPE_6 = 6;
        public static final int TYPE_7 = 7;
    }

    /**
     * The link type value that buildStepGuides turns into a go_cross event.
     */
    public class CrossLinkType {
        public static final int CROSS_VALUE = 3;
    }

    /**
     * One guidance segment: its points run inclusively from the previous boundary to the point
     * where type applies. Only buildStepGuides sets stepIndex; in buildGuides it stays 0.
     */
    public static class RouteGuide {
        public String type;
        public String roadName;
        public ArrayList<Point> points;
        public int stepIndex;
    }

    /**
     * guideType 0 means unmarked; positive values are model types 1 to 7 or the terminal codes.
     */
    public static class RoutePoint {
        public Point point;
        public String id;
        public int guideType;
        public String roadName;
    }

    /**
     * Orders events by ascending index.
     */
    public static class TurnEvent implements Comparable<TurnEvent> {
        /**
         * A point index into the step's part-0 geometry; it is -1 when findPointIndex found no
         * match.
         */
        public int index;
        public String type;

        @Override
        public int compareTo(TurnEvent another) {
            return (this.index > another.index ? 1 : -1);
        }
    }
}
