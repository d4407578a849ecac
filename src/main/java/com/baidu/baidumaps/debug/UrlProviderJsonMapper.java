/*
 * Converts a UrlProvider into a flat JSON object and back, so that a set of search endpoint URLs
 * can be kept as JSON and served again through the same interface. toJson calls 36 URL getters
 * once and stores each result under a fixed string key. fromJson wraps a JSONObject in an
 * anonymous UrlProvider whose matching getters look those same keys up on every call. The string
 * constants are the shared contract between the two directions: a value written by toJson is read
 * back only if fromJson uses the same constant. All other getters of the rebuilt provider return
 * fixed values, so only the keyed URLs survive a round trip.
 */
package com.baidu.baidumaps.debug;

import androidx.annotation.NonNull;

import com.baidu.platform.comapi.newsearch.UrlProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; toJson and fromJson each work only on their argument, so one instance
 * can be reused for any number of conversions.
 */
public class UrlProviderJsonMapper {

    /**
     * Each constant is the JSON key for one UrlProvider getter. Changing a value changes the
     * stored format, and JSON saved under the old key then reads back as an empty string.
     */
    public static final String ONE_SEARCH = "OneSearch";

    public static final String AREA_SEARCH = "AreaSearch";

    public static final String FORCE_SEARCH = "ForceSearch";

    public static final String ROUTE_BUS_SEARCH = "RouteBusSearch";

    public static final String ROUTE_FOOT_SEARCH = "RouteFootSearch";

    public static final String W_NEAR_SEARCH = "WNearSearch";

    public static final String ROUTE_INDOOR_SEARCH = "RouteIndoorSearch";

    public static final String ROUTE_M_CAR_SEARCH = "RouteMCarSearch";

    public static final String CURRENT_CITY_SEARCH = "CurrentCitySearch";

    public static final String GENERAL_POI_SEARCH = "GeneralPoiSearch";

    public static final String REVERSE_GEO_CODE_SEARCH = "ReverseGeoCodeSearch";

    public static final String SUGGEST_SEARCH = "SuggestSearch";

    public static final String RT_BUS_SUGGEST_SEARCH = "RtBusSuggestSearch";

    public static final String BUS_LINE_DETAIL_SEARCH = "BuslineDetailSearch";

    public static final String BUS_LINE_LIST_SEARCH = "BuslineListSearch";

    public static final String POI_DETAIL_SEARCH = "PoiDetailSearch";

    public static final String BUS_ROUTE_SHARE_URL_SEARCH = "BusRouteShareUrlSearch";

    public static final String CAR_ROUTE_SHARE_URL_SEARCH = "CarRouteShareUrlSearch";

    /**
     * The key holds the digit 2, matching the getter getLong2ShortUrlSearchUrl.
     */
    public static final String LONG_TO_SHORT_URL_SEARCH = "Long2ShortUrlSearch";

    public static final String MAP_SHARE_URL_SEARCH = "MapShareUrlSearch";

    public static final String POI_DETAIL_SHARE_URL_SEARCH = "PoiDetailShareUrlSearch";

    public static final String POI_RGC_SHARE_URL_SEARCH = "PoiRgcShareUrlSearch";

    public static final String POI_RGC_SHORT_URL_SEARCH = "PoiRgcShortUrlSearch";

    /**
     * The key is used exactly as spelled here and pairs with getRecommandLinkSearchUrl, so both
     * sides must keep the same spelling.
     */
    public static final String RECOMMAND_LINK_SEARCH = "RecommandLinkSearch";

    public static final String ROUTE_TRAFFIC_SEARCH = "RouteTrafficSearch";

    public static final String STREET_SCAPE_SHARE_URL_SEARCH = "StreetScapeShareUrlSearch";

    public static final String REAL_TIME_BUS_SEARCH = "RealTimeBusSearch";

    public static final String REAL_TIME_BUS_LINE_RECOMMEND_SEARCH = "RealTimeBusLineRecommendSearch";

    public static final String FLIGHT_SEARCH = "FlightSearch";

    public static final String FLIGHT_PRICE_SEARCH = "FlightPriceSearch";

