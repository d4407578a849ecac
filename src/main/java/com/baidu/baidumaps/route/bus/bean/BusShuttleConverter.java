/*
 * Turns protobuf bus route data into view beans. buildSolutionDetail walks the steps of one leg
 * and, for each step offering two or more shuttle choices, calls buildShuttleList to map those
 * protobuf shuttles into ShuttleInfo objects. The results are keyed by step key in the detail's
 * shuttleMap. The singleton BusRouteData's isFirstLoad flag is read at the end and can empty that
 * map again.
 */
package com.baidu.baidumaps.route.bus.bean;

import com.baidu.entity.pb.Bus;

import java.util.ArrayList;
import java.util.List;

public class BusShuttleConverter {
    /**
     * Builds one ShuttleInfo per input shuttle, in input order, each tagged with the same step
     * key; an empty input list yields an empty result.
     */
    public static List<ShuttleInfo> buildShuttleList(List<Bus.Routes.Legs.Steps.Step.Shuttle> shuttleList, String key) {
        List<ShuttleInfo> outList = new ArrayList<>();
        for (Bus.Routes.Legs.Steps.Step.Shuttle in : shuttleList) {
            ShuttleInfo shuttle = new ShuttleInfo();
            shuttle.setKey(key);
            // The same keys list goes to three setters: setKeys keeps the reference, while
            // setKeyNames and setKeyCodes copy its elements into their own lists.
            shuttle.setKeys(in.getKeysList());
            shuttle.setKeyNames(in.getKeysList());
            shuttle.setKeyCodes(in.getKeysList());
            shuttle.setDistance(in.getDistance());
            shuttle.setDuration(in.getDuration());
            shuttle.setShuttleType(in.getType());
            ArrayList<ShuttleInfo.PaceInfo> ps = new ArrayList<>();
            // Start and end nodes are copied field by field (name, uid, pos) into new NodeInfo
            // objects, so the beans hold no protobuf node objects.
            for (Bus.Routes.Legs.Steps.Step.Shuttle.Pace u : in.getPacesList()) {
                ShuttleInfo.PaceInfo p = new ShuttleInfo.PaceInfo();
                p.setKey(u.getKey());
                ShuttleInfo.PaceInfo.NodeInfo endNodeInfo = new ShuttleInfo.PaceInfo.NodeInfo();
                endNodeInfo.setName(u.getEndNode().getName());
                endNodeInfo.setUid(u.getEndNode().getUid());
                endNodeInfo.setPos(u.getEndNode().getPos());
                p.setEndNode(endNodeInfo);
                ShuttleInfo.PaceInfo.NodeInfo startNodeInfo = new ShuttleInfo.PaceInfo.NodeInfo();
                startNodeInfo.setName(u.getStartNode().getName());
                startNodeInfo.setUid(u.getStartNode().getUid());
                startNodeInfo.setPos(u.getStartNode().getPos());
                p.setStartNode(startNodeInfo);
                p.setType(u.getType());
                ps.add(p);
            }
            shuttle.setPaces(ps);
            outList.add(shuttle);
        }
        return outList;
    }

    /**
     * The returned detail holds the protobuf leg itself in legs and fills only that field and
     * shuttleMap.
     */
    public static BusSolutionDetail buildSolutionDetail(Bus.Routes.Legs src) {
        BusSolutionDetail dst = new BusSolutionDetail();
        dst.legs = src;
        dst.shuttleMap.clear();
        for (int i = 0; i < src.getStepsCount(); i++) {
            // Only the first step of each steps group is examined, so every group must hold at
            // least one step.
            Bus.Routes.Legs.Steps.Step step = src.getSteps(i).getStep(0);
            // A step with fewer than two shuttles gets no map entry; if two steps share a key, the
            // later one replaces the earlier entry.
            if (step.getShuttleCount() >= 2) {
                dst.shuttleMap.put(step.getKey(), buildShuttleList(step.getShuttleList(), step.getKey()));
            }
        }
        // On first load, any shuttle lists built above are dropped, leaving an empty map while
        // legs stays set.
        if (BusRouteData.getInstance().isFirstLoad) {
            dst.shuttleMap.clear();
        }
        return dst;
    }
}
