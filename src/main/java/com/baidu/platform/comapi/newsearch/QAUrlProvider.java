/*
 * Overrides DefaultUrlProvider so that server addresses can be swapped at run time. Most getters
 * take the inherited default from super, hand it with a string key to the shared QaUrlManager, and
 * return whatever getUrl gives back. Keys are often the method's own name, but several groups of
 * getters share one key (URL_SEARCH_PB_POI, URL_SEARCH_PB_ROUTE, BikePlan, Nearby,
 * BM_URL_BUS_SEARCH_SUG_DOMAIN, USERSYSTEM), so one replacement entry redirects the whole group.
 * Overrides that only call super never reach the lookup. A few getters chain two lookups, append a
 * fixed path or query, or turn an int default into text and parse the answer back.
 */
package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.urlreplace.QaUrlManager;

/**
 * 以 key 向 QaUrlManager 查询替换地址，并传入默认地址
 */
public class QAUrlProvider extends DefaultUrlProvider {

    /**
     * Fetched once per provider instance at construction and shared by every lookup below.
     */
    private QaUrlManager urlReplacer = QaUrlManager.getInstance();

    @Override
    public String getAreaSearchUrl() {
        // URL_SEARCH_PB_POI is also used by getForceSearchUrl, getGeneralPoiSearchUrl and
        // getOneSearchUrl, and it is the first key tried by getBuslineListSearchUrl and
        // getWNearSearchUrl, so one entry for it redirects all of these.
        return urlReplacer.getUrl("URL_SEARCH_PB_POI", super.getAreaSearchUrl());
    }

    @Override
    public String getBDSearchUrl() {
        return urlReplacer.getUrl("getBDSearchUrl", super.getBDSearchUrl());
    }

    @Override
    public String getBNearSearchUrl() {
        // Shares the BikePlan key with getRoutePlanByBikeUrl, though the default handed over here
        // is getBNearSearchUrl's own.
        return urlReplacer.getUrl("BikePlan", super.getBNearSearchUrl());
    }

    @Override
    public String getBusAoiUrl() {
        return urlReplacer.getUrl("getBusAoiUrl", super.getBusAoiUrl());
    }

    @Override
    public String getBusCarbonUrl() {
        return urlReplacer.getUrl("getBusCarbonUrl", super.getBusCarbonUrl());
    }

    @Override
    public String getBusNearbyFocusUrl() {
        return urlReplacer.getUrl("getBusNearbyFocusUrl", super.getBusNearbyFocusUrl());
    }

    @Override
    public String getBusRouteShareUrlSearchUrl() {
        // Returns the inherited value with no lookup, so no replacement entry can change it; the
        // other overrides that only call super behave the same way.
        return super.getBusRouteShareUrlSearchUrl();
    }

    @Override
    public String getBusSolutionDynamicUrl() {
        // The key ends in DynamicDataUrl rather than matching the method name, so an entry must
        // use this exact string.
        return urlReplacer.getUrl("getBusSolutionDynamicDataUrl", super.getBusSolutionDynamicUrl());
    }

    @Override
    public String getBusStationDetailUrl() {
        return urlReplacer.getUrl("getBusStationDetailUrl", super.getBusStationDetailUrl());
    }

    @Override
    public String getBuslineDetailSearchUrl() {
        // BusRecommend is also the fallback key in getBuslineListSearchUrl.
        return urlReplacer.getUrl("BusRecommend", super.getBuslineDetailSearchUrl());
    }

    @Override
    public String getBuslineListSearchUrl() {
        // Two-step resolution: URL_SEARCH_PB_POI is tried first, and BusRecommend is tried with
        // the same default only if the first answer equals that default. E.g. with default D, a
        // POI answer P different from D is returned as is; if the POI answer equals D, whatever
        // BusRecommend gives is returned.
        String old = super.getBuslineListSearchUrl();
        String ret = urlReplacer.getUrl("URL_SEARCH_PB_POI", old);
        // The comparison ignores case, so an answer differing from the default only in case counts
        // as unchanged; a null first answer would throw NullPointerException here.
        if (ret.equalsIgnoreCase(old)) {
            ret = urlReplacer.getUrl("BusRecommend", old);
        }
        return ret;
    }

