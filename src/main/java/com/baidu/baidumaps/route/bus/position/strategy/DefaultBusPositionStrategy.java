/*
 * Matches location fixes onto a bus route and publishes the result in a PositionSnapshot.
 * computePosition decides whether a fix counts as a move, keeps the last six moved fixes, and for
 * a move calls processLocation and then bindPosition, always for route index 0. bindPosition
 * projects the point onto the route shape via the kd-tree and walk segments. It then builds a
 * BusPositionState with a nearby station and appends it to a per-route history of at most twelve
 * entries. Fixes that do not move republish the newest stored state marked hidden, and reset or
 * clearCache empty both histories.
 */
package com.baidu.baidumaps.route.bus.position.strategy;

import com.baidu.baidumaps.route.bus.bean.BusStationInfo;
import com.baidu.baidumaps.route.bus.kdtree.KdTree;
import com.baidu.baidumaps.route.bus.kdtree.KdTree.KdTreeNode;
import com.baidu.baidumaps.route.bus.position.BusPositionManager.PositionSnapshot;
import com.baidu.baidumaps.route.bus.position.DirectionUtil;
import com.baidu.baidumaps.route.bus.position.data.BusPositionCache;
import com.baidu.baidumaps.route.bus.position.data.BusPositionEntry;
import com.baidu.baidumaps.route.bus.position.data.BusPositionState;
import com.baidu.mapframework.location.LocationManager.LocData;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import projection.ProjectionResult;
import projection.ProjectionUtil;
import projection.RouteLink;
import geometry.DoublePoint;

public class DefaultBusPositionStrategy extends PositionStrategy {
    /**
     * Fixes that computePosition accepted as moves, newest last and capped at six; null until the
     * first move or reset.
     */
    private CopyOnWriteArrayList<LocData> recentLocations;
    /**
     * Passed to ProjectionUtil.project for fixes whose travel type is not subway; computePosition
     * sets it back to true once a snapshot comes back non-empty.
     */
    private AtomicBoolean matchFlag = new AtomicBoolean(true);
    /**
     * Match history per route index, oldest first, at most twelve entries; bindPosition creates
     * each list on first use.
     */
    private ConcurrentHashMap<Integer, List<BusPositionEntry>> bindCache = new ConcurrentHashMap<>();

    private void addMatch(KdTreeNode node, ProjectionResult projection, BusPositionState state,
            List<BusPositionEntry> history) {
        // A null history is ignored; otherwise this is a sliding window where adding a thirteenth
        // entry drops the oldest.
        if (history != null) {
            BusPositionEntry entry = new BusPositionEntry();
            entry.kdNode = node;
            entry.walkNode = projection;
            entry.positionState = state;
            history.add(entry);
            if (history.size() > 12) {
                history.remove(0);
            }
        }
    }

