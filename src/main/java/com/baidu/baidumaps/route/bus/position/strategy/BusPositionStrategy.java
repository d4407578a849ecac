/*
 * Tracks a rider's position along one or more cached bus routes from a stream of location fixes.
 * computePosition takes each fix of type 61 or 161 that is the first fix or has moved at least 10
 * map units from the previously kept fix. It passes that fix to processLocation, which calls
 * matchRouteLocation for the chosen route indexes. For each route, matchRouteLocation picks one of
 * the six nearest kd-tree nodes, projects the fix onto the route, tests the projection against the
 * route's history in checkRouteProgress, then builds a BusPositionState and publishes it into the
 * snapshot's arrivalMap. Other fixes republish each route's newest stored state with hidden set.
 * reset() has to run before matching, because stayCounts and matchCounters stay null until it
 * creates them.
 */
package com.baidu.baidumaps.route.bus.position.strategy;

import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.bus.bean.BusStationInfo;
import com.baidu.baidumaps.route.bus.cache.BusRoutesCache;
import com.baidu.baidumaps.route.bus.kdtree.KdTree;
import com.baidu.baidumaps.route.bus.position.BusPositionManager;
import com.baidu.baidumaps.route.bus.position.DirectionUtil;
import com.baidu.baidumaps.route.bus.position.data.BusPositionCache;
import com.baidu.baidumaps.route.bus.position.data.BusPositionEntry;
import com.baidu.baidumaps.route.bus.position.data.BusPositionState;
import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.aime.AimeManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.map.url.BusRouteUtils;
import projection.ProjectionResult;
import projection.ProjectionUtil;
import projection.RouteLink;
import geometry.DoublePoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All per-route state lives in maps keyed by the route index that processLocation passes down, so
 * routes never share history, stay counts or match counters.
 */
public class BusPositionStrategy extends PositionStrategy {
    private static final String TAG = "b";
    private static final int MAX_CANDIDATE_COUNT = 6;
    private static final int MAX_STAY_COUNT = 20;
    /**
     * Five minutes in milliseconds, the same span onStop uses as its literal threshold.
     */
    private static final int ROUTE_IDLE_TIMEOUT_MS = 300000;//5*60*1000
    private static final int MAX_WALK_STEP_DISTANCE = 50;
    private static final int ARRIVAL_STAY_COUNT = 120;
    /**
     * Compared with the seconds elapsed since a MatchCounter's start time when matchRouteLocation
     * decides whether to mark the last state selected.
     */
    private static final int ARRIVAL_STAY_SECONDS = 2 * 60;
    private static final int MIN_STAY_DISTANCE = 1000;
    /**
     * Written by checkRouteProgress whenever any route enters a new step, so it holds whichever
     * route changed step last, unlike the per-route lastStepIndices.
     */
    private int lastStepIndex;
    /**
     * Per route, the number of consecutive fixes that checkRouteProgress held back in the same
     * step; null until reset() creates it.
     */
    private ConcurrentHashMap<Integer, Integer> stayCounts;
    /**
     * Per route, the step index that the current stay count belongs to; cleared together with
     * stayCounts.
     */
    private ConcurrentHashMap<Integer, Integer> lastStepIndices = new ConcurrentHashMap<>();
    /**
     * Per route, the counter that matchRouteLocation grows while projections keep failing the
     * progress check; null until reset() creates it.
     */
    private ConcurrentHashMap<Integer, MatchCounter> matchCounters;
    /**
     * The last kept fixes, at most 6, oldest first; the newest one is the reference point for
     * computePosition's 10-unit movement test.
     */
    private CopyOnWriteArrayList<LocationManager.LocData> recentLocations;
    /**
     * Set by onStart; the initial -1 keeps onStop from disabling forward matching when onStart was
     * never called.
     */
    private long lastUpdateTime = -1;
    /**
     * When true, routes with history pick candidates through the step and posture filters and
     * projections may match forward; onStop can clear it, and computePosition sets it again once a
     * snapshot comes back non-empty.
     */
    private AtomicBoolean forwardMatchEnabled = new AtomicBoolean(true);
    /**
     * Per route, the most recent matched entries, newest last and capped at 12 by appendHistory.
     */
    private ConcurrentHashMap<Integer, List<BusPositionEntry>> routeHistory = new ConcurrentHashMap();

    /**
     * Records the chosen kd-tree node, the projection and the built state as one entry; a null
     * list leaves nothing recorded.
     */
    private void appendHistory(LocationManager.LocData locData, KdTree.KdTreeNode kdTreeNode, ProjectionResult walkNode, BusPositionState positionData, List<BusPositionEntry> historyList, int routeIndex) {
        if (historyList != null) {
            BusPositionEntry historyItem = new BusPositionEntry();
            historyItem.kdNode = kdTreeNode;
            historyItem.walkNode = walkNode;
            historyItem.positionState = positionData;
            historyList.add(historyItem);
            // Holds at most 12 entries, so the 13th add drops the oldest and isMovingForward never
            // sees more than 11 adjacent pairs.
            if (historyList.size() > 12) {
                historyList.remove(0);
            }
        }
    }

