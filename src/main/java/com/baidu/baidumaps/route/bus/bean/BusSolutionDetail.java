/*
 * Mutable bag of data for one bus route solution, with public fields that callers read and write
 * directly.
 */
package com.baidu.baidumaps.route.bus.bean;

import com.baidu.entity.pb.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusSolutionDetail {
    public Bus bus;
    public Bus.Routes.Legs legs;
    public BusRouteItem routeSummary;
    public List<BusSolutionDetailListItemBean> detailItems = new ArrayList<>();
    /**
     * Maps a step key to that step's shuttle alternatives; BusShuttleConverter only adds keys
     * whose step offers at least two shuttles.
     */
    public HashMap<String, List<ShuttleInfo>> shuttleMap = new HashMap<>();
    public boolean skipShuttle;
    public byte[] rawData;
}
