/*
 * Builds a BusRouteData for one planned transit solution from the protobuf Bus.Routes, reading
 * only the first leg and the first Step of each Steps entry. isValidRoutes screens the input.
 * fillRouteData then decodes each step's delta-encoded path into DoublePoints with interpolated
 * fill-ins, links them with cumulative distances and builds a KdTree over them. addStepStops then
 * places the boarding, intermediate and alighting stops of every type 3 step on that polyline
 * through addStationEntry. Rejected input is logged asynchronously as the statistics event
 * BusSolution.invalidRoute.
 */
package com.baidu.baidumaps.route.bus.position.data;

import com.baidu.baidumaps.route.bus.bean.BusStationInfo;
import com.baidu.baidumaps.route.bus.kdtree.KdTree;
import com.baidu.baidumaps.route.bus.kdtree.KdTree.KdTreeNode;
import com.baidu.baidumaps.route.bus.kdtree.KdTreeFactory;
import com.baidu.baidumaps.route.bus.position.DirectionUtil;
import com.baidu.baidumaps.route.buscommon.statistics.BusRouteStatistics;
import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.map.url.BusRouteUtils;
import geometry.DoublePoint;
import projection.ProjectionResult;
import projection.ProjectionUtil;
import projection.RouteLink;

/**
 * 普通的公交路线规划的数据
 */
public class BusRoutePositionBuilder {

    private static final String LOG_TAG = "e";