    /**
     * Turns a projection into a BusPositionState and returns null when the projected step lies
     * outside the cached route. point.startIndex must be a valid index into transfers, and
     * transfers needs at least two points when startIndex is 0. For type-3 steps it also matches a
     * station and sets flags for this route.
     */
    private BusPositionState buildPositionData(int routeIndex, LocationManager.LocData locData, ProjectionResult point, List<DoublePoint> transfers, List<BusStationInfo> stations, ConcurrentHashMap<Integer, Boolean> flags) {
        long startTime = System.currentTimeMillis();
        BusPositionState positionData = new BusPositionState();
        positionData.setStartIndex(point.startIndex);
        // The step is taken from the transfer point where the projected segment starts, not from
        // the end of the segment.
        int stepIndex = transfers.get(point.startIndex).getStepIndex();
        positionData.setIndex(stepIndex);
        // Arrival means the segment lies in the same step as the final transfer point; for
        // example, with the last point in step 4, any projection starting in step 4 is marked
        // arrived.
        if (stepIndex == transfers.get(transfers.size() - 1).getStepIndex()) {
            positionData.setArrived(true);
        } else {
            positionData.setArrived(false);
        }
        Bus.Routes cachedRoutes = BusRoutesCache.getInstance().getRoutesAt(routeIndex);
        // A null result makes matchRouteLocation return before anything is added to history or the
        // snapshot.
        if (stepIndex >= cachedRoutes.getLegs(0).getStepsCount()) {
            return null;
        }
        Bus.Routes.Legs.Steps.Step step = cachedRoutes.getLegs(0).getSteps(stepIndex).getStep(0);
        positionData.setType(step.getType());
        positionData.setOrder(step.getTransType());
        double x = point.point.getDoubleX();
        double y = point.point.getDoubleY();
        positionData.setPoint(new Point(x, y));
        // On the first segment, the fix counts as walking when its bearing from the first point
        // differs by more than 90 degrees from the first segment's bearing, meaning the fix lies
        // behind the start. Elsewhere only the distance of at most 40 decides.
        if (point.startIndex == 0) {
            if (Math.abs(DirectionUtil.getBearing(transfers.get(0), point.point) - DirectionUtil.getBearing(transfers.get(0), transfers.get(1))) > 90) {
                positionData.setWalking(true);
            } else if (point.distance <= 40) {
                positionData.setWalking(true);
            } else {
                positionData.setWalking(false);
            }
        } else if (point.distance <= 40) {
            positionData.setWalking(true);
        } else {
            positionData.setWalking(false);
        }
        // Transfer is set on the second-to-last segment only when the projected point is within 40
        // of the final point, and always on the last index; for other segments this method leaves
        // it unset.
        if (point.startIndex == transfers.size() - 2) {
            DoublePoint endAnchor = transfers.get(transfers.size() - 1);
            if (((int) CoordinateUtilEx.getDistanceByMc(new Point(x, y), endAnchor)) <= 40) {
                positionData.setTransfer(true);
            } else {
                positionData.setTransfer(false);
            }
        } else if (point.startIndex == transfers.size() - 1) {
            positionData.setTransfer(true);
        }
        // The long and double projection values are truncated to int when stored.
        positionData.setWalkDuration(point.walkDuration);
        positionData.setEndIndex((int) point.endIndex);
        positionData.setDistance((int) point.distance);
        positionData.setDuration((int) point.duration);
        transfers.get(point.startIndex).getIndexInStep();
        // Only steps of type 3 get a station match and the radius update below.
        if (step.getType() == 3) {
            if (step.getVehicle() != null) {
                positionData.setStationIndex(step.getVehicle().getType());
            }
            // The radii depend on the fix and are stored on the object, so they persist until the
            // next type-3 build. A null fix gives 160/220, and negative accuracy or a subway fix
            // gives 150/200. Otherwise accuracy decides: 50 and above gives 120/190, 25 and above
            // gives 110/160, and anything less gives 100/130. For example, accuracy 30 yields 110
            // and 160.
            if (locData == null) {
                searchRadius = 160;
                wideSearchRadius = 220;
            } else if (locData.accuracy < 0.0f) {
                searchRadius = 150;
                wideSearchRadius = 200;
            } else if (locData.travelType == null || !locData.travelType.equals("subway")) {
                float accuracy = locData.accuracy;
                if (accuracy >= 50.0f) {
                    searchRadius = 120;
                    wideSearchRadius = 190;
                } else if (accuracy >= 25.0f) {
                    searchRadius = 110;
                    wideSearchRadius = 160;
                } else {
                    searchRadius = 100;
                    wideSearchRadius = 130;
                }
            } else {
                searchRadius = 150;
                wideSearchRadius = 200;
            }
            int radius = 0;
            boolean isBusStation = false;
            boolean isRight = false;
            // Bus steps are matched with the wider radius, and all other type-3 steps with the
            // narrower one.
            if (BusRouteUtils.isBusStep(step)) {
                radius = wideSearchRadius;
                isBusStation = true;
            } else {
                radius = searchRadius;
                isBusStation = false;
            }
            // stopCount is the number of stations whose level equals this step; it feeds the
            // remaining-stop count and setStepCount.
            int stopCount = 0;
            for (int i = 0; i < stations.size(); i++) {
                if (stations.get(i).getLevel() == stepIndex) {
                    stopCount++;
                }
            }
            BusStationInfo matched = null;
            int remain = 0;
            int k = 0;
            // Scans adjacent pairs k, k+1 up to the second-to-last station, acting only on pairs
            // whose first station is in this step. The first rule that fits wins: near station0,
            // near station1 in the same step, between the two, a type-1001 station0 that the point
            // is less than radius past (or still before), or a type-1002 station0 that the point
            // is more than radius past.
            while (true) {
                if (k >= stations.size() - 1) {
                    break;
                }
                if (stations.get(k).getLevel() == stepIndex) {
                    BusStationInfo station0 = stations.get(k);
                    BusStationInfo station1 = stations.get(k + 1);
                    long dist0 = point.distance - station0.getDistance();
                    long dist1 = point.distance - station1.getDistance();
                    if (Math.abs(dist0) < radius) {
                        matched = new BusStationInfo();
                        matched.copyFrom(station0);
                        int stopIndex = station0.getStopIndex();
                        if (station0.getType() != 1002) {
                            // The remaining count is the stops after this one in the step; for
                            // example, stopCount 8 and stopIndex 2 give 5. Type-1002 stations
                            // always give 0.
                            remain = (stopCount - stopIndex) - 1;
                        } else {
                            remain = 0;
                        }
                        // Highlighted once the projection has reached or passed the station. For
                        // example, a station at 1200 with point.distance 1150 and radius 100
                        // matches with dist0 of -50, so it is not highlighted.
                        if (dist0 < 0) {
                            matched.setHighlighted(false);
                        } else {
                            matched.setHighlighted(true);
                        }
                        break;
                    } else if (station1.getLevel() == stepIndex && Math.abs(dist1) < radius) {
                        matched = new BusStationInfo();
                        matched.copyFrom(station1);
                        int stopIndex = station1.getStopIndex();
                        if (station1.getType() != 1002) {
                            remain = (stopCount - stopIndex) - 1;
                        } else {
                            remain = 0;
                        }
                        if (dist1 < 0) {
                            matched.setHighlighted(false);
                        } else {
                            matched.setHighlighted(true);
                        }
                        break;
                    } else if (station1.getLevel() == stepIndex && station0.getDistance() < point.distance && station1.getDistance() > point.distance) {
                        matched = new BusStationInfo();
                        matched.copyFrom(station0);
                        int stopIndex = station0.getStopIndex();
                        remain = (stopCount - stopIndex) - 1;
                        matched.setHighlighted(true);
                        isRight = true;
                        break;
                    } else if (station0.getType() == 1001 && point.distance - station0.getDistance() < radius) {
                        matched = new BusStationInfo();
                        matched.copyFrom(station0);
                        int stopIndex = station0.getStopIndex();
                        remain = (stopCount - stopIndex) - 1;
                        matched.setHighlighted(false);
                        break;
                    } else if (station0.getType() == 1002 && point.distance - station0.getDistance() > radius) {
                        matched = new BusStationInfo();
                        matched.copyFrom(station0);
                        matched.setHighlighted(true);
                        remain = 0;
                        break;
                    }
                }
                k++;
            }
            if (matched != null) {
                // Priority is the truncated map distance between the matched station and the
                // projected point.
                int d = (int) CoordinateUtilEx.getDistanceByMc(new Point(matched.getLatitude(), matched.getLongitude()), positionData.getPoint());
                matched.setSelected(isRight);
                matched.setPriority(d);
                positionData.setRouteBean(matched);
                // The passed flag carries whether the step is a bus step, not whether the station
                // was passed.
                positionData.setPassed(isBusStation);
                positionData.setStepCount(stopCount);
                positionData.setLineIndex(remain);
                // A matched type-1002 station marks this step in flags; checkRouteProgress then
                // rejects a backward move of one step into it with status 7.
                if (matched.getType() == 1002) {
                    flags.put(Integer.valueOf(stepIndex), true);
                }
            }
        }
        return positionData;
    }