    private BusPositionState buildPositionData(LocData location, ProjectionResult projection,
            List<DoublePoint> shapePoints, List<BusStationInfo> stations, boolean isSubway) {
        System.currentTimeMillis();
        BusPositionState state = new BusPositionState();
        state.setStartIndex(projection.startIndex);
        // Stations whose level equals this step index belong to the same step of the route as the
        // projected point.
        int stationIndex = shapePoints.get(projection.startIndex).getStepIndex();
        state.setStationIndex(stationIndex);
        int lastStationIndex = shapePoints.get(shapePoints.size() - 1).getStepIndex();
        int lineIndex = 0;
        // The state is marked arrived when the projection lies on the same step as the final shape
        // point.
        if (stationIndex == lastStationIndex) {
            state.setArrived(true);
        } else {
            state.setArrived(false);
        }

        double x = projection.point.getDoubleX();
        double y = projection.point.getDoubleY();
        state.setPoint(new Point(x, y));
        state.setWalkDuration(projection.walkDuration);
        state.setEndIndex((int) projection.endIndex);
        state.setDistance((int) projection.distance);
        state.setDuration((int) projection.duration);
        shapePoints.get(projection.startIndex).getIndexInStep();

        // Matching radius depends on the location accuracy and travel type
        if (location == null) {
            // These assignments write the static fields of PositionStrategy, so the values are
            // shared by every strategy instance and persist after this call; for example, a
            // non-subway fix with accuracy 30 gives 110 and 160.
            searchRadius = 160;
            wideSearchRadius = 220;
        } else if (location.accuracy < 0.0F) {
            searchRadius = 150;
            wideSearchRadius = 200;
        } else {
            String travelType = location.travelType;
            if (travelType != null && travelType.equals("subway")) {
                searchRadius = 150;
                wideSearchRadius = 200;
            } else {
                float accuracy = location.accuracy;
                if (accuracy >= 50.0F) {
                    searchRadius = 120;
                    wideSearchRadius = 190;
                } else if (accuracy >= 25.0F) {
                    searchRadius = 110;
                    wideSearchRadius = 160;
                } else {
                    searchRadius = 100;
                    wideSearchRadius = 130;
                }
            }
        }

        int radius = searchRadius;
        // A subway route, flagged by the detail result, matches stations with the wider radius.
        if (isSubway) {
            radius = wideSearchRadius;
        }

        // Counts the stations on the current step; lineIndex is later stepCount - stopIndex - 1,
        // for example 5 stations and stopIndex 1 give 3.
        int stepCount = 0;

        for (int i = 0; i < stations.size(); ++i) {
            if (stations.get(i).getLevel() == stationIndex) {
                ++stepCount;
            }
        }

        int index = 0;
        BusStationInfo matched;
        boolean between;

        // Find the station near the projected distance on the current segment
        while (true) {
            // The loop reads index + 1, so it stops before the last station; reaching it without a
            // match leaves matched null.
            if (index < stations.size() - 1) {
                BusStationInfo current = stations.get(index);
                if (current.getLevel() != stationIndex) {
                    ++index;
                    continue;
                }

                BusStationInfo next = stations.get(index + 1);
                long offset = projection.distance - current.getDistance();
                long nextOffset = projection.distance - next.getDistance();
                long absOffset = Math.abs(offset);
                long limit = radius;
                // The current station matches when the projection is within the radius of it, and
                // it is highlighted once the projection is at or past it; for example, radius 110,
                // projection 1000 and station 950 give an offset of 50, which matches and is
                // highlighted.
                if (absOffset < limit) {
                    matched = new BusStationInfo();
                    matched.copyFrom(current);
                    int stopIndex = current.getStopIndex();
                    // Stations of type 1002 always get lineIndex 0.
                    lineIndex = current.getType() != 1002 ? stepCount - stopIndex - 1 : 0;
                    if (offset < 0L) {
                        matched.setHighlighted(false);
                    } else {
                        matched.setHighlighted(true);
                    }
                } else if (next.getLevel() == stationIndex && Math.abs(nextOffset) < limit) {
                    matched = new BusStationInfo();
                    matched.copyFrom(next);
                    int stopIndex = next.getStopIndex();
                    lineIndex = next.getType() != 1002 ? stepCount - stopIndex - 1 : 0;
                    if (nextOffset < 0L) {
                        matched.setHighlighted(false);
                    } else {
                        matched.setHighlighted(true);
                    }
                } else {
                    // The projection lies strictly between two stations of this step, so the
                    // earlier one is taken as passed; this break skips the reset of between below.
                    if (next.getLevel() == stationIndex && current.getDistance() < projection.distance
                            && next.getDistance() > projection.distance) {
                        matched = new BusStationInfo();
                        matched.copyFrom(current);
                        lineIndex = stepCount - current.getStopIndex() - 1;
                        matched.setHighlighted(true);
                        between = true;
                        break;
                    }

                    // The first station, if of type 1001, also matches when the projection is less
                    // than the radius past it; this includes any point before it, because the
                    // difference is then negative.
                    if (index == 0 && current.getType() == 1001 && projection.distance - current.getDistance() < limit) {
                        matched = new BusStationInfo();
                        matched.copyFrom(current);
                        lineIndex = stepCount - current.getStopIndex() - 1;
                        matched.setHighlighted(false);
                    } else {
                        lineIndex = 0;
                        if (index != stations.size() - 1 || current.getType() != 1002
                                || projection.distance - current.getDistance() <= limit) {
                            ++index;
                            continue;
                        }
                        matched = new BusStationInfo();
                        matched.copyFrom(current);
                        matched.setHighlighted(true);
                    }
                }
            } else {
                matched = null;
            }
            // Every match except the between-stations case leaves between false.
            between = false;
            break;
        }

        if (matched != null) {
            // Priority is the truncated distance between the matched station and the projected
            // point.
            int stationDistance = (int) CoordinateUtilEx.getDistanceByMc(
                    new Point(matched.getLatitude(), matched.getLongitude()), state.getPoint());
            // Selected marks the between-stations case.
            matched.setSelected(between);
            matched.setPriority(stationDistance);
            state.setRouteBean(matched);
            // The passed flag simply mirrors isSubway.
            state.setPassed(isSubway);
            state.setStepCount(stepCount);
            state.setLineIndex(lineIndex);
        }

        return state;
    }