    @Override
    public String getCarRouteShareUrlSearchUrl() {
        return super.getCarRouteShareUrlSearchUrl();
    }

    @Override
    public String getClientDomain() {
        return urlReplacer.getUrl("getClientDomain", super.getClientDomain());
    }

    @Override
    public String getClientPHPUIUrl() {
        return urlReplacer.getUrl("getClientPHPUIUrl", super.getClientPHPUIUrl());
    }

    @Override
    public String getClientUrl() {
        return urlReplacer.getUrl("getClientUrl", super.getClientUrl());
    }

    @Override
    public String getCoachUrl() {
        return super.getCoachUrl();
    }

    @Override
    public String getDeleteMyMapPoi() {
        return super.getDeleteMyMapPoi();
    }

    @Override
    public String getFavoriteRecommendURL() {
        return urlReplacer.getUrl("getFavoriteRecommendURL", super.getFavoriteRecommendURL());
    }

    @Override
    public String getFavoriteShareUrl() {
        return urlReplacer.getUrl("getFavoriteShareUrl", super.getFavoriteShareUrl());
    }

    @Override
    public String getFlightPriceSearchUrl() {
        return urlReplacer.getUrl("getFlightPriceSearchUrl", super.getFlightPriceSearchUrl());
    }

    @Override
    public String getFlightRefundCostSearchUrl() {
        return urlReplacer.getUrl("getFlightRefundCostSearchUrl", super.getFlightRefundCostSearchUrl());
    }

    @Override
    public String getFlightSearchUrl() {
        return urlReplacer.getUrl("getFlightSearchUrl", super.getFlightSearchUrl());
    }

    @Override
    public String getForceSearchUrl() {
        // Same POI key as getAreaSearchUrl, applied to the force-search default.
        return urlReplacer.getUrl("URL_SEARCH_PB_POI", super.getForceSearchUrl());
    }

    @Override
    public String getGeneralPoiSearchUrl() {
        return urlReplacer.getUrl("URL_SEARCH_PB_POI", super.getGeneralPoiSearchUrl());
    }

    @Override
    public String getHotelListUrl() {
        return super.getHotelListUrl();
    }

    @Override
    public String getKuaiBusListUrl() {
        return super.getKuaiBusListUrl();
    }

    @Override
    public String getKuaiFlightListUrl() {
        return super.getKuaiFlightListUrl();
    }

    @Override
    public String getKuaiTrainDetailUrl() {
        return super.getKuaiTrainDetailUrl();
    }

    @Override
    public String getKuaiTrainListUrl() {
        return super.getKuaiTrainListUrl();
    }

    @Override
    public String getLogDebugServer() {
        return urlReplacer.getUrl("getLogDebugServer", super.getLogDebugServer());
    }

    @Override
    public String getLong2ShortUrlSearchUrl() {
        return super.getLong2ShortUrlSearchUrl();
    }

    @Override
    public String getMapShareUrlSearchUrl() {
        return super.getMapShareUrlSearchUrl();
    }

    @Override
    public String getNearbyBarCacheUrl() {
        // Nearby is also the key used by getNearbyDataCacheUrl.
        return urlReplacer.getUrl("Nearby", super.getNearbyBarCacheUrl());
    }

    @Override
    public String getNearbyBusiness() {
        return urlReplacer.getUrl("getNearbyBusiness", super.getNearbyBusiness());
    }

    @Override
    public String getNearbyDataCacheUrl() {
        // Starts from the bar-cache default rather than a data-cache one and uses the same Nearby
        // key, so the base matches what getNearbyBarCacheUrl resolves.
        String old = super.getNearbyBarCacheUrl();
        String ret = urlReplacer.getUrl("Nearby", old);

        // E.g. a resolved base B becomes B?qt=nlp_get; the suffix is appended as is, with no check
        // of what B already contains.
        return ret + "?qt=nlp_get";
    }

    @Override
    public String getNewClientDomain() {
        return super.getNewClientDomain();
    }

