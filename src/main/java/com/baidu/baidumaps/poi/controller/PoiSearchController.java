/*
 * Holds the latest results delivered by search callbacks, the parameters of the current search,
 * and the Bundle arguments built from both for the result pages. Each show* callback stores its
 * result in a public field and then posts a message code to mainHandler, whose handler reads that
 * field back, so setMainHandler must be called before results arrive. restoreSearchParams fills
 * searchParams from the map, the location and an incoming Bundle, and requestSearch and
 * requestSuggestion send requests through SearchControl using those values. The build* methods
 * combine searchParams with the stored results into navigation arguments, and the open* methods
 * navigate with them. onBundleReady, onDetailClosed and onSearchFinished are empty hooks for
 * subclasses.
 */
package com.baidu.baidumaps.poi.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.history.api.poi.local.LocalPoiHistoryApi;
import com.baidu.baidumaps.poi.detail.PoiDetailMapPage;
import com.baidu.baidumaps.poi.list.PoiListPage;
import com.baidu.baidumaps.poi.model.PoiItemModel;
import com.baidu.baidumaps.poi.model.PoiRect;
import com.baidu.baidumaps.poi.model.SearchHistoryCache;
import com.baidu.baidumaps.poi.utils.CommonSearchHelper;
import com.baidu.baidumaps.poi.utils.PoiUtils;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.entity.pb.CityResult;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SearchLauncher;
import com.baidu.entity.pb.SpecialResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.provider.search.controller.AreaSearchWrapper;
import com.baidu.mapframework.provider.search.controller.IndoorFloorUitls;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SuggestionSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.IndoorMapInfo;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.event.CodeMessageEvent;

/**
 * POI搜索控制器
 *
 */
public class PoiSearchController extends PoiCommonController {

	private static final String TAG2 = "PoiSearchController";
	/**
	 * Regex matching one angle-bracket tag, from '<' through the first following '>', such as the
	 * font tags that highlightKeyword inserts.
	 */
	public static final String HTML_TAG_PATTERN = "<[^>]*>";
	/**
	 * Message code posted by showSusvrResponse; the other callbacks post literal codes from 101 to
	 * 115.
	 */
	private static final int MSG_SUSVR = 100;
	public static final int MAX_TITLE_LENGTH = 31;
	/**
	 * A trimmed keyword must be 1 to 99 characters long: a 100-character keyword is rejected by
	 * requestSearch with a toast and dropped silently by requestSuggestion.
	 */
	private static final int MAX_KEYWORD_LENGTH = 99;
	public static final int SEARCH_TYPE_NONE = 0;
	public static final int SEARCH_TYPE_POI = 1;
	public static final int SEARCH_TYPE_DEFAULT = 2;
	public static final int SEARCH_TYPE_NEARBY = 3;
	public static final String HOTEL_TYPE = "hotel";
	/**
	 * Result type that requestRouteSearch passes to SearchResultHolder.loadResultByType.
	 */
	private static final int ROUTE_SEARCH_TYPE = 10;
	/**
	 * Width and height of the PoiRect event that buildCityBundle posts around the city centre.
	 */
	private static final int DEFAULT_RADIUS = 16000;
	private static final String DETAIL_ERROR_MESSAGE = "获取详情失败";

	/**
	 * Receives every callback message. Only showPoiUid, showSearchSuggest and showSearchTag check
	 * it for null before sending.
	 */
	public MainLooperHandler mainHandler;

	/**
	 * Latest results written by the callbacks and read by the handler and the builders.
	 * showCityList sets poiResult to null so an older POI result is not read together with a new
	 * city list.
	 */
	public PoiResult poiResult;
	public CityListResult cityListResult;
	public CityInfo cityInfo;
	public SpecialResult specialResult;
	public String voiceText;
	public String keyword;
	public String jsonString;
	public SearchLauncher searchLauncher;
	public SusvrResponse susvrResponse;

    /**
     * Cleared by clearHistory when non-null; it is not created in this class.
     */
    public List<FavHistoryInfo> favHistoryList;

	/**
	 * Wrapped in Collections.synchronizedList by the constructor, so single calls are
	 * synchronized, but iterating it still requires holding the list's own lock.
	 */
	public List<PoiItemModel> resultList = null;

	/**
	 * When true, openPoiDetailPage and openPoiListPage add return_voice_intent_response to the
	 * page arguments.
	 */
	private boolean returnVoiceIntent;
	private boolean voiceSearching;
	private SearchHistoryCache listener = null;


	public PoiSearchController() {
		resultList = Collections.synchronizedList(new ArrayList<PoiItemModel>());
	}

	/**
	 * Runs the onBundleReady hook once a builder has finished filling its arguments.
	 */
	private void notifyBundleReady() {
		onBundleReady();
	}
	
	/**
	 * Stores the response before posting MSG_SUSVR, because the message carries no payload and the
	 * handler reads the susvrResponse field.
	 */
	@Override
	public void showSusvrResponse(SusvrResponse susvrResponse) {
		super.showSusvrResponse(susvrResponse);
		this.susvrResponse = susvrResponse;
		Message msg = Message.obtain(mainHandler, MSG_SUSVR);
		msg.sendToTarget();
	}

	/**
	 * Callback for search result listener.
	 * @param poiResult
	 */
	@Override
	public void showPoiResult(PoiResult poiResult) {
		// Stores the result, then posts code 101 without a payload, so the handler reads the
		// poiResult field.
		super.showPoiResult(poiResult);
		this.poiResult = poiResult;
		Message msg = Message.obtain(mainHandler, 101);
		msg.sendToTarget();
	}