    /**
     * Matches one fix against one route and puts the result, or the previous state hidden, into
     * caches.arrivalMap. Failed progress checks feed this route's MatchCounter, and a successful
     * one resets it.
     */
    private void matchRouteLocation(LocationManager.LocData locData, BusPositionCache routeData, int angle, BusPositionManager.PositionSnapshot caches, Point point, int routeIndex) {
        long startTime = System.currentTimeMillis();
        List<DoublePoint> transfers = routeData.getTransfers(routeIndex);
        List<BusStationInfo> stations = routeData.getStations(routeIndex);
        KdTree<KdTree.KdTreeNode> kdTree = routeData.getKdTree(routeIndex);
        List<RouteLink> walkSegments = routeData.getWalkSegments(routeIndex);
        ConcurrentHashMap<Integer, Boolean> flags = routeData.getFlags(routeIndex);
        Bus.Routes routes = routeData.getRoutes(routeIndex);
        // The history list is registered before the emptiness checks, so even an early return
        // leaves an empty list in routeHistory, and computePosition's size check counts it.
        List<BusPositionEntry> history = this.routeHistory.get(routeIndex);
        if (history == null) {
            history = new CopyOnWriteArrayList();
            this.routeHistory.put(routeIndex, history);
        }
        // Nothing is matched while the route cache is updating or any per-route structure is
        // missing or empty.
        if (transfers == null || transfers.size() <= 0 || stations == null || stations.size() <= 0 || kdTree == null || walkSegments == null || walkSegments.size() <= 0 || flags == null || routes == null || BusRoutesCache.isUpdating) {
            return;
        }
        List<KdTree.KdTreeNode> candidates = ProjectionUtil.findNearest(point, kdTree, 6);
        if (candidates == null || candidates.size() == 0) {
            return;
        }
        // Passing type 61 lets a route without history filter its first candidates by posture in
        // selectFallbackCandidate.
        KdTree.KdTreeNode KdTreeNode = selectCandidate(transfers, candidates, history, routes, routeIndex, locData.type == 61);
        if (KdTreeNode == null) {
            return;
        }
        // Subway fixes and fixes within 80 of the route's end get a fresh false flag for this
        // projection only, leaving the shared forwardMatchEnabled unchanged.
        AtomicBoolean forwardMatch = this.forwardMatchEnabled;
        if ("subway".equals(locData.travelType)) {
            forwardMatch = new AtomicBoolean(false);
        } else if (transfers.size() > 0) {
            DoublePoint endPoint = transfers.get(transfers.size() - 1);
            if (((long) CoordinateUtilEx.getDistanceByMc(point, endPoint)) < 80L) {
                forwardMatch = new AtomicBoolean(false);
            }
        }
        ProjectionResult point2 = ProjectionUtil.project(point, transfers, KdTreeNode, walkSegments, angle, forwardMatch, routeIndex, 2500000L);
        // On a rejected projection, the newest stored state is republished hidden, and the counter
        // decides whether to mark it selected.
        if (!checkRouteProgress(point2, history, transfers, walkSegments, flags, routes, routeIndex)) {
            if (history.size() > 0 && history.get(history.size() - 1).positionState != null) {
                BusPositionState lastPositionState = history.get(history.size() - 1).positionState;
                lastPositionState.setHidden(true);
                caches.arrivalMap.put(routeIndex, lastPositionState);
                MatchCounter mc = this.matchCounters.get(routeIndex);
                // Status 4 on a type-3 state adds 1, status 5 adds 5, and any other status zeroes
                // the counter. The start time is set at the first counted failure. A route without
                // a counter gets a zeroed one, so counting starts at the next failure.
                if (mc != null && point2.status == 4 && lastPositionState.getType() == 3) {
                    if (mc.getStartTime() == 0) {
                        mc.setStartTime(System.currentTimeMillis());
                    }
                    mc.setCount(mc.getCount() + 1);
                } else if (mc != null && point2.status == 5) {
                    if (mc.getStartTime() == 0) {
                        mc.setStartTime(System.currentTimeMillis());
                    }
                    mc.setCount(mc.getCount() + 5);
                } else if (mc != null) {
                    mc.setStartTime(0L);
                    mc.setCount(0);
                } else {
                    mc = new MatchCounter();
                    mc.setStartTime(0L);
                    mc.setCount(0);
                    this.matchCounters.put(routeIndex, mc);
                }
                // While moving, the state is selected only after more than 120 counted failures,
                // more than 120 seconds since the start and endIndex above 1000. For example, 25
                // status-5 failures give a count of 125. While stationary, the selected flag keeps
                // its previous value.
                if (!BusPositionManager.getInstance().isStationary()) {
                    long time = (System.currentTimeMillis() - mc.getStartTime()) / 1000;
                    if (mc.getCount() > 120 && mc.getStartTime() > 0 && time > ARRIVAL_STAY_SECONDS && point2.endIndex > 1000) {
                        lastPositionState.setSelected(true);
                        return;
                    } else {
                        lastPositionState.setSelected(false);
                        return;
                    }
                }
                return;
            }
            return;
        }
        // An accepted projection replaces the counter with a zeroed one.
        MatchCounter matchCount = new MatchCounter();
        matchCount.setCount(0);
        matchCount.setStartTime(0L);
        this.matchCounters.put(routeIndex, matchCount);
        // Read before appendHistory, so this is the previous fix's projection, or null on the
        // first match.
        ProjectionResult lastWalkNode = null;
        if (history.size() > 0) {
            lastWalkNode = history.get(history.size() - 1).walkNode;
        }
        ProjectionResult curProjection = point2;
        BusPositionState positionData = buildPositionData(routeIndex, locData, point2, transfers, stations, flags);
        if (positionData == null) {
            return;
        }
        appendHistory(locData, KdTreeNode, point2, positionData, history, routeIndex);
        // The forward trend includes the entry just appended.
        boolean isForward = isMovingForward(history);
        boolean isCurProjectionForward = true;
        if (lastWalkNode != null) {
            isCurProjectionForward = curProjection.distance >= lastWalkNode.distance;
        }
        // When the history trends forward but this projection's distance fell, the newest history
        // entry (the one appended above) goes out with hidden set instead of visible.
        if (isForward && !isCurProjectionForward) {
            BusPositionState lastPositionState = history.get(history.size() - 1).positionState;
            lastPositionState.setHidden(true);
            caches.arrivalMap.put(routeIndex, lastPositionState);
            SwitchableLog.debug("BusPositionData", "        Route " + routeIndex + " , isForward=" + isForward + ", isCurProjectionForward=" + isCurProjectionForward + ", use last bind data!!!");
        } else {
            caches.arrivalMap.put(routeIndex, positionData);
            positionData.setHidden(false);
            SwitchableLog.debug("BusPositionData", "        Route " + routeIndex + " , isForward=" + isForward + " , isCurProjectionForward=" + isCurProjectionForward + " , use current bind data");
        }
    }

