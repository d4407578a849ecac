/*
 * Builds a BusRouteData for a single bus or subway line detail. The line's path points become
 * DoublePoints with cumulative distances, and each pair of consecutive points becomes a RouteLink.
 * Each listed stop is then projected onto that polyline through the caller's KdTree and becomes a
 * BusStationInfo. fillDetailData must store the KdTree, transfers and walkSegments on the data
 * before addStations runs, because addStation reads them back from the data object. Every point
 * belongs to step 0 with step type 3.
 */
package com.baidu.baidumaps.route.bus.position.data;

import com.baidu.baidumaps.route.bus.bean.BusStationInfo;
import com.baidu.baidumaps.route.bus.kdtree.KdTree;
import com.baidu.baidumaps.route.bus.kdtree.KdTree.KdTreeNode;
import com.baidu.baidumaps.route.bus.position.DirectionUtil;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.search.BusDetailResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import geometry.DoublePoint;
import projection.ProjectionResult;
import projection.ProjectionUtil;
import projection.RouteLink;

/**
 * 公交详情数据
 */
public class BusDetailPositionBuilder {

    private static final String LOG_TAG = "f";

    /**
     * Tags the data with route index 2 and returns it even when fillDetailData rejects the input;
     * in that case no transfer, link or station list is assigned here.
     */
    public static BusRouteData createFromDetail(BusDetailResult detailResult, KdTree kdTree) {
        BusRouteData busRouteData = new BusRouteData();
        busRouteData.setRouteIndex(2);
        fillDetailData(busRouteData, detailResult, kdTree);
        return busRouteData;
    }

    /**
     * Finds the single nearest KdTree node to (x, y) and projects the point onto the route near
     * it, passing the 2500000L limit and the stop name straight to ProjectionUtil.project. Returns
     * the projection's startIndex, or -1 when there is no node, no result or a startIndex of -1;
     * addStations ignores the return value.
     */
    private static int addStation(BusRouteData busRouteData, double x, double y, String name, int stopIndex,
                                  boolean show, boolean underGround) {
        int count = -1;
        BusStationInfo station = new BusStationInfo();
        station.setName(name);
        station.setExpanded(show);
        station.setLevel(0);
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
        // A stop with no nearest node or no projection is dropped, so stations can be shorter than
        // the input list and stopIndex values can have gaps.
        if (result != null) {
            if (result.startIndex != -1) {
                station.setDistance((int) result.distance);
                count = result.startIndex;
            }
            station.setLatitude(x);
            station.setLongitude(y);
            // Count is set even when startIndex is -1, while distance is then left unset, so a
            // count of -1 marks a stop that was kept but not placed on a link.
            station.setCount(result.startIndex);
            station.setStopIndex(stopIndex);
            // Order is the list size before the add, numbering kept stations 0, 1, 2 and so on,
            // whatever was skipped.
            station.setOrder(busRouteData.getStations().size());
            busRouteData.getStations().add(station);
        }
        return count;
    }

    private static void addStations(BusRouteData busRouteData, BusDetailResult detailResult, KdTree kdTree) {
        if (detailResult == null || kdTree == null) {
            return;
        }

        if (detailResult.getDetails(0).getStations() != null && detailResult.getDetails(0).getStations().size() > 0) {
            boolean show = false;
            if (detailResult.isSubway == 1) {
                show = true;
            }
            ArrayList<BusDetailResult.OneLineInfo.Station> stations =
                    detailResult.getDetails(0).getStations();
            for (int i = 0; i < stations.size(); i++) {
                BusDetailResult.OneLineInfo.Station station = stations.get(i);
                addStation(busRouteData, station.pt.getDoubleX(), station.pt.getDoubleY(), station.name, i, show,
                        station.isUnderground);
            }
        }
    }

    /**
     * Returns false without touching busRouteData unless the first detail has a non-empty origin
     * point list. The caller's kdTree is stored as is and is not rebuilt from these points.
     */
    private static boolean fillDetailData(BusRouteData busRouteData, BusDetailResult detailResult, KdTree kdTree) {
        if (detailResult == null || kdTree == null || !detailResult.hasDetails()
                || detailResult.getDetails(0).pathGeo == null
                || detailResult.getDetails(0).pathGeo.getOriginPointList() == null
                || detailResult.getDetails(0).pathGeo.getOriginPointList().size() <= 0) {
            return false;
        }
        busRouteData.setDetailResult(detailResult);
        busRouteData.setKdTree(kdTree);
        // The lists are attached before they are filled, so addStation later reads these same
        // instances through the getters.
        List<DoublePoint> transfers = new CopyOnWriteArrayList<>();
        busRouteData.setTransfers(transfers);
        List<RouteLink> walkSegments = new CopyOnWriteArrayList<>();
        busRouteData.setWalkSegments(walkSegments);
        busRouteData.setStations(new CopyOnWriteArrayList<BusStationInfo>());
        // 1. 把点坐标集合存入List
        int stepType = 3;
        boolean isUnderGround = false;
        if (detailResult.isSubway == 1) {
            isUnderGround = true;
        }
        ArrayList<Point> pts = detailResult.getDetails(0).pathGeo.getOriginPointList();
        for (int j = 0; j < pts.size(); j++) {
            DoublePoint point = new DoublePoint(pts.get(j).getDoubleX(),
                    pts.get(j).getDoubleY());
            point.setStepIndex(0);
            point.setIndexInStep(j);
            if (j == pts.size() - 1) {
                point.setStepEnd(true);
            } else {
                point.setStepEnd(false);
            }
            point.setStepType(stepType);
            point.setUnderground(isUnderGround);
            point.setInterpolated(false);
            transfers.add(point);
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
                // Distances are kept in thousandths of the getDistanceByMc unit. For example, dis
                // 12.34 gives mdis 12340 and link length (12340 + 900) / 1000 = 13, while 12.05
                // gives 12, so length rounds up once the fraction reaches 0.1.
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
                // Walking backwards, each point adds the gap in distanceFromStart to the next
                // point's distance to end, so fromStart values 0, 500 and 1200 give 1200, 700 and
                // 0.
                point.setDistanceToEnd(point1.getDistanceToEnd() + point1.getDistanceFromStart()
                        - point.getDistanceFromStart());
            }
        }
        // 站点
        addStations(busRouteData, detailResult, kdTree);
        return true;
    }
}