	/**
	 * Puts distance in arg1 and the uid in obj, so the handler needs no field. When no handler is
	 * set, it returns without sending.
	 */
	@Override
	public void showPoiUid(String uid, int distance) {
		super.showPoiUid(uid, distance);
		Message msg = Message.obtain(mainHandler, 110);
		msg.arg1 = distance;
		msg.obj = uid;
		if (mainHandler == null) {
			return;
		}
		mainHandler.sendMessage(msg);
	}

	@Override
	public void showPoiName(String name, int distance) {
		super.showPoiName(name, distance);
		Message msg = Message.obtain(mainHandler, 115);
		msg.sendToTarget();
	}

	/**
	 * Callback for search result listener.
	 * @param cityListResult
	 */
	@Override
	public void showCityList(CityListResult cityListResult) {
		// Code 102. poiResult is cleared here, so getCorrectionQueries and buildListBundle see no
		// POI data after a city list arrives.
		super.showCityList(cityListResult);
		this.cityListResult = cityListResult;
		this.poiResult = null;
		Message msg = Message.obtain(mainHandler, 102);
		msg.sendToTarget();
	}

	/**
	 * Returns null when there is no result, no correction info or a count of zero; otherwise
	 * returns the correction queries in server order. buildListBundle stores the array, including
	 * null, under errorCorrection.
	 */
	public String[] getCorrectionQueries() {
		String[] ret = null;
		// Reads the field once into a local, so a callback replacing poiResult during the loop
		// cannot switch objects partway through.
		PoiResult mPoiResult = this.poiResult;
		if (mPoiResult == null) {
			return ret;
		}

		if (mPoiResult.hasCorrectionInfo()) {
			PoiResult.CorrectionInfo mCorrectionInfo = mPoiResult
					.getCorrectionInfo();
			if (mCorrectionInfo.getCorrectionQuerysCount() > 0) {
				ret = new String[mCorrectionInfo.getCorrectionQuerysCount()];
				for (int i = 0; i < mCorrectionInfo.getCorrectionQuerysCount(); i++) {
					PoiResult.CorrectionInfo.CorrectionQuerys correctionQuerys = mCorrectionInfo
							.getCorrectionQuerys(i);
					ret[i] = correctionQuerys.getQuery();
				}
			}
		}
		return ret;
	}
	
	@Override
	public void showSearchLauncher(SearchLauncher searchLauncher) {
		super.showSearchLauncher(searchLauncher);
		this.searchLauncher = searchLauncher;
		handleLauncher(searchLauncher, mainHandler);
	}

	@Override
	public void showSearchSuggest(String msg, int distance) {
		super.showSearchSuggest(msg, distance);
		this.jsonString = msg;
		Message message = Message.obtain(mainHandler, 104);
		message.arg1 = distance;
		if (mainHandler == null) {
			return;
		}
		mainHandler.sendMessage(message);
	}

	@Override
	public void showSearchTag(String msg, int distance) {
		super.showSearchTag(msg, distance);
		voiceText = msg;
		Message message = Message.obtain(mainHandler, 105);
		message.arg1 = distance;
		if (mainHandler == null) {
			return;
		}
		mainHandler.sendMessage(message);
	}

	/**
	 * Callback for search result listener.
	 * @param specialResult
	 */
	@Override
	public void showSpecialResult(SpecialResult specialResult) {
		super.showSpecialResult(specialResult);
		this.specialResult = specialResult;
		Message msg = Message.obtain(mainHandler, 106);
		msg.sendToTarget();
	}

	@Override
	public void showSearchText(String searchText) {
		super.showSearchText(searchText);
		keyword = searchText;
		Message msg = Message.obtain(mainHandler, 114);
		msg.sendToTarget();
	}

	/**
	 * Callback for search result listener.
	 * @param cityInfo
	 */
	@Override
	public void showCityInfo(CityInfo cityInfo) {
		super.showCityInfo(cityInfo);
		this.cityInfo = cityInfo;
		Message msg = Message.obtain(mainHandler, 107);
		msg.sendToTarget();
	}


	/**
	 * Prints the 64 bits as an unsigned decimal number; for example, -1L gives
	 * 18446744073709551615 instead of -1.
	 */
	public static String unsignedLongToString(long l) {
		// Splits the value into eight bytes, most significant byte first, which is the big-endian
		// order that BigInteger expects.
		byte[] b = {(byte) (l >> 56), (byte) (l >> 48), (byte) (l >> 40),
				(byte) (l >> 32), (byte) (l >> 24), (byte) (l >> 16),
				(byte) (l >> 8), (byte) (l >> 0)};
		// Signum 1 makes BigInteger read the bytes as a positive magnitude, so the top bit is not
		// treated as a sign.
		return new BigInteger(1, b).toString();

	}


