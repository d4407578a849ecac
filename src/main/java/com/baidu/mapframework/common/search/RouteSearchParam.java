/*
 * Holds what a route search needs: start, end, through and via nodes, the cities, the map view the
 * search started from, and the bus and cross-city options. copy() lets one parameter take over
 * another's values. After a copy the node lists and the log can be changed separately, while the
 * nodes and the other referenced objects stay shared.
 */
package com.baidu.mapframework.common.search;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Start, end and through points of a route search, with the map state and bus options it was
 * made with.
 */
public class RouteSearchParam {

    public RouteSearchNode mStartNode;
    public RouteSearchNode mEndNode;
    public ArrayList<RouteSearchNode> mThroughNodes;
    public ArrayList<RouteSearchNode> mViaNodes;
    public int mStartCityId;
    public int mEndCityId;
    public String mCurrentCityName;
    public MapBound mMapBound;
    public int mMapLevel;
    public RoutePlanByBusStrategy mBusStrategy;
    public int mCrossCityBusStrategy;
    public int mCrossCityTrainTypeStrategy;
    public int mCrossCityBusType;
    public String mCrossCityBusDate;
    public String mCrossCityBusStartTime;
    // suggestion log sent along with the search
    public Map<String, Object> sugLog;

    /**
     * Takes over every value of the other parameter; node lists and the log are copied, the nodes
     * themselves are shared.
     */
    public void copy(RouteSearchParam other) {
        // A null source leaves every field as it was, so copy(null) does nothing.
        if (other == null) {
            return;
        }
        mStartNode = other.mStartNode;
        mEndNode = other.mEndNode;
        mThroughNodes = other.mThroughNodes == null ? null : new ArrayList<>(other.mThroughNodes);
        mViaNodes = other.mViaNodes == null ? null : new ArrayList<>(other.mViaNodes);
        mStartCityId = other.mStartCityId;
        mEndCityId = other.mEndCityId;
        mCurrentCityName = other.mCurrentCityName;
        // The map bound and the bus strategy are also shared references, so changes made to those
        // objects show in both parameters.
        mMapBound = other.mMapBound;
        mMapLevel = other.mMapLevel;
        mBusStrategy = other.mBusStrategy;
        mCrossCityBusStrategy = other.mCrossCityBusStrategy;
        mCrossCityTrainTypeStrategy = other.mCrossCityTrainTypeStrategy;
        mCrossCityBusType = other.mCrossCityBusType;
        mCrossCityBusDate = other.mCrossCityBusDate;
        mCrossCityBusStartTime = other.mCrossCityBusStartTime;
        // Only the map is new; the logged values inside it are the same objects in both
        // parameters.
        sugLog = other.sugLog == null ? null : new HashMap<>(other.sugLog);
    }
}
