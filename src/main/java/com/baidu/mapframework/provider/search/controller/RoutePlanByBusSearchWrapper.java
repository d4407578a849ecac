/*
 * Turns the inputs of a public-transport route query into a RoutePlanByBusSearchParams object held
 * in searchParams, which executeSearch wraps in a SearchRequest and sends. Every constructor only
 * copies its arguments into fields and then calls createSearchParams once, so fields a constructor
 * does not take keep their defaults (null, 0 or false) and are still passed on. createSearchParams
 * fills missing city ids on the node objects, converts both nodes, sets mix-ride, target, map,
 * time and station options, and maps integer cross-city codes to enums. A field changed later, as
 * setTarget does, reaches a request only after createSearchParams runs again.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.busutil.RealTimeBusPrefs;
import com.baidu.baidumaps.route.busscene.BusRouteSearchParam;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeType;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByCityCrossBusStrategy;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByCityCrossBusType;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.Map;

public class RoutePlanByBusSearchWrapper extends SearchWrapper {
	
	/**
	 * Start and end nodes as passed in; createSearchParams may write into their cityID fields, so
	 * the caller's objects change as well.
	 */
	private PlanNodeInfo startNode;
	private PlanNodeInfo endNode;
	private String currentCityName;
	/**
	 * Used only to fill a node's cityID when that is empty or "0"; these stay null in constructors
	 * that do not take them, which turns the fill off.
	 */
	private String startCityId;
	private String endCityId;
	private MapBound mapBound;
	private int mapLevel;
	private RoutePlanByBusStrategy busStrategy;
	private Map<String, Object> extParams;
	/**
	 * Integer codes that applyCityCrossBusStrategy and applyCityCrossBusType turn into enums;
	 * codes outside the mapped cases fall back to RECOMMEND and MIXED.
	 */
	private int crossCityBusStrategy;
	private int crossCityBusType;
    private int crossCityTrainTypeStrategy; //跨城策略的二级tab选择策略
	private String crossCityBusDate;
	private String extraTag;
	/**
	 * Only the value "bubble" changes the request, adding a target and a result count of 1.
	 */
	private String target = null;
	private String crossCityBusStartTime;
	private String endTimes;
	private String startStations;
	private String endStations;
	private int icInfo;
	private String fySub;
	private String transNum;
	private int tab;
	private boolean commute;//通勤导航
	private int commuteType;
	private int commuteLaunchFrom;
	
	/**
	 * Copies the core options plus end times, start and end stations, fySub, transNum and tab;
	 * icInfo, target and the commute fields keep their defaults.
	 */
	public RoutePlanByBusSearchWrapper(BusRouteSearchParam mSearchParams){
        startNode = mSearchParams.mStartNode;
        endNode = mSearchParams.mEndNode;
        // The start node must be a CommonSearchNode for this cast, or a ClassCastException is
        // thrown; the end node's cityId is read without a cast.
        startCityId = String.valueOf(((CommonSearchNode)startNode).cityId);
        endCityId = String.valueOf(mSearchParams.mEndNode.cityId);
        currentCityName = mSearchParams.mCurrentCityName;
        mapBound = mSearchParams.mMapBound;
        mapLevel = mSearchParams.mMapLevel;
        busStrategy = mSearchParams.strategy;
        crossCityBusStrategy = mSearchParams.mCrossCityBusStrategy;
        crossCityTrainTypeStrategy = mSearchParams.mCrossCityTrainTypeStrategy;
        crossCityBusType = mSearchParams.mCrossCityBusType;
        crossCityBusDate = mSearchParams.mCrossCityBusDate;
        crossCityBusStartTime = mSearchParams.mCrossCityBusStartTime;
        extParams = mSearchParams.extras;
        endTimes = mSearchParams.mEndTimes;
        startStations = mSearchParams.mStartStations;
        endStations = mSearchParams.mEndStations;
		fySub = mSearchParams.mFySub;
		transNum = mSearchParams.mTransNum;
		tab = mSearchParams.tabIndex;
        createSearchParams();
    }
    
	/**
	 * Takes the core options from a RouteSearchParam, with sugLog becoming the extra parameters;
	 * end times, stations, fySub, transNum and tab stay unset.
	 */
	@Deprecated
	public RoutePlanByBusSearchWrapper(RouteSearchParam mSearchParams){
		startNode = mSearchParams.mStartNode;
		endNode = mSearchParams.mEndNode;
		startCityId = String.valueOf(mSearchParams.mStartCityId);
		endCityId = String.valueOf(mSearchParams.mEndCityId);
		currentCityName = mSearchParams.mCurrentCityName;
		mapBound = mSearchParams.mMapBound;
		mapLevel = mSearchParams.mMapLevel;
		busStrategy = mSearchParams.mBusStrategy;
		crossCityBusStrategy = mSearchParams.mCrossCityBusStrategy;
		crossCityTrainTypeStrategy = mSearchParams.mCrossCityTrainTypeStrategy;
		crossCityBusType = mSearchParams.mCrossCityBusType;
		crossCityBusDate = mSearchParams.mCrossCityBusDate;
		crossCityBusStartTime = mSearchParams.mCrossCityBusStartTime;
		extParams = mSearchParams.sugLog;
		createSearchParams();
	}
	
	public RoutePlanByBusSearchWrapper(PlanNodeInfo startNode, PlanNodeInfo endNode, 
			RoutePlanByBusStrategy busStrategy, int crossCityBusStrategy,
			int crossCityBusType, String crossCityBusDate,
			Map<String, Object> extParams) {
		// Takes the city, bound and zoom from the map's current state through MapInfoProvider; if
		// the level is fractional the int cast drops the fraction, so 15.7 becomes 15.
		this(startNode, endNode, 
				String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity()), 
				MapInfoProvider.getMapInfo().getMapBound(), 
				(int)MapInfoProvider.getMapInfo().getMapLevel(), 
				busStrategy, crossCityBusStrategy, crossCityBusType, 
				crossCityBusDate, extParams);
	}

	/**
	 * No start or end city id is taken, so both stay null and createSearchParams never overwrites
	 * a node's cityID; crossCityTrainTypeStrategy stays 0 and is sent as fy 0.
	 */
	public RoutePlanByBusSearchWrapper(PlanNodeInfo startNode, 
			PlanNodeInfo endNode, String currentCityId,
			MapBound mapBound, int mapLevel, 
			RoutePlanByBusStrategy busStrategy, int crossCityBusStrategy,
			int crossCityBusType, String crossCityBusDate,
			Map<String, Object> extParams) {
		this.startNode = startNode;
		this.endNode = endNode;
		// The currentCityId argument is stored in currentCityName and later sent through
		// setCurrentCityId.
		this.currentCityName = currentCityId;
		this.mapBound = mapBound;
		this.mapLevel = mapLevel;
		this.busStrategy = busStrategy;
		this.crossCityBusStrategy = crossCityBusStrategy;
		this.crossCityBusType = crossCityBusType;
		this.crossCityBusDate = crossCityBusDate;
		this.extParams = extParams;
		createSearchParams();
	}
	
	/**
	 * Variant that also takes start and end city ids, a tag and the train-type strategy that is
	 * sent as fy.
	 */
	public RoutePlanByBusSearchWrapper(PlanNodeInfo startNode, 
			PlanNodeInfo endNode, 
			String currentCityId,
			String startCityId,
			String endCityId,
			MapBound mapBound, int mapLevel, 
			RoutePlanByBusStrategy busStrategy,
			String tag,
			int crossCityBusStrategy,
			int crossCityTrainTypeStrategy,
			int crossCityBusType, String crossCityBusDate,
			Map<String, Object> extParams) {
		this.startNode = startNode;
		this.endNode = endNode;
		this.startCityId = startCityId;
		this.endCityId = endCityId;
		this.currentCityName = currentCityId;
		this.mapBound = mapBound;
		this.mapLevel = mapLevel;
		this.busStrategy = busStrategy;
		this.crossCityBusStrategy = crossCityBusStrategy;
		this.crossCityTrainTypeStrategy = crossCityTrainTypeStrategy;
		this.crossCityBusType = crossCityBusType;
		this.crossCityBusDate = crossCityBusDate;
		this.extraTag = tag;
		this.extParams = extParams;
		createSearchParams();
	}
	
	/**
	 * Adds icInfo and the tab index to the options that are sent with the request.
	 */
	public RoutePlanByBusSearchWrapper(PlanNodeInfo startNode,
	        PlanNodeInfo endNode,
	        String currentCityId,
	        String startCityId,
	        String endCityId,
	        MapBound mapBound, int mapLevel,
	        RoutePlanByBusStrategy busStrategy,
	        int crossCityBusStrategy,
	        int crossCityTrainTypeStrategy,
	        int crossCityBusType, String crossCityBusDate,
	        int icInfo,
	        int tab,
	        Map<String, Object> extParams) {
	    this.startNode = startNode;
	    this.endNode = endNode;
	    this.startCityId = startCityId;
	    this.endCityId = endCityId;
	    this.currentCityName = currentCityId;
	    this.mapBound = mapBound;
	    this.mapLevel = mapLevel;
	    this.busStrategy = busStrategy;
	    this.crossCityBusStrategy = crossCityBusStrategy;
	    this.crossCityTrainTypeStrategy = crossCityTrainTypeStrategy;
	    this.crossCityBusType = crossCityBusType;
	    this.crossCityBusDate = crossCityBusDate;
	    this.extParams = extParams;
	    this.icInfo = icInfo;
	    this.tab = tab;
	    createSearchParams();
	}

	public RoutePlanByBusSearchWrapper(PlanNodeInfo startNode,
	        PlanNodeInfo endNode,
	        String currentCityId,
	        String startCityId,
	        String endCityId,
	        MapBound mapBound, int mapLevel,
	        RoutePlanByBusStrategy busStrategy,
	        int crossCityBusStrategy,
	        int crossCityTrainTypeStrategy,
	        int crossCityBusType, String crossCityBusDate,
	        String fySub,
	        int icInfo,
	        int tab,
			String $crossCityBusType,
	        String endTimes,
	        String startStations,
	        String endStations,
	        Map<String, Object> extParams) {
	    this.startNode = startNode;
	    this.endNode = endNode;
	    this.startCityId = startCityId;
	    this.endCityId = endCityId;
	    this.currentCityName = currentCityId;
	    this.mapBound = mapBound;
	    this.mapLevel = mapLevel;
	    this.busStrategy = busStrategy;
	    this.crossCityBusStrategy = crossCityBusStrategy;
	    this.crossCityTrainTypeStrategy = crossCityTrainTypeStrategy;
	    this.crossCityBusType = crossCityBusType;
	    this.crossCityBusDate = crossCityBusDate;
	    this.fySub = fySub;
	    this.icInfo = icInfo;
	    this.tab = tab;
		// The parameter named $crossCityBusType carries the start time, which createSearchParams
		// sends through setStartTimes.
		this.crossCityBusStartTime = $crossCityBusType;
	    this.endTimes = endTimes;
	    this.startStations = startStations;
	    this.endStations = endStations;
	    this.extParams = extParams;
	    createSearchParams();
	}
	
	/**
	 * Same options as the full variants plus a target, which changes the request only when it
	 * equals "bubble".
	 */
	public RoutePlanByBusSearchWrapper(PlanNodeInfo startNode, 
			PlanNodeInfo endNode, 
			String currentCityId,
			String startCityId,
			String endCityId,
			MapBound mapBound, int mapLevel, 
			RoutePlanByBusStrategy busStrategy,
			int crossCityBusStrategy,
			int crossCityTrainTypeStrategy,
			int crossCityBusType, String crossCityBusDate,
			String target,
			Map<String, Object> extParams) {
		this.startNode = startNode;
		this.endNode = endNode;
		this.startCityId = startCityId;
		this.endCityId = endCityId;
		this.currentCityName = currentCityId;
		this.mapBound = mapBound;
		this.mapLevel = mapLevel;
		this.busStrategy = busStrategy;
		this.target = target;
		this.crossCityBusStrategy = crossCityBusStrategy;
		this.crossCityTrainTypeStrategy = crossCityTrainTypeStrategy;
		this.crossCityBusType = crossCityBusType;
		this.crossCityBusDate = crossCityBusDate;
		this.extParams = extParams;
		createSearchParams();
	}
	
	/**
	 * Like the variants above but without the train-type strategy, which stays 0.
	 */
	public RoutePlanByBusSearchWrapper(PlanNodeInfo startNode, 
			PlanNodeInfo endNode, 
			String currentCityId,
			String startCityId,
			String endCityId,
			MapBound mapBound, int mapLevel, 
			RoutePlanByBusStrategy busStrategy,
			int crossCityBusStrategy,
			int crossCityBusType, String crossCityBusDate,
			Map<String, Object> extParams) {
		this.startNode = startNode;
		this.endNode = endNode;
		this.startCityId = startCityId;
		this.endCityId = endCityId;
		this.currentCityName = currentCityId;
		this.mapBound = mapBound;
		this.mapLevel = mapLevel;
		this.busStrategy = busStrategy;
		this.crossCityBusStrategy = crossCityBusStrategy;
		this.crossCityBusType = crossCityBusType;
		this.crossCityBusDate = crossCityBusDate;
		this.extParams = extParams;
		createSearchParams();
	}
	
	/**
	 * @param commute  是否为通勤导航
	 */
	public RoutePlanByBusSearchWrapper(PlanNodeInfo startNode,
	        PlanNodeInfo endNode,
	        String currentCityId,
	        String startCityId,
	        String endCityId,
	        MapBound mapBound, int mapLevel,
	        RoutePlanByBusStrategy busStrategy,
	        int crossCityBusStrategy,
			int crossCityTrainTypeStrategy,
	        int crossCityBusType, String crossCityBusDate,
	        Map<String, Object> extParams,
	        boolean commute,
	        int commuteType,
	        int commuteLaunchFrom) {

	    // When commute is true, createSearchParams turns mix ride off regardless of the bike
	    // preference, and the commute type and launch source are sent with the request.
	    this.startNode = startNode;
		this.endNode = endNode;
		this.startCityId = startCityId;
		this.endCityId = endCityId;
		this.currentCityName = currentCityId;
		this.mapBound = mapBound;
		this.mapLevel = mapLevel;
		this.busStrategy = busStrategy;
		this.crossCityBusStrategy = crossCityBusStrategy;
		this.crossCityTrainTypeStrategy = crossCityTrainTypeStrategy;
		this.crossCityBusType = crossCityBusType;
		this.crossCityBusDate = crossCityBusDate;
		this.extParams = extParams;
	    this.commute = commute;
	    this.commuteType = commuteType;
	    this.commuteLaunchFrom = commuteLaunchFrom;
	    createSearchParams();
	}
	
	/**
	 * Turns each node into a plain keyword search with an empty uid, unless its keyword equals the
	 * literal compared here, in which case its type and uid are left as they are.
	 */
	private void normalizeNodes(RouteNodeInfo startNode, RouteNodeInfo endNode) {
		if (!TextUtils.equals(startNode.getKeyword(), "我的位置")) {
			startNode.setType(RouteNodeType.KEYWORD);
			startNode.setUid("");
		}
		if (!TextUtils.equals(endNode.getKeyword(), "我的位置")) {
			endNode.setType(RouteNodeType.KEYWORD);
			endNode.setUid("");
		}		
	}
	
	/**
	 * Maps codes 0 to 9 to their enum values, so 5 selects START_TIME_EARLY_TO_LATE; any other
	 * code, such as -1 or 10, keeps RECOMMEND.
	 */
	private void applyCityCrossBusStrategy(RoutePlanByBusSearchParams searchParams) {
		RoutePlanByCityCrossBusStrategy strategy = RoutePlanByCityCrossBusStrategy.RECOMMEND;
		switch(crossCityBusStrategy) {
		case 0:
			strategy = RoutePlanByCityCrossBusStrategy.ROUTE_TIME_FIRST;
			break;
		case 1:
			strategy = RoutePlanByCityCrossBusStrategy.START_TIME_FIRST;;
			break;
		case 2:
			strategy = RoutePlanByCityCrossBusStrategy.ARRIVE_TIME_FIRST;
			break;
		case 3:
			strategy = RoutePlanByCityCrossBusStrategy.ROUTE_TIME_SHORT_TO_LONG;
			break;
		case 4:
			strategy = RoutePlanByCityCrossBusStrategy.ROUTE_TIME_LONG_TO_SHORT;
			break;
		case 5:
			strategy = RoutePlanByCityCrossBusStrategy.START_TIME_EARLY_TO_LATE;
			break;
		case 6:
			strategy = RoutePlanByCityCrossBusStrategy.START_TIME_LATE_TO_EARLY;
			break;
		case 7:
			strategy = RoutePlanByCityCrossBusStrategy.PRICE_LOW_TO_HIGH;
			break;
		case 8:
			strategy = RoutePlanByCityCrossBusStrategy.PRICE_HIGH_TO_LOW;
			break;
		case 9:
			strategy = RoutePlanByCityCrossBusStrategy.NEAREST_MY_LOCATION;
			break;
		}
		searchParams.setRoutePlanByCityCrossBusStrategy(strategy);
	}
	
	/**
	 * Maps 0 to TRAIN, 1 to PLANE and 2 to COACH; any other value, such as 3, keeps MIXED.
	 */
	private void applyCityCrossBusType(RoutePlanByBusSearchParams searchParams) {
		RoutePlanByCityCrossBusType type = RoutePlanByCityCrossBusType.MIXED;
		switch(crossCityBusType) {
		case 0:
			type = RoutePlanByCityCrossBusType.TRAIN;
			break;
		case 1:
			type = RoutePlanByCityCrossBusType.PLANE;
			break;
		case 2:
			type = RoutePlanByCityCrossBusType.COACH;
			break;
		}
		searchParams.setRoutePlanByCityCrossBusType(type);
	}
	
	/**
	 * Rebuilds searchParams from scratch out of the current fields, and writes cityID on the node
	 * objects it holds.
	 */
	@Override
	public void createSearchParams() {

		// set city id
		if (startNode != null
				&& (TextUtils.isEmpty(startNode.cityID) || "0".equals(startNode.cityID))
				&& ! TextUtils.isEmpty(startCityId)) {
			// Fills only when the node has no usable id and the wrapper has one: cityID "0" with
			// startCityId "131" becomes "131", while a node whose cityID is "289" keeps it.
			startNode.cityID = startCityId;
		}
		if (endNode != null
				&& (TextUtils.isEmpty(endNode.cityID) || "0".equals(endNode.cityID))
				&& ! TextUtils.isEmpty(endCityId)) {
			endNode.cityID = endCityId;
		}

		RouteNodeInfo startNodeInfo = RouteSearchUtils.createRouteNodeInfo(startNode);
		RouteNodeInfo endNodeInfo = RouteSearchUtils.createRouteNodeInfo(endNode);
		// 从联想框会填上sug字段
		if (startNode != null && !TextUtils.isEmpty(startNode.extra) && (startNode.type == 2)) {
			// Only nodes of type 2 with a non-empty extra get that extra attached as sug; the
			// keyword is left as it is.
			startNodeInfo.setKeyword(startNodeInfo.getKeyword());
			startNodeInfo.setSug(startNode.extra);
		}
		if (endNode != null && !TextUtils.isEmpty(endNode.extra) && (endNode.type == 2)) {
			endNodeInfo.setKeyword(endNodeInfo.getKeyword());
			endNodeInfo.setSug(endNode.extra);
		}

		RoutePlanByBusSearchParams searchParams = new RoutePlanByBusSearchParams(startNodeInfo, endNodeInfo);

		// Commute requests always turn mix ride off; all others follow the stored bike-first
		// preference from RealTimeBusPrefs.
		if (commute) {
			searchParams.setMixRide(false);
		} else {
			searchParams.setMixRide(RealTimeBusPrefs.getInstance().isBikeFirst());
		}

		// Checking for null first avoids calling equals on a null target; any value other than
		// "bubble" adds neither target nor rn.
		if (target != null && target.equals("bubble")) {
			searchParams.setTarget(target);
			searchParams.setRn(1);
		}

		// These values are set even when null or 0, unlike the station strings below, which are
		// set only when non-empty.
		searchParams.setCurrentCityId(currentCityName);
		searchParams.setMapBound(mapBound);
		searchParams.setZoomLevel(mapLevel);
		searchParams.setExtParams(extParams);
		searchParams.setRoutePlanByBusStrategy(busStrategy);
		// The train-type strategy is sent as fy.
		searchParams.setFy(crossCityTrainTypeStrategy);
		searchParams.setDate(crossCityBusDate);
		searchParams.setStartTimes(crossCityBusStartTime);
		searchParams.setEndTimes(this.endTimes);
		if (!TextUtils.isEmpty(startStations)){
			searchParams.setStartStations(this.startStations);
		}
		if (!TextUtils.isEmpty(endStations)){
			searchParams.setEndStations(this.endStations);
		}
		searchParams.setTab(tab);
		searchParams.setFySub(fySub);
		searchParams.setTransNum(transNum);
		searchParams.setIcInfo(icInfo);

		// Both calls only write fields of this params object, using the codes stored at
		// construction.
		applyCityCrossBusStrategy(searchParams);
		applyCityCrossBusType(searchParams);
		searchParams.setIsCommute(commute);
		searchParams.setCommuteType(commuteType);
		searchParams.setCommuteLaunchFrom(commuteLaunchFrom);

		// Stored in the inherited field that executeSearch wraps in a SearchRequest.
		this.searchParams = searchParams;
	}

	@Override
	int executeSearch() {
		// Sends the params built when the wrapper was constructed, or last rebuilt, and returns
		// sendRequest's int result as it is.
		SearchRequest searRequest = new SearchRequest(searchParams);
		return this.sendRequest(searRequest);
	}


	/**
	 * Stores the target only; searchParams keeps the old value until createSearchParams is called
	 * again.
	 */
	public void setTarget(String target) {
		this.target = target;
	}
}
