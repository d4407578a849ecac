/*
 * Wraps the platform's SearchControl so callers can start map searches with plain arguments and an
 * ICallBack: POI, suggestion, reverse geocode, route planning, share links and custom URLs. Each
 * public search method builds a SearchParams object, often filling the map center city, bound and
 * level from MapInfoProvider. It then submits the object through doSearch or an equivalent path,
 * which stores the callback and its response object under the sequence number SearchControl
 * returns. When SearchControl reports back, the response object looks up the callback by request
 * id, removes both map entries and delivers the result or error. The same sequence number is what
 * cancleRequest uses to find the request to cancel.
 */
package com.baidu.mapframework.api;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.provider.search.controller.CommonSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.params.CommonSearchParam;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.commontool.Long2ShortUrlSearchParams;
import com.baidu.platform.comapi.newsearch.params.commontool.PoiDetailShareUrlSearchParams;
import com.baidu.platform.comapi.newsearch.params.commontool.StreetScapeShareUrlSearchParams;
import com.baidu.platform.comapi.newsearch.params.detail.PoiDetailSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.AreaSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.BDSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.ForceSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.OneSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeType;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBikeSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByFootSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.CityLimitSuggestionSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.GeneralPOISearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.ReverseGeoCodeSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.SuggestionSearchParams;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.JsonResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.HashMap;
import java.util.Map;

public class ComNewSearchApiImp implements ComNewSearchApi {

	/**
	 * Response object handed to SearchControl for one request. It routes the outcome to the
	 * ICallBack registered under the result's request id. NewSearchCallback receivers get the raw
	 * result object; other callbacks get a JSON string or an error message.
	 */
	public class ComNewSearchSearchResponse implements SearchResponse {

		/**
		 * 检索完成
		 * 
		 * @param response
		 *            包装检索结果，如果想获取具体结果，下转type值在searchResult中
		 */
		@Override
		public void onSearchComplete(final SearchResponseResult response) {
			// The request id carried inside the result is the same sequence number that doSearch
			// used as the map key, which is how this shared handler finds the right caller.
			final AbstractSearchResult searchResult = response.getSearchResult();
			int requestId = searchResult.getRequestId();
			final ICallBack callback = mapIdToCallbadk.get(requestId);
			// A second completion for an id that was already delivered, or an id never registered
			// here, finds no callback and is only logged.
			if (callback == null) {
				SwitchableLog.log("no search callback for request id: " + requestId);
				return;
			}
			// Both entries are dropped before dispatch, so each registered request reaches its
			// callback at most once and cancleRequest no longer finds it afterwards.
			mapIdToCallbadk.remove(requestId);
			mapIdToSearchResponse.remove(requestId);

			if (callback instanceof NewSearchCallback) {
				((NewSearchCallback) callback).handleResult(searchResult);
			} else {
				String jsonString = null;
				// SearchError results are turned into onError with the error code appended, so
				// callers see text like "search error: 5" for code 5.
				if (searchResult instanceof SearchError) {
					callback.onError("search error: " + ((SearchError) searchResult).getErrorCode());
					return;
				} else if (searchResult instanceof JsonResult) {
					// JSON results are passed through as the string plus the original result
					// object.
					jsonString = ((JsonResult) searchResult).getResult();
					callback.onComplete(jsonString, searchResult);
					return;
				} else if (searchResult instanceof ProtobufResult) {
					// 地址结果需先在后台解析为json
					if (searchResult.getResultType() == 932) {
						// Protobuf results of type 932 are converted to JSON on a background
						// thread. onComplete then runs in onPostExecute, which AsyncTask runs on
						// the main thread. If parseStringToAddrResult returns false, the callback
						// still fires, with a null string.
						new AsyncTask<ProtobufResult, Integer, String>() {
							@Override
							protected String doInBackground(ProtobufResult... params) {
								AddrResult addrResult = new AddrResult();
								if (ResultHelper.parseStringToAddrResult(params[0].getResult(), addrResult)) {
									return addrResult.toJson();
								}
								return null;
							}

							@Override
							protected void onPostExecute(String endRes) {
								callback.onComplete(endRes, searchResult);
							}
						}.execute((ProtobufResult) searchResult);
						// Returning here stops the fall-through below from calling onComplete a
						// second time before the background parse finishes.
						return;
					}
				}
				// Reached for protobuf results of any other type and for unrecognised result
				// classes; jsonString is still null, so the caller must read the result object
				// itself.
				callback.onComplete(jsonString, searchResult);
			}
		}

		/**
		 * 检索错误
		 * 
		 * @param searchError
		 *            错误结果
		 */
		@Override
		public void onSearchError(SearchError searchError) {
			// Same lookup-remove-dispatch order as onSearchComplete. A NewSearchCallback receives
			// the result wrapped in the error, and other callbacks get the code as text.
			ICallBack cb = mapIdToCallbadk.get(searchError.getRequestId());
			if (cb == null) {
				SwitchableLog.log("no search callback for request id: " + searchError.getRequestId());
				return;
			}
			mapIdToCallbadk.remove(searchError.getRequestId());
			mapIdToSearchResponse.remove(searchError.getRequestId());
			if (cb instanceof NewSearchCallback) {
				((NewSearchCallback) cb).handleResult(searchError.getSearchResult());
			} else {
				cb.onError("search error: " + searchError.getErrorCode());
			}
		}
	}