    /**
     * Logs the failing position on a ConcurrentManager task rather than the calling thread. A -1
     * index means validation failed before that level was reached, and a JSONException is only
     * printed.
     */
    private static void reportInvalidRoute(final int stepsIndex, final int stepIndex, final String desc) {
        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {

            @Override public void run() {
                try {
                    JSONObject data = new JSONObject();
                    data.put("stepsIndex", stepsIndex);
                    data.put("stepIndex", stepIndex);
                    data.put("desc", desc);
                    BusRouteStatistics.logEvent("BusSolution.invalidRoute", data);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Tags the data with route index 1, the caller's index and the line count, and returns it even
     * when fillRouteData rejected the routes.
     */
    public static BusRouteData createRouteData(Bus.Routes routes, int index, int lineCount) {
        BusRouteData busRouteData = new BusRouteData();
        busRouteData.setRouteIndex(1);
        busRouteData.setBusIndex(index);
        busRouteData.setLineCount(lineCount);
        fillRouteData(busRouteData, routes);
        return busRouteData;
    }

    /**
     * Places (x, y) on the route with the same nearest-node lookup and ProjectionUtil.project call
     * (limit 2500000L) as for a single line, and returns startIndex or -1. Level holds the step
     * index, and stopIndex2 the position within the step: 0 for boarding, stop count + 1 for
     * alighting. Type is 1001 for boarding, 1000 for intermediate and 1002 for alighting entries,
     * and stateName goes into lineCode.
     */
    private static int addStationEntry(BusRouteData busRouteData, double x, double y, String name, int type,
                                       int stopIndex, int stopIndex2, boolean show, int code, String lineName,
                                       String stateName, boolean underGround) {
        int count = -1;
        BusStationInfo station = new BusStationInfo();
        station.setName(name);
        station.setExpanded(show);
        station.setLevel(stopIndex);
        station.setLineName(lineName);
        station.setLineCode(stateName);
        station.setHasTransfer(underGround);
        // 1.计算坐标对应的序号
        Point point = new Point(x, y);
        List<KdTreeNode> nearestNodes = ProjectionUtil.findNearest(point, busRouteData.getKdTree(), 1);
        KdTreeNode nearestNode = null;
        if (nearestNodes != null && nearestNodes.size() > 0) {
            nearestNode = nearestNodes.get(0);
        }
        ProjectionResult result = null;
        if (nearestNode != null) {
            result = ProjectionUtil.project(busRouteData.getIndex(), point,
                    busRouteData.getTransfers(), nearestNode, busRouteData.getWalkSegments(),
                    2500000L, name);
        }
        // Stops that cannot be projected are dropped; a kept stop with startIndex -1 still gets
        // count -1 and no distance.
        if (result != null) {
            if (result.startIndex != -1) {
                station.setDistance((int) result.distance);
                count = result.startIndex;
            }
            station.setLatitude(x);
            station.setLongitude(y);
            station.setType(type);
            station.setCount(result.startIndex);
            station.setStopIndex(stopIndex2);
            station.setOrder(busRouteData.getStations().size());
            // Maps code to status: 0 and 3 give 0, 1 gives 105, 2 gives 104 and sets walking, and
            // 10, 11, 12, 13 give 101, 100, 103, 102. Any other code leaves code and status unset.
            switch (code) {
                case 0:
                    station.setCode(0);
                    station.setStatus(0);
                    break;
                case 1:
                    station.setCode(1);
                    station.setStatus(105);
                    break;
                case 2:
                    station.setCode(2);
                    station.setStatus(104);
                    station.setWalking(true);
                    break;
                case 3:
                    station.setCode(3);
                    station.setStatus(0);
                    break;
                case 10:
                    station.setCode(10);
                    station.setStatus(101);
                    break;
                case 11:
                    station.setCode(11);
                    station.setStatus(100);
                    break;
                case 12:
                    station.setCode(12);
                    station.setStatus(103);
                    break;
                case 13:
                    station.setCode(13);
                    station.setStatus(102);
                    break;
            }
            busRouteData.getStations().add(station);
            // Boarding entries are also listed in alternateStations, as the same object that sits
            // in stations.
            if (type == 1001) {
                busRouteData.getAlternateStations().add(station);
            }
        }
        return count;
    }

    /**
     * Adds one transit step's stops in route order: boarding from sstartLocation, each StopsPos as
     * an intermediate stop, then alighting from sendLocation. Boarding and alighting need a
     * location and a vehicle, while intermediate stops read the vehicle with no check. lastStep
     * picks codes 12/13 and 1 instead of 10/11 and 2.
     */
    private static void addStepStops(BusRouteData busRouteData, Bus.Routes.Legs.Steps.Step step, int stepIndex,
                                     boolean lastStep) {
        if (step.getSstartLocationCount() > 0) {
            if (step.hasVehicle()) {
                int type = 0;
                // A vehicle stop number of 1 or 2 gives the boarding stop code 10 or 11 (12 or 13
                // on the last transit step); any other number leaves code 0.
                if (step.getVehicle().getStopNum() == 1) {
                    type = lastStep ? 12 : 10;
                } else if (step.getVehicle().getStopNum() == 2) {
                    type = lastStep ? 13 : 11;
                }
                if (step.getVehicle().getEntrancePort() != null) {
                    step.getVehicle().getEntrancePort().getName();
                }
                boolean isBusStep = BusRouteUtils.isBusStep(step);
                boolean underGround = isBusStep;
                // 根据首个站点修正地下标志
                if (step.getStationList() != null && step.getStationList().size() > 0) {
                    if (step.getStation(0).getUnderground() == 0) {
                        underGround = false;
                    }
                }
                addStationEntry(busRouteData, step.getSstartLocation(0), step.getSstartLocation(1),
                        step.getVehicle().getStartName(), 1001, stepIndex, 0,
                        isBusStep, type, "", "", underGround);
            }
        }
        for (int j = 0; j < step.getStopsPosList().size(); j++) {
            Bus.Routes.Legs.Steps.Step.StopsPos pt = step.getStopsPos(j);
            int type = 3;
            String st = "";
            if (step.getLineStopsList() != null && step.getLineStopsList().size() > j) {
                st = step.getLineStopsList().get(j);
            }
            // A stop number above 2 gives the second-to-last StopsPos code 11/13, and above 1
            // gives the last one 10/12; others stay 3. With five StopsPos and not the last step,
            // stop number 3 gives j=3 code 11 and j=4 code 10, while stop number 2 gives only j=4
            // code 10.
            if (step.getVehicle().getStopNum() > 2
                    && j == step.getStopsPosList().size() - 2) {
                type = lastStep ? 13 : 11;
            } else if (step.getVehicle().getStopNum() > 1
                    && j == step.getStopsPosList().size() - 1) {
                type = lastStep ? 12 : 10;
            }
            boolean isBusStep = BusRouteUtils.isBusStep(step);
            boolean underGround = isBusStep;
            // 根据首个站点修正地下标志
            if (step.getStationList() != null && step.getStationList().size() > 0) {
                if (step.getStation(0).getUnderground() == 0) {
                    underGround = false;
                }
            }
            addStationEntry(busRouteData, pt.getX(), pt.getY(), st, 1000, stepIndex, j + 1,
                    isBusStep, type, "", "",
                    underGround);
        }
        if (step.getSendLocationCount() > 0) {
            if (step.hasVehicle()) {
                // Alighting gets code 2 (status 104, walking), or 1 on the last transit step, and
                // passes the exit port name on as lineCode.
                int type = lastStep ? 1 : 2;

                String st = "";
                if (step.getVehicle().getExitPort() != null) {
                    st = step.getVehicle().getExitPort().getName();
                }
                boolean isBusStep = BusRouteUtils.isBusStep(step);
                boolean underGround = isBusStep;
                // 根据首个站点修正地下标志
                if (step.getStationList() != null && step.getStationList().size() > 0) {
                    if (step.getStation(0).getUnderground() == 0) {
                        underGround = false;
                    }
                }

                addStationEntry(busRouteData, step.getSendLocation(0), step.getSendLocation(1),
                        step.getVehicle().getEndName(), 1002, stepIndex,
                        step.getStopsPosList().size() + 1, isBusStep, type, "", st, underGround);
            }
        }
    }

    /**
     * Returns false, leaving busRouteData untouched, when it is null or isValidRoutes fails.
     * Points from all steps go into one transfers list in step order, so each point's stepIndex
     * and indexInStep tell where it came from. Each step index starts with a false entry in the
     * flags map.
     */
    private static boolean fillRouteData(BusRouteData busRouteData, Bus.Routes routes) {
        if (busRouteData == null || !isValidRoutes(routes)) {
            return false;
        }
        busRouteData.setRoutes(routes);
        List<DoublePoint> transfers = new CopyOnWriteArrayList<>();
        busRouteData.setTransfers(transfers);
        List<RouteLink> walkSegments = new CopyOnWriteArrayList<>();
        busRouteData.setWalkSegments(walkSegments);
        busRouteData.setStations(new CopyOnWriteArrayList<BusStationInfo>());
        busRouteData.setAlternateStations(new CopyOnWriteArrayList<BusStationInfo>());
        ConcurrentHashMap<Integer, Boolean> fs = new ConcurrentHashMap<>();
        busRouteData.setFlags(fs);
        Bus.Routes.Legs leg = routes.getLegs(0);
        // 1. 把点坐标集合存入List
        for (int i = 0; i < leg.getStepsCount(); i++) {
            fs.put(i, false); // 初始化标志为false
            Bus.Routes.Legs.Steps.Step step = routes.getLegs(0).getSteps(i).getStep(0);
            int stepType = step.getType();
            int subType = step.getTransType();
            boolean isUnderGround = BusRouteUtils.isBusStep(step);
            boolean isFerry = BusRouteUtils.isFerryStep(step);
            boolean isCableCar = BusRouteUtils.isCableCarStep(step);
            if (step.getSpathCount() > 0) {
                List<Integer> spath = step.getSpathList();
                int x0 = 0;
                int y0 = 0;
                int j = 0;
                // The spath pairs from index 5 on are deltas summed into x0 and y0 from 0, so the
                // first pair is absolute. A (0, 0) pair adds no point; if it is the final pair,
                // the last point already in transfers, possibly from an earlier step, becomes the
                // step end.
                for (int pos = 5; pos <= spath.size() - 2; pos += 2) {
                    if (spath.get(pos) == 0 && spath.get(pos + 1) == 0) {
                        if (pos == spath.size() - 2 && transfers.size() > 0) {
                            DoublePoint pt = transfers.get(transfers.size() - 1);
                            pt.setStepEnd(true);
                        }
                        continue;
                    }
                    x0 += spath.get(pos);
                    y0 += spath.get(pos + 1);
                    DoublePoint point = new DoublePoint(x0, y0);
                    // Only points within one step are interpolated: j restarts at 0 per step, so
                    // the gap after the previous step's last point is never filled.
                    if (j > 0) {
                        DoublePoint point1 = transfers.get(transfers.size() - 1);
                        // 判断距离
                        int dis = (int) CoordinateUtilEx.getDistanceByMc(
                                point1, point);
                        int count = 0;
                        // The number of inserted points grows with the gap in getDistanceByMc
                        // units. Above 200 up to 400 gives 1, up to 600 gives 2, up to 1000 gives
                        // 3, up to 1500 gives 4, up to 2000 gives 5, up to 2500 gives 6, up to
                        // 3500 gives 8, up to 5000 gives 9, and beyond that 10. A gap of 200 or
                        // less inserts nothing.
                        if (dis > 200 && dis <= 400) {
                            count = 1;
                        } else if (dis > 400 && dis <= 600) {
                            count = 2;
                        } else if (dis > 600 && dis <= 1000) {
                            count = 3;
                        } else if (dis > 1000 && dis <= 1500) {
                            count = 4;
                        } else if (dis > 1500 && dis <= 2000) {
                            count = 5;
                        } else if (dis > 2000 && dis <= 2500) {
                            count = 6;
                        } else if (dis > 2500 && dis <= 3500) {
                            count = 8;
                        } else if (dis > 3500 && dis <= 5000) {
                            count = 9;
                        } else if (dis > 5000) {
                            count = 10;
                        }
                        if (count > 0) {
                            // Spacing is the integer quotient of the coordinate gap by count + 1.
                            // With count 2, previous x 1000 and x0 1301, xd is 301 / 3 = 100, so
                            // points go at 1100 and 1200 and the last gap takes the remainder.
                            // Each inserted point takes the next indexInStep, keeping the
                            // numbering continuous.
                            int xd = (int) (x0 - point1.getIntX())
                                    / (count + 1);
                            int yd = (int) (y0 - point1.getIntY())
                                    / (count + 1);
                            for (int c = 1; c <= count; c++) {
                                DoublePoint pd = new DoublePoint(
                                        point1.getIntX() + c * xd, point1.getIntY() + c
                                        * yd);
                                pd.setStepIndex(i);
                                pd.setIndexInStep(j);
                                pd.setStepEnd(false);
                                pd.setStepType(stepType);
                                pd.setTransType(subType);
                                pd.setUnderground(isUnderGround);
                                pd.setFerry(isFerry);
                                pd.setCableCar(isCableCar);
                                pd.setInterpolated(true);
                                transfers.add(pd);
                                j++;
                            }
                        }
                    }
                    point.setStepIndex(i);
                    point.setIndexInStep(j);
                    // Only a real point from the last spath pair can end a step here.
                    if (pos == spath.size() - 2) {
                        point.setStepEnd(true);
                    } else {
                        point.setStepEnd(false);
                    }
                    point.setStepType(stepType);
                    point.setTransType(subType);
                    point.setUnderground(isUnderGround);
                    point.setFerry(isFerry);
                    point.setCableCar(isCableCar);
                    point.setInterpolated(false);
                    transfers.add(point);
                    j++; // 记录step内序
                }
            }
        }
        // 2. 生成link
        for (int i = 0; i < transfers.size(); i++) {
            DoublePoint point = transfers.get(i);
            if (i == 0) {
                point.setDistanceFromStart(0);
            } else if (i > 0) {
                RouteLink link = new RouteLink();
                link.start = transfers.get(i - 1).getLinkPoint();
                link.end = transfers.get(i).getLinkPoint();
                link.bearing = DirectionUtil.getBearingOfCoords(link.start, link.end);
                link.stepIndex = transfers.get(i - 1).getStepIndex();
                link.startIndex = i - 1;
                double dis = CoordinateUtilEx.getDistanceByMc(transfers.get(i - 1), transfers.get(i));
                int mdis = (int) (dis * 1000);
                link.length = (int) ((mdis + 900) / 1000);
                walkSegments.add(link);
                transfers.get(i).setDistanceFromStart(mdis + transfers.get(i - 1).getDistanceFromStart()); // 记录离起点距离
            }
        }
        // 3. 记录终点距离
        for (int i = transfers.size() - 1; i >= 0; i--) {
            DoublePoint point = transfers.get(i);
            if (i == transfers.size() - 1) {
                point.setDistanceToEnd(0);
            } else if (i < transfers.size() - 1) {
                DoublePoint point1 = transfers.get(i + 1);
                point.setDistanceToEnd(point1.getDistanceToEnd() + point1.getDistanceFromStart()
                        - point.getDistanceFromStart());
            }
        }
        // 把点放入KdTree
        KdTree kdTree = KdTreeFactory.buildKdTreeFromList(transfers);
        busRouteData.setKdTree(kdTree);
        // 要素生成
        for (int i = 0; i < leg.getStepsCount(); i++) {
            Bus.Routes.Legs.Steps.Step step = routes.getLegs(0).getSteps(i)
                    .getStep(0);
            // Only type 3 steps with a path get stops; other steps add path points only.
            if (step.getSpathCount() > 0 && step.getType() == 3) {
                boolean lastStep = isLastTransitStep(i, leg);
                addStepStops(busRouteData, step, i, lastStep);
            }
        }
        return true;
    }

    /**
     * True when the step is last in the leg or no later step has type 3, so a transit step
     * followed only by other step types still counts as last.
     */
    private static boolean isLastTransitStep(int index, Bus.Routes.Legs leg) {
        if (index == leg.getStepsCount() - 1) {
            return true;
        }
        boolean lastStep = true;
        for (int j = index + 1; j < leg.getStepsCount(); j++) {
            Bus.Routes.Legs.Steps.Step step = leg.getSteps(j).getStep(0);
            if (step.getType() == 3) {
                lastStep = false;
                break;
            }
        }
        return lastStep;
    }

    /**
     * Checks the first leg and the first Step of each Steps entry, and reports where the first
     * failure was before returning false. A missing spath is reported as spath_invalid but does
     * not fail the check; that step then adds no points. A type 3 step without a vehicle fails.
     */
    public static boolean isValidRoutes(Bus.Routes routes) {
        if (routes == null || routes.getLegsList() == null || routes.getLegsList().size() <= 0
                || routes.getLegs(0) == null || routes.getLegs(0).getStepsList() == null
                || routes.getLegs(0).getStepsList().size() <= 0) {
            reportInvalidRoute(-1, -1, "");
            return false;
        }
        int stepsCount = routes.getLegs(0).getStepsList().size();
        for (int i = 0; i < stepsCount; i++) {
            Bus.Routes.Legs.Steps steps = routes.getLegs(0).getSteps(i);
            if (steps == null || steps.getStepList() == null || steps.getStepList().size() <= 0) {
                reportInvalidRoute(i, -1, "");
                return false;
            }
            Bus.Routes.Legs.Steps.Step step = routes.getLegs(0).getSteps(i).getStep(0);
            if (step == null) {
                reportInvalidRoute(i, 0, "");
                return false;
            }
            if (step.getSpathList() == null || step.getSpathList().size() <= 0) {
                reportInvalidRoute(i, 0, "spath_invalid");
            }
            int type = step.getType();
            if (type == 3 && step.getVehicle() == null) {
                reportInvalidRoute(i, 0, "vehicle_invalid");
                return false;
            }
        }
        return true;
    }
}