    @Override
    public String getOneSearchUrl() {
        return urlReplacer.getUrl("URL_SEARCH_PB_POI", super.getOneSearchUrl());
    }


    @Override
    public String getOperationWebUrl() {
        return super.getOperationWebUrl();
    }

    @Override
    public String getPersonalSyncDSyncUrl() {
        return super.getPersonalSyncDSyncUrl();
    }

    @Override
    public String getPersonalSyncUnSyncUrl() {
        return super.getPersonalSyncUnSyncUrl();
    }

    @Override
    public String getPoiDetailPageUrl() {
        return urlReplacer.getUrl("getPoiDetailPageUrl", super.getPoiDetailPageUrl());
    }

    @Override
    public String getPoiDetailSearchUrl() {
        return urlReplacer.getUrl("getPoiDetailSearchUrl", super
                .getPoiDetailSearchUrl());
    }

    @Override
    public String getPoiDetailShareUrlSearchUrl() {
        return super.getPoiDetailShareUrlSearchUrl();
    }

    @Override
    public String getPoiLikeUrl() {
        return super.getPoiLikeUrl();
    }

    @Override
    public String getPoiRgcShareUrlSearchUrl() {
        return super.getPoiRgcShareUrlSearchUrl();
    }

    @Override
    public String getPoiRgcShortUrlSearchUrl() {
        return super.getPoiRgcShortUrlSearchUrl();
    }

    @Override
    public String getRealTimeBusSearchUrl() {
        return urlReplacer.getUrl("getRealTimeBusSearchUrl", super.getRealTimeBusSearchUrl());
    }

    @Override
    public String getRealTimeBusLineRecommendSearchUrl() {
        return urlReplacer.getUrl("getRealTimeBusLineRecommendSearchUrl", super.getRealTimeBusLineRecommendSearchUrl());
    }

    @Override
    public String getRecommandLinkSearchUrl() {
        return super.getRecommandLinkSearchUrl();
    }

    @Override
    public String getReverseGeoCodeSearchUrl() {
        return urlReplacer.getUrl("getReverseGeoCodeSearchUrl", super.getReverseGeoCodeSearchUrl());
    }

    @Override
    public String getRoutePlanByBikeUrl() {
        // BikePlan again, shared with getBNearSearchUrl.
        return urlReplacer.getUrl("BikePlan", super.getRoutePlanByBikeUrl());
    }

    @Override
    public String getRoutePlanByBusUrl() {
        // URL_SEARCH_PB_ROUTE serves bus, foot, indoor and MCar route planning and route traffic,
        // and it is the fallback key in getWNearSearchUrl.
        return urlReplacer.getUrl("URL_SEARCH_PB_ROUTE", super.getRoutePlanByBusUrl());
    }

    @Override
    public String getRoutePlanByFootUrl() {
        return urlReplacer.getUrl("URL_SEARCH_PB_ROUTE", super.getRoutePlanByFootUrl());
    }

    @Override
    public String getRoutePlanByIndoorUrl() {
        return urlReplacer.getUrl("URL_SEARCH_PB_ROUTE", super.getRoutePlanByIndoorUrl());
    }

    @Override
    public String getRoutePlanByMCarUrl() {
        return urlReplacer.getUrl("URL_SEARCH_PB_ROUTE", super.getRoutePlanByMCarUrl());
    }

    @Override
    public String getRouteTrafficSearchUrl() {
        return urlReplacer.getUrl("URL_SEARCH_PB_ROUTE", super.getRouteTrafficSearchUrl());
    }

    @Override
    public String getRtBusSuggestSearchUrl() {
        // BM_URL_BUS_SEARCH_SUG_DOMAIN is shared with getSuggestSearchUrl, so one entry redirects
        // both the real-time bus suggestion default and the general suggestion default.
        return urlReplacer.getUrl("BM_URL_BUS_SEARCH_SUG_DOMAIN", super.getRtBusSuggestSearchUrl());
    }

    @Override
    public String getStreetScapeShareUrlSearchUrl() {
        return super.getStreetScapeShareUrlSearchUrl();
    }