	/**
	 * Acts only when restoreSearchParams has set fromOpenApi, and clears the flag after sending,
	 * so a repeated call sends nothing. A rejected keyword returns before the reset, so the flag
	 * stays set.
	 */
	public void requestSearch(Context activity, SearchResponse response) {

		if (searchParams.fromOpenApi) {
			if (!searchParams.fromNearby) {
				// 非周边搜索时使用当前位置进行搜索
				LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
				// The casts drop the fractional part of the location values.
				searchParams.locX = (int) locData.longitude;
				searchParams.locY = (int) locData.latitude;
			}
			// A null key becomes "" and then fails the length check below.
			searchParams.searchKey = searchParams.searchKey == null ? "" : searchParams.searchKey.trim();
			// For example, a key of only spaces trims to "" and is rejected: the progress dialog
			// is dismissed and the toast names the maximum length, even though the key is empty.
			if (searchParams.searchKey.length() == 0 || searchParams.searchKey.length() > MAX_KEYWORD_LENGTH) {
				MProgressDialog.dismiss();
				MToast.show(BaiduMapApplication.getInstance().getApplicationContext(),
						"搜索关键字超过最大长度" + MAX_KEYWORD_LENGTH);
				return;
			}
			if (searchParams.fromNearby) {
				MapInfo mapInfo = MapInfoProvider.getMapInfo();
				MapBound mapBound = mapInfo.getMapBound();
				// Setting nearbySearch here makes buildSearchBundle add the centre and radius, and
				// makes buildListBundle use search type 21.
				searchParams.nearbySearch = true;
				SearchControl.searchRequest(
						new AreaSearchWrapper(searchParams.searchKey, searchParams.cityCode, searchParams.mapBound,
								new Point(searchParams.locX, searchParams.locY), searchParams.extParams), response);

			} else if (searchParams.cityName != null) {
				SearchControl.searchRequest(new OneSearchWrapper(searchParams.searchKey,
						searchParams.cityName, searchParams.mapBound,
						new Point(searchParams.locX, searchParams.locY), searchParams.extParams), response);
			} else {
				SearchControl.searchRequest(new OneSearchWrapper(searchParams.searchKey,
						String.valueOf(searchParams.cityCode), searchParams.mapBound,
						new Point(searchParams.locX, searchParams.locY), searchParams.extParams), response);
			}
			searchParams.fromOpenApi = false;
		}
	}


	/**
	 * 更新poi搜索参数
	 * @param args
	 */
	public void restoreSearchParams(Bundle args) {
		// Refreshes the defaults from the current map and location first, so that the Bundle keys
		// read afterwards can override them.
		searchParams.mapBound = new MapBound();
		MapInfo mapInfo = MapInfoProvider.getMapInfo();
		searchParams.mapBound = mapInfo.getMapBound();
		searchParams.mapLevel = (int) mapInfo.getMapLevel();
		searchParams.cityCode = mapInfo.getMapCenterCity();

		LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
		searchParams.locX = (int) locData.longitude;
		searchParams.locY = (int) locData.latitude;

		// The location city comes from the sticky CodeMessageEvent when one is posted, and
		// otherwise from the last value saved in GlobalConfig.
		CodeMessageEvent codeMsgEvent = (CodeMessageEvent) BMEventBus.getInstance().getStickyEvent(CodeMessageEvent.class);
		if (codeMsgEvent != null) {
			searchParams.locationCityCode = codeMsgEvent.getCode();
		} else {
			searchParams.locationCityCode = GlobalConfig.getInstance().getLastLocationCityCode();
		}

		if (args != null) {
			// The direct-search keys are removed after reading, so passing the same Bundle again
			// reads them as false.
			searchParams.directSearch = args.getBoolean("is_direct_search");
			args.remove("is_direct_search");

			searchParams.voiceSearch = false;
			// A search_from value of "voice" takes precedence over the is_voice_search flag.
			String from = args.getString("search_from");
			if ("voice".equals(from)) {
				searchParams.voiceSearch = true;
			} else {
				searchParams.voiceSearch = args.getBoolean("is_voice_search");
			}
			searchParams.directAreaSearch = false;
			if (args.containsKey("is_direct_area_search")) {
				searchParams.directAreaSearch = args
						.getBoolean("is_direct_area_search");
				args.remove("is_direct_area_search");

				// On this path search_radius is read only when is_direct_area_search is present;
				// the open API branch reads it again.
				if (args.containsKey("search_radius")) {
					searchParams.searchRadius = args.getInt("search_radius");
				}
			}
			// Missing keys read as 0, and the condition below treats 0 as "no centre point given".
			int ptx = args.getInt("center_pt_x");
			int pty = args.getInt("center_pt_y");

			searchParams.centerPtX = args.getInt("center_pt_x");
			searchParams.centerPtY = args.getInt("center_pt_y");

			// Each flag is reset before it is read; missing keys read as false.
			searchParams.fromNearby = false;
			searchParams.fromNearby = args.getBoolean("is_from_nearby");
			searchParams.fromNearbyPoi = false;
			searchParams.fromNearbyPoi = args.getBoolean("is_from_nearby_poi");
			searchParams.fromNearbyKuang = false;
			searchParams.fromNearbyKuang = args.getBoolean("is_from_nearby_kuang");
			searchParams.fromMyLocNearby = false;
			searchParams.fromMyLocNearby = args.getBoolean("is_from_myloc_nearby");

			searchParams.pendingFlag = false;
			searchParams.isSdk = false;
			searchParams.isSdk = args.getBoolean("is_sdk");
			searchParams.fromOpenApi = false;
			searchParams.fromOpenApi = args.getBoolean("from_openapi");
			searchParams.operateHint = args.getString("opearte_hint_txt", "");


			// When search_key is absent, the key from the previous search is kept.
			if (args.containsKey("search_key")) {
				searchParams.searchKey = args.getString("search_key");
				searchParams.hasSearchKey = true;
			}

			// The centre point replaces the location only in nearby, open API or direct-area mode,
			// and only if both coordinates are non-zero. For example, (0, 500) keeps the current
			// location.
			if (searchParams.fromNearby && ptx != 0 && pty != 0 || (searchParams.fromOpenApi && ptx != 0 && pty != 0)
					|| (searchParams.directAreaSearch && ptx != 0 && pty != 0)) {
				searchParams.locX = ptx;
				searchParams.locY = pty;
			}

			// A nearby search uses nearby_name instead of a typed key, so hasSearchKey is cleared.
			if (searchParams.fromNearby) {
				searchParams.hasSearchKey = false;
				searchParams.nearbyName = args.getString("nearby_name");
			}

			// For the open API, a bound built from the four corner values replaces the map bound,
			// and cityName is reset so a city from an earlier call does not carry over. search_key
			// is read even when absent; requestSearch turns a null key into "".
			if (searchParams.fromOpenApi) {
				searchParams.mapBound = new MapBound();
				int left = args.getInt("left_bottom_pt_x");
				int bottom = args.getInt("left_bottom_pt_y");
				searchParams.mapBound.setLeftBottomPt(left, bottom);

				int right = args.getInt("right_top_pt_x");
				int top = args.getInt("right_top_pt_y");
				searchParams.mapBound.setRightTopPt(right, top);

				searchParams.cityName = null;
				if (args.containsKey("city_name")) {
					searchParams.cityName = args.getString("city_name");
				}
				if (args.containsKey("search_radius")) {
					searchParams.searchRadius = args.getInt("search_radius");
				}
				if (args.containsKey("ext_params")) {
					searchParams.extParams = (Map<String, Object>) args.getSerializable("ext_params");
				}
				searchParams.searchKey = args.getString("search_key");
				searchParams.hasSearchKey = false;
			}
		}
	}