	/**
	 * Response used only by getPoiSuggestion. It ignores the payload delivered with the response
	 * and reads the parsed suggestion from SearchResolver's result cache instead. Errors still go
	 * through the inherited onSearchError.
	 */
	private final class PoiSugSearchResponse extends ComNewSearchSearchResponse {

		@Override
		public void onSearchComplete(final SearchResponseResult response) {
			final AbstractSearchResult searchResult = response.getSearchResult();
			int requestId = searchResult.getRequestId();
			// Here the entries are removed before the null check, so an unknown id also leaves
			// both maps unchanged and returns silently without logging.
			mapIdToSearchResponse.remove(requestId);
			ICallBack cbk = mapIdToCallbadk.remove(requestId);
			if (cbk == null)
				return;

			// Slot 13 of the result cache is expected to hold a SusvrResponse message; the cast
			// below fails with ClassCastException if another message type is stored there.
			ResultCache.Item cacheItem = SearchResolver.getInstance().querySearchResultCache(13);
			if (cacheItem != null && cacheItem.messageLite != null) {
				cbk.onComplete(null, (SusvrResponse) cacheItem.messageLite);
			} else {
				// A missing cache item or an item without a message is reported as an error rather
				// than an empty success.
				cbk.onError("data is empty");
			}
		}

	}

	/** 缓存大小 */
	private static final int CATCH_SIZE = 10;
	/** 模块ID */
	private String comId;

	/** 缓存搜索请求 */
	private Map<Integer, ICallBack> mapIdToCallbadk;
	/**
	 * Keyed by the same sequence numbers as mapIdToCallbadk and filled and cleared together with
	 * it. It is kept so cancleRequest can pass SearchControl the exact response object used for a
	 * request.
	 */
	private Map<Integer, ComNewSearchSearchResponse> mapIdToSearchResponse;

	/**
	 * 设置模块id
	 * @param comId	模块id
	 */
	public void setComId(String comId) {
		this.comId = comId;
	}

	/**
	 * 获取模块id
	 * @return	模块Id
	 */
	public String getComId() {
		return comId;
	}

	/**
	 * 构造方法
	 * @param comId	模块Id
	 */
	public ComNewSearchApiImp(String comId) {
		this.comId = comId;
		mapIdToCallbadk = new HashMap<Integer, ICallBack>();
		mapIdToSearchResponse = new HashMap<Integer, ComNewSearchSearchResponse>();
	}

	@Override
	public void cancleRequest(int sequenceID) {
		ComNewSearchSearchResponse response = mapIdToSearchResponse.get(sequenceID);
		// For an unknown or already finished sequence number the lookup yields null, and that null
		// is what reaches SearchControl.cancelRequest.
		SearchControl.cancelRequest(response);
	}
	
	/**
	 * 区域搜索
	 * @param stQuery	搜索串
	 * @param mbBound	地图Bounds
	 * @param hmParams	参数集合,参见文档
	 * @return 请求ID,用于Cancle指定请求
	 * @param cbk	检索回调方法,参见回调方法
	 */
	@Override
	public int bdSearch(String stQuery, MapBound mbBound, int resultNum, int radius,
			Map<String, Object> hmParams, ICallBack cbk) {
		BDSearchParams params = new BDSearchParams(stQuery, mbBound, radius, resultNum);
		// The theme is set only when extra parameters are supplied. Each value is converted with
		// toString(), so null values are not allowed in hmParams.
		if (hmParams != null && !hmParams.isEmpty()) {
			Map<String, String> param = new HashMap<String, String>();
			for (Map.Entry<String, Object> entry : hmParams.entrySet()) {
				param.put(entry.getKey(), entry.getValue().toString());
			}
			params.setExtraParams(param);
			params.setTheme(getMapTheme());
		}
		return doSearch(params, cbk);
	}

	/**
	 * Common submit path for most search methods. A new response object is created per request,
	 * and the callback and response are registered under the sequence number SearchControl
	 * returns. The same number goes back to the caller for cancelling.
	 */
	protected int doSearch(SearchParams params, ICallBack cbk) {
		SearchResponse searchResponse = null;
		ComNewSearchSearchResponse response = new ComNewSearchSearchResponse();
		searchResponse = response;
		int seqNo = SearchControl.searchRequest(new CommonSearchWrapper(params), searchResponse);
		mapIdToCallbadk.put(seqNo, cbk);
		mapIdToSearchResponse.put(seqNo, response);
		return seqNo;
	}