    @Override
    public String getSuggestSearchUrl() {
        return urlReplacer.getUrl("BM_URL_BUS_SEARCH_SUG_DOMAIN", super.getSuggestSearchUrl());
    }

    @Override
    public String getTravelExplorerConfigUrl() {
        return super.getTravelExplorerConfigUrl();
    }

    @Override
    public String getUgcGateWayUrl() {
        return super.getUgcGateWayUrl();
    }

    @Override
    public String getUserCtErrRepAddUrl() {
        return super.getUserCtErrRepAddUrl();
    }

    @Override
    public String getUserCtErrRepNearCUrl() {
        return super.getUserCtErrRepNearCUrl();
    }

    @Override
    public String getUserCtErrRepNearRUrl() {
        return super.getUserCtErrRepNearRUrl();
    }

    @Override
    public String getUserCtErrRepUrl() {
        return super.getUserCtErrRepUrl();
    }

    @Override
    public String getUserSysBaseUrl() {
        // USERSYSTEM is also the base for getPersonalCompleteInfoUrl.
        return urlReplacer.getUrl("USERSYSTEM", super.getUserSysBaseUrl());
    }

    @Override
    public int getVoiceCarPID() {
        // The int default is turned into decimal text so the string lookup can replace it, and the
        // answer is parsed back. E.g. a default of 123 with an unchanged answer parses back to
        // 123; an answer such as "abc" makes parseInt throw NumberFormatException, which is
        // caught.
        String old = "" + super.getVoiceCarPID();
        String ret = urlReplacer.getUrl("getVoiceCarPID", old);
        try {
            return Integer.parseInt(ret);
        } catch (Exception e) {
            // super is called a second time to get the int default, rather than parsing old.
            return super.getVoiceCarPID();
        }

    }

    @Override
    public int getVoicePID() {
        String old = "" + super.getVoicePID();
        // Same text round trip as getVoiceCarPID, under its own key; an unparsable answer falls
        // back to the inherited int.
        String ret = urlReplacer.getUrl("getVoicePID", old);
        try {
            return Integer.parseInt(ret);
        } catch (Exception e) {
            return super.getVoicePID();
        }
    }

    @Override
    public int getVoiceUploadContactsPID() {
        String old = "" + super.getVoiceUploadContactsPID();
        // Same round trip again; Exception is caught broadly, so any failure while parsing yields
        // the inherited value.
        String ret = urlReplacer.getUrl("getVoiceUploadContactsPID", old);

        try {
            return Integer.parseInt(ret);
        } catch (Exception e) {
            return super.getVoiceUploadContactsPID();
        }

    }

    @Override
    public String getWNearSearchUrl() {
        // Tries URL_SEARCH_PB_POI first and falls back to URL_SEARCH_PB_ROUTE when the first
        // answer equals the default ignoring case; as in getBuslineListSearchUrl, a null first
        // answer would throw.
        String old = super.getWNearSearchUrl();
        String ret = urlReplacer.getUrl("URL_SEARCH_PB_POI", old);
        if (ret.equalsIgnoreCase(old)) {
            ret = urlReplacer.getUrl("URL_SEARCH_PB_ROUTE", old);
        }
        return ret;
    }

    @Override
    public String getMrtlUrl() {
        return urlReplacer.getUrl("getMrtlUrl", super.getMrtlUrl());
    }

    @Override
    public String getSwanRegisterUserIdUrl() {
        return urlReplacer.getUrl("getSwanRegisterUserIdUrl", super.getSwanRegisterUserIdUrl());
    }

    @Override
    public String getPlaceFilterUrl() {
        return urlReplacer.getUrl("getPlaceFilterUrl", super.getPlaceFilterUrl());
    }

    @Override
    public String getHotWordsUrl() {
        return urlReplacer.getUrl("getHotWordsUrl", super.getHotWordsUrl());
    }

    @Override
    public String getRouteBookUrl() {
        return urlReplacer.getUrl("getRouteBookUrl", super.getRouteBookUrl());
    }

    @Override
    public String getMCSUrl() {
        return urlReplacer.getUrl("getMCSUrl", super.getMCSUrl());
    }

