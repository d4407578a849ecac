/*
 * Static queries over the walking plan result, plus one method that changes it. The no-argument
 * methods fetch the current plan through getWalkPlan and the selected route index from
 * RouteNaviHelper, while methods taking a WalkPlan work on the plan passed in. A plan mixes
 * outdoor routes with indoor navis, joined by each leg's LegLinked prev and next indices; an
 * indoor-only plan has navis and no routes, and isIndoorOnly picks the branch many methods take.
 * applyPolicyInfo writes the selected route's policy start and end into the option, so start and
 * end getters called afterwards read the policy values.
 */
package com.baidu.baidumaps.route.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.entity.pb.IndoorNavi;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.wnplatform.model.LocationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class WalkPlanHelper {
    private static final int FLAG_ACTIVE = 1;
    private static final int FLAG_DEFAULT = 0;
    public static final int TYPE_INDOOR = 1;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_MIXED = 3;
    // Indoor location technology bit flags
    public static final int LOC_TECH_GPS = 1;
    public static final int LOC_TECH_WIFI = 2;
    public static final int LOC_TECH_AR = 4;

    /**
     * Adds up the outdoor legs of one route plus every leg of every indoor navi, whatever the
     * route index. Example: outdoor legs of 300 and 200 plus an indoor leg of 50 give 550. An
     * index past the route count yields the indoor total alone.
     */
    public static int getRouteDistance(WalkPlan plan, int routeIndex) {
        int distance = 0;
        if (plan == null) {
            return 0;
        }
        WalkPlan.Routes route = null;
        if (routeIndex < plan.getRoutesCount()) {
            route = plan.getRoutes(routeIndex);
        }
        if (route != null) {
            for (WalkPlan.Routes.Legs leg : route.getLegsList()) {
                distance += leg.getDistance();
            }
        }
        // Indoor legs are added for every navi, whether or not the chosen route links to it, so
        // every route of a plan gets the same indoor part.
        List<IndoorNavi> list = plan.getIndoorNavisList();
        for (IndoorNavi navi : list) {
            List<IndoorNavi.Routes> indoorRoutes = navi.getRoutesList();
            for (IndoorNavi.Routes iRoute : indoorRoutes) {
                for (IndoorNavi.Routes.Legs indoorLeg : iRoute.getLegsList()) {
                    distance += indoorLeg.getDistance();
                }
            }
        }
        return distance;
    }

    /**
     * Same shape as getRouteDistance: outdoor duration of one route plus the duration of all
     * indoor legs.
     */
    public static int getRouteDuration(WalkPlan plan, int routeIndex) {
        int duration = 0;
        if (plan == null) {
            return 0;
        }
        WalkPlan.Routes route = null;
        if (routeIndex < plan.getRoutesCount()) {
            route = plan.getRoutes(routeIndex);
        }
        if (route != null) {
            for (WalkPlan.Routes.Legs leg : route.getLegsList()) {
                duration += leg.getDuration();
            }
        }
        List<IndoorNavi> list = plan.getIndoorNavisList();
        for (IndoorNavi navi : list) {
            List<IndoorNavi.Routes> indoorRoutes = navi.getRoutesList();
            for (IndoorNavi.Routes iRoute : indoorRoutes) {
                for (IndoorNavi.Routes.Legs indoorLeg : iRoute.getLegsList()) {
                    duration += indoorLeg.getDuration();
                }
            }
        }
        return duration;
    }

    /**
     * Every no-argument method here reads the plan through this call, so they all reflect whatever
     * result is currently stored, and it may be null.
     */
    public static WalkPlan getWalkPlan() {
        // The cast assumes the resolver holds a WalkPlan under this key; when nothing is stored,
        // null passes straight through to the caller.
        return (WalkPlan) SearchResolver.getInstance().queryMessageLiteResult(9);
    }

    /**
     * The end getters use the last end in the option, while getFirstEndBuilding and
     * supportsEndIndoorLoc use the first. Missing data gives "" here, but null from getEndName and
     * getEndUid.
     */
    public static String getEndBuilding(WalkPlan plan) {
        // The guard short-circuits, so getEnd(count - 1) is reached only when the count is at
        // least 1; with three ends, it reads index 2.
        return (plan == null || !plan.hasOption() || plan.getOption().getEndCount() <= 0 || plan.getOption().getEnd(plan.getOption().getEndCount() - 1) == null) ? "" : plan.getOption().getEnd(plan.getOption().getEndCount() - 1).getBuilding();
    }

    public static String getEndBuildingName(WalkPlan plan) {
        return (plan == null || !plan.hasOption() || plan.getOption().getEndCount() <= 0 || plan.getOption().getEnd(plan.getOption().getEndCount() - 1) == null) ? "" : plan.getOption().getEnd(plan.getOption().getEndCount() - 1).getBuildingname();
    }

    public static String getEndFloor(WalkPlan plan) {
        return (plan == null || !plan.hasOption() || plan.getOption().getEndCount() <= 0 || plan.getOption().getEnd(plan.getOption().getEndCount() - 1) == null) ? "" : plan.getOption().getEnd(plan.getOption().getEndCount() - 1).getFloor();
    }

    /**
     * Falls back to a fixed label when the end has no name.
     */
    public static String getEndDisplayName(WalkPlan plan) {
        String displayName;
        // Same last-end guard as getEndBuilding. A present end with an empty wd also gets the
        // fallback label, because isEmpty treats null and empty alike.
        if (plan == null || !plan.hasOption() || plan.getOption().getEndCount() <= 0 || plan.getOption().getEnd(plan.getOption().getEndCount() - 1) == null) {
            displayName = null;
        } else {
            displayName = plan.getOption().getEnd(plan.getOption().getEndCount() - 1).getWd();
        }
        return TextUtils.isEmpty(displayName) ? "终点" : displayName;
    }

    public static String getEndName(WalkPlan plan) {
        // No fallback here, unlike getEndDisplayName: a missing end gives null, and an empty wd is
        // returned as it is.
        return (plan == null || !plan.hasOption() || plan.getOption().getEndCount() <= 0 || plan.getOption().getEnd(plan.getOption().getEndCount() - 1) == null) ? null : plan.getOption().getEnd(plan.getOption().getEndCount() - 1).getWd();
    }

    /**
     * A missing end gives (0, 0), which callers cannot tell apart from a real point at the origin.
     */
    public static Point getEndPoint(WalkPlan plan) {
        Point defaultPoint = new Point(0.0d, 0.0d);
        // Only the last end's spt list is converted to a Point, through decryptPointFromArray.
        return (plan == null || !plan.hasOption() || plan.getOption().getEndCount() <= 0 || plan.getOption().getEnd(plan.getOption().getEndCount() - 1) == null) ? defaultPoint : PBConvertUtil.decryptPointFromArray(plan.getOption().getEnd(plan.getOption().getEndCount() - 1).getSptList());
    }

    public static String getEndUid(WalkPlan plan) {
        return (plan == null || !plan.hasOption() || plan.getOption().getEndCount() <= 0 || plan.getOption().getEnd(plan.getOption().getEndCount() - 1) == null) ? null : plan.getOption().getEnd(plan.getOption().getEndCount() - 1).getUid();
    }

    public static WalkPlan.Routes.Legs.LegLinked getLegLinked(WalkPlan plan, int resultType) {
        // Reads the link of the first leg only; resultType is used as the route index, and a route
        // with no legs gives null.
        if (plan == null || plan.getRoutesCount() <= 0 || plan.getRoutes(resultType).getLegsCount() <= 0) {
            return null;
        }
        return plan.getRoutes(resultType).getLegs(0).getLegLinked();
    }

    /**
     * Concatenates the steps of every route, not just the selected one.
     */
    public static List<WalkPlan.Routes.Legs.Steps> getAllSteps(WalkPlan plan) {
        List<WalkPlan.Routes.Legs.Steps> allSteps = new ArrayList<>();
        if (plan != null && plan.getRoutesCount() > 0) {
            for (int i = 0; i < plan.getRoutesCount(); i++) {
                for (int j = 0; j < plan.getRoutes(i).getLegsCount(); j++) {
                    // Order is route by route and then leg by leg, with nothing marking where one
                    // route's steps end and the next begin.
                    allSteps.addAll(plan.getRoutes(i).getLegs(j).getStepsList());
                }
            }
        }
        return allSteps;
    }

    public static String getStartBuilding(WalkPlan plan) {
        // Start getters test hasStart instead of a count, because the option holds a single start
        // but a list of ends.
        return (plan == null || !plan.hasOption() || !plan.getOption().hasStart()) ? "" : plan.getOption().getStart().getBuilding();
    }

    public static String getStartFloor(WalkPlan plan) {
        return (plan == null || !plan.hasOption() || !plan.getOption().hasStart()) ? "" : plan.getOption().getStart().getFloor();
    }

    /**
     * Falls back to a fixed label when the start has no name.
     */
    public static String getStartDisplayName(WalkPlan plan) {
        String displayName;
        if (plan == null || !plan.hasOption() || !plan.getOption().hasStart()) {
            displayName = null;
        } else {
            displayName = plan.getOption().getStart().getWd();
        }
        return TextUtils.isEmpty(displayName) ? "起点" : displayName;
    }

    public static Point getStartPoint(WalkPlan plan) {
        Point defaultPoint = new Point(0.0d, 0.0d);
        // Same (0, 0) default as getEndPoint when there is no start.
        return (plan == null || !plan.hasOption() || !plan.getOption().hasStart()) ? defaultPoint : PBConvertUtil.decryptPointFromArray(plan.getOption().getStart().getSptList());
    }

    public static String getStartUid(WalkPlan plan) {
        return (plan == null || !plan.hasOption() || !plan.getOption().hasStart()) ? null : plan.getOption().getStart().getUid();
    }

    /**
     * An out-of-range resultType gives an empty list rather than null.
     */
    public static List<WalkPlan.Routes.Legs.Steps> getRouteSteps(WalkPlan plan, int resultType) {
        List<WalkPlan.Routes.Legs.Steps> stepsList = new ArrayList<>();
        // All legs of the chosen route are joined in leg order, so the list covers the whole route
        // and no other.
        if (plan != null && plan.getRoutesCount() > 0 && resultType < plan.getRoutesCount()) {
            WalkPlan.Routes route = plan.getRoutes(resultType);
            if (route != null && route.getLegsCount() > 0) {
                for (int i = 0; i < route.getLegsCount(); i++) {
                    stepsList.addAll(route.getLegs(i).getStepsList());
                }
            }
        }
        return stepsList;
    }

    /**
     * Only the first taxi detail counts, and only when its total price is all digits. A digit
     * string too long for int, such as "99999999999", makes parseInt throw, and the catch turns
     * that into 0.
     */
    public static int getTaxiPrice(WalkPlan plan) {
        int price = 0;
        try {
            // isDigitsOnly rejects signs and decimal points, so "-5" or "12.5" leave the price at
            // 0. The empty check comes first because isDigitsOnly accepts an empty string.
            if (plan != null && plan.hasTaxi() && plan.getTaxi().getDetailCount() > 0 && plan.getTaxi().getDetail(0) != null && !TextUtils.isEmpty(plan.getTaxi().getDetail(0).getTotalPrice()) && TextUtils.isDigitsOnly(plan.getTaxi().getDetail(0).getTotalPrice())) {
                price = Integer.parseInt(plan.getTaxi().getDetail(0).getTotalPrice());
            }
            return price;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns "" unless there are at least two ends, so a single-end plan never reports a first
     * end building.
     */
    public static String getFirstEndBuilding(WalkPlan plan) {
        return plan != null && plan.hasOption() && plan.getOption().getEndCount() > 1 ? plan.getOption().getEnd(0).getBuilding() : "";
    }

    /**
     * Checks only the first indoor navi for routes.
     */
    public static boolean hasIndoorRoute() {
        WalkPlan plan = getWalkPlan();
        // The checks short-circuit, so getIndoorNavis(0) is read only after the navi count is
        // known to be non-zero.
        return (plan == null || plan.getIndoorNavisCount() == 0 || plan.getIndoorNavis(0).getRoutesCount() == 0) ? false : true;
    }

    public static boolean hasIndoorNavis() {
        WalkPlan plan = getWalkPlan();
        // Unlike hasIndoorRoute, a navi with no routes still counts here.
        return (plan == null || plan.getIndoorNavisCount() == 0) ? false : true;
    }

    /**
     * Returns false for a null plan. Values 1 and 3 show a toast as a side effect and return
     * false; every other value returns true.
     */
    public static boolean isOptionAvailable(WalkPlan plan) {
        if (plan != null && plan.getOption() != null) {
            switch (plan.getOption().getDisSy()) {
                case 0:
                    return true;
                case 1:
                    // Each rejected value shows its own message, looked up by resource id through
                    // the application context, before false is returned.
                    MToast.show(AppContextProvider.getContext(), AppContextProvider.getContext().getString(2131820868));
                    return false;
                case 2:
                default:
                    return true;
                case 3:
                    MToast.show(AppContextProvider.getContext(), AppContextProvider.getContext().getString(2131820865));
                    return false;
            }
        }
        return false;
    }

    /**
     * Indoor-only plans read the first option end; other plans read the first policy end of the
     * currently selected route. True only when the wifi bit is set.
     */
    public static boolean supportsEndIndoorLoc() {
        WalkPlan plan = getWalkPlan();
        if (plan == null) {
            return false;
        }
        boolean bSupportEnd = false;
        if (isIndoorOnly()) {
            if (plan.hasOption() && plan.getOption().getEndCount() > 0) {
                WalkPlan.Option.End end = plan.getOption().getEnd(0);
                // hasIndoorLocTech is tested first so that an absent value is never examined. A
                // tech of 3 has the wifi bit and passes; 5 does not.
                if (end.hasIndoorLocTech() && hasWifiLocTech(end.getIndoorLocTech())) {
                    bSupportEnd = true;
                }
            }
        } else if (RouteNaviHelper.getInstance().getResultType() < plan.getRoutesCount()) {
            WalkPlan.Routes routes = plan.getRoutes(RouteNaviHelper.getInstance().getResultType());
            if (routes != null && routes.hasPlcyInfo()) {
                WalkPlan.Routes.PolicyInfo policyInfo = routes.getPlcyInfo();
                if (policyInfo.getEndCount() > 0 && policyInfo.getEnd(0).hasIndoorLocTech() && hasWifiLocTech(policyInfo.getEnd(0).getIndoorLocTech())) {
                    bSupportEnd = true;
                }
            }
        }
        SwitchableLog.info("vps", "support end v2:" + bSupportEnd);
        return bSupportEnd;
    }

    /**
     * Mirrors supportsEndIndoorLoc for the start point: option start for indoor-only plans,
     * otherwise the policy start of the selected route.
     */
    public static boolean supportsStartV2() {
        WalkPlan plan = getWalkPlan();
        if (plan == null) {
            return false;
        }
        boolean bSupportStart = false;
        if (isIndoorOnly()) {
            if (plan.hasOption() && plan.getOption().hasStart()) {
                WalkPlan.Option.Start start = plan.getOption().getStart();
                if (start.hasIndoorLocTech() && hasWifiLocTech(start.getIndoorLocTech())) {
                    bSupportStart = true;
                }
            }
        } else if (RouteNaviHelper.getInstance().getResultType() < plan.getRoutesCount()) {
            WalkPlan.Routes routes = plan.getRoutes(RouteNaviHelper.getInstance().getResultType());
            if (routes != null && routes.hasPlcyInfo()) {
                WalkPlan.Routes.PolicyInfo policyInfo = routes.getPlcyInfo();
                // The policy start must exist and carry a tech value. A missing start leaves
                // false, the opposite of supportsStartAr's default.
                if (policyInfo.hasStart() && policyInfo.getStart().hasIndoorLocTech() && hasWifiLocTech(policyInfo.getStart().getIndoorLocTech())) {
                    bSupportStart = true;
                }
            }
        }
        SwitchableLog.info("vps", "support start v2:" + bSupportStart);
        return bSupportStart;
    }

    /**
     * Flattens the connected POIs of all legs of the selected route, keeping leg order.
     */
    public static List<WalkPlan.Routes.Legs.ConnectedPois> getConnectedPois(WalkPlan walkPlan) {
        List<WalkPlan.Routes.Legs.ConnectedPois> connectedPois = new ArrayList<>();
        // The route index comes from RouteNaviHelper, not from the argument, so the same plan
        // gives different results as the selection changes. A new list is built on every call.
        int resultType = RouteNaviHelper.getInstance().getResultType();
        if (walkPlan != null && walkPlan.getRoutesCount() > 0 && resultType < walkPlan.getRoutesCount()) {
            WalkPlan.Routes route = walkPlan.getRoutes(resultType);
            List<WalkPlan.Routes.Legs> legsList = route.getLegsList();
            for (WalkPlan.Routes.Legs legs : legsList) {
                List<WalkPlan.Routes.Legs.ConnectedPois> connectedPoisList = legs.getConnectedPoisList();
                if (connectedPoisList != null) {
                    for (WalkPlan.Routes.Legs.ConnectedPois connectedPois2 : connectedPoisList) {
                        connectedPois.add(connectedPois2);
                    }
                }
            }
        }
        return connectedPois;
    }

    /**
     * Looks only at the first leg of the first route. Returns the name and the type, as a string,
     * of the last POI on the given step, or null when the position is past the end or the step has
     * no POIs.
     */
    public static String[] getLastPoiInfo(IndoorNavi indoorNavi, int position) {
        if (indoorNavi != null && indoorNavi.getRoutesCount() > 0 && indoorNavi.getRoutes(0).getLegsCount() > 0 && indoorNavi.getRoutes(0).getLegs(0).getStepsCount() > 0) {
            List<IndoorNavi.Routes.Legs.Steps> allSteps = indoorNavi.getRoutes(0).getLegs(0).getStepsList();
            // Only the upper bound is tested: a position equal to the step count returns null, and
            // the last usable position is count - 1.
            if (position > allSteps.size() - 1) {
                return null;
            }
            IndoorNavi.Routes.Legs.Steps step = allSteps.get(position);
            if (step.getPoisCount() > 0) {
                IndoorNavi.Routes.Legs.Steps.Pois poi = step.getPois(step.getPoisCount() - 1);
                // The type is turned into text by concatenation, so type 2 becomes "2".
                String[] poiInfo = {poi.getName(), poi.getType() + ""};
                return poiInfo;
            }
            return null;
        }
        return null;
    }

    /**
     * Only type-1 POIs in the given building count, and a later match overwrites an earlier one,
     * so the last match wins. With no match the bundle is empty.
     */
    public static Bundle getFloorBundle(String buildingId) {
        Bundle bundle = new Bundle();
        // getConnectedPois reads the selected route of the stored plan, so only that route's legs
        // are searched.
        List<WalkPlan.Routes.Legs.ConnectedPois> connectedPois = getConnectedPois(getWalkPlan());
        if (connectedPois != null && connectedPois.size() != 0) {
            for (int i = 0; i < connectedPois.size(); i++) {
                // Both keys are rewritten together on each match, so floor and dirType always come
                // from the same POI.
                if (connectedPois.get(i).getType() == 1 && TextUtils.equals(buildingId, connectedPois.get(i).getBuilding())) {
                    String floor = connectedPois.get(i).getFloor();
                    int dirType = connectedPois.get(i).getTypeDir();
                    bundle.putString("floor", floor);
                    bundle.putInt("dirType", dirType);
                }
            }
        }
        return bundle;
    }

    /**
     * Counts distinct building ids among the first leg's steps of the relevant indoor navi. No
     * steps give zero ids and therefore false.
     */
    public static boolean isSingleBuilding() {
        int type = RouteNaviHelper.getInstance().getResultType();
        WalkPlan plan = getWalkPlan();
        IndoorNavi indoorNavi = null;
        if (plan != null) {
            if (isIndoorOnly()) {
                // An indoor-only plan has no outdoor legs to link from, so navi 0 is taken
                // directly.
                indoorNavi = plan.getIndoorNavis(0);
            } else if (plan.getRoutesCount() > type && plan.getRoutes(type).getLegsCount() > 0) {
                // Every leg whose next link is below the navi count replaces the choice, so the
                // last such leg decides; a link at or past the count is ignored.
                for (int i = 0; i < plan.getRoutes(type).getLegsCount(); i++) {
                    WalkPlan.Routes.Legs legs = plan.getRoutes(type).getLegs(i);
                    WalkPlan.Routes.Legs.LegLinked legLinked = legs.getLegLinked();
                    if (legLinked != null && legLinked.hasNext()) {
                        int next = legLinked.getNext();
                        if (next < plan.getIndoorNavisCount()) {
                            indoorNavi = plan.getIndoorNavis(next);
                        }
                    }
                }
            }
            if (indoorNavi != null && indoorNavi.getRoutesCount() > 0 && indoorNavi.getRoutes(0).getLegsCount() > 0) {
                List<IndoorNavi.Routes.Legs.Steps> allSteps = indoorNavi.getRoutes(0).getLegs(0).getStepsList();
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                for (IndoorNavi.Routes.Legs.Steps step : allSteps) {
                    // Only the keys matter: the map works as a set of building ids. Example: steps
                    // in buildings A, A and B give two keys, so the result is false.
                    stringStringHashMap.put(step.getBuildingid(), "");
                }
                return stringStringHashMap.keySet().size() == 1;
            }
            return false;
        }
        return false;
    }

    /**
     * The last matching type-1 POI wins; with no match the result is null, not an empty list.
     */
    public static List<Integer> getLocationListByBuilding(String buildingId) {
        List<Integer> locationList = null;
        // Uses the same selected-route POI list and the same match test as getFloorBundle.
        List<WalkPlan.Routes.Legs.ConnectedPois> connectedPois = getConnectedPois(getWalkPlan());
        if (connectedPois != null && connectedPois.size() != 0) {
            for (int i = 0; i < connectedPois.size(); i++) {
                if (connectedPois.get(i).getType() == 1 && TextUtils.equals(buildingId, connectedPois.get(i).getBuilding())) {
                    locationList = connectedPois.get(i).getLocationList();
                }
            }
        }
        return locationList;
    }

    /**
     * Looks only at the first connected POI of the first leg of route 0, and returns its info only
     * for type 1 with direction 2; otherwise it returns "".
     */
    public static String getConnectedPoiInfo(WalkPlan walkPlan) {
        if (walkPlan == null || walkPlan.getRoutesCount() <= 0) {
            return "";
        }
        // Each level is checked in turn, so getRoutes(0), getLegs(0) and getConnectedPois(0) are
        // read only once they are known to exist.
        if (walkPlan.getRoutes(0).getLegsCount() <= 0) {
            return "";
        }
        if (walkPlan.getRoutes(0).getLegs(0).getConnectedPoisCount() <= 0) {
            return "";
        }
        WalkPlan.Routes.Legs.ConnectedPois connectedPois = walkPlan.getRoutes(0).getLegs(0).getConnectedPois(0);
        return (connectedPois.getType() != 1 || connectedPois.getTypeDir() != 2) ? "" : connectedPois.getInfo();
    }

    /**
     * Spath indices 5 and 6 are the first x/y pair after the five-value header. The first pair is
     * absolute, because getSpathPoints accumulates from zero.
     */
    public static Point getFirstStepPoint(int resultType) {
        WalkPlan walkPlan = getWalkPlan();
        // Route resultType needs at least one leg whose first leg has at least one step; otherwise
        // the result is null.
        if (walkPlan != null && walkPlan.getRoutesCount() > 0 && walkPlan.getRoutes(resultType).getLegsCount() > 0 && walkPlan.getRoutes(resultType).getLegs(0).getStepsCount() > 0) {
            WalkPlan.Routes.Legs.Steps firstStep = walkPlan.getRoutes(resultType).getLegs(0).getSteps(0);
            if (firstStep != null && firstStep.getSpathList() != null) {
                Point point = new Point(firstStep.getSpathList().get(5).intValue(), firstStep.getSpathList().get(6).intValue());
                return point;
            }
            return null;
        }
        return null;
    }

    /**
     * Writes the policy start and last policy end of route resultType into the stored plan's
     * option in place, so every start and end getter called afterwards returns the policy values
     * instead of the ones first requested. Nothing changes unless the route has policy info and
     * the option has a start and at least one end. The end half is also skipped when the policy
     * lists no ends.
     */
    public static void applyPolicyInfo(int resultType) {
        WalkPlan plan = getWalkPlan();
        if (plan != null && resultType < plan.getRoutesCount()) {
            WalkPlan.Routes routes = plan.getRoutes(resultType);
            if (routes != null && routes.hasPlcyInfo()) {
                WalkPlan.Routes.PolicyInfo policyInfo = routes.getPlcyInfo();
                if (plan.hasOption() && plan.getOption().hasStart() && plan.getOption().getEndCount() > 0) {
                    plan.getOption().getStart().setUid(policyInfo.getStart().getUid());
                    plan.getOption().getStart().setBuilding(policyInfo.getStart().getBuilding());
                    plan.getOption().getStart().setFloor(policyInfo.getStart().getFloor());
                    // Coordinates and the display name are copied only when at least an x and a y
                    // are present; uid, building and floor are copied regardless.
                    if (policyInfo.getStart().getDisptList().size() >= 2) {
                        int x = policyInfo.getStart().getDisptList().get(0).intValue();
                        int y = policyInfo.getStart().getDisptList().get(1).intValue();
                        String wd = policyInfo.getStart().getName();
                        plan.getOption().getStart().setSpt(0, x);
                        plan.getOption().getStart().setSpt(1, y);
                        plan.getOption().getStart().setWd(wd);
                    }
                    if (policyInfo.getEndCount() > 0) {
                        int size = plan.getOption().getEndCount();
                        // The policy's last end is written onto the option's last end, the one the
                        // end getters read. Example: with three option ends and two policy ends,
                        // policy end 1 is copied onto option end 2.
                        WalkPlan.Option.End end = plan.getOption().getEnd(size - 1);
                        WalkPlan.Routes.PolicyInfo.Point_Info info = policyInfo.getEnd(policyInfo.getEndCount() - 1);
                        end.setUid(info.getUid());
                        end.setBuilding(info.getBuilding());
                        end.setFloor(info.getFloor());
                        if (info.getDisptList().size() >= 2) {
                            int x2 = info.getDisptList().get(0).intValue();
                            int y2 = info.getDisptList().get(1).intValue();
                            String wd2 = info.getName();
                            end.setSpt(0, x2);
                            end.setSpt(1, y2);
                            end.setWd(wd2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same spath layout as getFirstStepPoint, but the coordinates are kept as doubles.
     */
    public static Point getFirstStepPointDouble(IndoorNavi indoorNavi) {
        // Reads route 0 and leg 0 of the given navi rather than a selected route; any empty level
        // gives null.
        if (indoorNavi != null && indoorNavi.getRoutesCount() > 0 && indoorNavi.getRoutes(0).getLegsCount() > 0 && indoorNavi.getRoutes(0).getLegs(0).getStepsCount() > 0) {
            IndoorNavi.Routes.Legs.Steps firstStep = indoorNavi.getRoutes(0).getLegs(0).getSteps(0);
            if (firstStep != null && firstStep.getSpathList() != null) {
                Point point = new Point(firstStep.getSpathList().get(5).doubleValue(), firstStep.getSpathList().get(6).doubleValue());
                return point;
            }
            return null;
        }
        return null;
    }

    /**
     * A step is kept only when both its floor id and building id are present and equal the given
     * values; steps missing either field are always dropped.
     */
    public static List<IndoorNavi.Routes.Legs.Steps> filterStepsByFloorBuilding(IndoorNavi.Routes.Legs legs, String curFloor, String curBuilding) {
        // Builds a new list, so the leg's own step list is left untouched; with no match the list
        // is empty, not null.
        List<IndoorNavi.Routes.Legs.Steps> filtered = new LinkedList<>();
        for (IndoorNavi.Routes.Legs.Steps step : legs.getStepsList()) {
            if (step.hasFloorid() && TextUtils.equals(step.getFloorid(), curFloor) && step.hasBuildingid() && TextUtils.equals(step.getBuildingid(), curBuilding)) {
                filtered.add(step);
            }
        }
        return filtered;
    }

    /**
     * Joins the link ids of the selected route's steps with commas and no trailing separator, for
     * example "a,b,c".
     */
    public static String getLinkIds() {
        StringBuilder builder = new StringBuilder();
        WalkPlan walkPlan = getWalkPlan();
        if (walkPlan != null) {
            // Steps come from getRouteSteps, so a missing plan or a selection past the route count
            // gives an empty string.
            List<WalkPlan.Routes.Legs.Steps> steps = getRouteSteps(walkPlan, RouteNaviHelper.getInstance().getResultType());
            if (steps != null && steps.size() > 0) {
                for (int i = 0; i < steps.size(); i++) {
                    WalkPlan.Routes.Legs.Steps step = steps.get(i);
                    for (int j = 0; j < step.getLinksCount(); j++) {
                        String link = step.getLinks(j).getId();
                        // Only the last link of the last step goes without a comma. Example: steps
                        // with links x and y, z give "x,y,z".
                        if (i == steps.size() - 1 && j == step.getLinksCount() - 1) {
                            builder.append(link);
                        } else {
                            builder.append(link + ",");
                        }
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Same indoor navi choice as isSingleBuilding: navi 0 for indoor-only plans, otherwise the
     * navi linked as next by the last such leg.
     */
    public static IndoorNavi getCurrentIndoorNavi() {
        IndoorNavi indoorNavi = null;
        int type = RouteNaviHelper.getInstance().getResultType();
        WalkPlan plan = getWalkPlan();
        // With no stored plan, or no leg of the selected route linking forward, the result stays
        // null.
        if (plan != null) {
            if (isIndoorOnly()) {
                indoorNavi = plan.getIndoorNavis(0);
            } else if (plan.getRoutesCount() > type && plan.getRoutes(type).getLegsCount() > 0) {
                for (int i = 0; i < plan.getRoutes(type).getLegsCount(); i++) {
                    WalkPlan.Routes.Legs legs = plan.getRoutes(type).getLegs(i);
                    WalkPlan.Routes.Legs.LegLinked legLinked = legs.getLegLinked();
                    if (legLinked != null && legLinked.hasNext()) {
                        int next = legLinked.getNext();
                        indoorNavi = plan.getIndoorNavis(next);
                    }
                }
            }
        }
        return indoorNavi;
    }

    public static List<IndoorNavi> getIndoorNavis(WalkPlan plan) {
        // A null plan gives null here, not the empty list the step getters return.
        return plan != null ? plan.getIndoorNavisList() : null;
    }

    /**
     * True only when the plan has no outdoor routes and at least one indoor navi. It re-reads the
     * stored plan, not any plan a caller passed in.
     */
    public static boolean isIndoorOnly() {
        WalkPlan plan = getWalkPlan();
        return (plan == null || plan.getRoutesCount() != 0 || plan.getIndoorNavisCount() == 0) ? false : true;
    }

    /**
     * Returns 1 or 2 only when every indoor navi's first route has that loc level. A navi with no
     * routes counts toward neither level, so it forces -1. Example: levels 1, 1, 2 give -1.
     */
    public static int getLocLevelType() {
        int locLevelType;
        WalkPlan plan = getWalkPlan();
        if (plan == null || plan.getIndoorNavisCount() == 0) {
            locLevelType = -1;
        } else {
            List<IndoorNavi> indoorNavis = plan.getIndoorNavisList();
            int level1Count = 0;
            int level2Count = 0;
            for (int i = 0; i < indoorNavis.size(); i++) {
                IndoorNavi navi = indoorNavis.get(i);
                if (navi.getRoutesCount() != 0) {
                    // Only route 0 of each navi is read, and levels other than 1 and 2 count
                    // toward neither total.
                    int level = navi.getRoutes(0).getLocLevel();
                    if (level == 1) {
                        level1Count++;
                    } else if (level == 2) {
                        level2Count++;
                    }
                }
            }
            if (level1Count == indoorNavis.size()) {
                locLevelType = 1;
            } else if (level2Count == indoorNavis.size()) {
                locLevelType = 2;
            } else {
                locLevelType = -1;
            }
        }
        return locLevelType;
    }

    /**
     * Starts from the current location's building id and lets the plan override it: the option
     * start building for indoor-only plans, otherwise the policy start building info of the
     * selected route. The indoor-only override applies even when that building is empty.
     */
    public static String getStartBuildingId() {
        String buildingId;
        // The current location is read even when the plan overrides it afterwards; null location
        // data starts from an empty id.
        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
        if (locData != null) {
            buildingId = locData.buildingId;
        } else {
            buildingId = "";
        }
        WalkPlan walkPlan = getWalkPlan();
        if (walkPlan != null) {
            if (isIndoorOnly()) {
                buildingId = getStartBuilding(walkPlan);
            } else {
                int resultIndex = RouteNaviHelper.getInstance().getResultType();
                // When the selected index is out of range, or the policy start has no building
                // infos, the location's building id is kept.
                if (resultIndex < walkPlan.getRoutesList().size()) {
                    WalkPlan.Routes routes = walkPlan.getRoutes(resultIndex);
                    if (routes.hasPlcyInfo() && routes.getPlcyInfo().hasStart() && routes.getPlcyInfo().getStart().hasBuildingInfos()) {
                        buildingId = routes.getPlcyInfo().getStart().getBuildingInfos().getBid();
                    }
                }
            }
        }
        SwitchableLog.info("vps", "fetchStartBuilding4Vpas:" + buildingId);
        return buildingId;
    }

    /**
     * Uses only the first geometry part of the step and converts the chosen point from BD-09
     * Mercator to BD-09 latitude and longitude.
     */
    private static Point getStepPointLatLng(WalkPlan plan, int routeIndex, int legIndex, int stepIndex, int pointIndex) {
        // Each index is tested only against its upper bound; any level out of range gives null.
        if (plan != null && routeIndex < plan.getRoutesCount()) {
            WalkPlan.Routes route = plan.getRoutes(routeIndex);
            if (legIndex < route.getLegsCount()) {
                WalkPlan.Routes.Legs leg = route.getLegs(legIndex);
                if (stepIndex < leg.getStepsCount()) {
                    ArrayList<Point> points = ComplexPt.createComplexPt(leg.getSteps(stepIndex).getSpathList()).mGeoPt.get(0);
                    if (pointIndex < points.size()) {
                        // The coordinates go through int, so any fractional part is dropped before
                        // the conversion.
                        int x = points.get(pointIndex).getIntX();
                        int y = points.get(pointIndex).getIntY();
                        Point point = new Point(x, y);
                        return CoordinateUtil.bd09mcTobd09ll(point.getDoubleX(), point.getDoubleY());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Collects all legs of the first route only; with no route or leg it returns a new empty list.
     */
    public static List<IndoorNavi.Routes.Legs.Steps> getNaviSteps(IndoorNavi indoorNavi) {
        if (indoorNavi != null && indoorNavi.getRoutesCount() > 0 && indoorNavi.getRoutes(0).getLegsCount() > 0) {
            List<IndoorNavi.Routes.Legs.Steps> allSteps = new ArrayList<>();
            for (int i = 0; i < indoorNavi.getRoutes(0).getLegsCount(); i++) {
                allSteps.addAll(indoorNavi.getRoutes(0).getLegs(i).getStepsList());
            }
            return allSteps;
        }
        return new ArrayList();
    }

    /**
     * True only when the first indoor navi's first leg has exactly one step.
     */
    public static boolean isSingleStepIndoor() {
        WalkPlan plan = getWalkPlan();
        // Each test short-circuits before the next get, so an empty navi, route or leg list gives
        // false instead of an index error.
        return (plan == null || plan.getIndoorNavisCount() == 0 || plan.getIndoorNavis(0).getRoutesCount() == 0 || plan.getIndoorNavis(0).getRoutes(0).getLegsCount() == 0 || plan.getIndoorNavis(0).getRoutes(0).getLegs(0).getStepsCount() != 1) ? false : true;
    }

    /**
     * Returns 3 for indoor-only plans, 2 when some leg links back to an indoor navi (prev) and
     * none links forward, 1 when a leg links forward (next) and none links back, and 0 when both
     * or neither occur.
     */
    public static int getStartLocationType(WalkPlan walkPlan, int resultType) {
        boolean bIsIndoor;
        boolean bHasNext;
        // isIndoorOnly reads the stored plan, while the navi count and the leg loop below read
        // walkPlan.
        if (isIndoorOnly()) {
            if (walkPlan.getIndoorNavisCount() != 0) {
                SwitchableLog.debug("testgps1", "室内到室内");
                return 3;
            }
            // Reached when the stored plan is indoor-only but walkPlan has no navis; both flags
            // stay false, so the result is 0.
            bIsIndoor = false;
            bHasNext = false;
        } else if (walkPlan.getRoutesCount() > 0 && resultType < walkPlan.getRoutesCount()) {
            bIsIndoor = false;
            bHasNext = false;
            // The flags collect over all legs. Example: one leg linked with both prev 0 and next 1
            // sets both flags and gives 0.
            for (int i = 0; i < walkPlan.getRoutes(resultType).getLegsCount(); i++) {
                WalkPlan.Routes.Legs legs = walkPlan.getRoutes(resultType).getLegs(i);
                WalkPlan.Routes.Legs.LegLinked legLinked = legs.getLegLinked();
                if (legLinked != null && legLinked.hasPrev()) {
                    bIsIndoor = true;
                }
                if (legLinked != null && legLinked.hasNext()) {
                    bHasNext = true;
                }
            }
        } else {
            bIsIndoor = false;
            bHasNext = false;
        }
        if (bIsIndoor && !bHasNext) {
            SwitchableLog.debug("testgps1", "起点在室内");
            return 2;
        } else if (!bIsIndoor && bHasNext) {
            SwitchableLog.debug("testgps1", "起点在室外");
            return 1;
        } else {
            SwitchableLog.debug("testgps1", "无效");
            return 0;
        }
    }

    /**
     * Returns 0 without indoor navis. Returns 1 only when the option start has both a floor and a
     * building and the start location type is 2 or 3; every other case gives 2.
     */
    public static int getStartIndoorType() {
        boolean hasIndoor;
        if (!hasIndoorNavis()) {
            return 0;
        }
        WalkPlan walkPlan = getWalkPlan();
        // hasIndoorNavis just returned true, so the stored plan fetched here is non-null.
        int startLocationType = getStartLocationType(walkPlan, RouteNaviHelper.getInstance().getResultType());
        if (walkPlan != null && walkPlan.hasOption() && walkPlan.getOption().hasStart()) {
            String floorId = walkPlan.getOption().getStart().getFloor();
            String buildingId = walkPlan.getOption().getStart().getBuilding();
            // Both floor and building must be non-empty; an empty floor alone is enough to give 2.
            hasIndoor = (TextUtils.isEmpty(floorId) || TextUtils.isEmpty(buildingId)) ? false : true;
        } else {
            hasIndoor = false;
        }
        if (!hasIndoor || (startLocationType != 2 && startLocationType != 3)) {
            return 2;
        }
        return 1;
    }

    /**
     * Valid only when splitting on single spaces gives non-empty first and second parts. "A B" is
     * valid; "A  B" splits to "A", "", "B" and is not.
     */
    public static boolean hasValidPolicyLabel(int resultType) {
        WalkPlan plan = getWalkPlan();
        boolean bValid = false;
        if (plan != null && resultType < plan.getRoutesCount() && plan.getRoutes(resultType).hasPlcyInfo() && !TextUtils.isEmpty(plan.getRoutes(resultType).getPlcyInfo().getLabel())) {
            String label = plan.getRoutes(resultType).getPlcyInfo().getLabel();
            // split drops trailing empty parts, so "A " splits to just "A" and fails the length
            // test.
            String[] labelSplitArray = label.split(" ");
            if (labelSplitArray.length > 1 && !TextUtils.isEmpty(labelSplitArray[0]) && !TextUtils.isEmpty(labelSplitArray[1])) {
                bValid = true;
            }
        }
        return bValid;
    }

    /**
     * When the label does not split into at least two parts, a two-element array of nulls is
     * returned, so callers always get a length of at least 2.
     */
    public static String[] getPolicyLabelParts(int resultType) {
        WalkPlan plan = getWalkPlan();
        if (plan != null && resultType < plan.getRoutesCount() && plan.getRoutes(resultType).hasPlcyInfo() && !TextUtils.isEmpty(plan.getRoutes(resultType).getPlcyInfo().getLabel())) {
            // Unlike hasValidPolicyLabel, empty parts are allowed: "A  B" returns "A", "" and "B".
            String[] labelSplitArray = plan.getRoutes(resultType).getPlcyInfo().getLabel().split(" ");
            if (labelSplitArray.length > 1) {
                return labelSplitArray;
            }
        }
        return new String[2];
    }

    public static String getPolicyLabel(int resultType) {
        WalkPlan plan = getWalkPlan();
        // The label is returned whole, without splitting; a missing route or policy, or an empty
        // label, gives "".
        if (plan != null && resultType < plan.getRoutesCount() && plan.getRoutes(resultType).hasPlcyInfo() && !TextUtils.isEmpty(plan.getRoutes(resultType).getPlcyInfo().getLabel())) {
            String label = plan.getRoutes(resultType).getPlcyInfo().getLabel();
            return label;
        }
        return "";
    }

    /**
     * Rebuilds absolute points by summing deltas after the five-value header. Example: spath
     * values h0..h4, 100, 200, 5, -3 give (100, 200) and then (105, 197). The link index used by
     * the midpoint and third-point lookups indexes into this list.
     */
    private static ArrayList<Point> getSpathPoints(WalkPlan.Routes.Legs.Steps step) {
        ArrayList<Point> points = new ArrayList<>();
        // The whole spath is decoded on every call; getMidPoint and getQuarterPoints call this for
        // each link they pick.
        int size = step.getSpathList().size();
        int i = 0;
        int xCoor = 0;
        int yCoor = 0;
        // The first five values are a header; the rest are delta-encoded x/y pairs
        while (i < size) {
            if (i < 5) {
                i++;
                continue;
            }
            xCoor += step.getSpath(i);
            yCoor += step.getSpath(i + 1);
            points.add(new Point(xCoor, yCoor));
            i += 2;
        }
        return points;
    }

    /**
     * Returns the spath point at the link where the running link length first reaches half of
     * totalDistance. Half uses integer division, so 801 gives 400. If no link gets that far, the
     * point stays at its default.
     */
    private static Point getMidPoint(WalkPlan walkPlan, int totalDistance, int resultType) {
        Point point = new Point();
        // Link lengths of all legs and steps of route resultType are summed in order.
        // totalDistance can include indoor legs, so the half mark may lie past the outdoor total,
        // which leaves the default point.
        List<WalkPlan.Routes.Legs> list = walkPlan.getRoutes(resultType).getLegsList();
        int linkDistance = 0;
        boolean found = false;
        for (WalkPlan.Routes.Legs curLeg : list) {
            List<WalkPlan.Routes.Legs.Steps> steps = curLeg.getStepsList();
            for (WalkPlan.Routes.Legs.Steps curStep : steps) {
                List<WalkPlan.Routes.Legs.Steps.Links> links = curStep.getLinksList();
                for (WalkPlan.Routes.Legs.Steps.Links link : links) {
                    linkDistance += link.getLength();
                    if (!found && linkDistance >= totalDistance / 2) {
                        int index = link.getIdx();
                        // link.getIdx indexes the decoded points of this link's own step, not
                        // points of the whole route.
                        Point p = getSpathPoints(curStep).get(index);
                        point.setDoubleX(p.getDoubleX());
                        point.setDoubleY(p.getDoubleY());
                        found = true;
                        // Break leaves only the links loop; the found flag keeps later steps from
                        // overwriting the chosen point.
                        break;
                    }
                }
            }
        }
        return point;
    }

    /**
     * Collects up to two points at one third and two thirds of the route length. Example:
     * totalDistance 3000 gives third = 1000, so the first link whose running total is at least
     * 1000 and under 2000 adds one point, and the first link reaching 2000 adds the second. If one
     * link jumps straight past 2000, the one-third point is never added and the list holds one
     * point.
     */
    private static ArrayList<Point> getQuarterPoints(WalkPlan walkPlan, int totalDistance, int resultType) {
        ArrayList<Point> points = new ArrayList<>();
        int linkDistance = 0;
        List<WalkPlan.Routes.Legs> list = walkPlan.getRoutes(resultType).getLegsList();
        boolean oneThird = false;
        boolean twoThird = false;
        for (WalkPlan.Routes.Legs curLeg : list) {
            List<WalkPlan.Routes.Legs.Steps> steps = curLeg.getStepsList();
            for (WalkPlan.Routes.Legs.Steps curStep : steps) {
                List<WalkPlan.Routes.Legs.Steps.Links> links = curStep.getLinksList();
                for (WalkPlan.Routes.Legs.Steps.Links link : links) {
                    linkDistance += link.getLength();
                    // The mark depends only on totalDistance and uses float math: with 1600 it is
                    // 533.33, so a running total of 533 is not enough and 534 is.
                    float third = totalDistance / 3.0f;
                    float current = linkDistance;
                    if (current >= third && current < third * 2.0f) {
                        if (!oneThird) {
                            int index2 = link.getIdx();
                            points.add(getSpathPoints(curStep).get(index2));
                            oneThird = true;
                        }
                        // continue moves on to the next link, so a link still in the middle band
                        // is never also tested against the two-thirds mark.
                        continue;
                    }
                    if (current >= third * 2.0f) {
                        if (!twoThird) {
                            int index = link.getIdx();
                            points.add(getSpathPoints(curStep).get(index));
                            twoThird = true;
                        }
                        // Break leaves only the links loop; the outer loops keep running, and the
                        // twoThird flag is what stops a second point being added.
                        break;
                    }
                }
            }
        }
        return points;
    }

    /**
     * Point count depends on the total distance, indoor legs included: 1 to 500 gives start and
     * end; 501 to 1000 adds the midpoint; above 1000 adds up to two third points. A distance of 0
     * or less returns an empty list.
     */
    public static ArrayList<Point> getRoutePoints(int resultType) {
        WalkPlan walkPlan = getWalkPlan();
        ArrayList<Point> points = new ArrayList<>();
        // The distance is taken for the helper's current result type, while the mid and third
        // points use the resultType argument.
        int distance = getRouteDistance(walkPlan, RouteNaviHelper.getInstance().getResultType());
        // Each band adds start and end first, so the list always begins with those two points. A
        // distance of exactly 500 gets no midpoint, and exactly 1000 gets a midpoint but no third
        // points.
        if (distance > 0 && distance <= 500) {
            Point start = getStartPoint(walkPlan);
            Point end = getEndPoint(walkPlan);
            points.add(start);
            points.add(end);
        } else if (distance > 500 && distance <= 1000) {
            Point start = getStartPoint(walkPlan);
            Point end = getEndPoint(walkPlan);
            points.add(start);
            points.add(end);
            // The midpoint comes third in the list, after the end point, not between start and
            // end.
            points.add(getMidPoint(walkPlan, distance, resultType));
        } else if (distance > 1000) {
            Point start = getStartPoint(walkPlan);
            Point end = getEndPoint(walkPlan);
            points.add(start);
            points.add(end);
            // Adds zero, one or two points, so this band gives 2 to 4 points in all.
            points.addAll(getQuarterPoints(walkPlan, distance, resultType));
        }
        return points;
    }

    public static String getSessionId() {
        // Starts empty and is replaced only when the stored plan has an option.
        String sessionId = "";
        WalkPlan plan = getWalkPlan();
        if (plan != null && plan.hasOption()) {
            sessionId = plan.getOption().getSessionid();
        }
        return sessionId;
    }

    /**
     * A missing route, other info or light count all give 0.
     */
    public static int getLightNum(WalkPlan walkPlan, int type) {
        if (walkPlan != null && walkPlan.getRoutesCount() > 0 && walkPlan.getRoutesCount() > type && walkPlan.getRoutes(type) != null && walkPlan.getRoutes(type).hasOtherinfo()) {
            WalkPlan.Routes.OtherInfo info = walkPlan.getRoutes(type).getOtherinfo();
            if (info.hasLightNum()) {
                return info.getLightNum();
            }
            return 0;
        }
        return 0;
    }

    /**
     * Defaults to true; the result becomes false only when an indoor loc tech value is present and
     * lacks the AR bit. A null plan or a start that is not indoor type 1 also returns true, which
     * is the opposite default to the wifi checks.
     */
    public static boolean supportsStartAr() {
        WalkPlan plan = getWalkPlan();
        if (plan == null) {
            return true;
        }
        // getStartIndoorType reads the stored plan again; any result but 1 (0 without navis, 2
        // otherwise) skips the AR checks.
        if (getStartIndoorType() != 1) {
            return true;
        }
        boolean bSupportStart = true;
        if (isIndoorOnly()) {
            if (plan.hasOption() && plan.getOption().hasStart()) {
                WalkPlan.Option.Start start = plan.getOption().getStart();
                // A tech of 4 or 6 keeps the result true; 2 alone turns it false.
                if (start.hasIndoorLocTech() && !hasArLocTech(start.getIndoorLocTech())) {
                    bSupportStart = false;
                }
            }
        } else if (hasIndoorNavis() && RouteNaviHelper.getInstance().getResultType() < plan.getRoutesCount()) {
            WalkPlan.Routes routes = plan.getRoutes(RouteNaviHelper.getInstance().getResultType());
            if (routes != null && routes.hasPlcyInfo()) {
                WalkPlan.Routes.PolicyInfo policyInfo = routes.getPlcyInfo();
                if (policyInfo.hasStart() && policyInfo.getStart().hasIndoorLocTech() && !hasArLocTech(policyInfo.getStart().getIndoorLocTech())) {
                    bSupportStart = false;
                }
            }
        }
        SwitchableLog.info("vps", "support start AR:" + bSupportStart);
        return bSupportStart;
    }

    public static boolean hasMultipleRoutes() {
        WalkPlan plan = getWalkPlan();
        return plan != null && plan.getRoutesCount() > 1;
    }

    /**
     * The bit tests use the same values as LOC_TECH_GPS, LOC_TECH_WIFI and LOC_TECH_AR, so a value
     * of 6 has both the wifi and AR bits.
     */
    public static boolean hasGpsLocTech(int locTech) {
        // Each test masks a single bit, so the other bits never matter: 7 passes all three tests,
        // 0 passes none, and 5 passes GPS and AR but not wifi.
        return (locTech & LOC_TECH_GPS) == LOC_TECH_GPS;
    }

    public static boolean hasArLocTech(int locTech) {
        return (locTech & LOC_TECH_AR) == LOC_TECH_AR;
    }

    public static boolean hasWifiLocTech(int locTech) {
        return (locTech & LOC_TECH_WIFI) == LOC_TECH_WIFI;
    }

    /**
     * Names the two values getLocLevelType counts; that method compares against the literals 1 and
     * 2.
     */
    public static class LocLevel {
        public static final int LEVEL_ONE = 1;
        public static final int LEVEL_TWO = 2;
    }

    public static class IndoorKind {
        public static final int KIND_ONE = 1;
        public static final int KIND_TWO = 2;
        public static final int KIND_THREE = 3;
        public static final int KIND_NONE = 0;
    }

    public static class PoiKind {
        public static final int POI_ONE = 1;
        public static final int POI_TWO = 2;
        public static final int POI_NONE = 0;
    }

    /**
     * The point is built with longitude as x and latitude as y. Empty building or floor ids are
     * left unset, and an invalid location returns a default model.
     */
    public static LocationInfo getCurrentLocationModel() {
        LocationInfo locationModel = new LocationInfo();
        // The location is read only after it is reported valid, and a null result still leaves the
        // default model.
        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
            if (locData != null) {
                locationModel.setPoint(new Point(locData.longitude, locData.latitude));
                if (!TextUtils.isEmpty(locData.buildingId)) {
                    locationModel.setBuildingId(locData.buildingId);
                }
                if (!TextUtils.isEmpty(locData.floorId)) {
                    locationModel.setFloorId(locData.floorId);
                }
            }
        }
        return locationModel;
    }

    /**
     * Builds the full walking order as a mixed list of indoor and outdoor step objects. For each
     * outdoor leg it adds the steps of the indoor navi linked as prev, then the leg's own steps,
     * then the steps of the indoor navi linked as next. Callers must check each element's type.
     */
    public static List<Object> getAllRouteSteps(WalkPlan walkPlan, int resultType) {
        // A new list is built on every call; outside the indoor-only case, a resultType past the
        // route count gives an empty list.
        List<Object> steps = new ArrayList<>();
        // In the indoor-only case, every indoor navi contributes the first leg of its route at
        // index resultType.
        if (isIndoorOnly()) {
            if (walkPlan.getIndoorNavisCount() != 0) {
                for (int j = 0; j < walkPlan.getIndoorNavisCount(); j++) {
                    IndoorNavi indoorNavi = walkPlan.getIndoorNavisList().get(j);
                    if (indoorNavi.getRoutesCount() > 0 && indoorNavi.getRoutes(resultType).getLegsCount() > 0) {
                        steps.addAll(indoorNavi.getRoutes(resultType).getLegs(0).getStepsList());
                    }
                }
            }
        } else if (resultType < walkPlan.getRoutesCount()) {
            for (int j = 0; j < walkPlan.getRoutes(resultType).getLegsCount(); j++) {
                WalkPlan.Routes.Legs legs = walkPlan.getRoutes(resultType).getLegs(j);
                WalkPlan.Routes.Legs.LegLinked legLinked = legs.getLegLinked();
                // Steps of the prev navi come before the leg's own steps, and every leg of that
                // navi's route 0 is included, unlike the indoor-only branch, which takes leg 0
                // only.
                if (legLinked != null && legLinked.hasPrev()) {
                    int prevIdx = legLinked.getPrev();
                    // A link index at or past the navi count is skipped, so that indoor part is
                    // simply left out of the list.
                    if (prevIdx < walkPlan.getIndoorNavisCount()) {
                        IndoorNavi prevIndoorNavi = walkPlan.getIndoorNavis(prevIdx);
                        if (prevIndoorNavi != null && prevIndoorNavi.getRoutesCount() > 0 && prevIndoorNavi.getRoutes(0).getLegsCount() > 0) {
                            for (int i = 0; i < prevIndoorNavi.getRoutes(0).getLegsCount(); i++) {
                                steps.addAll(prevIndoorNavi.getRoutes(0).getLegs(i).getStepsList());
                            }
                        }
                    }
                }
                steps.addAll(legs.getStepsList());
                if (legLinked != null && legLinked.hasNext()) {
                    int nextIdx = legLinked.getNext();
                    if (nextIdx < walkPlan.getIndoorNavisCount()) {
                        IndoorNavi nextIndoorNavi = walkPlan.getIndoorNavis(nextIdx);
                        if (nextIndoorNavi != null && nextIndoorNavi.getRoutesCount() > 0 && nextIndoorNavi.getRoutes(0).getLegsCount() > 0) {
                            for (int i = 0; i < nextIndoorNavi.getRoutes(0).getLegsCount(); i++) {
                                steps.addAll(nextIndoorNavi.getRoutes(0).getLegs(i).getStepsList());
                            }
                        }
                    }
                }
            }
        }
        return steps;
    }
}