	public void setMainHandler(MainLooperHandler mainHandler) {
		this.mainHandler = mainHandler;
	}

	public void setListener (SearchHistoryCache listener) {
		this.listener = listener;
	}

	public void setVoiceSearching(boolean voiceSearching) {
		this.voiceSearching = voiceSearching;
	}

	public void setReturnVoiceIntent(boolean returnVoiceIntent) {
		this.returnVoiceIntent = returnVoiceIntent;
	}

	/**
	 * 搜索参数
	 */
	public class SearchLaunchParams {
		/*** from bundle: 查询的key */
		public String searchKey = "";

		public boolean pendingFlag = false;

		/**
		 * True by default; set again when search_key is supplied, and cleared for nearby and open
		 * API searches.
		 */
		public boolean hasSearchKey = true;
		/*** 是否从周边搜索进入 */
		public boolean fromNearby = false;
		// 搜索的起始点
		public int locX;
		public int locY;
		public int centerPtX;
		public int centerPtY;
		public int cityCode;
		public int mapLevel;
		public MapBound mapBound = null;
		/*** from bundle: 操作提示文字 */
		public String operateHint = null;
		/*** from bundle: 标记是否为语音搜索 */
		public boolean voiceSearch = false;
		/*** 是否为直接搜索结果  */
		public boolean directSearch = false;
		/*** 是否从地图页 周边进入 */
		public boolean fromNearbyPoi = false;
		/*** 是否从地图页 框内进入 */
		public boolean fromNearbyKuang = false;
		/*** 是否从地图页 我的位置进入 */
		public boolean fromMyLocNearby = false;
		/*** 是否为周边搜索 */
		public boolean nearbySearch = false;

		/**
		 * When true, buildListBundle marks the arguments with is_force_search.
		 */
		public boolean forceSearch = false;
		/*** 指定的城市名 */
		public String cityName = null;
		/*** 周边搜索半径*/
		public int searchRadius = 5000;
		/*** 定位所在城市*/
		public int locationCityCode;

		/**
		 * Read and then set to null by saveSuggestionHistory.
		 */
		public SuggestionHistoryInfo suggestionInfo;
		/*** 周边搜索文字*/
		public String nearbyName = null;
		/*** 是否来自开放接口*/
		public boolean fromOpenApi = false;
		/*** 是否为sdk搜索*/
		public boolean isSdk = false;
		/*** from bundle: 经纬度搜索 */
		public boolean directAreaSearch = false;
		/*** from bundle: 搜索条件 */
		public Map<String, Object> extParams = null;
		/*** 额外透传参数 */
		public Bundle extBundle;
	}

	/**
	 * A single instance for the controller's lifetime; each search overwrites its fields instead
	 * of replacing the object.
	 */
	public SearchLaunchParams searchParams = new SearchLaunchParams();

	/**
	 * Trims the text and silently ignores an empty or over-long result. modifySourceType is 1 for
	 * nearby searches and 0 otherwise. A send timestamp is recorded before the request goes out.
	 */
	public void requestSuggestion(String text, int propertyType, int levelType, MapBound mapBound,
								  int mapLevel, final Point geoPoint, SearchResponse response) {
		text = text.trim();
		if (text.length() == 0 || text.length() > MAX_KEYWORD_LENGTH) {
			return;
		}

		int modifySourceType = searchParams.fromNearby ? 1 : 0;
		PerformanceMonitorForMultiSteps.getInstance().addPassingPoint("Perf_MS_SugTime", "RequestSend", SystemClock.elapsedRealtime());
		SuggestionSearchWrapper wrapper = new SuggestionSearchWrapper(text, propertyType, levelType, mapBound,
				mapLevel, geoPoint, modifySourceType,false);
		SearchControl.searchRequest(wrapper, response);
	}