    @Override
    public String getSubwayStationUrl() {
        return urlReplacer.getUrl("getSubwayStationUrl", super.getSubwayStationUrl());
    }

    @Override
    public String getUgcApiUrl() {
        // The key is spelled getUGCApicUrl, which differs from the method name; entries must use
        // that string.
        return urlReplacer.getUrl("getUGCApicUrl", super.getUgcApiUrl());
    }

    @Override
    public String getUploadPicUrl() {
        return urlReplacer.getUrl("getUploadPicUrl", super.getUploadPicUrl());
    }

    @Override
    public String getUlogUrl() {
        return urlReplacer.getUrl("getUlogUrl", super.getUlogUrl());
    }

    @Override
    public String getUlogUplUrl() {
        return urlReplacer.getUrl("getUlogUplUrl", super.getUlogUplUrl());
    }

    @Override
    public String getVoiceUrl() {
        return urlReplacer.getUrl("getVoiceUrl", super.getVoiceUrl());
    }

    @Override
    public String getVoiceAgentDMUrl() {
        return urlReplacer.getUrl("getVoiceAgentDMUrl", super.getVoiceAgentDMUrl());
    }

    @Override
    public String getVoiceNaviBroadcastUrl() {
        return urlReplacer.getUrl("getVoiceNaviBroadcastUrl", super.getVoiceNaviBroadcastUrl());
    }

    @Override
    public String getWidgetServerUrl() {
        return urlReplacer.getUrl("getWidgetServerUrl", super.getWidgetServerUrl());
    }

    @Override
    public String getMineMapUrl() {
        return urlReplacer.getUrl("getMineMapUrl", super.getMineMapUrl());
    }

    @Override
    public String getMyTrackStoryUrl() {
        return urlReplacer.getUrl("getMyTrackStoryUrl", super.getMyTrackStoryUrl());
    }

    @Override
    public String getGoOutNewsUrl() {
        return urlReplacer.getUrl("getGoOutNewsUrl", super.getGoOutNewsUrl());
    }

    @Override
    public String getActivityGetMetaUrl() {
        return urlReplacer.getUrl("getActivityGetMetaUrl", super.getActivityGetMetaUrl());
    }

    @Override
    public String getActivityGetTokenUrl() {
        return urlReplacer.getUrl("getActivityGetTokenUrl", super.getActivityGetTokenUrl());
    }

    @Override
    public String getTripHelperUrl() {
        return urlReplacer.getUrl("getTripHelperUrl", super.getTripHelperUrl());
    }

    @Override
    public String getOperationMapUrl() {
        return urlReplacer.getUrl("getOperationMapUrl", super.getOperationMapUrl());
    }

    @Override
    public String getNearbyWeatherUrl() {
        return urlReplacer.getUrl("getNearbyWeatherUrl", super.getNearbyWeatherUrl());
    }

    @Override
    public String getPoiSurroundUrl() {
        return urlReplacer.getUrl("getPoiSurroundUrl", super.getPoiSurroundUrl());
    }

    @Override
    public String getShowXLogUrl() {
        return urlReplacer.getUrl("getShowXLogUrl", super.getShowXLogUrl());
    }

    @Override
    public String getCoinCenterUrl() {
        return urlReplacer.getUrl("getCoinCenterUrl", super.getCoinCenterUrl());
    }

    @Override
    public String getNaviEndIntegralUrl() {
        return urlReplacer.getUrl("getNaviEndIntegralUrl", super.getNaviEndIntegralUrl());
    }

    @Override
    public String getDuHelperWeatherUrl() {
        return urlReplacer.getUrl("getDuHelperWeatherUrl", super.getDuHelperWeatherUrl());
    }

    @Override
    public String getIntegralInfo() {
        // Looked up under getGoldCoinToaskUrl, not under a key named after the method.
        return urlReplacer.getUrl("getGoldCoinToaskUrl", super.getIntegralInfo());
    }

    @Override
    public String getScheme() {
        // The scheme goes through the same lookup as the URLs, so a replacement entry can swap it
        // too.
        return urlReplacer.getUrl("getScheme", super.getScheme());
    }