    private void bindPosition(LocData location, BusPositionCache cache, int direction, PositionSnapshot snapshot,
            Point point, int routeIndex) {
        System.currentTimeMillis();
        List<DoublePoint> shapePoints = cache.getTransfers(routeIndex);
        List<BusStationInfo> stations = cache.getStations(routeIndex);
        KdTree<KdTreeNode> kdTree = cache.getKdTree(routeIndex);
        List<RouteLink> walkSegments = cache.getWalkSegments(routeIndex);
        // Subway routes are detected by the detail result's isSubway value being 1.
        boolean isSubway = cache.getDetailResult().isSubway == 1;

        // The history is created even when the data checks below fail, so later calls find an
        // existing list.
        List<BusPositionEntry> history = this.bindCache.get(routeIndex);
        if (history == null) {
            history = new CopyOnWriteArrayList<>();
            this.bindCache.put(routeIndex, history);
        }

        // All route data must be present and non-empty; otherwise nothing is published for this
        // route.
        if (shapePoints != null && shapePoints.size() > 0 && stations != null && stations.size() > 0 && kdTree != null
                && walkSegments != null && walkSegments.size() > 0) {
            List<KdTreeNode> nearest = ProjectionUtil.findNearest(point, kdTree, 1);
            if (nearest != null && nearest.size() != 0) {
                KdTreeNode nearestNode = nearest.get(0);
                if (nearestNode == null) {
                    return;
                }

                AtomicBoolean flag = this.matchFlag;
                ProjectionResult projection = ProjectionUtil.project(point, shapePoints, nearestNode, walkSegments,
                        direction,
                        location != null && "subway".equals(location.travelType) ? new AtomicBoolean(false) : flag,
                        routeIndex, 2500000L);
                if (this.isValidProjection(projection, history, shapePoints, walkSegments)) {
                    // Read before addMatch, because addMatch appends the current entry and would
                    // make it the newest.
                    ProjectionResult lastProjection = history.size() > 0 ? history.get(history.size() - 1).walkNode : null;
                    BusPositionState state = this.buildPositionData(location, projection, shapePoints, stations, isSubway);
                    this.addMatch(nearestNode, projection, state, history);
                    // Computed after the append, so the current projection counts toward the
                    // forward test.
                    boolean isForward = this.isForwardMoving(history);
                    boolean isCurProjectionForward;
                    // Only a strictly smaller distance counts as backward; an equal distance is
                    // treated as forward.
                    if (lastProjection != null && projection.distance < lastProjection.distance) {
                        isCurProjectionForward = false;
                    } else {
                        isCurProjectionForward = true;
                    }

                    if (isForward) {
                        if (!isCurProjectionForward) {
                            // Moving forward overall but this fix went backwards: keep the last bound state
                            BusPositionState lastState = history.get(history.size() - 1).positionState;
                            lastState.setHidden(true);
                            snapshot.arrivalMap.put(routeIndex, lastState);
                            SwitchableLog.log("BusPositionData", "         isForward=true, isCurProjectionForward=false, use last bind data!!!");
                        } else {
                            snapshot.arrivalMap.put(routeIndex, state);
                            state.setHidden(false);
                            SwitchableLog.log("BusPositionData", "       isForward=" + isForward + " , isCurProjectionForward=" + isCurProjectionForward + " , use current bind data");
                        }
                    } else {
                        snapshot.arrivalMap.put(routeIndex, state);
                        state.setHidden(false);
                        SwitchableLog.log("BusPositionData", "isForward=" + isForward + " , isCurProjectionForward=" + isCurProjectionForward + " , use current bind data");
                    }
                } else if (history.size() > 0 && history.get(history.size() - 1).positionState != null) {
                    BusPositionState lastState = history.get(history.size() - 1).positionState;
                    lastState.setHidden(true);
                    snapshot.arrivalMap.put(routeIndex, lastState);
                }
            }
        }
    }

    private PositionSnapshot processLocation(LocData location, BusPositionCache cache, int direction, PositionSnapshot snapshot) {
        // The point is built with longitude as x and latitude as y; a null or empty cache leaves
        // the snapshot unchanged.
        Point point = new Point(location.longitude, location.latitude);
        if (cache != null && !cache.isEmpty()) {
            this.bindPosition(location, cache, direction, snapshot, point, 0);
        }

        return snapshot;
    }

    private void clearState() {
        if (this.bindCache != null) {
            this.bindCache.clear();
        }

        if (this.recentLocations != null) {
            this.recentLocations.clear();
        }

    }