    public static final String FLIGHT_REFUND_COST_SEARCH = "FlightRefundCostSearch";

    public static final String ROUTE_BIKE_SEARCH = "RouteBikeSearch";

    public static final String B_NEAR_SEARCH = "BNearSearch";

    public static final String BUS_AOI = "BusAoi";

    public static final String BUS_SOLUTION_DYNAMIC = "BusSolutionDynamic";

    /**
     * The key ends in Search but its getter is getBusStationDetailUrl; the constant is the only
     * link between the two.
     */
    public static final String BUS_STATION_DETAIL_SEARCH = "BusStationDetailSearch";

    /**
     * BD_SEARCH and BD_SEARCH_ALT hold the same string, so getSETSearchUrl and getBDSearchUrl read
     * one shared entry. toJson writes neither key.
     */
    public static final String BD_SEARCH = "BDSearch";

    public static final String BD_SEARCH_ALT = "BDSearch";

    /**
     * Reads every keyed getter once and copies the results into a new JSONObject, so later changes
     * to the provider do not show in the result. For example, a provider whose getOneSearchUrl
     * returns "u" yields an object with "OneSearch" mapped to "u". The argument is not
     * null-checked: a null provider throws NullPointerException at the first getter, and the
     * JSONException catch does not handle it.
     */
    public JSONObject toJson(@NonNull UrlProvider urlProvider) {
        JSONObject json = new JSONObject();
        try {
            // When a getter returns null, org.json's put removes the mapping rather than storing a
            // value. The key is then absent, and fromJson later returns an empty string for it.
            json.put(ONE_SEARCH, urlProvider.getOneSearchUrl());
            json.put(AREA_SEARCH, urlProvider.getAreaSearchUrl());
            json.put(FORCE_SEARCH, urlProvider.getForceSearchUrl());
            // Route getters are named getRoutePlanBy... while their keys are Route...Search. Each
            // key must pair with the same getter here and in fromJson, or a URL comes back through
            // the wrong method.
            json.put(ROUTE_BUS_SEARCH, urlProvider.getRoutePlanByBusUrl());
            json.put(ROUTE_FOOT_SEARCH, urlProvider.getRoutePlanByFootUrl());
            json.put(W_NEAR_SEARCH, urlProvider.getWNearSearchUrl());
            json.put(ROUTE_INDOOR_SEARCH, urlProvider.getRoutePlanByIndoorUrl());
            json.put(ROUTE_M_CAR_SEARCH, urlProvider.getRoutePlanByMCarUrl());
            json.put(CURRENT_CITY_SEARCH, urlProvider.getCurrentCitySearchUrl());
            json.put(GENERAL_POI_SEARCH, urlProvider.getGeneralPoiSearchUrl());
            json.put(REVERSE_GEO_CODE_SEARCH, urlProvider.getReverseGeoCodeSearchUrl());
            json.put(SUGGEST_SEARCH, urlProvider.getSuggestSearchUrl());
            json.put(RT_BUS_SUGGEST_SEARCH, urlProvider.getRtBusSuggestSearchUrl());
            json.put(BUS_LINE_DETAIL_SEARCH, urlProvider.getBuslineDetailSearchUrl());
            json.put(BUS_LINE_LIST_SEARCH, urlProvider.getBuslineListSearchUrl());
            json.put(POI_DETAIL_SEARCH, urlProvider.getPoiDetailSearchUrl());
            json.put(BUS_ROUTE_SHARE_URL_SEARCH, urlProvider.getBusRouteShareUrlSearchUrl());
            json.put(CAR_ROUTE_SHARE_URL_SEARCH, urlProvider.getCarRouteShareUrlSearchUrl());
            json.put(LONG_TO_SHORT_URL_SEARCH, urlProvider.getLong2ShortUrlSearchUrl());
            json.put(MAP_SHARE_URL_SEARCH, urlProvider.getMapShareUrlSearchUrl());
            json.put(POI_DETAIL_SHARE_URL_SEARCH, urlProvider.getPoiDetailShareUrlSearchUrl());
            json.put(POI_RGC_SHARE_URL_SEARCH, urlProvider.getPoiRgcShareUrlSearchUrl());
            json.put(POI_RGC_SHORT_URL_SEARCH, urlProvider.getPoiRgcShortUrlSearchUrl());
            json.put(RECOMMAND_LINK_SEARCH, urlProvider.getRecommandLinkSearchUrl());
            json.put(ROUTE_TRAFFIC_SEARCH, urlProvider.getRouteTrafficSearchUrl());
            json.put(STREET_SCAPE_SHARE_URL_SEARCH, urlProvider.getStreetScapeShareUrlSearchUrl());
            json.put(REAL_TIME_BUS_SEARCH, urlProvider.getRealTimeBusSearchUrl());
            json.put(REAL_TIME_BUS_LINE_RECOMMEND_SEARCH, urlProvider.getRealTimeBusLineRecommendSearchUrl());
            json.put(FLIGHT_SEARCH, urlProvider.getFlightSearchUrl());
            json.put(FLIGHT_PRICE_SEARCH, urlProvider.getFlightPriceSearchUrl());
            json.put(FLIGHT_REFUND_COST_SEARCH, urlProvider.getFlightRefundCostSearchUrl());
            json.put(ROUTE_BIKE_SEARCH, urlProvider.getRoutePlanByBikeUrl());
            json.put(B_NEAR_SEARCH, urlProvider.getBNearSearchUrl());
            json.put(BUS_AOI, urlProvider.getBusAoiUrl());
            json.put(BUS_SOLUTION_DYNAMIC, urlProvider.getBusSolutionDynamicUrl());
            json.put(BUS_STATION_DETAIL_SEARCH, urlProvider.getBusStationDetailUrl());
        } catch (JSONException e) {
            // Any failed put abandons the object that was partly filled, so callers receive null
            // rather than an incomplete map and must check for it.
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Returns null for a null argument. Otherwise it returns a provider that keeps a reference to
     * json rather than a copy, so puts made on that object after this call are visible through the
     * provider's keyed getters.
     */
    public UrlProvider fromJson(@NonNull JSONObject json) {
        if (json == null) {
            return null;
        }
        // The anonymous class has no fields; its only state is the captured json reference.
        // Nothing is cached, and each keyed getter repeats its lookup on every call.
        return new UrlProvider() {
            @Override
            public String getOneSearchUrl() {
                try {
                    // getString throws JSONException when the key is missing; the catch prints the
                    // trace and falls through to the empty-string return. Every keyed getter below
                    // follows the same try, print, fall-through pattern.
                    return json.getString(ONE_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached only after the exception. A missing key therefore yields "" rather than
                // null, so callers cannot tell a missing entry from one stored as an empty string.
                return "";
            }

            // Because the lookup runs on each call, a later json.put(AREA_SEARCH, ...) elsewhere
            // changes what the next call here returns.
            @Override
            public String getAreaSearchUrl() {
                try {
                    return json.getString(AREA_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getForceSearchUrl() {
                try {
                    return json.getString(FORCE_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getRoutePlanByBusUrl() {
                try {
                    return json.getString(ROUTE_BUS_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getRoutePlanByFootUrl() {
                try {
                    return json.getString(ROUTE_FOOT_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getWNearSearchUrl() {
                try {
                    return json.getString(W_NEAR_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getRoutePlanByIndoorUrl() {
                try {
                    return json.getString(ROUTE_INDOOR_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            // Worked case: with json holding "RouteMCarSearch" mapped to "x", this returns "x".
            // With an empty object, getString throws, the trace is printed and "" comes back.
            @Override
            public String getRoutePlanByMCarUrl() {
                try {
                    return json.getString(ROUTE_M_CAR_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getCurrentCitySearchUrl() {
                try {
                    return json.getString(CURRENT_CITY_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getGeneralPoiSearchUrl() {
                try {
                    return json.getString(GENERAL_POI_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getReverseGeoCodeSearchUrl() {
                try {
                    return json.getString(REVERSE_GEO_CODE_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getSuggestSearchUrl() {
                try {
                    return json.getString(SUGGEST_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getRtBusSuggestSearchUrl() {
                try {
                    return json.getString(RT_BUS_SUGGEST_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getBuslineDetailSearchUrl() {
                try {
                    return json.getString(BUS_LINE_DETAIL_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getBuslineListSearchUrl() {
                try {
                    return json.getString(BUS_LINE_LIST_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getPoiDetailSearchUrl() {
                try {
                    return json.getString(POI_DETAIL_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            // The share URL getters from here to getPoiRgcShortUrlSearchUrl differ only in the key
            // constant. A copied getter that keeps the old constant silently returns another
            // entry's URL.
            @Override
            public String getBusRouteShareUrlSearchUrl() {
                try {
                    return json.getString(BUS_ROUTE_SHARE_URL_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getCarRouteShareUrlSearchUrl() {
                try {
                    return json.getString(CAR_ROUTE_SHARE_URL_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getLong2ShortUrlSearchUrl() {
                try {
                    return json.getString(LONG_TO_SHORT_URL_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getMapShareUrlSearchUrl() {
                try {
                    return json.getString(MAP_SHARE_URL_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getPoiDetailShareUrlSearchUrl() {
                try {
                    return json.getString(POI_DETAIL_SHARE_URL_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getPoiRgcShareUrlSearchUrl() {
                try {
                    return json.getString(POI_RGC_SHARE_URL_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getPoiRgcShortUrlSearchUrl() {
                try {
                    return json.getString(POI_RGC_SHORT_URL_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getRecommandLinkSearchUrl() {
                try {
                    return json.getString(RECOMMAND_LINK_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getRouteTrafficSearchUrl() {
                try {
                    return json.getString(ROUTE_TRAFFIC_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getStreetScapeShareUrlSearchUrl() {
                try {
                    return json.getString(STREET_SCAPE_SHARE_URL_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            // RealTimeBusSearch is a prefix of the next getter's key, but getString matches whole
            // keys, so the two entries stay separate.
            @Override
            public String getRealTimeBusSearchUrl() {
                try {
                    return json.getString(REAL_TIME_BUS_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getRealTimeBusLineRecommendSearchUrl() {
                try {
                    return json.getString(REAL_TIME_BUS_LINE_RECOMMEND_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            // The three flight getters read three separate keys. An object that holds only
            // FlightSearch still gives "" for the price and refund-cost getters.
            @Override
            public String getFlightSearchUrl() {
                try {
                    return json.getString(FLIGHT_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getFlightPriceSearchUrl() {
                try {
                    return json.getString(FLIGHT_PRICE_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getFlightRefundCostSearchUrl() {
                try {
                    return json.getString(FLIGHT_REFUND_COST_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getRoutePlanByBikeUrl() {
                try {
                    return json.getString(ROUTE_BIKE_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getBNearSearchUrl() {
                try {
                    return json.getString(B_NEAR_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getBusAoiUrl() {
                try {
                    return json.getString(BUS_AOI);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getBusSolutionDynamicUrl() {
                try {
                    return json.getString(BUS_SOLUTION_DYNAMIC);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            // The key name and the getter name differ here. Keep the constant shared with toJson
            // so the station detail URL still round-trips.
            @Override
            public String getBusStationDetailUrl() {
                try {
                    return json.getString(BUS_STATION_DETAIL_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            // Reads the same BDSearch entry as getBDSearchUrl because the two constants are equal.
            // JSON produced only by toJson lacks that key, so both getters return "" for it.
            @Override
            public String getSETSearchUrl() {
                try {
                    return json.getString(BD_SEARCH);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public String getBDSearchUrl() {
                try {
                    return json.getString(BD_SEARCH_ALT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return "";
            }

            // From here on the getters ignore json and return fixed values, so these settings are
            // not restored from JSON. Every provider built here reports this scheme and the two
            // domains below.
            @Override
            public String getScheme() {
                return "http://";
            }

            @Override
            public String getClientDomain() {
                return "client.map.example";
            }

            @Override
            public String getNewClientDomain() {
                return "newclient.map.example";
            }

            // Returns "" and does not fall back to the CURRENT_CITY_SEARCH entry that
            // getCurrentCitySearchUrl reads. Unkeyed getters return either "" or null, as each
            // method shows; only the null ones throw NullPointerException if a caller uses the
            // result without a check.
            @Override
            public String getNewCurrentCitySearchUrl() {
                return "";
            }

            // Keeps the interface's method name SearchNeabyUrl as it stands, and returns null
            // rather than the empty string returned just above.
            @Override
            public String SearchNeabyUrl() {
                return null;
            }

            // Returns "" even when the JSON holds a PoiDetailSearch entry; this getter is not tied
            // to POI_DETAIL_SEARCH.
            @Override
            public String getPoiDetailPageUrl() {
                return "";
            }

            @Override
            public String getPoiBlockUrl() {
                return "";
            }

            @Override
            public String getPoiLikeUrl() {
                return "";
            }

            @Override
            public String getCoachUrl() {
                return "";
            }

            // getClientPHPUIUrl and getClientUrl return null. Nothing in this class combines
            // getScheme with getClientDomain into a URL.
            @Override
            public String getClientPHPUIUrl() {
                return null;
            }

            @Override
            public String getClientUrl() {
                return null;
            }

            @Override
            public String getIndoorDetailUrl() {
                return "";
            }

            @Override
            public String getTrafficRemindUrl() {
                return "";
            }

            @Override
            public String getMyMapUrl() {
                return "";
            }

            @Override
            public String getMyOrderUrl() {
                return "";
            }

            @Override
            public String getTripHelperUrl() {
                return "";
            }

            @Override
            public String getPersonalCompleteInfoUrl() {
                return "";
            }

            @Override
            public String getPersonalSyncUnSyncUrl() {
                return "";
            }

            @Override
            public String getPersonalSyncDSyncUrl() {
                return "";
            }

            @Override
            public String getSearchHisSwitchUrl() {
                return null;
            }

            @Override
            public String getDeleteMyMapPoi() {
                return "";
            }

            @Override
            public String getUGCUrl() {
                return null;
            }

            @Override
            public String getNewUgcUrl() {
                return null;
            }

            @Override
            public String getUGCRoadReportUrl() {
                return null;
            }

            @Override
            public String getUploadPicUrl() {
                return "";
            }

            @Override
            public String getFootPrintUrl() {
                return "";
            }

            @Override
            public String getFootPrintReportUrl() {
                return "";
            }

            @Override
            public String getPlaceFilterUrl() {
                return null;
            }

            @Override
            public String getPoiKuangUrl() {
                return null;
            }

            @Override
            public String getPoiSurroundUrl() {
                return null;
            }

            @Override
            public String getHotWordsUrl() {
                return "";
            }

            @Override
            public String getVoiceUrl() {
                return "";
            }

            @Override
            public String getHotelListUrl() {
                return "";
            }

            // getVoicePID and getVoiceUploadContactsPID both return the fixed number 47, while
            // getVoiceCarPID returns 0. None of the three is stored in or read from JSON.
            @Override
            public int getVoicePID() {
                return 47;
            }

            @Override
            public int getVoiceUploadContactsPID() {
                return 47;
            }

            @Override
            public String getRouteBookUrl() {
                return "";
            }

            // The four DuHelper getters, from here to getDuHelperOperationActivityUrl, all return
            // null.
            @Override
            public String getDuHelperCouponUrl() {
                return null;
            }

            @Override
            public String getDuHelperWeatherUrl() {
                return null;
            }

            @Override
            public String getDuHelperNewUrl() {
                return null;
            }

            @Override
            public String getDuHelperOperationActivityUrl() {
                return null;
            }

            @Override
            public String getGoOutNewsUrl() {
                return "";
            }

            @Override
            public String getOperationMapUrl() {
                return "";
            }

            @Override
            public String getOperationWebUrl() {
                return null;
            }

            @Override
            public String getTrafficNumUrl() {
                return null;
            }

            @Override
            public String getMyTrackStoryUrl() {
                return null;
            }

            @Override
            public String getMelteNorUrl() {
                return "";
            }

            @Override
            public String getMrtlUrl() {
                return "";
            }

            @Override
            public String getShowXLogUrl() {
                return null;
            }

            @Override
            public String getFavoriteShareUrl() {
                return null;
            }

            @Override
            public String getIntegralInfo() {
                return null;
            }

            @Override
            public String getLogDebugServer() {
                return null;
            }

            @Override
            public String getActivityGetTokenUrl() {
                return null;
            }

            @Override
            public String getActivityGetMetaUrl() {
                return null;
            }

            @Override
            public String getToolMapUrl() {
                return "";
            }

            @Override
            public String getFootMapUrl() {
                return "";
            }

            @Override
            public String getBusNearbyFocusUrl() {
                return null;
            }

            @Override
            public String getKuaiBusListUrl() {
                return "";
            }

            @Override
            public String getNearbyBusiness() {
                return null;
            }

            @Override
            public String getCheckPicUrl() {
                return null;
            }

            @Override
            public String getNearbyWeatherUrl() {
                return "";
            }

            @Override
            public String getNearbyDataCacheUrl() {
                return "";
            }

            @Override
            public String getNearbyBarCacheUrl() {
                return "";
            }

            @Override
            public String getFavoriteRecommendURL() {
                return null;
            }

            @Override
            public String getWidgetServerUrl() {
                return null;
            }

            @Override
            public String getUlogUrl() {
                return null;
            }

            @Override
            public String getUlogUplUrl() {
                return null;
            }

            // Returns 0, not the 47 returned by the other two PID getters.
            @Override
            public int getVoiceCarPID() {
                return 0;
            }

            @Override
            public String getTrainCitySugUrl() {
                return null;
            }

            @Override
            public String getKuaiTrainListUrl() {
                return "";
            }

            @Override
            public String getKuaiTrainDetailUrl() {
                return "";
            }

            @Override
            public String getKuaiFlightListUrl() {
                return "";
            }

            @Override
            public String getBusCarbonUrl() {
                return null;
            }

            @Override
            public String getSharedBikeUrl() {
                return null;
            }

            @Override
            public String getMineMapUrl() {
                return null;
            }

            @Override
            public String getTravelExplorerConfigUrl() {
                return "";
            }

            @Override
            public String getVoiceNaviBroadcastUrl() {
                return "";
            }

            @Override
            public String getNaviEndIntegralUrl() {
                return null;
            }

            @Override
            public String getPoiNewBkgUrl() {
                return null;
            }

            @Override
            public String getUgcApiUrl() {
                return null;
            }

            @Override
            public String getUserSysBaseUrl() {
                return "";
            }

            @Override
            public String getUgcGateWayUrl() {
                return null;
            }

            @Override
            public String getMsgBadgeBaseUrl() {
                return null;
            }

            @Override
            public String getSwanRegisterUserIdUrl() {
                return null;
            }

            @Override
            public String getSubwayStationUrl() {
                return null;
            }

            @Override
            public String getNearbyBikeNumberUrl() {
                return null;
            }

            @Override
            public String getTrackHelpUrl() {
                return null;
            }

            @Override
            public String getYellowBannerUrl() {
                return null;
            }

            @Override
            public String getAiHomeSurround() {
                return null;
            }

            @Override
            public String getVoiceAgentDMUrl() {
                return null;
            }

            @Override
            public String getLocalMapFreeFlowUrl() {
                return null;
            }

            @Override
            public String getCoinCenterUrl() {
                return null;
            }

            @Override
            public String getAccountCancelUrl() {
                return null;
            }

            @Override
            public String getMCSUrl() {
                return null;
            }

            // The four UserCtErrRep getters, from here to getUserCtErrRepAddUrl, return "" rather
            // than null.
            @Override
            public String getUserCtErrRepUrl() {
                return "";
            }

            @Override
            public String getUserCtErrRepNearCUrl() {
                return "";
            }

            @Override
            public String getUserCtErrRepNearRUrl() {
                return "";
            }

            @Override
            public String getUserCtErrRepAddUrl() {
                return "";
            }

            // Adding a new keyed URL takes three matching edits: a constant, a put in toJson and a
            // lookup in one of these getters, all using the same key.
            @Override
            public String getComUpdateUrl() {
                return "";
            }
        };
    }
}