	/**
	 * Builds the city arguments, which are null when no cityInfo has arrived, runs the hook and
	 * then opens the main map page with those arguments.
	 */
	public void navigateToCityPage(Context context) {
		Bundle args = buildCityBundle(context);
		onBundleReady();

		TaskManagerFactory.getTaskManager().navigateTo(context,
				MainMapPage.class.getName(), args);
	}

	/**
	 * 启动路线搜索
	 */
	public void startRouteSearch() {
		requestRouteSearch();
	}

	/**
	 * Returns null without special content. The coordinate strings are parsed as doubles and
	 * truncated, so "123.9" gives 123; an unparsable value is logged and yields null, which makes
	 * openSpecialPage skip navigation.
	 */
	public Bundle buildSpecialBundle() {
		if (specialResult == null || !specialResult.hasContent()) {
			return null;
		}

		SpecialResult.Content specilaContent = specialResult.getContent();
		Bundle args = new Bundle();
		args.putString("search_key", searchParams.searchKey);
		args.putInt("level", specilaContent.getLevel());
		try {
			double x = Double.parseDouble(specilaContent.getX());
			double y = Double.parseDouble(specilaContent.getY());
			int ptx = (int) x;
			int pty = (int) y;
			args.putInt("ptx", ptx);
			args.putInt("pty", pty);
		} catch (NumberFormatException e) {
			SwitchableLog.log(TAG2, e.getMessage());
			return null;
		}

		return args;
	}

	public Bundle buildCityBundle(Context context) {
		if (cityInfo == null) {
			return null;
		}

		Bundle args = new Bundle();
		args.putString("search_key", searchParams.searchKey);

		MapBound bound;
		int level = cityInfo.mLevel;

		// The newer geometry is preferred over mSgeo. Without either, the bound stays null and the
		// server's mLevel is used unchanged.
		CityResult.Content.Sgeo geo = cityInfo.mNewSgeo;
		if (geo != null) {
			bound = PoiUtils.toMapBound(geo);
		} else {
			geo = cityInfo.mSgeo;
			if (geo != null) {
				bound = PoiUtils.toMapBound(geo);
			} else {
				bound = null;
			}
		}

		// Given a bound, the level is replaced by the zoom that fits that bound on the screen.
		if (bound != null) {
			int screenWidth = SysOSAPIv2.getInstance().getScreenWidth();
			int screenHeight = SysOSAPIv2.getInstance().getScreenHeight();
			MapInfo mapInfo = MapInfoProvider.getMapInfo();
			level = (int) mapInfo.getZoomToBound(bound, screenWidth,
					screenHeight);
		}

		args.putInt("level", level);
		args.putInt("ptx", cityInfo.mCityGeo.getIntX());
		args.putInt("pty", cityInfo.mCityGeo.getIntY());
		// The cache key is added when either geometry is present.
		boolean hasBound = cityInfo.mSgeo != null || cityInfo.mNewSgeo != null;
		if (hasBound) {
			args.putString("data_cache_key", CityResult.class.getCanonicalName());
		}

		// Toasts only when both the previous and the current city have positive codes and
		// non-empty names, and the codes differ; for example, a previous code of 0 never toasts.
		boolean isCityChanged = cityInfo.mPreCityCode > 0
				&& !TextUtils.isEmpty(cityInfo.mPreCityName)
				&& cityInfo.mCityCode > 0
				&& !TextUtils.isEmpty(cityInfo.mCityName)
				&& cityInfo.mCityCode != cityInfo.mPreCityCode;

		if (isCityChanged) { // 城市改变
			MToast.show(context, "切换到" + cityInfo.mCityName);
		}

		// After 300 ms, posts a 16000 by 16000 PoiRect centred on the city at the chosen level.
		BMEventBus.getInstance().postDelay(new PoiRect(cityInfo.mCityGeo.getIntX(),
				cityInfo.mCityGeo.getIntY(), DEFAULT_RADIUS, DEFAULT_RADIUS, level), 300);

		return args;
	}
	
	/**
	 * Delegates to buildJsonBundle with the inherited resultType field; that call also runs
	 * onBundleReady.
	 */
	public void showJsonResult(Context context, int msg) {
		buildJsonBundle(resultType);
	}
	
	/**
	 * Packs the string stored by showSearchSuggest, which may be null, together with the given
	 * result type, then runs the hook.
	 */
	public Bundle buildJsonBundle(int resultType) {
		String jsonStr = jsonString;
		Bundle bundle = new Bundle();
		bundle.putString("json_string", jsonStr);
		bundle.putInt("result_type", resultType);
		onBundleReady();
		return bundle;
	}

	/**
	 * Passes the keyword stored by showSearchText and the page number to
	 * RouteNaviHelper.parseResult, using a fresh CommonSearchParam.
	 */
	public Bundle searchByKeyword(int currentPage) {
		String keyword = this.keyword;
		Bundle bundle = new Bundle();
		CommonSearchParam commonSearchParam = new CommonSearchParam();
		RouteNaviHelper.getInstance().parseResult(
				keyword, currentPage, true, commonSearchParam);
		return bundle;
	}

