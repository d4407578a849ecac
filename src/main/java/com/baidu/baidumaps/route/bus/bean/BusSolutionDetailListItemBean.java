/*
 * One flat, mutable row model for the bus solution detail list. itemType picks the kind of row,
 * and each kind fills only its own fields while the rest keep their defaults. The nested
 * LineStation and SubwayPort types hold one station of a line and one subway entrance or exit. No
 * logic runs here apart from field defaults.
 */
package com.baidu.baidumaps.route.bus.bean;

import com.baidu.entity.pb.Bus;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the bus solution detail list (start, end, walk, bus, transit, bike, shuttle or exit
 * station, told apart by itemType).
 */
public class BusSolutionDetailListItemBean {
    public int itemType;
    public int routeIndex;
    public int stepIndex;
    public String stepKey;
    public boolean isFinalStep;
    /**
     * The pre and post card types, connection states and colours describe the rows above and below
     * this one.
     */
    public int preItemCardType;
    public int postItemCardType;
    public int topConnStatus;
    public int bottomConnStatus;
    public int preColor;
    public int postColor;
    public String preStepEndText;
    public String postStepStartText;
    public int cityId;
    public Bus.Routes.Legs.Steps steps;
    public BusSolutionDetail currentModel;
    public boolean hasShuttle;
    public List<ShuttleInfo> shuttleList;
    public int shuttleStepType;
    public String shuttleLabel;
    public String startUid;
    public String lineUid;
    public int backColor;
    public int lineColor;
    public String lineName;
    public String busTimeCostText;
    public boolean isDeport;
    public String lineStartText;
    public String lineEndText;
    public String getOnStationName;
    public String getOffStationName;
    public String directText;
    public String lineStop;
    public String otherLinesText;
    public String comfort;
    public String tipText;
    public String tipTextBackground;
    /**
     * These lists start empty, so readers get a non-null list unless a caller sets the field to
     * null.
     */
    public List<String> lineOperateTimeTable = new ArrayList<String>();
    public List<LineStation> lineStationList = new ArrayList<LineStation>();
    public String startTime;
    public String endTime;
    public String headway;
    public int isRtBus;
    public int kindType;
    public String nextShuttleTime;
    public String workingTimeTag;
    public String workingTimeDesc;
    public boolean mIsImpreciseEnd;
    public List<SwitchBusModel> switchBusModels = new ArrayList<SwitchBusModel>();
    public String rtBusText;
    public String rtBusImageText;
    public String etwText;
    public int etwTime;
    public String mCoachTicketUrl;
    /**
     * The same CrowdInfo type as in the live bus data. It can be null, so check it with
     * CrowdInfo.hasInfo.
     */
    public BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo subwayCrowdInfo;
    public SubwayPort subwayEntrancePort;
    public SubwayPort subwayExitPort;
    // 终点
    public String pointPositionText;
    public String poiInfoRelatedWithEnd;
    public String legPanoUid;
    public int endPano;
    public String endUid;
    public int statisticsEndCityId;
    public int totalStepCount;
    public String mPoiRelatedExitStation;
    // 步行
    public String walkText;
    public String walkTimeCostText;
    /**
     * The only boolean field here that starts as true.
     */
    public boolean isShowGoNav = true;
    // 骑行
    public int bikeItemType;
    public String rideDistanceText;
    public String rideTime;
    public String rideStartText;
    public String rideEndText1;
    public String rideEndText2;

    /**
     * A station name with an interventType value, one per entry in lineStationList.
     */
    public static class LineStation {
        private String stationName;
        private int interventType;

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public int getInterventType() {
            return interventType;
        }

        public void setInterventType(int interventType) {
            this.interventType = interventType;
        }
    }

    public static class SubwayPort {
        public String subwayPortUid;
        public String subwayPortName;
        public String subwayPortTip;
        /**
         * Coordinates are stored as ints, not doubles.
         */
        public int subwayPortLongitude;
        public int subwayPortLatitude;
    }
}