    @Override
    public String getPersonalCompleteInfoUrl() {
        // Never consults the inherited getPersonalCompleteInfoUrl. It builds on the
        // USERSYSTEM-resolved user-system base, so it follows a USERSYSTEM replacement. E.g. base
        // B gives B + "task/completeinfo/"; no slash is inserted, so the base must end with one.
        return urlReplacer.getUrl("USERSYSTEM", super.getUserSysBaseUrl()) + "task/completeinfo/";
    }

    @Override
    public String getMyMapUrl() {
        return urlReplacer.getUrl("getMyMapUrl", super.getMyMapUrl());
    }

    @Override
    public String getFootPrintReportUrl() {
        return urlReplacer.getUrl("getFootPrintReportUrl", super.getFootPrintReportUrl());
    }

    @Override
    public String getFootPrintUrl() {
        return urlReplacer.getUrl("getFootPrintUrl", super.getFootPrintUrl());
    }

    @Override
    public String getPoiNewBkgUrl() {
        return urlReplacer.getUrl("getPoiNewBkgUrl", super.getPoiNewBkgUrl());
    }

    @Override
    public String getPoiKuangUrl() {
        return urlReplacer.getUrl("getPoiKuangUrl", super.getPoiKuangUrl());
    }

    @Override
    public String getFootMapUrl() {
        return urlReplacer.getUrl("getFootMapUrl", super.getFootMapUrl());
    }

    @Override
    public String getTrackHelpUrl() {
        return urlReplacer.getUrl("getTrackHelpUrl", super.getTrackHelpUrl());
    }

    @Override
    public String getDuHelperCouponUrl() {
        return urlReplacer.getUrl("getDuHelperCouponUrl", super.getDuHelperCouponUrl());
    }

    @Override
    public String getDuHelperOperationActivityUrl() {
        return urlReplacer.getUrl("getDuHelperOperationActivityUrl", super.getDuHelperOperationActivityUrl());
    }

    @Override
    public String getDuHelperNewUrl() {
        return urlReplacer.getUrl("getDuHelperNewUrl", super.getDuHelperNewUrl());
    }

    @Override
    public String getTrainCitySugUrl() {
        return urlReplacer.getUrl("getTrainCitySugUrl", super.getTrainCitySugUrl());
    }

    @Override
    public String getTrafficRemindUrl() {
        return urlReplacer.getUrl("getTrafficRemindUrl", super.getTrafficRemindUrl());
    }

    @Override
    public String getAiHomeSurround() {
        return urlReplacer.getUrl("getAiHomeSurround", super.getAiHomeSurround());
    }

    @Override
    public String getSETSearchUrl() {
        // Has its own key, separate from the POI search keys above, so a URL_SEARCH_PB_POI entry
        // does not reach it.
        return urlReplacer.getUrl("getSETSearchUrl", super.getSETSearchUrl());
    }

    @Override
    public String getMsgBadgeBaseUrl() {
        return urlReplacer.getUrl("getMsgBadgeBaseUrl", super.getMsgBadgeBaseUrl());
    }

    @Override
    public String getUGCUrl() {
        return urlReplacer.getUrl("getUGCUrl", super.getUGCUrl());
    }

    @Override
    public String getMelteNorUrl() {
        return urlReplacer.getUrl("getMelteNorUrl", super.getMelteNorUrl());
    }

    @Override
    public String getYellowBannerUrl() {
        return urlReplacer.getUrl("getYellowBannerUrl", super.getYellowBannerUrl());
    }

    @Override
    public String getComUpdateUrl() {
        return urlReplacer.getUrl("getComUpdateUrl", super.getComUpdateUrl());
    }

    @Override
    public String getMyOrderUrl() {
        return urlReplacer.getUrl("getMyOrderUrl", super.getMyOrderUrl());
    }

    @Override
    public String getCurrentCitySearchUrl() {
        // Uses its own key with the general POI default, so it does not go through the
        // URL_SEARCH_PB_POI lookup that getGeneralPoiSearchUrl applies.
        return urlReplacer.getUrl("CURRENT_CITY_SEARCH", super.getGeneralPoiSearchUrl());
    }
}