	/**
	 * Loads the stored results of type ROUTE_SEARCH_TYPE, then runs the hook.
	 */
	public void requestRouteSearch() {
		// 路线搜索
		SearchResultHolder.getInstance().loadResultByType(ROUTE_SEARCH_TYPE);
		onBundleReady();

	}

	/**
	 * A null result shows the detail-error toast and returns false.
	 */
	public boolean checkDetailResult(PoiResult res, Context context) {
		if (res == null) {
			MToast.show(context, DETAIL_ERROR_MESSAGE);
			return false;
		}

		if (poiResult != null && poiResult.hasPlaceInfo()) {
			poiResult.getPlaceInfo().getDDataType();
		}
		return false;
	}

	/**
	 * Returns null with a toast for a null result, or for a result with neither contents nor
	 * addresses. With no contents, the first address fills the fields; otherwise the first content
	 * item, index 0, is used. A dispattr of 4 also adds the panel status.
	 */
	public Bundle buildSearchBundle(PoiResult poiResults, int type, Context context) {
		Bundle args = new Bundle();
		if (poiResults == null) {
			MToast.show(context, DETAIL_ERROR_MESSAGE);
			return null;
		}

		args.putInt("dispattr", SearchUtil.shouldJump2Where(poiResults));
		if(SearchUtil.shouldJump2Where(poiResults) == 4){
			args.putString("poidmpstatus","panel");
		}
		int size = poiResults.getContentsCount();
		if (size == 0) {
			if (poiResults.getAddrsCount() <= 0) {
				MToast.show(context, DETAIL_ERROR_MESSAGE);
				return null;
			}
			PoiResult.Addrs addr = poiResults.getAddrs(0);
			args.putString("poi_name", addr.getName());
			args.putString("poi_addr", addr.getAddr());
			// The address coordinates arrive as a string and are converted to an integer point.
			Point pt = CoordinateUtilEx.getGeoPointFromString(addr.getGeo());
			args.putInt("poi_x", pt.getIntX());
			args.putInt("poi_y", pt.getIntY());
			args.putBoolean("search_addr", true);
			PoiResult.Option option = poiResults.getOption();
			if (option != null && option.getOpAddr()) {
				args.putBoolean("is_addr", true);
				args.putBoolean("is_addr_precise", addr.getPrecise() != 0);
				args.putString("search_key", searchParams.searchKey);
			}

		} else {
			PoiResult.Contents poi = poiResults.getContentsList().get(0);
			args.putBoolean("search_box", true);

			// Clearing before adding leaves exactly this one result in the resolver's list.
			SearchResolver.getInstance().getPoiResultList().clear();
			SearchResolver.getInstance().getPoiResultList().add(poiResults);

			args.putBoolean("is_poilist", true);
			args.putInt("search_type", type);
			args.putString("search_key", searchParams.searchKey);
			args.putInt("poi_index", 0);
			args.putInt("acc_flag", SearchUtil.checkAccFlag(poiResults) ? 1 : 0);
			// The centre and radius are added only for nearby or direct-area searches, using locX
			// and locY as the centre.
			if (searchParams.nearbySearch || searchParams.directAreaSearch) {
				args.putBoolean("is_nearby_search", searchParams.nearbySearch);
				args.putBoolean("is_direct_area_search", searchParams.directAreaSearch);
				args.putInt("center_pt_x", searchParams.locX);
				args.putInt("center_pt_y", searchParams.locY);
				args.putInt("search_radius", searchParams.searchRadius);
			} else {
				args.putBoolean("is_nearby_search", false);
			}

			if (poiResults.getOption() != null && poiResults.getOption().getOpAddr()) {
				args.putBoolean("is_addr", true);
				if (poiResults.getAddrsCount() > 0) {
					args.putBoolean("is_addr_precise", poiResults.getAddrs(0).getPrecise() != 0);
				}
			}

			// Appending "" turns a missing value into "null", so only a value whose text is "push"
			// matches.
			if (searchParams.extParams != null && TextUtils.equals(searchParams.extParams.get("from") + "", "push")) {
				args.putString("search_from", "push");
			}

			args.putBundle("extBundle", searchParams.extBundle);
		}
		// The hook runs only on this success path; the early null returns skip it.
		notifyBundleReady();
		return args;
	}