    /**
     * Chooses the routes to match. A walk-better route index takes precedence over a first-load
     * route index; otherwise every route in the cache is matched in turn. caches is filled in
     * place and returned.
     */
    private BusPositionManager.PositionSnapshot processLocation(LocationManager.LocData locData, BusPositionCache data, int angle, BusPositionManager.PositionSnapshot caches) {
        // Point is built as longitude then latitude, the order every location point in this class
        // uses.
        Point point = new Point(locData.longitude, locData.latitude);
        if (data != null && !data.isEmpty() && !BusRoutesCache.isUpdating) {
            if (BusRouteData.getInstance().isWalkBetter) {
                int routeIndex = BusRouteData.getInstance().lastStepIndex;
                matchRouteLocation(locData, data, angle, caches, point, routeIndex);
            } else if (BusRouteData.getInstance().isFirstLoad) {
                int routeIndex = BusRouteData.getInstance().lastRouteIndex;
                matchRouteLocation(locData, data, angle, caches, point, routeIndex);
            } else {
                // In this branch both flags were false when checked, so resolveRouteId returns i
                // unless they change meanwhile.
                for (int i = 0; i < data.getRouteCount(); i++) {
                    int routeIndex = resolveRouteId(i);
                    matchRouteLocation(locData, data, angle, caches, point, routeIndex);
                }
            }
        }
        return caches;
    }

