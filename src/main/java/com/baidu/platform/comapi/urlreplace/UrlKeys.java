/*
 * Holds string constants: lookup keys that name function points, plus the two on-device JSON paths
 * used by AssetCopyTask and QaUrlManager. The class has only static final fields and no behaviour.
 */
package com.baidu.platform.comapi.urlreplace;

public class UrlKeys {
  /**
   * Each key is a compile-time constant, so its value is inlined into the classes that use it.
   * Changing a value needs those classes recompiled, and any functionPoint entry meant to match it
   * must carry the same text.
   */
  public static final String CLIENT_URL = "getClientUrl";
  public static final String CLIENT_DOMAIN = "getClientDomain";
  public static final String SCHEME = "getScheme";
  /**
   * When a key is passed to QaUrlManager.getUrl, it is compared with each functionPoint after
   * trimming and ignoring case, so two keys that differ only in letter case would select the same
   * entry.
   */
  public static final String SUBWAY_STATION_URL = "getSubwayStationUrl";
  public static final String POI_DETAIL_PAGE_URL = "getPoiDetailPageUrl";
  public static final String SWAN_REGISTER_USER_ID_URL = "getSwanRegisterUserIdUrl";
  public static final String VOICE_PID = "getVoicePID";
  public static final String VOICE_CAR_PID = "getVoiceCarPID";
  public static final String VOICE_UPLOAD_CONTACTS_PID = "getVoiceUploadContactsPID";
  public static final String MRTL_URL = "getMrtlUrl";
  public static final String GOLD_COIN_TOASK_URL = "getGoldCoinToaskUrl";
  public static final String BD_SEARCH_URL = "getBDSearchUrl";
  public static final String BUS_SOLUTION_DYNAMIC_DATA_URL = "getBusSolutionDynamicDataUrl";
  public static final String BUS_STATION_DETAIL_URL = "getBusStationDetailUrl";
  public static final String VOICE_NAVI_BROADCAST_URL = "getVoiceNaviBroadcastUrl";
  public static final String VOICE_AGENT_DM_URL = "getVoiceAgentDMUrl";
  public static final String VOICE_URL = "getVoiceUrl";
  public static final String CLIENT_PHP_UI_URL = "getClientPHPUIUrl";
  public static final String POI_SURROUND_URL = "getPoiSurroundUrl";
  public static final String TRAFFIC_REMIND_URL = "getTrafficRemindUrl";
  public static final String HOT_WORDS_URL = "getHotWordsUrl";
  public static final String PLACE_FILTER_URL = "getPlaceFilterUrl";
  /**
   * Several keys, like this one, do not follow the get-prefixed form. Lookup does not depend on
   * any prefix, since matching uses only the trimmed text.
   */
  public static final String CURRENT_CITY_SEARCH_KEY = "CURRENT_CITY_SEARCH";
  public static final String SET_SEARCH_URL = "getSETSearchUrl";
  public static final String SEARCH_PB_ROUTE_KEY = "URL_SEARCH_PB_ROUTE";
  public static final String SEARCH_PB_POI_KEY = "URL_SEARCH_PB_POI";
  public static final String REVERSE_GEO_CODE_SEARCH_URL = "getReverseGeoCodeSearchUrl";
  public static final String MY_MAP_URL = "getMyMapUrl";
  public static final String BUS_SEARCH_SUG_DOMAIN_KEY = "BM_URL_BUS_SEARCH_SUG_DOMAIN";
  public static final String BUS_AOI_URL = "getBusAoiUrl";
  public static final String WIDGET_SERVER_URL = "getWidgetServerUrl";
  public static final String MCS_URL = "getMCSUrl";
  public static final String MSG_BADGE_BASE_URL = "getMsgBadgeBaseUrl";
  //日志上传相关
  public static final String LOG_DEBUG_SERVER = "getLogDebugServer";
  /**
   * Keys are grouped under the comment above them, and the order of fields has no effect on
   * lookup.
   */
  public static final String SHOW_X_LOG_URL = "getShowXLogUrl";
  public static final String ULOG_URL = "getUlogUrl";
  public static final String ULOG_UPL_URL = "getUlogUplUrl";
  //UGC模块
  public static final String UGC_URL = "getUGCUrl";
  public static final String UGC_APIC_URL = "getUGCApicUrl";
  public static final String UPLOAD_PIC_URL = "getUploadPicUrl";
  //运营
  public static final String OPERATION_MAP_URL = "getOperationMapUrl";
  public static final String TRIP_HELPER_URL = "getTripHelperUrl";
  /**
   * Two fields holding the same text, even under different names, would resolve to the same
   * function point.
   */
  public static final String BUS_RECOMMEND_KEY = "BusRecommend";
  public static final String NEARBY_BUSINESS = "getNearbyBusiness";
  public static final String BIKE_PLAN_KEY = "BikePlan";
  public static final String NEARBY_KEY = "Nearby";
  //实时公交相关
  public static final String REAL_TIME_BUS_SEARCH_URL = "getRealTimeBusSearchUrl";
  public static final String REAL_TIME_BUS_LINE_RECOMMEND_SEARCH_URL = "getRealTimeBusLineRecommendSearchUrl";
  public static final String COM_UPDATE_URL = "getComUpdateUrl";
  public static final String GO_OUT_NEWS_URL = "getGoOutNewsUrl";
  //火车票
  public static final String TRAIN_CITY_SUG_URL = "getTrainCitySugUrl";
  public static final String POI_DETAIL_SEARCH_URL = "getPoiDetailSearchUrl";
  public static final String NEARBY_WEATHER_URL = "getNearbyWeatherUrl";
  public static final String DU_HELPER_WEATHER_URL = "getDuHelperWeatherUrl";
  public static final String DU_HELPER_COUPON_URL = "getDuHelperCouponUrl";
  public static final String DU_HELPER_OPERATION_ACTIVITY_URL = "getDuHelperOperationActivityUrl";
  //机票
  public static final String FLIGHT_SEARCH_URL = "getFlightSearchUrl";
  public static final String FLIGHT_PRICE_SEARCH_URL = "getFlightPriceSearchUrl";
  public static final String FLIGHT_REFUND_COST_SEARCH_URL = "getFlightRefundCostSearchUrl";

