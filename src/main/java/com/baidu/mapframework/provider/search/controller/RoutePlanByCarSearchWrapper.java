/*
 * Builds driving route parameters as a RoutePlanByMCarSearchParams object from start, optional via
 * and end nodes, city ids, map state, a strategy index and a traffic mode. The constructors store
 * the inputs and call createSearchParams once, which fills searchParams. City ids and the map
 * bound are set only when present, and a cache flag is derived from the prefer bit and the traffic
 * mode. executeSearch always throws, so the built params are read from searchParams rather than
 * run here.
 */
package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByCarStrategy;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByMCarSearchParams;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.ArrayList;
import java.util.Map;

public class RoutePlanByCarSearchWrapper extends SearchWrapper {

	private PlanNodeInfo startNode;
	private ArrayList<RouteSearchNode> viaNodes;
	private PlanNodeInfo endNode;
	private String currentCityId;
	private String startCityId;
	private String endCityId;
	private MapBound mapBound;
	private int zoomLevel;
	private int routeStrategyIndex;
	private int routeTraffic;
	private Map<String, Object> extParams;
	
	
	public RoutePlanByCarSearchWrapper(PlanNodeInfo startNode, 
			PlanNodeInfo endNode, 
			String startCityId,
			String endCityId,
			int routeStrategyIndex,
			int routeTraffic,
			Map<String, Object> extParams) {
		// Uses the map center city, bound and int-cast zoom level from MapInfoProvider, and passes
		// no via nodes.
		this(startNode, null, endNode, 
				String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity()), 
				startCityId, endCityId, 
				MapInfoProvider.getMapInfo().getMapBound(), 
				(int)MapInfoProvider.getMapInfo().getMapLevel(), 
				routeStrategyIndex, routeTraffic, extParams);
	}
	
	public RoutePlanByCarSearchWrapper(PlanNodeInfo startNode, 
			ArrayList<RouteSearchNode> viaNodes, PlanNodeInfo endNode,
			String currentCityId,
			String startCityId,
			String endCityId,
			MapBound mapBound,
			int zoomLevel,
			int routeStrategyIndex,
			int routeTraffic,
			Map<String, Object> extParams){
		this.startNode = startNode;
		this.endNode = endNode;
		this.currentCityId = currentCityId;
		this.startCityId = startCityId;
		this.endCityId = endCityId;
		this.mapBound = mapBound;
		this.zoomLevel = zoomLevel;
		this.routeStrategyIndex = routeStrategyIndex;
		this.routeTraffic = routeTraffic;
		this.extParams = extParams;
		this.viaNodes = viaNodes;
		createSearchParams();
	}
	
	
	@Override
	public void createSearchParams() {
		RouteNodeInfo startNodeInfo = RouteSearchUtils.createRouteNodeInfo(startNode);
		RouteNodeInfo endNodeInfo = RouteSearchUtils.createRouteNodeInfo(endNode);

		// via nodes are converted here and passed to the search params below
		ArrayList<RouteNodeInfo> viaNodeInfos = new ArrayList<RouteNodeInfo>();
		// A null or empty via list yields an empty list, so addViaNodes always receives a non-null
		// list.
		if (viaNodes != null && viaNodes.size() > 0) {
			for (RouteSearchNode tempNode : viaNodes) {
				viaNodeInfos.add(RouteSearchUtils.createRouteNodeInfo(tempNode));
			}
		}

		RoutePlanByMCarSearchParams params =
				new RoutePlanByMCarSearchParams(startNodeInfo, endNodeInfo);
		params.addViaNodes(viaNodeInfos);

		//set traffic condition type
		params.setRouteTraffic(routeTraffic);
		// Index 1, 2 and 3 pick LESS_WAY, LESS_HIGHWAY and LESS_BLOCK; 0 or any other index keeps
		// LESS_TIME.
		RoutePlanByCarStrategy strategy = RoutePlanByCarStrategy.LESS_TIME;
		switch(routeStrategyIndex) {
		case 1:
			strategy = RoutePlanByCarStrategy.LESS_WAY;
			break;
		case 2:
			strategy = RoutePlanByCarStrategy.LESS_HIGHWAY;
			break;
		case 3:
			strategy = RoutePlanByCarStrategy.LESS_BLOCK;
			break;
		}
		params.setRoutePlanByCarStrategy(strategy);
		if (!TextUtils.isEmpty(currentCityId)) {
			params.setCurrentCityId(currentCityId);
		}
		if (!TextUtils.isEmpty(startCityId)) {
			params.setStartCityId(startCityId);
		}
		if (!TextUtils.isEmpty(endCityId)) {
			params.setEndCityId(endCityId);
		}
		if(mapBound != null) {
			params.setMapBound(mapBound);
		}
		
		params.setZoomLevel(this.zoomLevel);
		params.setExtParams(extParams);
		// Caching stays on unless bit 0x10 of the "prefer" value is set: prefer 0x11 gives 0x11 &
		// 0x10 = 0x10, so no cache, while prefer 1 gives 0 and keeps it. The value must be an
		// Integer, or the cast throws.
		if(extParams != null){
			if(extParams.containsKey("prefer")){
				if((((Integer)extParams.get("prefer")) & 0x10) != 0){
					params.setbCache(false);
				}else{
					params.setbCache(true);
				}
			}else{
				params.setbCache(true);
			}
		}else{
			params.setbCache(true);
		}
		// Traffic mode 2 turns caching off whatever prefer says, so this check must stay after the
		// prefer logic or it would be overwritten.
		if (this.routeTraffic == 2) {
			params.setbCache(false);
		}
		searchParams = params;
	}

	@Override
	int executeSearch() {
		// Always throws; no request is sent from this class.
		throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
	}
	
}