    /**
     * Clears per-fix tracking, but unlike reset it leaves matchCounters and the forward-matching
     * flag as they are.
     */
    private void clearState() {
        clearCaches();
    }

    private void clearCaches() {
        ConcurrentHashMap<Integer, List<BusPositionEntry>> concurrentHashMap = this.routeHistory;
        if (concurrentHashMap != null) {
            concurrentHashMap.clear();
        }
        CopyOnWriteArrayList<LocationManager.LocData> copyOnWriteArrayList = this.recentLocations;
        if (copyOnWriteArrayList != null) {
            copyOnWriteArrayList.clear();
        }
        ConcurrentHashMap<Integer, Integer> concurrentHashMap2 = this.stayCounts;
        if (concurrentHashMap2 != null) {
            concurrentHashMap2.clear();
        }
        // lastStepIndices is created at construction, so it needs no null check.
        this.lastStepIndices.clear();
    }

    /**
     * Keeps candidates in the same step as the newest history node, plus other-step candidates
     * allowed by posture. With posture 1 or 5 only step-type-3 candidates from other steps
     * survive; any other posture keeps them all. History must be non-empty, and its newest node's
     * index must be valid in transfers.
     */
    private void filterByPosture(List<BusPositionEntry> history, List<DoublePoint> transfers, List<KdTree.KdTreeNode> searchStations, List<KdTree.KdTreeNode> targetTransStations, int routeIdx) {
        DoublePoint currentTransPoint = transfers.get(history.get(history.size() - 1).kdNode.getIndex());
        int curIndex = currentTransPoint.getStepIndex();
        currentTransPoint.getStepType();
        if (searchStations != null && targetTransStations != null) {
            int posture = AimeManager.getInstance().getCurrentPosture();
            for (int i = 0; i < searchStations.size(); i++) {
                int nodeIndex = searchStations.get(i).getIndex();
                int index = transfers.get(nodeIndex).getStepIndex();
                int trafficType = transfers.get(nodeIndex).getStepType();
                if (index == curIndex) {
                    targetTransStations.add(searchStations.get(i));
                } else {
                    SwitchableLog.debug("BusPositionData", "                    posture=" + posture);
                    if (posture == 1 || posture == 5) {
                        if (trafficType == 3) {
                            targetTransStations.add(searchStations.get(i));
                        }
                    } else {
                        targetTransStations.add(searchStations.get(i));
                    }
                }
            }
        }
    }

    /**
     * Keeps candidates whose step is no more than one behind the newest history node's step and
     * drops jumps past a long next step. For example, from step 2 with step 3 of transType 2 and
     * distance 300, a step-4 candidate is dropped, a step-1 candidate is kept and a step-0
     * candidate is dropped.
     */
    private void filterByNextStep(List<BusPositionEntry> history, List<DoublePoint> transfers, List<KdTree.KdTreeNode> searchStations, List<KdTree.KdTreeNode> targetTransStations, Bus.Routes routes, int routeIdx) {
        KdTree.KdTreeNode currentTrans = history.get(history.size() - 1).kdNode;
        // If the newest node's index lies beyond transfers, nothing is added and the caller falls
        // back to all candidates.
        if (transfers.size() > currentTrans.getIndex()) {
            int curIndex = transfers.get(currentTrans.getIndex()).getStepIndex();
            if (searchStations != null && targetTransStations != null) {
                for (int i = 0; i < searchStations.size(); i++) {
                    int index = transfers.get(searchStations.get(i).getIndex()).getStepIndex();
                    if (index >= curIndex - 1) {
                        int nextIndex = curIndex + 1;
                        if (index > nextIndex && routes != null && routes.getLegs(0) != null && routes.getLegs(0).getStepsCount() > nextIndex && routes.getLegs(0).getSteps(nextIndex) != null && routes.getLegs(0).getSteps(nextIndex).getStep(0) != null) {
                            Bus.Routes.Legs.Steps.Step step = routes.getLegs(0).getSteps(nextIndex).getStep(0);
                            // skip candidates beyond a long, non-walking next step
                            if (step.getTransType() != 1 && step.getTransType() != 3 && step.getDistance() > 50) {
                                continue;
                            }
                        }
                        targetTransStations.add(searchStations.get(i));
                    }
                }
            }
        }
    }