  public static final String FAVORITE_SHARE_URL = "getFavoriteShareUrl";
  public static final String MINE_MAP_URL = "getMineMapUrl";
  public static final String MY_TRACK_STORY_URL = "getMyTrackStoryUrl";
  public static final String FAVORITE_RECOMMEND_URL = "getFavoriteRecommendURL";
  /**
   * Working copy: AssetCopyTask creates it from the asset, and QaUrlManager reads it on the first
   * getInstance call and rewrites it on every setFunctions call. Both paths are absolute under an
   * Android app data directory, so the files can be reached only when the running process has
   * access to that directory.
   */
  public static final String QA_URL_PATH = "/data/data/com.baidu.maps.caring/QA_URL.json";
  /**
   * Default copy: AssetCopyTask writes it once with the same bytes as the working copy, and after
   * that it is only read, by loadDefaultFunctions.
   */
  public static final String QA_URL_DEFAULT_PATH = "/data/data/com.baidu.maps.caring/QA_URL_default.json";
  public static final String DU_HELPER_NEW_URL = "getDuHelperNewUrl";
  public static final String YELLOW_BANNER_URL = "getYellowBannerUrl";
  public static final String USER_SYSTEM = "USERSYSTEM";
  public static final String ROUTE_BOOK_URL = "getRouteBookUrl";
  /**
   * The field name and its value are worded differently. Code refers to the field, while matching
   * sees only the value.
   */
  public static final String MATERIAL_CENTER_URL = "getMelteNorUrl";
  public static final String NAVI_END_INTEGRAL_URL = "getNaviEndIntegralUrl";
  public static final String BUS_CARBON_URL = "getBusCarbonUrl";
  public static final String FOOT_PRINT_URL = "getFootPrintUrl";
  //公交关注入口
  public static final String BUS_NEARBY_FOCUS_URL = "getBusNearbyFocusUrl";
  //足迹报告页
  public static final String FOOT_PRINT_REPORT_URL = "getFootPrintReportUrl";
  public static final String COIN_CENTER_URL = "getCoinCenterUrl";
  public static final String FOOT_MAP_URL = "getFootMapUrl";
  public static final String POI_KUANG_URL = "getPoiKuangUrl";

  public static final String AI_HOME_SURROUND = "getAiHomeSurround";
  //我的订单
  public static final String MY_ORDER_URL = "getMyOrderUrl";

  public static final String TRACK_HELP_URL = "getTrackHelpUrl";

  public static final String POI_NEW_BKG_URL = "getPoiNewBkgUrl";

  // 活动相关业务
  public static final String ACTIVITY_GET_META_URL = "getActivityGetMetaUrl";
  /**
   * Adding a key here does nothing on its own. A getUrl lookup with a new key returns the caller's
   * fallback until the working file holds a function point with that text and a selected URL.
   */
  public static final String ACTIVITY_GET_TOKEN_URL = "getActivityGetTokenUrl";

}
