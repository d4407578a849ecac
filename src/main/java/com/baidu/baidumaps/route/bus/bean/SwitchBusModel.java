/*
 * Public-field holder for one alternative bus line: line name and uids, stop keys, schedule texts,
 * stop counts, real-time flags and texts, and crowd info for the first and second step. It has no
 * methods or constructor logic, so every field keeps Java's default of null, 0 or false until a
 * caller fills it in.
 */
package com.baidu.baidumaps.route.bus.bean;

/**
 * One alternative line of a bus step, shown in the line switcher.
 */
public class SwitchBusModel {
    public String lineName;
    public String directText;
    public String startTime;
    public String endTime;
    public int kindType;
    public String lineUid;
    public int stopNum;
    public String startUid;
    public String endUid;
    public String startName;
    public String stepKey;
    public String mapKey;
    public String headway;
    public String nextShuttleTime;
    public int tip;
    public String displayText;
    public String secondText;
    public boolean realTime;
    public boolean realTimeOnly;
    public BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo firstStepInfo;
    public BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo secondStepInfo;
    public String rtBusText;
    public String etwText;
    public int remainStops;
    public int remainTime;
}