    /**
     * Routes with history use the step and posture filters while forward matching is on, or the
     * plain nearest node when it is off; routes without history use the posture-only fallback.
     */
    private KdTree.KdTreeNode selectCandidate(List<DoublePoint> transfers, List<KdTree.KdTreeNode> kdTreeNodes, List<BusPositionEntry> historyList, Bus.Routes routes, int routeIndex, boolean isWalkformateFreq) {
        if (historyList != null && historyList.size() != 0) {
            if (this.forwardMatchEnabled.get()) {
                return selectByPostureOrder(transfers, kdTreeNodes, historyList, routes, routeIndex);
            }
            return selectDefault(kdTreeNodes, routeIndex);
        }
        return selectFallbackCandidate(transfers, kdTreeNodes, routeIndex, isWalkformateFreq);
    }

    private void collectTransitCandidates(List<DoublePoint> transfers, List<KdTree.KdTreeNode> kdTreeNodes, List<KdTree.KdTreeNode> results) {
        if (transfers == null || kdTreeNodes == null || results == null) {
            return;
        }
        for (int i = 0; i < kdTreeNodes.size(); i++) {
            KdTree.KdTreeNode node = kdTreeNodes.get(i);
            int index = node.getIndex();
            // Nodes with index -1 or an index beyond transfers are skipped; this method and
            // collectWalkCandidates split the remaining nodes by whether their step type is 3.
            if (index != -1 && transfers.size() > index && transfers.get(index).getStepType() == 3) {
                results.add(kdTreeNodes.get(i));
            }
        }
    }

    private void collectWalkCandidates(List<DoublePoint> transfers, List<KdTree.KdTreeNode> kdTreeNodes, List<KdTree.KdTreeNode> results) {
        if (transfers == null || kdTreeNodes == null || results == null) {
            return;
        }
        for (int i = 0; i < kdTreeNodes.size(); i++) {
            KdTree.KdTreeNode node = kdTreeNodes.get(i);
            int index = node.getIndex();
            if (index != -1 && transfers.size() > index && transfers.get(index).getStepType() != 3) {
                results.add(kdTreeNodes.get(i));
            }
        }
    }

    /**
     * Returns the node with the smallest distance, keeping the earlier one on ties because the
     * comparison is strict; null for a null or empty list.
     */
    private KdTree.KdTreeNode pickNearestCandidate(List<KdTree.KdTreeNode> kdTreeNodes) {
        if (kdTreeNodes == null || kdTreeNodes.size() <= 0) {
            return null;
        }
        KdTree.KdTreeNode min = kdTreeNodes.get(0);
        for (int i = 1; i < kdTreeNodes.size(); i++) {
            if (min.getDistance() > kdTreeNodes.get(i).getDistance()) {
                min = kdTreeNodes.get(i);
            }
        }
        return min;
    }

    private KdTree.KdTreeNode selectByPostureOrder(List<DoublePoint> transfers, List<KdTree.KdTreeNode> kdTreeNodes, List<BusPositionEntry> historyList, Bus.Routes routes, int routeIndex) {
        ArrayList listNextTransStations = new ArrayList();
        filterByNextStep(historyList, transfers, kdTreeNodes, listNextTransStations, routes, routeIndex);
        // Posture filtering runs only when more than one candidate survives the step filter, and
        // its result replaces them only if it is non-empty.
        if (listNextTransStations.size() > 1) {
            ArrayList listCurrentTransStations = new ArrayList();
            filterByPosture(historyList, transfers, listNextTransStations, listCurrentTransStations, routeIndex);
            if (listCurrentTransStations.size() > 0) {
                listNextTransStations = listCurrentTransStations;
            }
        }
        if (listNextTransStations.size() != 0) {
            return pickNearestCandidate(listNextTransStations);
        }
        // When the step filter removes every candidate, the nearest of all six is used.
        return pickNearestCandidate(kdTreeNodes);
    }

    private KdTree.KdTreeNode selectDefault(List<KdTree.KdTreeNode> kdTreeNodes, int routeIndex) {
        return pickNearestCandidate(kdTreeNodes);
    }

    /**
     * Without the type-61 flag, or when posture filtering leaves nothing, the nearest of all
     * candidates is returned.
     */
    private KdTree.KdTreeNode selectFallbackCandidate(List<DoublePoint> transfers, List<KdTree.KdTreeNode> kdTreeNodes, int routeIndex, boolean isWalkformateFreq) {
        List<KdTree.KdTreeNode> out = new ArrayList<>();
        if (isWalkformateFreq) {
            int posture = AimeManager.getInstance().getCurrentPosture();
            if (posture == 1 || posture == 5) {
                collectTransitCandidates(transfers, kdTreeNodes, out);
            } else {
                collectWalkCandidates(transfers, kdTreeNodes, out);
            }
        }
        if (out.size() != 0) {
            return pickNearestCandidate(out);
        }
        return pickNearestCandidate(kdTreeNodes);
    }

    /**
     * Uses the same precedence as processLocation: the walk-better index, then the first-load
     * index, otherwise the index passed in.
     */
    public int resolveRouteId(int routeIdx) {
        int matchId = routeIdx;
        if (BusRouteData.getInstance().isWalkBetter) {
            return BusRouteData.getInstance().lastStepIndex;
        }
        return BusRouteData.getInstance().isFirstLoad ? BusRouteData.getInstance().lastRouteIndex : matchId;
    }