	/**
	 * The place type and dispattr come from the stored poiResult field, while the is_addr flags
	 * come from the poiResults argument. These can differ when getCachedResultBundle passes a
	 * cached result.
	 */
	public Bundle buildListBundle(PoiResult poiResults) {
		Bundle args = new Bundle();
		String placeType = null;
		if (poiResult != null && poiResult.hasPlaceInfo()) {
			placeType = poiResult.getPlaceInfo().getDDataType();
		}

		int dispAttr = 0;
		if (poiResult != null && poiResult.getOption() != null) {
			dispAttr = poiResult.getOption().getDispAttr();
		}
		args.putBoolean("is_sdk", searchParams.isSdk);
		args.putString("place_name", placeType);
		args.putString("search_key", searchParams.searchKey);
		args.putInt("page_index", 0);
		args.putInt("result_key", 1);
		// The bound corners are written only when a bound exists.
		if (searchParams.mapBound != null) {
			args.putInt("left_bottom_pt_x", searchParams.mapBound.leftBottomPt
					.getIntX());
			args.putInt("left_bottom_pt_y", searchParams.mapBound.leftBottomPt
					.getIntY());
			args.putInt("right_top_pt_x", searchParams.mapBound.rightTopPt
					.getIntX());
			args.putInt("right_top_pt_y", searchParams.mapBound.rightTopPt
					.getIntY());
		}

		args.putInt("map_level", searchParams.mapLevel);
		args.putInt("loc_x", searchParams.locX);
		args.putInt("loc_y", searchParams.locY);
		args.putInt("center_pt_x", searchParams.centerPtX);
		args.putInt("center_pt_y", searchParams.centerPtY);
		// Later puts overwrite is_nearby_search and is_force_search, and a Bundle keeps the last
		// value. For example, isSdk true with nearbySearch false keeps search_radius, but the
		// final is_nearby_search is false.
		if (searchParams.nearbySearch || searchParams.isSdk) {
			args.putInt("search_radius", searchParams.searchRadius);
			args.putBoolean("is_nearby_search", true);
		} else {
			args.putBoolean("is_nearby_search", false);
		}

		String[] corrects = getCorrectionQueries();
		args.putStringArray("errorCorrection", corrects);
		if (searchParams.forceSearch) {
			args.putBoolean("is_force_search", true);
		}
		if (searchParams.extParams != null && TextUtils.equals(searchParams.extParams.get("from") + "", "push")) {
			args.putString("search_from", "push");
		}

		args.putString("place_name", placeType);
		args.putInt("page_index", 0);
		args.putInt("result_key", 1);
		// Search type 21 marks a nearby search and 11 any other search.
		int searchType = searchParams.nearbySearch ? 21 : 11;
		args.putInt("search_type", searchType);
		args.putBoolean("is_force_search", searchParams.forceSearch);
		args.putBoolean("is_nearby_search", searchParams.nearbySearch);
		args.putBundle("extBundle", searchParams.extBundle);
		args.putInt("dispattr", dispAttr);

		// poiResults is dereferenced here, so callers must pass a non-null result.
		PoiResult.Option option = poiResults.getOption();
		if (option != null && option.getOpAddr()) {
			args.putBoolean("is_addr", true);
			if(poiResults.getAddrsCount() > 0) {
				args.putBoolean("is_addr_precise", poiResults.getAddrs(0).getPrecise() != 0);
			}
		}


		// Records a wall-clock start time under PoiListPG before the list page is opened.
		PerformanceMonitor.getInstance().addStartTime("PoiListPG", System.currentTimeMillis());

		notifyBundleReady();
		return args;
	}

	/**
	 * Requires a result with contents or addresses, because buildSearchBundle returns null
	 * otherwise and the put below needs a bundle.
	 */
	public Bundle buildPanelBundle(PoiResult response, int type, Context context) {
		Bundle bundle = buildSearchBundle(response, type, context);
		bundle.putString("poidmpstatus", "panel");
		bundle.putInt("searchdispattr", 4);
		return bundle;
	}

	/**
	 * Returns null when cache slot 1 is empty. On a hit, it updates the inherited resultType and
	 * returns list arguments marked with searchdispattr 4.
	 */
	public Bundle getCachedResultBundle() {
		Bundle bundle = null;
		ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(1);
		if (item != null) {
			resultType = item.resultType;
			PoiResult response = (PoiResult) item.messageLite;
			bundle = buildListBundle(response);
			bundle.putInt("searchdispattr", 4);
		}
		return bundle;
	}

	/**
	 * The nested map bundle always uses search type 11, whatever type is passed. Both builders run
	 * onBundleReady, so the hook fires twice.
	 */
	public Bundle buildMapListBundle(PoiResult response, int type, Context context) {
		Bundle bundle = buildListBundle(response);

		bundle.putBundle("mapbundle", buildSearchBundle(response, 11,
				context));

		return bundle;
	}

	public boolean isNearbySearchPending() {
		if (poiResult != null && poiResult.hasPlaceInfo()) {
			poiResult.getPlaceInfo().getDDataType();
		}
		if (searchParams.extParams != null) {
			TextUtils.equals("" + searchParams.extParams.get("from"), "push");
		}
		if (!searchParams.nearbySearch && !searchParams.directAreaSearch) {
			boolean isSdk = searchParams.isSdk;
		}
		return false;
	}

	/**
	 * Stops when there are no arguments to open. Panel flags and a non-empty voice domain are
	 * added before navigating. SDK searches run onSearchFinished after navigation.
	 */
	public void openPoiDetailPage(PoiResult response, int searchType, final Context context, String voiceDomain) {
		Bundle args = buildSearchBundle(response, searchType, context);
		if (args == null) {
			return;
		}
		args.putString("poidmpstatus", "panel");
		args.putInt("searchdispattr", 4);
		if(!TextUtils.isEmpty(voiceDomain))
		args.putString("voiceSearchDomain", voiceDomain);
		if (returnVoiceIntent) {
			args.putBoolean("return_voice_intent_response", true);
		}
		TaskManagerFactory.getTaskManager().navigateTo(context, PoiDetailMapPage.class.getName(), args);

		if (searchParams.isSdk) {
			onSearchFinished();
		}
	}

	/**
	 * The nested mapbundle is null, after a toast, when the result has neither contents nor
	 * addresses; the list page still opens with the outer arguments.
	 */
	public void openPoiListPage(PoiResult response, int searchType, final Context context, String voiceDomain) {
		Bundle args = buildListBundle(response);
		args.putBundle("mapbundle", buildSearchBundle(response,
			searchType, context));
		if(!TextUtils.isEmpty(voiceDomain))
		args.putString("voiceSearchDomain", voiceDomain);
		if (returnVoiceIntent) {
			args.putBoolean("return_voice_intent_response", true);
		}
		TaskManagerFactory.getTaskManager().navigateTo(context, PoiListPage.class.getName(), args);
		if (searchParams.isSdk) {
			onSearchFinished();
		}
	}