	@Override
	public int oneSearch(String query, Map<String, Object> queryParams, ICallBack cbk) {
		// Convenience form: uses the current map center city as a string, page 0, the visible map
		// bound and the map level truncated to int, with no device location.
		return oneSearch(query, String.valueOf(MapInfoProvider.getMapInfo().getMapCenterCity()), 0, MapInfoProvider
				.getMapInfo().getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), null, queryParams, cbk);
	}

	/**
	 * onesearch 通用搜索
	 * @param stQuery	搜索串
	 * @param stCity	城市id
	 * @param pnum		页码
	 * @param mbBound	地图Bounds
	 * @param level		地图级别
	 * @param ptLocation 终端获取的位置信息
	 * @param hmParams	参数集合,参见文档
	 * @return 请求ID,用于Cancle指定请求
	 * @param cbk	检索回调方法,参见回调方法
	 */
	@Override
	public int oneSearch(String stQuery, String stCity, int pnum, MapBound mbBound, int level, Point ptLocation,
			Map<String, Object> hmParams, ICallBack cbk) {
		OneSearchParams params = new OneSearchParams(stQuery, mbBound, level, ptLocation, pnum);
		params.setCityId(stCity);
		params.setTheme(getMapTheme());
		// The map is created even when hmParams is null or empty, because the version fields below
		// must always be sent.
		Map<String, String> param = new HashMap<String, String>();
		if (hmParams != null && !hmParams.isEmpty()) {

			for (Map.Entry<String, Object> entry : hmParams.entrySet()) {
				param.put(entry.getKey(), entry.getValue().toString());
			}
			params.setExtraParams(param);
		}
		// These two keys are written after the caller's entries, so they always win. For example,
		// a caller passing {"version":"4"} still sends version "5".
		param.put("version", "5");
		param.put("sub_version","15600");
		params.setExtraParams(param);
		return doSearch(params, cbk);
	}

	@Override
	public int forceSearch(String stQuery, Map<String, Object> queryParams, ICallBack cbk) {
		// Same defaults as the short oneSearch, but the city id stays an int because the full
		// forceSearch takes an int.
		return forceSearch(stQuery, MapInfoProvider.getMapInfo().getMapCenterCity(), 0, MapInfoProvider.getMapInfo()
				.getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), null, queryParams, cbk);
	}


	/**
	 * 城市建议
	 * @param stQuery	搜索串
	 * @param poi_type	建议类型
	 * @param nCityId	城市id
	 * @param mbBound	地图Bounds
	 * @param mLevel	地图级别
	 * @param ptLocation 终端获取的位置信息
	 * @return 请求ID,用于Cancle指定请求
	 * @param cbk	检索回调方法,参见回调方法
	 */
	@Override
	public int getSuggestion(final String stQuery, int poi_type, final int nCityId, final MapBound mbBound, int mLevel,
			Point ptLocation, final ICallBack cbk) {
		SuggestionSearchParams params = new SuggestionSearchParams();
		params.setCityId(nCityId);
		params.setKeyword(stQuery);
		params.setLevel(mLevel);
		params.setMapBound(mbBound);
		params.setPt(ptLocation);
		params.setType(poi_type);
		// Suggestions are requested as JSON, so with a plain ICallBack the JSON branch of
		// ComNewSearchSearchResponse delivers the result string.
		params.setDataFormat(EngineParams.DataFormat.JSON);
		return doSearch(params, cbk);
	}

	@Override
	public int getSuggestion(String stQuery, String stCity, ICallBack cbk) {
		Point locationPoint = null;
		// Device location is attached only when LocationManager exists and reports a valid fix.
		// Longitude and latitude are truncated to int, and otherwise the point stays null. Type 0
		// and the map's center city, bound and level fill the rest.
		if (LocationManager.getInstance() != null && LocationManager.getInstance().isLocationValid()) {
			locationPoint = new Point((int) LocationManager.getInstance().getCurLocation(null).longitude,
					(int) LocationManager.getInstance().getCurLocation(null).latitude);
		}
		return getSuggestion(stQuery, 0, MapInfoProvider.getMapInfo().getMapCenterCity(), MapInfoProvider.getMapInfo()
				.getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), locationPoint, cbk);
	}

	/**
	 * forcesearch 根据城市范围搜索
	 * @param stQuery	搜索串
	 * @param nCityId	城市id
	 * @param pnum		页码
	 * @param mbBound	地图Bounds
	 * @param level		地图级别
	 * @param ptCenter	中心点坐标
	 * @param hmParams	参数集合,参见文档
	 * @param cbk	检索回调方法,参见回调方法
	 */
	@Override
	public int forceSearch(String stQuery, int nCityId, int pnum, MapBound mbBound, int level, Point ptCenter,
			Map<String, Object> hmParams, ICallBack cbk) {
		ForceSearchParams params = new ForceSearchParams(stQuery, mbBound, level, ptCenter, pnum);
		// The int city id is sent as a string; extra parameters follow the same toString rule as
		// bdSearch, but no theme is set on this path.
		params.setCityId(String.valueOf(nCityId));
		if (hmParams != null && !hmParams.isEmpty()) {
			Map<String, String> param = new HashMap<String, String>();
			for (Map.Entry<String, Object> entry : hmParams.entrySet()) {
				param.put(entry.getKey(), entry.getValue().toString());
			}
			params.setExtraParams(param);
		}
		return doSearch(params, cbk);
	}

	/**
	 * 增加定位信息传入的areasearch
	 * @param stQuery	搜索串
	 * @param nCityId	城市id
	 * @param pnum		页码
	 * @param level		地图级别
	 * @param mbBound	搜索Bounds
	 * @param mbBoundCenter	屏幕Bounds
	 * @param ptCenter	定位点坐标
	 * @param hmParams	参数集合,参见文档
	 * @param cbk	检索回调方法,参见回调方法
	 */
	@Override
	public int areaSearch(String stQuery, int nCityId, int pnum, int level, MapBound mbBound, MapBound mbBoundCenter,
			Point ptCenter, Map<String, Object> hmParams, ICallBack cbk) {
		// mbBound is the area searched and mbBoundCenter the visible screen bound; the theme is
		// always set here, unlike bdSearch.
		AreaSearchParams params = new AreaSearchParams(stQuery, mbBound, mbBoundCenter, level, ptCenter, pnum);
		params.setCity(String.valueOf(nCityId));
		params.setTheme(getMapTheme());
		if (hmParams != null && !hmParams.isEmpty()) {
			Map<String, String> param = new HashMap<String, String>();
			for (Map.Entry<String, Object> entry : hmParams.entrySet()) {
				param.put(entry.getKey(), entry.getValue().toString());
			}
			params.setExtraParams(param);
		}
		return doSearch(params, cbk);
	}

	/**
	 * 根据城市范围搜索
	 * @param stQuery	搜索串
	 * @param mbBound	地图Bounds
	 * @param hmParams	参数集合,参见文档
	 * @param cbk	检索回调方法,参见回调方法
	 */
	@Override
	public int areaSearch(String stQuery, MapBound mbBound, Map<String, Object> hmParams, ICallBack cbk) {
		// Searches the given bound in the map's center city, page 0, with the current screen bound
		// as the second bound and no location point.
		return areaSearch(stQuery, MapInfoProvider.getMapInfo().getMapCenterCity(), 0, (int) MapInfoProvider
				.getMapInfo().getMapLevel(), mbBound, MapInfoProvider.getMapInfo().getMapBound(), null, hmParams, cbk);
	}

	@Override
	public int generalPOISearch(String stQuery, int nGroupId, ICallBack cbk) {
		// Uses a fixed result count of 20; the x/y strings come from SearchUtil.getPoiBkgUrl
		// applied to the current map status.
		return generalPOISearch(stQuery, SearchUtil.getPoiBkgUrl(MapInfoProvider.getMapInfo().getMapStatus()),
				MapInfoProvider.getMapInfo().getMapCenterCity(), 20, MapInfoProvider.getMapInfo().getMapBound(),
				(int) MapInfoProvider.getMapInfo().getMapLevel(), cbk);
	}

	/**
	 * general search,道路等数据通用搜索
	 * @param stQuery	查询关键字
	 * @param szXy 		x、y 地图经纬度
	 * @param cityId	城市id
	 * @param count		返回结果数量
	 * @param mbBound	地图Bounds
	 * @param level		地图级别
	 * @param cbk		检索回调方法,参见回调方法
	 */
	@Override
	public int generalPOISearch(final String stQuery, String[] szXy, int cityId, int count, final MapBound mbBound,
			int level, final ICallBack cbk) {
		GeneralPOISearchParams params = new GeneralPOISearchParams();
		params.setKeyword(stQuery);
		params.setCityid(cityId);
		params.setCount(count);
		params.setLevel(level);
		params.setMapBound(mbBound);

		params.setX_Y(szXy);
		return doSearch(params, cbk);
	}

	@Override
	public int generalPOISearch(String stQuery, String[] szXy, int nGroupId, ICallBack cbk) {
		// nGroupId is passed in the count position of the full overload, and city, bound and level
		// come from the current map.
		return generalPOISearch(stQuery, szXy, MapInfoProvider.getMapInfo().getMapCenterCity(), nGroupId, MapInfoProvider.getMapInfo()
				.getMapBound(), (int) MapInfoProvider.getMapInfo().getMapLevel(), cbk);
	}

	/* (non-Javadoc)
	 * @see com.baidu.mapframework.api.ComNewSearchApi#getPoiSuggestion(java.lang.String, boolean, int, com.baidu.platform.comapi.basestruct.MapBound, int, com.baidu.platform.comapi.basestruct.Point, com.baidu.mapframework.api.ICallBack)
	 */
	@Override
	public int getPoiSuggestion(String stQuery, boolean city_limit, int nCityId, MapBound mbBound, int mLevel,
			Point ptLocation, ICallBack cbk) {
		// Invalid input returns -1 without calling cbk, unlike nearbySearch, which reports an
		// empty query through onError.
		if (cbk == null)
			return -1;

		// stQuery must be non-null. After trimming, 1 to 99 characters are accepted; for example,
		// "  cafe  " becomes "cafe" with length 4 and is sent, while a blank string becomes length
		// 0 and is rejected.
		final String _stQuery = stQuery.trim();
		if (_stQuery.length() <= 0 || _stQuery.length() > 99) {
			return -1;
		}

		if (mbBound == null) {
			mbBound = MapInfoProvider.getMapInfo().getMapBound();
		}

		// When no location is given, the current location is read without the isLocationValid
		// check used elsewhere, and truncated to int.
		if (ptLocation == null) {
			int x = (int) LocationManager.getInstance().getCurLocation(null).longitude;
			int y = (int) LocationManager.getInstance().getCurLocation(null).latitude;

			ptLocation = new Point(x, y);
		}

		CityLimitSuggestionSearchParams params = new CityLimitSuggestionSearchParams();
		params.setCityId(nCityId);
		params.setLimitCity(city_limit);
		params.setKeyword(_stQuery);
		params.setLevel(mLevel);
		params.setMapBound(mbBound);
		params.setPt(ptLocation);
		params.setType(0);
		params.setNewSearchType(0);
		// Protobuf format pairs with PoiSugSearchResponse, which takes the decoded suggestion from
		// the result cache instead of a JSON string.
		params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
		SearchResponse searchResponse = null;
		PoiSugSearchResponse response = new PoiSugSearchResponse();
		searchResponse = response;
		// Same registration as doSearch, but with the suggestion-specific response object, so
		// cancleRequest and the shared maps treat it like any other request.
		int seqNo = SearchControl.searchRequest(new CommonSearchWrapper(params), searchResponse);
		mapIdToCallbadk.put(seqNo, cbk);
		mapIdToSearchResponse.put(seqNo, response);
		return seqNo;
	}

	/**
	 * nearby search 周边搜索 下一页时,pn+1,而x,y不能变
	 * @param query		查询关键字
	 * @param x			中心点x坐标
	 * @param y			中心点y坐标
	 * @param radius	搜索半径
	 * @param pnum		页码
	 * @param params	搜索参数
	 * @param cbk		检索回调方法,参见回调方法
	 */
	@Override
	public int nearbySearch(String query, int x, int y, int radius, int pnum,
			Map<String, Object> params, ICallBack cbk) {
		if (cbk == null)
			return -1;
		if (TextUtils.isEmpty(query)) {
			cbk.onError("query is empty");
			return -1;
		}
		// A radius of zero or less falls back to 5000, which is also used for the bound below.
		if (radius <= 0) {
			radius = 5000;
		}

		if (params == null) {
			params = new HashMap<String, Object>();
		}
		// When params is supplied, "distance" is written into the caller's own map. It is skipped
		// when either a business or district name already narrows the search.
		if (!params.containsKey("business_name") && !params.containsKey("district_name")) {
			params.put("distance", radius);
		}

		if (pnum < 0) {
			pnum = 0;
		}
		MapInfo mapinfo = MapInfoProvider.getMapInfo();
		int city = mapinfo.getMapCenterCity();
		MapStatus ms = mapinfo.getMapStatus();
		MapBound boundScreen = new MapBound();
		// The screen bound comes from the map's geographic rectangle, truncated to int, and is
		// sent as the second bound of areaSearch.
		boundScreen.leftBottomPt = new Point((int) ms.geoRound.left, (int) ms.geoRound.bottom);
		boundScreen.rightTopPt = new Point((int) ms.geoRound.right, (int) ms.geoRound.top);
		int level = (int) ms.level;
		MapBound bound = new MapBound();
		// The search area is a square around (x, y) with half-width radius. For example, x=100000,
		// y=50000, radius=5000 gives corners (95000, 45000) and (105000, 55000).
		bound.leftBottomPt = new Point(x - radius, y - radius);
		bound.rightTopPt = new Point(x + radius, y + radius);

		// Without a valid fix the location point stays at (0, 0) rather than null.
		Point locationPoint = new Point(0.0, 0.0);
		if (LocationManager.getInstance().isLocationValid()) {
			locationPoint.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
			locationPoint.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
		}

		return areaSearch(query, city, pnum, level, bound, boundScreen, locationPoint, params, cbk);
	}

	/**
	 * reverse geocode 逆地址编码
	 * @param nXc	x 坐标
	 * @param nYc	y 坐标
	 * @param nBt	服务商MapId
	 * @param mapParams  传入参数,一般为{"bt","3"},若为null为通用传入"2"
	 * @param cbk		检索回调方法,参见回调方法
	 */
	@Override
	public int reverseGeoCode(int nXc, int nYc, int nBt, Map<String, Integer> mapParams, ICallBack cbk) {
		Point pt = new Point(nXc, nYc);

		ReverseGeoCodeSearchParams params = new ReverseGeoCodeSearchParams();
		params.setPt(pt);

		Map<String, Integer> otherParamsMap = new HashMap<String, Integer>();

		// "bt" is put first and mapParams is merged over it, so a "bt" entry in mapParams replaces
		// nBt. For example, nBt=2 with {"bt":3} sends bt 3.
		otherParamsMap.put("bt", nBt);

		if (mapParams != null && !mapParams.isEmpty()) {
			otherParamsMap.putAll(mapParams);
		}

		params.setExtParams(otherParamsMap);

		return doSearch(params, cbk);
	}

	/**
	 * reverse geocode 逆地址编码
	 * @param nXc	x 坐标
	 * @param nYc	y 坐标
	 * @param nBt	服务商MapId,已Map.get(MapId);
	 * @param cbk		检索回调方法,参见回调方法
	 */
	@Override
	public int reverseGeoCode(int nXc, int nYc, int nBt, ICallBack cbk) {
		return reverseGeoCode(nXc, nYc, nBt, null, cbk);
	}

	/**
	 * reverse geocode 逆地址编码
	 * @param nXc	x 坐标
	 * @param nYc	y 坐标
	 * @param cbk		检索回调方法,参见回调方法
	 */
	@Override
	public int reverseGeoCode(int nXc, int nYc, ICallBack cbk) {
		return reverseGeoCode(nXc, nYc, 2, cbk);			//通用默认为2
	}

	@Override
	public String getSearchJsonResult(int reqNo) {
		// No result is retained by this class, so both result getters return null; results only
		// reach callers through their callbacks.
		return null;
	}

	/**
	 * 返回结果对象,当前总是返回null
	 * @param reqNo	请求编号
	 * @return null
	 */
	@Override
	public Object getSearchObjectResult(int reqNo) {
		return null;
	}

	/**
	 * 地图类型
	 * @return	地图类型
	 */
	public static int getMapTheme() {
		// Returns -1 when no map view exists yet; callers pass this value straight to setTheme.
		if (MapViewFactory.getInstance().getMapView() == null) {
			return -1;
		}
		return MapViewFactory.getInstance().getMapView().getController().getMapTheme();
	}


	/**
	 * shorturl
	 *
	 * @param url     长链
	 * @param params  短链参数
	 * @param cbk	  检索回调方法,参见回调方法
	 */
	@Override
	public int longUrlToShort(String url, Map<String, String> params, ICallBack cbk) {
		return doSearch(new Long2ShortUrlSearchParams(url, params), cbk);
	}

	/**
	 * 地点详情分享	
	 * @param uid		选中点的Uid
	 * @param cbk		检索回调方法,参见回调方法
	 */
	@Override
	public int sharePoi(String uid, ICallBack cbk) {
		return doSearch(new PoiDetailShareUrlSearchParams(uid), cbk);
	}

	/**
	 * 选定点poi详情
	 * @param uid 选中点的uid
	 * @param otherParams 其他传相关v5参数
	 * @param cbk		检索回调方法,参见回调方法
	 */
	@Override
	public int poiDetailSearch(String uid, Bundle otherParams, ICallBack cbk) {
		Map<String, String> tempParams = null;

		// tempParams stays null for a null or empty Bundle. Otherwise every value is converted
		// with toString(), so Bundle values must be non-null.
		if (otherParams != null && !otherParams.isEmpty()) {
			tempParams = new HashMap<String, String>();
			for (String key : otherParams.keySet()) {
				tempParams.put(key, otherParams.get(key).toString());
			}
		}

		SearchParams params = new PoiDetailSearchParams(uid, tempParams);

		return doSearch(params, cbk);
	}

	/**
	 * 骑行路线规划,起终点均按位置类型传入,空值不设置
	 */
	@Override
	public int routePlanByBike(Point startPoint, String startKeyword, String startCity, String startUid,
			Point endPoint, String endKeyword, String endCity, String endUid, Map<String, Object> params,
			ICallBack cbk, int mode) {
		RouteNodeInfo startNode = new RouteNodeInfo();
		RouteNodeInfo endNode = new RouteNodeInfo();
		// Both ends are always of LOCATION type here; each field is set only when non-null, so
		// unset fields keep RouteNodeInfo's defaults.
		RouteNodeType nodeType = RouteNodeType.LOCATION;
		startNode.setType(nodeType);
		endNode.setType(nodeType);
		if (startPoint != null) {
			startNode.setLocation(startPoint);
		}
		if (startKeyword != null) {
			startNode.setKeyword(startKeyword);
		}
		if (startCity != null) {
			startNode.setCity(startCity);
		}
		if (startUid != null) {
			startNode.setUid(startUid);
		}
		if (endPoint != null) {
			endNode.setLocation(endPoint);
		}
		if (endKeyword != null) {
			endNode.setKeyword(endKeyword);
		}
		if (endCity != null) {
			endNode.setCity(endCity);
		}
		if (endUid != null) {
			endNode.setUid(endUid);
		}
		RoutePlanByBikeSearchParams searchParams = new RoutePlanByBikeSearchParams(startNode, endNode, params, mode);
		searchParams.setMapBound(MapInfoProvider.getMapInfo().getMapBound());
		// The current city comes from the last located city code, not from the map center. The
		// start and end city ids are set even when null.
		searchParams.setCurrentCityId(String.valueOf(GlobalConfig.getInstance().getLastLocationCityCode()));
		searchParams.setEndCityId(endCity);
		searchParams.setStartCityId(startCity);
		searchParams.setZoomLevel((int) MapInfoProvider.getMapInfo().getMapLevel());
		return doSearch(searchParams, cbk);
	}

	/**
	 * 公交路线规划,有坐标时按位置类型,否则有uid时按uid类型
	 */
	@Override
	public int routePlanByBus(Point startPoint, String startUid, String startCity, Point endPoint, String endUid,
			String endCity, RoutePlanByBusStrategy strategy, int lrn, ICallBack cbk) {
		RouteNodeInfo startNode = new RouteNodeInfo();
		// Type is chosen by priority: a non-empty uid sets UID, then a non-null point overrides it
		// with LOCATION. For example, uid "a1" plus a point yields a LOCATION node that still
		// carries the uid.
		if (!TextUtils.isEmpty(startUid)) {
			startNode.setUid(startUid);
			startNode.setType(RouteNodeType.UID);
		}
		if (startPoint != null) {
			startNode.setLocation(startPoint);
			startNode.setType(RouteNodeType.LOCATION);
		}
		// City is set unconditionally, including null.
		startNode.setCity(startCity);
		RouteNodeInfo endNode = new RouteNodeInfo();
		if (!TextUtils.isEmpty(endUid)) {
			endNode.setUid(endUid);
			endNode.setType(RouteNodeType.UID);
		}
		if (endPoint != null) {
			endNode.setLocation(endPoint);
			endNode.setType(RouteNodeType.LOCATION);
		}
		endNode.setCity(endCity);
		RoutePlanByBusSearchParams searchParams = new RoutePlanByBusSearchParams(startNode, endNode);
		searchParams.setLrn(lrn);
		searchParams.setRoutePlanByBusStrategy(strategy);
		return doSearch(searchParams, cbk);
	}

	/**
	 * 步行路线规划
	 */
	@Override
	public int routePlanByFoot(Point startPoint, String startKeyword, String startCity, String startUid,
			Point endPoint, String endKeyword, String endCity, String endUid, Map<String, Object> params,
			ICallBack cbk) {
		RouteNodeInfo startNode = new RouteNodeInfo();
		RouteNodeInfo endNode = new RouteNodeInfo();
		RouteNodeType nodeType = RouteNodeType.LOCATION;
		startNode.setType(nodeType);
		endNode.setType(nodeType);
		// Unlike the bike and running variants, every field is copied directly, so null arguments
		// are written into the nodes too.
		startNode.setLocation(startPoint);
		startNode.setKeyword(startKeyword);
		startNode.setCity(startCity);
		startNode.setUid(startUid);
		endNode.setLocation(endPoint);
		endNode.setKeyword(endKeyword);
		endNode.setCity(endCity);
		endNode.setUid(endUid);
		RoutePlanByFootSearchParams searchParams = new RoutePlanByFootSearchParams(startNode, endNode, params);
		searchParams.setMapBound(MapInfoProvider.getMapInfo().getMapBound());
		searchParams.setCurrentCityId(String.valueOf(GlobalConfig.getInstance().getLastLocationCityCode()));
		searchParams.setEndCityId(endCity);
		searchParams.setStartCityId(startCity);
		searchParams.setZoomLevel((int) MapInfoProvider.getMapInfo().getMapLevel());
		return doSearch(searchParams, cbk);
	}

	/**
	 * 跑步路线规划,起终点均按位置类型传入,空值不设置
	 */
	@Override
	public int routePlanByRunning(Point startPoint, String startKeyword, String startCity, String startUid,
			Point endPoint, String endKeyword, String endCity, String endUid, int targetType, int targetValue,
			Map<String, Object> params, ICallBack cbk) {
		RouteNodeInfo startNode = new RouteNodeInfo();
		RouteNodeInfo endNode = new RouteNodeInfo();
		RouteNodeType nodeType = RouteNodeType.LOCATION;
		startNode.setType(nodeType);
		endNode.setType(nodeType);
		if (startPoint != null) {
			startNode.setLocation(startPoint);
		}
		if (startKeyword != null) {
			startNode.setKeyword(startKeyword);
		}
		if (startCity != null) {
			startNode.setCity(startCity);
		}
		if (startUid != null) {
			startNode.setUid(startUid);
		}
		if (endPoint != null) {
			endNode.setLocation(endPoint);
		}
		if (endKeyword != null) {
			endNode.setKeyword(endKeyword);
		}
		if (endCity != null) {
			endNode.setCity(endCity);
		}
		if (endUid != null) {
			endNode.setUid(endUid);
		}
		// Same node setup as routePlanByBike, but using the foot parameters in RUNNING mode with
		// the target type and value passed through.
		RoutePlanByFootSearchParams searchParams = new RoutePlanByFootSearchParams(startNode, endNode, params,
				RoutePlanByFootSearchParams.WalkSearchType.RUNNING, targetType, targetValue);
		searchParams.setMapBound(MapInfoProvider.getMapInfo().getMapBound());
		searchParams.setCurrentCityId(String.valueOf(GlobalConfig.getInstance().getLastLocationCityCode()));
		searchParams.setEndCityId(endCity);
		searchParams.setStartCityId(startCity);
		searchParams.setZoomLevel((int) MapInfoProvider.getMapInfo().getMapLevel());
		return doSearch(searchParams, cbk);
	}

	/**
	 * 实景分享
	 * @param fsUid			难点Uid
	 * @param pid			帧ID
	 * @param iid			iid
	 * @param nElevation	结束角度
	 * @param seriesId		城市ID
	 * @param nIndex		帧序号
	 * @param cbk			检索回调方法,参见回调方法
	 */
	@Override
	public int streetScapeShareUrlSearch(String fsUid, String pid, String iid, String nElevation, int seriesId,
			int nIndex, ICallBack cbk) {
		StreetScapeShareUrlSearchParams param = new StreetScapeShareUrlSearchParams(fsUid,
				nElevation, seriesId, nIndex);
		// pid and iid are set after construction because the constructor takes only the uid,
		// elevation, series id and frame index.
		param.setPid(pid);
		param.setIid(iid);
		return doSearch(param, cbk);
	}

	/**
	 * 通过post或get 发送自定义url请求(服务端拼接sign,手机号,GUID),参见rgc
	 * @param url URL
	 * @param params 参数map
	 * @param callback	检索回调方法,参见回调方法
	 */
	@Override
	public int customSearch(String url, Map<String, String> params, NewSearchCallback callback) {
		return customSearch(0, url, params, callback);
	}

	/**
	 * 自定义请求（服务端拼接sign,手机号,GUID）
	 * @param url URL
	 * @param callback	检索回调方法,参见回调方法
	 */
	@Override
	public int customSearch(String url, NewSearchCallback callback) {
		return customSearch(0, url, null, callback);
	}

	/**
	 * 自定义请求,默认带手机信息和签名
	 * @param method 1为POST,其他为GET
	 * @param url URL
	 * @param param 参数map
	 * @param callback	检索回调方法,参见回调方法
	 */
	@Override
	public int customSearch(int method, String url, Map<String, String> param, NewSearchCallback callback) {
		// This overload turns on both phone info and signing; the two-argument forms above also
		// pass method 0, which means GET.
		return customSearch(method, url, param, true, true, callback);
	}

	/**
	 * 自定义回调方法
	 * @param method 1为POST,其他为GET
	 * @param callback 检索回调方法
	 * @param encode true:需对传入参数进行 URLEncoder.encode(param, "UTF-8"),false：不需
	 */
	@Override
	public int customSearch(int method, String url, Map<String, String> param, boolean hasPhone, boolean hasSign,
			boolean encode, NewSearchCallback callback) {
		// An empty or null URL fails immediately through callback.onError and returns -1, so
		// callback must be non-null. No request is registered in that case.
		if (TextUtils.isEmpty(url)) {
			callback.onError("search url is empty");
			return -1;
		}
		// Only 1 selects POST; 0, negatives or any other value send GET.
		EngineParams.HttpMethod httpMethod = (method == 1) ? EngineParams.HttpMethod.POST : EngineParams.HttpMethod.GET;
		CommonSearchParam params = new CommonSearchParam(url, httpMethod, param, true);
		params.setHasPhoneInfo(hasPhone);
		params.setHasSign(hasSign);
		params.setEncode(encode);
		return doSearch(params, callback);
	}

	@Override
	public int customSearch(int method, String url, Map<String, String> param, boolean hasPhone, boolean hasSign,
			NewSearchCallback callback) {
		// Defaults encode to true, so parameters are URL-encoded unless the seven-argument form is
		// used.
		return customSearch(method, url, param, hasPhone, hasSign, true, callback);
	}

	private String getServerUrl(String url) {
		int end = url.indexOf('?');
		if (end > 0) {
			url = url.substring(0, end);
		}
		return url;
	}

	private Map<String, String> getCustomParams(String url) {
		Map<String, String> param = new HashMap<String, String>();
		int start = url.indexOf("?");
		if (start < 0) {
			start = 0;
		} else {
			start++;
		}
		int end = url.length();
		String str;
		if (start < end) {
			str = url.substring(start, end);
		} else {
			return param;
		}
		if (TextUtils.isEmpty(str)) {
			return param;
		}
		String[] split = str.split("&");
		if (split == null) {
			return param;
		}
		parseParams(param, split);
		return param;
	}

	private void parseParams(Map<String, String> param, String[] split) {
		for (int i = 0; i < split.length; i++) {
			String string = split[i];
			if (string.contains("=")) {
				// Splits on the first '=', so "a=b=c" maps a to "b=c", and "a=" maps a to an empty
				// string.
				int indexOf = string.indexOf("=");
				String key = "";
				if (indexOf > 0) {
					key = string.substring(0, indexOf);
				}

				String pram = "";
				indexOf++;
				int end = string.length();
				if (indexOf < end) {
					pram = string.substring(indexOf, end);
				}
				// Pieces without '=' and pieces with an empty key such as "=x" are dropped. A
				// repeated key keeps the value that appears last.
				if (!TextUtils.isEmpty(key)) {
					param.put(key, pram);
				}
			}
		}
	}

}