    /**
     * Counts adjacent history pairs whose projected distance rose. It needs at least 7 entries and
     * 6 rising pairs; for example, 7 entries rising throughout give exactly 6 and return true.
     */
    private boolean isMovingForward(List<BusPositionEntry> historyList) {
        int forwardCount = 0;
        if (historyList != null && historyList.size() > 6) {
            for (int i = historyList.size() - 1; i > 0; i--) {
                if (historyList.get(i).walkNode != null && historyList.get(i - 1).walkNode != null && historyList.get(i).walkNode.distance - historyList.get(i - 1).walkNode.distance > 0) {
                    forwardCount++;
                }
            }
        }
        return forwardCount >= 6;
    }

    /**
     * Accepts or rejects a projection by comparing its step with the previous projection's step.
     * On rejection it sets point.status to 6 or 7, except for a null or negative-start projection,
     * which is rejected without a status. The first projection of a route is always accepted.
     */
    private boolean checkRouteProgress(ProjectionResult point, List<BusPositionEntry> historyList, List<DoublePoint> transfers, List<RouteLink> links, ConcurrentHashMap<Integer, Boolean> flags, Bus.Routes routes, int routeIndex) {
        if (point == null || point.startIndex < 0) {
            return false;
        }
        BusPositionEntry lastItem = null;
        if (historyList != null && historyList.size() > 0) {
            lastItem = historyList.get(historyList.size() - 1);
        }
        ProjectionResult lastPoint = null;
        if (lastItem != null) {
            lastPoint = lastItem.walkNode;
        }
        if (lastPoint == null || lastPoint.startIndex < 0) {
            return true;
        }
        DoublePoint last = transfers.get(lastPoint.startIndex);
        int lastIndex = last.getStepIndex();
        int lastTranType = last.getStepType();
        DoublePoint cur = transfers.get(point.startIndex);
        int curIndex = cur.getStepIndex();
        cur.getStepType();
        // stepDelta is the number of steps moved since the last accepted projection; negative
        // means moving back along the route.
        int stepDelta = curIndex - lastIndex;
        if (stepDelta > -2) {
            // Accepted at once when the move is at most one step either way. A forward jump of two
            // or more is also accepted when step data is missing, the step after the last one is
            // of transType 1 or 3, or that step is at most 50 long. A move of two or more steps
            // back, or a jump across a longer step of another transType, falls through to stay
            // counting.
            if (stepDelta <= 1 || routes == null || routes.getLegs(0) == null || routes.getLegs(0).getStepsCount() <= lastIndex + 1 || routes.getLegs(0).getSteps(lastIndex + 1) == null || routes.getLegs(0).getSteps(lastIndex + 1).getStep(0) == null || routes.getLegs(0).getSteps(lastIndex + 1).getStep(0).getTransType() == 1 || routes.getLegs(0).getSteps(lastIndex + 1).getStep(0).getTransType() == 3 || routes.getLegs(0).getSteps(lastIndex + 1).getStep(0).getDistance() <= 50) {
                // One step back is accepted unless that step was flagged by a type-1002 station
                // match in buildPositionData.
                if (stepDelta <= -1) {
                    this.stayCounts.put(Integer.valueOf(routeIndex), 0);
                    Boolean isArriveToStop = flags.get(Integer.valueOf(curIndex));
                    if (isArriveToStop == null || !isArriveToStop.booleanValue()) {
                        return true;
                    }
                    point.status = 7;
                    return false;
                } else if (stepDelta >= 1) {
                    this.stayCounts.put(Integer.valueOf(routeIndex), 0);
                    return true;
                } else {
                    this.stayCounts.put(Integer.valueOf(routeIndex), 0);
                    return true;
                }
            }
        }
        // Each route keeps its own last step alongside its count. A change of step restarts this
        // route's count at 1, so only repeated fixes in the same step add up.
        Integer lastStay = this.lastStepIndices.get(Integer.valueOf(routeIndex));
        if (lastStay == null || curIndex != lastStay.intValue()) {
            this.lastStepIndex = curIndex;
            this.lastStepIndices.put(Integer.valueOf(routeIndex), Integer.valueOf(curIndex));
            this.stayCounts.put(Integer.valueOf(routeIndex), 1);
        } else {
            Integer count = this.stayCounts.get(Integer.valueOf(routeIndex));
            if (count != null) {
                this.stayCounts.put(Integer.valueOf(routeIndex), Integer.valueOf(count.intValue() + 1));
            }
        }
        int nStayCount = 0;
        ConcurrentHashMap<Integer, Integer> concurrentHashMap = this.stayCounts;
        if (concurrentHashMap != null && concurrentHashMap.get(Integer.valueOf(routeIndex)) != null) {
            nStayCount = this.stayCounts.get(Integer.valueOf(routeIndex)).intValue();
        }
        // Accepted on the 21st consecutive fix in the same unexpected step, which resets the count
        // to 0. For example, a jump from step 1 to step 3 across a 400-long transType-2 step is
        // rejected 20 times first.
        if (nStayCount > 20) {
            this.stayCounts.put(Integer.valueOf(routeIndex), 0);
            return true;
        }
        point.status = 6;
        return false;
    }

    /**
     * Per-route failure tracker used by matchRouteLocation: count adds 1 or 5 per rejected fix,
     * and startTime is in milliseconds, with 0 meaning no failure has been counted yet.
     */
    public class MatchCounter {
        private int count;
        private long startTime;