	public void launchPoiDetail(String query, int searchType, Context context){
		CommonSearchHelper.launchCommonSearch(query, searchType, context);
	}


	public void openSpecialPage(Context context) {
		Bundle args = buildSpecialBundle();
		if (args != null) {
			TaskManagerFactory.getTaskManager().navigateTo(context,
					MainMapPage.class.getName(), args);
		}
	}

	/**
	 * 清空搜索历史
	 */
	public void clearHistory() {
		if (favHistoryList != null) {
			favHistoryList.clear();
		}
		LocalPoiHistoryApi.clearAll();
	}

	/**
	 * An empty word wraps the whole title. A word at the very start wraps only that prefix, so
	 * title "Cafe Rio" with word "Cafe" gives <font color="#333333">Cafe</font> Rio. A word found
	 * elsewhere or not found leaves the title unchanged.
	 */
	public String highlightKeyword(String title, String word) {
		StringBuilder stringBuilder = new StringBuilder(title);
		if (word.length() == 0) {
			final String closeFont = "</font>";
			stringBuilder.append(closeFont);
			stringBuilder.insert(0, "<font color=\"#333333\">");
			return stringBuilder.toString();
		}

		final int beginIndex = stringBuilder.indexOf(word);

		// The closing tag is inserted before the opening tag, because inserting the opening tag
		// first would shift the word's end index.
		if (beginIndex == 0) {
			final String closeFont = "</font>";
			// When the title equals the word, the end of the word is the end of the title, so
			// appending places the closing tag there.
			if (stringBuilder.length() == word.length()) {
				stringBuilder.append(closeFont);
			} else {
				stringBuilder.insert(word.length(), closeFont);
			}
			stringBuilder.insert(0, "<font color=\"#333333\">");
		}
		return stringBuilder.toString();
	}

	/**
	 * Does nothing without a pending suggestion. Otherwise it builds a history entry stamped with
	 * the current milliseconds and action type 3, stores it, and clears suggestionInfo so a second
	 * call without a new suggestion does nothing.
	 */
	public void saveSuggestionHistory(boolean isSet) {

		if (searchParams.suggestionInfo == null) {
			return;
		} else {
			String title = searchParams.suggestionInfo.getTitle();
			String subtitle = searchParams.suggestionInfo.getSubtitle();
			FavHistoryInfo history = new FavHistoryInfo();
			history.addTimesec = String.valueOf(System.currentTimeMillis());
			history.bIsSync = false;
			history.nActionType = 3;
			history.nID = 0;
			history.nVersion = 0;
			history.strHisValue = title;
			history.l1c2Str = searchParams.suggestionInfo.l1c2;
			history.searchQuery = searchParams.suggestionInfo.searchQuery;
			// 设置城市id
			history.cityId = searchParams.suggestionInfo.cityId;

			// With isSet, the floor and building are copied from the stored entry that has the
			// same title.
			if (isSet) {
				FavHistoryInfo his = LocalPoiHistoryApi.getByKey(title);
				if (his != null) {
					history.floorId = his.floorId;
					history.buildingId = his.buildingId;
				}
			}
			// When a floor is present, the focused indoor map's building and floor replace the
			// copied values.
			if (IndoorFloorUitls.hasFloor()) {
				IndoorMapInfo baseIndoorMapInfo = MapViewFactory.getInstance().getMapView().getController().getFocusedBaseIndoorMapInfo();
				if (baseIndoorMapInfo != null) {
					history.buildingId = baseIndoorMapInfo.getBuildingId();
					history.floorId = baseIndoorMapInfo.getFloorId();
				}
			}
			if (!TextUtils.isEmpty(subtitle)) {
				history.strHisExtraValue = subtitle;
			}
			if (!TextUtils.isEmpty(searchParams.suggestionInfo.getFbid())) {
				history.fbid = searchParams.suggestionInfo.getFbid();
			}
			if (!TextUtils.isEmpty(searchParams.suggestionInfo.getBid())) {
				history.bid = searchParams.suggestionInfo.getBid();
			}
			if (!TextUtils.isEmpty(searchParams.suggestionInfo.getAddword())) {
				history.addWord = searchParams.suggestionInfo.getAddword();
			}
			// Integer.MIN_VALUE means no suggestion type was set, so sut is left unchanged.
			if (searchParams.suggestionInfo.getType() != Integer.MIN_VALUE) {
				history.sut = searchParams.suggestionInfo.getType();
			}
			if (title != null && title.length() > MAX_TITLE_LENGTH) {
				title = title.substring(0, MAX_TITLE_LENGTH);
			}
			// The entry is added only when the search history instance exists, but suggestionInfo
			// is cleared in either case.
			if(FavoriteHistory.getSearchHistoryInstance() != null){
				LocalPoiHistoryApi.add(history);
			}
			searchParams.suggestionInfo = null;
		}
	}

	/**
	 * Empty hooks for subclasses. The builders call onBundleReady, and the open*Page methods call
	 * onSearchFinished for SDK searches.
	 */
	public void onBundleReady() {
	}

	public void onDetailClosed(Context context, int bundle) {
	}

	public void onSearchFinished() {
	}
}