    // True when at least six consecutive projections advanced along the route
    private boolean isForwardMoving(List<BusPositionEntry> history) {
        // Counts every adjacent pair of entries whose distance increased, not only consecutive
        // runs, and needs more than six entries; seven entries that all increase give 6, which is
        // true.
        int forwardCount = 0;
        if (history != null && history.size() > 6) {
            for (int i = history.size() - 1; i > 0; --i) {
                if (history.get(i).walkNode != null && history.get(i - 1).walkNode != null
                        && history.get(i).walkNode.distance - history.get(i - 1).walkNode.distance > 0L) {
                    ++forwardCount;
                }
            }
        }

        return forwardCount >= 6;
    }

    private boolean isValidProjection(ProjectionResult projection, List<BusPositionEntry> history,
            List<DoublePoint> shapePoints, List<RouteLink> walkSegments) {
        // The result depends only on the projection being non-null and having a non-negative
        // startIndex; the history does not change it.
        boolean valid = false;
        if (projection == null) {
            valid = false;
        } else if (projection.startIndex < 0) {
            valid = false;
        } else {
            BusPositionEntry last = null;
            if (history != null && history.size() > 0) {
                last = history.get(history.size() - 1);
            }

            if (last != null) {
                ProjectionResult lastProjection = last.walkNode;
                if (lastProjection != null) {
                    int lastIndex = lastProjection.startIndex;
                }
            }

            valid = true;
        }

        return valid;
    }

    /**
     * Republishes the newest state for the route, marked hidden; nothing happens when there is no
     * history or its newest entry has no state.
     */
    private void restoreLastBind(int routeIndex, PositionSnapshot snapshot) {
        List<BusPositionEntry> history = this.bindCache.get(routeIndex);
        if (history != null && history.size() > 0) {
            BusPositionEntry last = history.get(history.size() - 1);
            if (last.positionState != null) {
                BusPositionState state = last.positionState;
                state.setHidden(true);
                snapshot.arrivalMap.put(routeIndex, state);
            }
        }
    }

    @Override
    public void clearCache() {
        this.clearState();
    }

    @Override
    public PositionSnapshot computePosition(LocData location, BusPositionCache cache) {
        PositionSnapshot snapshot = new PositionSnapshot();
        // The location must be non-null; the snapshot holds a clone, while recentLocations below
        // stores the original object.
        snapshot.setLocation(location.clone());
        LocData lastLocation = null;
        if (this.recentLocations != null && this.recentLocations.size() > 0) {
            lastLocation = this.recentLocations.get(this.recentLocations.size() - 1);
        }

        int type = location.type;
        boolean moved;
        int direction;
        // Only fix types 61 and 161 can count as moves; any other type is treated as standing
        // still.
        if (type != 61 && type != 161) {
            direction = -1;
            moved = false;
        } else {
            direction = -1;
            if (lastLocation != null) {
                Point current = new Point(location.longitude, location.latitude);
                Point previous = new Point(lastLocation.longitude, lastLocation.latitude);
                // Ignore fixes that moved less than 10 meters
                if ((int) CoordinateUtilEx.getDistanceByMc(current, previous) < 10) {
                    direction = -1;
                    moved = false;
                } else {
                    moved = true;
                    // Bearing goes from the previous fix to the current one.
                    direction = DirectionUtil.getBearing(previous, current);
                }
            } else {
                // The first accepted fix counts as a move but has no bearing, so direction stays
                // -1.
                direction = -1;
                moved = true;
            }
        }

        if (moved) {
            if (this.recentLocations == null) {
                this.recentLocations = new CopyOnWriteArrayList<>();
            }

            this.recentLocations.add(location);
            if (this.recentLocations.size() > 6) {
                this.recentLocations.remove(0);
            }

            this.processLocation(location, cache, direction, snapshot);
            // Once a move yields a non-empty snapshot, matchFlag is set back to true.
            if (!this.matchFlag.get() && !snapshot.isEmpty()) {
                this.matchFlag.set(true);
            }
        } else if (this.bindCache != null && this.bindCache.size() > 0) {
            this.restoreLastBind(0, snapshot);
        }

        return snapshot;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Unlike clearCache, this also allocates both collections when they are null.
     */
    @Override
    public void reset() {
        if (this.bindCache == null) {
            this.bindCache = new ConcurrentHashMap<>();
        } else {
            this.bindCache.clear();
        }

        if (this.recentLocations == null) {
            this.recentLocations = new CopyOnWriteArrayList<>();
        } else {
            this.recentLocations.clear();
        }

    }
}
