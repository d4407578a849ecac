/*
 * Starts route searches for bus, walking and car trips and tracks in-flight navigation requests.
 * Bus and foot searches are wrapped and sent through SearchControl, but only after an offline
 * check: with no network they go out only if the map centre lies in a city with offline data. Car
 * searches turn the parameter's start and end into PoiInfo nodes and hand them to
 * NavigationManager, whose results arrive on mainHandler and go to the route model. Bus searches
 * can also be run as Tasks that report loading, success or failure through a Tracker. A table of
 * integer keys and values records pending work; navigation starts record key 18, and some searches
 * cancel a key before sending.
 */
package com.baidu.baidumaps.route.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.component.PoiComponentRouter;
import com.baidu.baidumaps.route.busscene.BusRouteSearchParam;
import com.baidu.baidumaps.route.car.CarRouteSearchParam;
import com.baidu.baidumaps.route.footbike.model.FootBikeRouteSearchParam;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.util.CarRouteUtils;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidunavis.NaviSdkFacade;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.navisdk.util.logic.NaviLocationManager;
import com.baidu.baidunavis.model.PoiInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.overlay.PointDescOverlay;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteTaskFactory;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.controller.RoutePlanByBusSearchWrapper;
import com.baidu.mapframework.provider.search.controller.RoutePlanByFootSearchWrapper;
import com.baidu.mapframework.scenefw.binding.Task;
import com.baidu.mapframework.scenefw.binding.Tracker;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByFootSearchParams;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import logging.MLog;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class RouteSearchManager {
	/**
	 * Maps a pending key to a value. isPending and hasActiveNavTask look only at keys;
	 * hasPendingValue and removeByValue look at values.
	 */
	private final Hashtable<Integer, Integer> pendingTasks;
	private static RouteSearchManager instance = null;

	/**
	 * Finishes at once with an empty result whose business type is the given number; it sends no
	 * request, so there is nothing to cancel.
	 */
	static class ConstantResultTask implements Task<SearchResponseResult> {
		int resultType;
		Tracker<SearchResponseResult> tracker = new Tracker<>();
		public ConstantResultTask(int resultType) {
			this.resultType = resultType;
		}
		@Override
		public void execute() {
			SearchResponseResult searchResponseResult = new SearchResponseResult();
			searchResponseResult.resultBussinessType = resultType;
			getTracker().setSuccess(searchResponseResult);
		}

		@Override
		public Tracker<SearchResponseResult> getTracker() {
			return tracker;
		}

		@Override
		public void cancel() {

		}
	}

	/**
	 * The search parameter must be a BusRouteSearchParam, because execute casts it. cancel works
	 * on the response created in execute, so it has a request to cancel only after execute has
	 * run.
	 */
	static class BusRouteSearchTask implements Task<SearchResponseResult> {
		Tracker<SearchResponseResult> tracker = new Tracker<>();
		private SearchResponse response;
		private final CommonSearchParam searchParam;

		public BusRouteSearchTask(CommonSearchParam searchParam) {
			this.searchParam = searchParam;
		}

		@Override
		public void cancel() {
			SearchControl.cancelRequest(response);
		}

		@Override
		public void execute() {
			// The tracker is marked loading before the request goes out, so observers see loading
			// until onSearchComplete sets success or onSearchError sets failure, or the search
			// fails here when no request went out.
			tracker.setLoading();
			response = new SearchResponse() {
				@Override public void onSearchComplete(SearchResponseResult searchResponseResult) {
					RouteSearchModel.getInstance().getSearchResult(SearchControl.typeToResultKey(searchResponseResult.getResultType()));
					// The tracker gets the raw response result as its success value.
					getTracker().setSuccess(searchResponseResult);
				}
				@Override public void onSearchError(SearchError searchError) {
					// The model turns the raw error into a result carrying requestId, resultKey
					// and errorCode for the exception; the data type comes from the raw error
					// itself.
					SearchResult routeSearchError = RouteSearchModel.getInstance().buildErrorResult(searchError);
					getTracker().setFailed(new RouteTaskFactory.RouteSearchErrorExecption(routeSearchError.requestId,
							routeSearchError.resultKey, searchError.resultDataType, routeSearchError.errorCode));
				}
			};

			BusRouteSearchParam busRouteSearchParam = (BusRouteSearchParam)searchParam;
			// A negative return means no request was sent (offline without the city's data), so no
			// callback will arrive.
			if (RouteSearchManager.getInstance().searchBusRouteWithParam(busRouteSearchParam, response) < 0) {
				getTracker().setFailed(new RouteTaskFactory.RouteSearchErrorExecption(-1, 10, "OFFLINE", 313000013));
			}
		}

		@Override public Tracker<SearchResponseResult> getTracker() {
			return tracker;
		}
	}

	/**
	 * Creates the task without running it; the caller starts it by calling execute.
	 */
	public static Task<SearchResponseResult> createBusSearchTask(CommonSearchParam searchParam) {
		return new BusRouteSearchTask(searchParam);
	}

	/**
	 * Creates a task that succeeds with an empty result of the given type when executed.
	 */
	public static Task<SearchResponseResult> createConstantTask(int resultType) {
		return new ConstantResultTask(resultType);
	}

	/**
	 * Navigation results are delivered on the route module's main looper and handed to
	 * the route model (model.RouteSearchModel).
	 */
	private static final MainLooperHandler mainHandler = new MainLooperHandler(Module.ROUTE_MODULE, ScheduleConfig.forData()) {
		@Override public void onMessage(Message message) {
			com.baidu.baidumaps.route.model.RouteSearchModel.getInstance().handleMessage(message);
		}
	};

	/**
	 * Created on the first call; every later call returns the same instance.
	 */
	public static RouteSearchManager getInstance() {
		if (instance == null) {
			instance = new RouteSearchManager();
		}
		return instance;
	}

	private void clearRouteTimeout() {
		cancelPendingKey(18);
	}

	private RouteSearchManager() {
		// Touching RouteNaviHelper here ensures its instance exists before any search starts.
		RouteNaviHelper.getInstance();
		pendingTasks = new Hashtable<>();
	}

	/**
	 * The map centre's longitude and latitude are truncated to ints for the offline-city check.
	 * Offline with no city data returns -1 and sends nothing. Offline with data sends and returns
	 * 1 whatever SearchControl returns. Online returns SearchControl's own value. Pending key 10
	 * is cancelled before either send.
	 */
	public int searchBusRoute(RoutePlanByBusSearchWrapper searchWrapper, SearchResponse searchResponse) {
		int xPoint = (int) MapInfoProvider.getMapInfo().getMapCenter().getLongitude();
		int yPoint = (int) MapInfoProvider.getMapInfo().getMapCenter().getLatitude();
		Context ctx = BaiduMapApplication.getInstance().getApplicationContext();
		if (!NetworkUtil.isNetworkAvailable(ctx)) {
			// 无网络时仅在有离线数据的城市内检索
			boolean isOfflineData = PoiComponentRouter.getInstance().isOfflineCityAvailable(xPoint, yPoint);
			if (!isOfflineData) {

				return -1;

			} else {
				cancelPendingKey(10);
				SearchControl.searchRequest(searchWrapper, searchResponse);
				return 1;
			}
		}

		cancelPendingKey(10);
		return SearchControl.searchRequest(searchWrapper, searchResponse);
	}

	/**
	 * Copies the parameter into a foot search wrapper, including through nodes and the current,
	 * start and end city ids as strings. It then sends through searchFootRoute, so the same
	 * offline rule applies.
	 */
	public int searchFootBikeRoute(FootBikeRouteSearchParam param, SearchResponse searchResponse) {
        RoutePlanByFootSearchWrapper routePlanByFootSearchWrapper = new RoutePlanByFootSearchWrapper(param.mStartNode, param.mEndNode, param.getThroughNodes(true), String.valueOf(param.mCurrentCityId),
                String.valueOf(param.mStartNode.cityId), String.valueOf(param.mEndNode.cityId), param.mMapBound, param.mMapLevel, param.extras);
        return searchFootRoute(routePlanByFootSearchWrapper, searchResponse);
    }

	/**
	 * Same offline rule as bus search, but no pending key is cancelled, and both sending paths
	 * return SearchControl's value.
	 */
	public int searchFootRoute(RoutePlanByFootSearchWrapper searchWrapper, SearchResponse searchResponse) {
		int xPoint = (int) MapInfoProvider.getMapInfo().getMapCenter().getLongitude();
		int yPoint = (int) MapInfoProvider.getMapInfo().getMapCenter().getLatitude();
		Context ctx = BaiduMapApplication.getInstance().getApplicationContext();
		if (!NetworkUtil.isNetworkAvailable(ctx)) {
			boolean isOfflineData = PoiComponentRouter.getInstance().isOfflineCityAvailable(xPoint, yPoint);
			if (!isOfflineData) {
				return -1;
			} else {
				return SearchControl.searchRequest(searchWrapper, searchResponse);
			}
		}

		return SearchControl.searchRequest(searchWrapper, searchResponse);
	}

	/**
	 * Clears the point description overlay before searching. The wrapper adds the multi-walk
	 * search type and the end node's traffic type to the fields a single walk uses.
	 */
	public int searchMultiWalkRoute(FootBikeRouteSearchParam param, SearchResponse searchResponse) {
		PointDescOverlay.getInstance().reset();
        RoutePlanByFootSearchWrapper routePlanByFootSearchWrapper = new RoutePlanByFootSearchWrapper(param.mStartNode, param.mEndNode, param.getThroughNodes(true), String.valueOf(param.mCurrentCityId),
                String.valueOf(param.mStartNode.cityId), String.valueOf(param.mEndNode.cityId), param.mMapBound, param.mMapLevel, param.extras, RoutePlanByFootSearchParams.WalkSearchType.MULTI_WALK, param.mEndNode.trafficType);
		return searchFootRoute(routePlanByFootSearchWrapper, searchResponse);
    }

	/**
	 * Clears any earlier entry under key 18, refreshes the navigation location, and asks
	 * NavigationManager to calculate with fixed extra arguments. Key 18 is then recorded with
	 * value -4, so hasActiveNavTask stays true until it is cancelled. Returns whatever calcRoute
	 * returned.
	 */
	public boolean startNavRoute(PoiInfo startNode, PoiInfo endNode, List<PoiInfo> traffics,
								 int preferValue, String extraStr,
								 int requestType, Bundle bd) {
		clearRouteTimeout();
		NaviLocationManager.getInstance().refreshLocation();
		boolean b = NavigationManager.getInstance().calcRoute(startNode, endNode,
				traffics, preferValue, 15, 120,
				1, 2, extraStr, requestType, bd );
		MLog.debug("NavLog", "" + requestType);
		pendingTasks.put(18, -4);
		return b;
	}

	/**
	 * Follows the same steps as startNavRoute but records value -1 under key 18 and always returns
	 * -1, whatever the calculation does.
	 */
	public int startGuide(PoiInfo startNode, PoiInfo endNode, List<PoiInfo> traffics,
						   int preferValue, int type, int requestType, int requestType2 ,int requestType3, Bundle extraBundle ) {
		clearRouteTimeout();
		NavigationManager.getInstance().startCalcRoute(startNode, endNode, traffics, preferValue,
				type, requestType, requestType2, requestType3, extraBundle);
		MLog.debug("NavLog", "" + requestType3);
		pendingTasks.put(18, -1);
		return -1;
	}

	/**
	 * Before dropping the key, it removes the first entry whose value equals this key's value, and
	 * that entry may sit under another key. Example: with {18: -1} alone, cancelPending(18)
	 * removes 18 through the value pass and the final remove does nothing. With {10: -1, 18: -1},
	 * Hashtable iteration order decides which entry the value pass removes first.
	 */
	public void cancelPending(int pendingKey) {
		try {
			if (pendingTasks != null && pendingTasks.containsKey(pendingKey)) {
				if (pendingTasks.get(pendingKey) == null){
					pendingTasks.remove(pendingKey);
					return;
				}
				cancelByValue(pendingTasks.get(pendingKey));
				pendingTasks.remove(pendingKey);
			}
		} catch (NullPointerException e) {
			pendingTasks.remove(pendingKey);
		}
	}

	public void cancelByValue(int value) {
		removeByValue(value);
	}

	/**
	 * Does nothing when the key is absent, so callers can cancel a key without checking first.
	 */
	public void cancelPendingKey(int pendingKey) {
		if (isPending(pendingKey)) {
			cancelPending(pendingKey);
		}
	}

	/**
	 * True while any of keys 18, 27 or 28 is present, whatever value it holds.
	 */
	public boolean hasActiveNavTask() {
		return isPending(18)
				|| isPending(27)
				|| isPending(28);
	}

	/**
	 * Scans every key and compares its value by unboxing; empty returns false.
	 */
	public boolean hasPendingValue(int value) {
		if (pendingTasks == null || pendingTasks.isEmpty()) {
			return false;
		}

		Set<Integer> keys = pendingTasks.keySet();

		for (Integer k : keys) {
			if (value == pendingTasks.get(k)) {
				return true;
			}
		}
		return false;
	}

	public boolean isPending(int key) {
		return pendingTasks != null && pendingTasks.containsKey(key);
	}

	/**
	 * Puts each node's mNodeType back to its fromType, except nodes whose mNodeType is 4, which
	 * keep it. A null start, null end or null or empty list is skipped.
	 */
	public void resetNodeTypes(PoiInfo startNode, PoiInfo endNode,
							   ArrayList<PoiInfo> traffics) {

		if (startNode != null
				&& startNode.mNodeType != 4) {
			startNode.mNodeType = startNode.fromType;
		}

		if (endNode != null
				&& endNode.mNodeType != 4) {
			endNode.mNodeType = endNode.fromType;
		}

		if (traffics != null && !traffics.isEmpty()) {
			for (PoiInfo poiInfo : traffics) {
				if (poiInfo.mNodeType != 4) {
					poiInfo.mNodeType = poiInfo.fromType;
				}
			}
		}
	}

	/**
	 * Reads cityId from both nodes, so mStartNode and mEndNode must be non-null. The result is
	 * searchBusRoute's, including -1 when offline without city data.
	 */
	public int searchBusRouteWithParam(BusRouteSearchParam param,
									   SearchResponse searchResponse) {
		RoutePlanByBusSearchWrapper bussSearch = new RoutePlanByBusSearchWrapper(param.mStartNode, param.mEndNode,
				String.valueOf(param.mCurrentCityId),
				String.valueOf(param.mStartNode.cityId),
				String.valueOf(param.mEndNode.cityId),
				param.mMapBound, param.mMapLevel, param.strategy,
				param.historyKey, param.routeIndex, param.sortMode,
				param.routeType, param.startCity, param.extras);
		return searchBusRoute(bussSearch, searchResponse);
	}

	/**
	 * Removes at most one matching entry. The loop breaks right after removing so the fail-fast
	 * key iterator is not advanced over a changed table. Any ConcurrentModificationException or
	 * NullPointerException is logged rather than thrown.
	 */
	public void removeByValue(int value) {
		if (pendingTasks == null || pendingTasks.isEmpty()) {
			return;
		}
		try {
			for (Integer k : pendingTasks.keySet()) {
				if (k != null && pendingTasks != null && pendingTasks.get(k) != null) {
					if (value == pendingTasks.get(k)) {
						pendingTasks.remove(k);
						break;
					}
				}
			}
		} catch (ConcurrentModificationException e) {
			MLog.error("ConcurrentMo" +
					"dificationException when remove " + value);
		} catch (NullPointerException e) {
			MLog.error("NullPointerException on remove");
		}
	}

	/**
	 * Closes the click timing and opens the network timing with separate clock readings. It then
	 * routes navigation results to mainHandler, and so to the route model, before starting the
	 * calculation.
	 */
	public boolean startNavWithMonitor(PoiInfo startNode, PoiInfo endNode, List<PoiInfo> traffics,
								 int preferValue, String extraStr,
								 int requestType, Bundle bd) {
		PerformanceMonitor.getInstance().addEndTime("ROUTE_SEARCH:CLICK", System.currentTimeMillis());
		PerformanceMonitor.getInstance().addStartTime("ROUTE_SEARCH:NET", System.currentTimeMillis());
		NavigationManager.getInstance().setRouteResultHandler(mainHandler);
		return ((RouteSearchManager)RouteSearchManager.getInstance()).startNavRoute(startNode, endNode, traffics, preferValue, extraStr,
				requestType, bd);
	}

	/**
	 * Same as searchCarRouteWithBundle with no bundle.
	 */
	public int searchCarRoute(CarRouteSearchParam param
			, int routeRequestType) {
		return searchCarRouteWithBundle( param, routeRequestType, null );
	}

	/**
	 * Uses the car preference last saved in RouteConfig and an empty extra string.
	 */
	public int searchCarRouteWithBundle(CarRouteSearchParam param,
										int routeRequestType , Bundle bd
	) {
		return searchCarRouteInternal( param, routeRequestType, bd, "",
				RouteConfig.getInstance().getLastRouteSearchMCarPrefer() );
	}

	private static final String TAG = "b";

	/**
	 * Changes the caller's parameter: an all-zero map bound is replaced, and "loc" is added to
	 * routeParams when the location is valid. Returns 1 if the navigation calculation was accepted
	 * and 0 otherwise.
	 */
	public int searchCarRouteInternal(CarRouteSearchParam param,
									  int routeRequestType , Bundle bd, String extrsStr, int prefer
	) {
		CarRouteUtils.printSearchParam( param, "searchCarRoute" );

		// 地图范围全为0时改用备用范围
		if ( param.mMapBound.leftBottomPt.getIntX() == 0 && param.mMapBound.leftBottomPt.getIntY() == 0
				&& param.mMapBound.rightTopPt.getIntX() == 0 && param.mMapBound.rightTopPt.getIntY() == 0 ) {
			param.mMapBound = RouteUtil.getBackMapBound();
		}

		if ( LocationManager.getInstance().isLocationValid() && null != param.routeParams ) {
			// Formats the current location as "(longitude,latitude)"; for example, longitude 116.4
			// and latitude 39.9 give "(116.4,39.9)".
			param.routeParams.put( "loc", "(" + LocationManager
					.getInstance().getCurLocation( LocationChangeListener.CoordType.CoordType_BD09 ).longitude + "," + LocationManager
					.getInstance().getCurLocation( LocationChangeListener.CoordType.CoordType_BD09 ).latitude + ")" );
		}

		if (SwitchableLog.LOGGABLE) {
			SwitchableLog.debug( TAG, "searchCarRoute --> origin startNode = " + param.mStartNode + ", startNode.pt = "
					+ ( param.mStartNode.pt == null ? "null" : "\"" + param.mStartNode.pt.getIntX() + ", " + param.mStartNode.pt.getIntY() + "\"" )
					+ ", startNode.extra = " + param.mStartNode.extra
					+ ", startNode.cityId = " + param.mStartNode.cityId
					+ ", startNode.cityName = " + param.mStartNode.cityName
					+ ", startNode.type = " + param.mStartNode.type
					+ ", startNode.subNodeType = " + param.mStartNode.subNodeType
			);
			SwitchableLog.debug( TAG, "searchCarRoute --> origin endNode = " + param.mEndNode
					+ ", endNode.pt = " + ( param.mEndNode.pt == null ? "null" : "\"" + param.mEndNode.pt.getIntX() + ", " + param.mEndNode.pt.getIntY() + "\"" )
					+ ", endNode.extra = " + param.mEndNode.extra
					+ ", endNode.cityId = " + param.mEndNode.cityId
					+ ", endNode.cityName = " + param.mEndNode.cityName
					+ ", endNode.type = " + param.mEndNode.type
					+ ", endNode.subNodeType = " + param.mEndNode.subNodeType
			);
		}

		// The start point is passed only when RouteUtil.validPoint accepts it; otherwise the node
		// is built from keyword and uid alone. Field names differ on the two sides: cityId goes to
		// subType, type to fromType, subNodeType to mNodeType and mImageUrl to mUid.
		PoiInfo startNode = NaviSdkFacade.getInstance().createRouteModel( !RouteUtil.validPoint( param.mStartNode.pt ) ? null : NaviSdkFacade.getInstance().buildNaviPoint( param.mStartNode.pt, false ),
				param.mStartNode.keyword, param.mStartNode.uid );
		startNode.mAddr = param.mStartNode.extra;
		startNode.subType = param.mStartNode.cityId;
		startNode.fromType = param.mStartNode.type;
		startNode.mNodeType = param.mStartNode.subNodeType;
		startNode.mUid = param.mStartNode.mImageUrl;
		
		// For the current-location start with a point, the live fix's accuracy, speed, type,
		// direction, network type and altitude are copied into the node, and both types are forced
		// to 3. Since mNodeType then equals fromType, resetNodeTypes leaves it at 3.
		if ("我的位置".equals(startNode.mName) && startNode.geoPoint != null) {
			LocationManager.LocData curLocData = LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09);
			if(curLocData != null) {
				startNode.mMinZoom = curLocData.accuracy;
				startNode.mMaxZoom = curLocData.speed;
				startNode.nodeIndex = curLocData.type;
				startNode.mScore = curLocData.direction;
				startNode.mTag = curLocData.networkLocType;
				startNode.mWeight = curLocData.altitude;
			}
			startNode.fromType = 3;
			startNode.mNodeType = 3;
		}

		PoiInfo endNode = NaviSdkFacade.getInstance().createRouteModel( !RouteUtil.validPoint( param.mEndNode.pt ) ? null : NaviSdkFacade.getInstance().buildNaviPoint( param.mEndNode.pt, false ),
				param.mEndNode.keyword, param.mEndNode.uid );
		endNode.mAddr = param.mEndNode.extra;
		endNode.subType = param.mEndNode.cityId;
		// A missing or non-positive end city id falls back to the back-up map city.
		if ( endNode.subType <= 0 ) {
			endNode.subType = RouteUtil.getBackMapCityId();
		}

		// The visible map bound's left, top, right and bottom go into the end node's seqId,
		// createTime, updateTime and expireTime. They are skipped when the map view has no bound.
		MapStatus.GeoBound geoBound = MapViewFactory.getInstance().getMapView().getGeoRound();
		if(geoBound!=null){
			endNode.seqId = geoBound.left;
			endNode.createTime = geoBound.top;
			endNode.updateTime = geoBound.right;
			endNode.expireTime = geoBound.bottom;
		}
		endNode.mNodeType = param.mEndNode.subNodeType;
		endNode.mPriority = param.mEndNode.bWanda;
		endNode.mUid = param.mEndNode.mImageUrl;
		if ("我的位置".equals(endNode.mName) && endNode.geoPoint != null) {
			endNode.fromType = 3;
			endNode.mNodeType = 3;
		} else {
			endNode.fromType = param.mEndNode.type;
		}

		// Request type 7 takes "prefer" from routeParams and falls back to the saved preference
		// when that is missing or ≤ 0. Otherwise it keeps bit 0x20 from the saved preference; for
		// example, routeParams 4 with saved 0x21 gives 0x24. Type 34 uses only routeParams, type
		// 55 only the saved value, and every other type uses 0.
		int preferValue = 0;
		if(routeRequestType == 7){
			if (null != param.routeParams && param.routeParams.containsKey( "prefer" ) && null != param.routeParams.get( "prefer" )) {
				preferValue = (Integer) (param.routeParams.get( "prefer" ));
			}
			if (preferValue <= 0) {
				preferValue = prefer;
			} else if ((prefer & 0x20) != 0) {
				preferValue |= 0x20;
			}
		}

		if (routeRequestType == 34) {
			if (null != param.routeParams && param.routeParams.containsKey( "prefer" ) && null != param.routeParams.get( "prefer" )) {
				preferValue = (Integer) (param.routeParams.get( "prefer" ));
			}
		}

		if (routeRequestType == 34) {
			if (null != param.routeParams && param.routeParams.containsKey( "prefer" ) && null != param.routeParams.get( "prefer" )) {
				preferValue = (Integer) (param.routeParams.get( "prefer" ));
			}
		}

		if(routeRequestType == 55){
			preferValue = prefer;
		}

		if ( null != bd && bd.containsKey( "calc_route_vehicle_type" ) ) {
			bd.getInt( "calc_route_vehicle_type" );
		}
        // With no traffic nodes, only start and end are reset. The start node's mNodeType becomes
        // its fromType unless the source subNodeType was 4.
        resetNodeTypes( startNode, endNode, null );
		boolean success = startNavWithMonitor( startNode, endNode, null, preferValue, extrsStr, routeRequestType, bd );
		return success ? 1 : 0;
	}


}