        public int getCount() {
            return this.count;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Republishes a route's newest stored state with hidden set; routes without history or state
     * add nothing to caches.
     */
    private void bindLastHistory(int routeIndex, BusPositionManager.PositionSnapshot caches) {
        List<BusPositionEntry> historyList = this.routeHistory.get(routeIndex);
        if (historyList != null && historyList.size() > 0 && historyList.get(historyList.size() - 1).positionState != null) {
            BusPositionState cur = historyList.get(historyList.size() - 1).positionState;
            cur.setHidden(true);
            caches.arrivalMap.put(routeIndex, cur);
        }
    }

    /**
     * Entry point per fix, and it always returns a new snapshot holding locData.clone(). Only
     * fixes of type 61 or 161 that are the first fix or moved at least 10 map units are matched
     * and kept, with their bearing from the previous fix as the angle (-1 for a first fix). Every
     * other fix only rebinds the stored states hidden.
     */
    @Override // com.baidu.baidumaps.route.bus.position.strategy.PositionStrategy
    public BusPositionManager.PositionSnapshot computePosition(LocationManager.LocData locData, BusPositionCache data) {
        boolean isNeedCalcuateAngle = false;
        int direction = -1;
        LocationManager.LocData lastLocData = null;
        BusPositionManager.PositionSnapshot cache = new BusPositionManager.PositionSnapshot();
        cache.setLocation(locData.clone());
        if (this.recentLocations != null && this.recentLocations.size() > 0) {
            lastLocData = this.recentLocations.get(this.recentLocations.size() - 1);
        }
        if (locData.type == 61 || locData.type == 161) {
            if (lastLocData != null) {
                Point curPoint = new Point(locData.longitude, locData.latitude);
                Point lastPoint = new Point(lastLocData.longitude, lastLocData.latitude);
                int distToLastPoint = (int) CoordinateUtilEx.getDistanceByMc(curPoint, lastPoint);
                // Moves under 10 map units are treated as standing still: no new matching, and the
                // previous fix stays the reference point.
                if (distToLastPoint < 10) {
                    isNeedCalcuateAngle = false;
                } else {
                    isNeedCalcuateAngle = true;
                    direction = DirectionUtil.getBearing(lastPoint, curPoint);
                }
            } else {
                isNeedCalcuateAngle = true;
            }
        }
        if (isNeedCalcuateAngle) {
            if (this.recentLocations == null) {
                this.recentLocations = new CopyOnWriteArrayList<>();
            }
            this.recentLocations.add(locData);
            // Keeps the 6 newest kept fixes; moving fixes alone enter this list.
            if (this.recentLocations.size() > 6) {
                this.recentLocations.remove(0);
            }
            processLocation(locData, data, direction, cache);
            // Any non-empty snapshot turns forward matching back on after onStop disabled it.
            if (!this.forwardMatchEnabled.get() && !cache.isEmpty()) {
                this.forwardMatchEnabled.set(true);
            }
        } else if (this.routeHistory != null && this.routeHistory.size() > 0) {
            if (BusRouteData.getInstance().isWalkBetter) {
                int routeIndex = BusRouteData.getInstance().lastStepIndex;
                bindLastHistory(routeIndex, cache);
            } else if (BusRouteData.getInstance().isFirstLoad) {
                int routeIndex = BusRouteData.getInstance().lastRouteIndex;
                bindLastHistory(routeIndex, cache);
            } else {
                for (int i = 0; i < data.getRouteCount(); i++) {
                    int routeIndex = resolveRouteId(i);
                    bindLastHistory(routeIndex, cache);
                }
            }
        }
        return cache;
    }

    /**
     * Creates or empties all per-route maps and the recent-fix list, which matching needs first.
     * The forward-matching flag and lastUpdateTime keep their values.
     */
    @Override // com.baidu.baidumaps.route.bus.position.strategy.PositionStrategy
    public void reset() {
        if (this.routeHistory == null) {
            this.routeHistory = new ConcurrentHashMap();
        } else {
            this.routeHistory.clear();
        }
        if (this.recentLocations == null) {
            this.recentLocations = new CopyOnWriteArrayList<>();
        } else {
            this.recentLocations.clear();
        }
        if (this.stayCounts == null) {
            this.stayCounts = new ConcurrentHashMap();
        } else {
            this.stayCounts.clear();
        }
        this.lastStepIndices.clear();
        if (this.matchCounters == null) {
            this.matchCounters = new ConcurrentHashMap();
        } else {
            this.matchCounters.clear();
        }
    }

    /**
     * Marks the start time that onStop measures against.
     */
    @Override // com.baidu.baidumaps.route.bus.position.strategy.PositionStrategy
    public void onStart() {
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Disables forward matching if more than five minutes passed since onStart; computePosition
     * re-enables it on the next non-empty snapshot.
     */
    @Override // com.baidu.baidumaps.route.bus.position.strategy.PositionStrategy
    public void onStop() {
        long nowTime = System.currentTimeMillis();
        if (this.lastUpdateTime > 0 && nowTime - this.lastUpdateTime > 300000) {
            this.forwardMatchEnabled.set(false);
        }
    }

    /**
     * Delegates to clearState, so the match counters and forward-matching flag survive the clear.
     */
    @Override // com.baidu.baidumaps.route.bus.position.strategy.PositionStrategy
    public void clearCache() {
        clearState();
    }
}
