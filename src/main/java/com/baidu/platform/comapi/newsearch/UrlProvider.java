/*
 * Declares the address lookups a search may need: one getter per endpoint or setting, all
 * returning String except three that return int. SearcherImpl takes an implementation from
 * UrlProviderFactory when it is built and passes it to SearchParams.formJsonData for each request,
 * so each params class chooses which getters it reads. UrlProviderFactory creates HTTPSUrlProvider
 * or DefaultUrlProvider, and each of them must provide any method added here.
 */
package com.baidu.platform.comapi.newsearch;

public abstract interface UrlProvider
{
  /**
   * Starts with an upper-case letter unlike its neighbours, so callers and implementations must
   * use the name exactly as spelled.
   */
  public abstract String SearchNeabyUrl();

  public abstract String getAccountCancelUrl();

  public abstract String getActivityGetMetaUrl();

  public abstract String getActivityGetTokenUrl();

  public abstract String getAiHomeSurround();

  public abstract String getAreaSearchUrl();

  public abstract String getBDSearchUrl();

  public abstract String getBNearSearchUrl();

  public abstract String getBusAoiUrl();

  public abstract String getBusCarbonUrl();

  public abstract String getBusNearbyFocusUrl();

  public abstract String getBusRouteShareUrlSearchUrl();

  public abstract String getBusSolutionDynamicUrl();

  public abstract String getBusStationDetailUrl();

  public abstract String getBuslineDetailSearchUrl();

  public abstract String getBuslineListSearchUrl();

  public abstract String getCarRouteShareUrlSearchUrl();

  public abstract String getCheckPicUrl();

  public abstract String getClientDomain();

  public abstract String getClientPHPUIUrl();

  public abstract String getClientUrl();

  public abstract String getCoachUrl();

  public abstract String getCoinCenterUrl();

  public abstract String getComUpdateUrl();

  /**
   * Deprecated. getNewCurrentCitySearchUrl is declared separately below, and both must still be
   * implemented.
   */
  @Deprecated
  public abstract String getCurrentCitySearchUrl();

  public abstract String getDeleteMyMapPoi();

  public abstract String getDuHelperCouponUrl();

  public abstract String getDuHelperNewUrl();

  public abstract String getDuHelperOperationActivityUrl();

  public abstract String getDuHelperWeatherUrl();

  public abstract String getFavoriteRecommendURL();

  public abstract String getFavoriteShareUrl();

  public abstract String getFlightPriceSearchUrl();

  public abstract String getFlightRefundCostSearchUrl();

  public abstract String getFlightSearchUrl();

  public abstract String getFootMapUrl();

  public abstract String getFootPrintReportUrl();

  public abstract String getFootPrintUrl();

  public abstract String getForceSearchUrl();

  public abstract String getGeneralPoiSearchUrl();

  public abstract String getGoOutNewsUrl();

  public abstract String getHotWordsUrl();

  public abstract String getHotelListUrl();

  public abstract String getIndoorDetailUrl();

  public abstract String getIntegralInfo();

  public abstract String getKuaiBusListUrl();

  public abstract String getKuaiFlightListUrl();

  public abstract String getKuaiTrainDetailUrl();

  public abstract String getKuaiTrainListUrl();

  public abstract String getLocalMapFreeFlowUrl();

  public abstract String getLogDebugServer();

  public abstract String getLong2ShortUrlSearchUrl();

  public abstract String getMCSUrl();

  public abstract String getMapShareUrlSearchUrl();

  public abstract String getMelteNorUrl();

  public abstract String getMineMapUrl();

  public abstract String getMrtlUrl();

  public abstract String getMsgBadgeBaseUrl();

  public abstract String getMyMapUrl();

  public abstract String getMyOrderUrl();

  public abstract String getMyTrackStoryUrl();

  public abstract String getNaviEndIntegralUrl();

  public abstract String getNearbyBarCacheUrl();

  public abstract String getNearbyBikeNumberUrl();

  public abstract String getNearbyBusiness();

  public abstract String getNearbyDataCacheUrl();

  public abstract String getNearbyWeatherUrl();

  public abstract String getNewClientDomain();

  public abstract String getNewCurrentCitySearchUrl();

  public abstract String getNewUgcUrl();

  public abstract String getOneSearchUrl();

  public abstract String getOperationMapUrl();

  public abstract String getOperationWebUrl();

  public abstract String getPersonalCompleteInfoUrl();

  public abstract String getPersonalSyncDSyncUrl();

  public abstract String getPersonalSyncUnSyncUrl();

  public abstract String getPlaceFilterUrl();

  public abstract String getPoiBlockUrl();

  public abstract String getPoiDetailPageUrl();

  public abstract String getPoiDetailSearchUrl();

  public abstract String getPoiDetailShareUrlSearchUrl();

  public abstract String getPoiKuangUrl();

  public abstract String getPoiLikeUrl();

  public abstract String getPoiNewBkgUrl();

  public abstract String getPoiRgcShareUrlSearchUrl();

  public abstract String getPoiRgcShortUrlSearchUrl();

  public abstract String getPoiSurroundUrl();

  public abstract String getRealTimeBusLineRecommendSearchUrl();

  public abstract String getRealTimeBusSearchUrl();

  public abstract String getRecommandLinkSearchUrl();

  public abstract String getReverseGeoCodeSearchUrl();

  public abstract String getRouteBookUrl();

  public abstract String getRoutePlanByBikeUrl();

  public abstract String getRoutePlanByBusUrl();

  public abstract String getRoutePlanByFootUrl();

  public abstract String getRoutePlanByIndoorUrl();

  public abstract String getRoutePlanByMCarUrl();

  public abstract String getRouteTrafficSearchUrl();

  public abstract String getRtBusSuggestSearchUrl();

  public abstract String getSETSearchUrl();

  public abstract String getScheme();

  public abstract String getSearchHisSwitchUrl();

  public abstract String getSharedBikeUrl();

  public abstract String getShowXLogUrl();

  public abstract String getStreetScapeShareUrlSearchUrl();

  public abstract String getSubwayStationUrl();

  public abstract String getSuggestSearchUrl();

  public abstract String getSwanRegisterUserIdUrl();

  public abstract String getToolMapUrl();

  public abstract String getTrackHelpUrl();

  public abstract String getTrafficNumUrl();

  public abstract String getTrafficRemindUrl();

  public abstract String getTrainCitySugUrl();

  public abstract String getTravelExplorerConfigUrl();

  public abstract String getTripHelperUrl();

  public abstract String getUGCRoadReportUrl();

  public abstract String getUGCUrl();

  public abstract String getUgcApiUrl();

  public abstract String getUgcGateWayUrl();

  public abstract String getUlogUplUrl();

  public abstract String getUlogUrl();

  public abstract String getUploadPicUrl();

  public abstract String getUserCtErrRepAddUrl();

  public abstract String getUserCtErrRepNearCUrl();

  public abstract String getUserCtErrRepNearRUrl();

  public abstract String getUserCtErrRepUrl();

  public abstract String getUserSysBaseUrl();

  public abstract String getVoiceAgentDMUrl();

  /**
   * Returns int, like getVoicePID and getVoiceUploadContactsPID, unlike the String getters.
   */
  public abstract int getVoiceCarPID();

  public abstract String getVoiceNaviBroadcastUrl();

  public abstract int getVoicePID();

  public abstract int getVoiceUploadContactsPID();

  public abstract String getVoiceUrl();

  public abstract String getWNearSearchUrl();

  public abstract String getWidgetServerUrl();

  public abstract String getYellowBannerUrl();
}
