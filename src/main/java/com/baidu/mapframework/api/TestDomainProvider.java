/*
 * Declares the getters an implementation provides to supply one URL string per search or share
 * service. These cover share links, suggestions, POI details and lists, reverse geocoding, bus
 * lines and real-time buses, flights, and route planning by bus, car and foot. Every member is an
 * argument-free abstract getter, and nothing here says where the strings come from.
 */
package com.baidu.mapframework.api;

public interface TestDomainProvider {

    String getCarRouteShareUrlSearchUrl();

    String getBusRouteShareUrlSearchUrl();

    String getMapShareUrlSearchUrl();

    String getPoiDetailShareUrlSearchUrl();

    String getPoiRgcShareUrlSearchUrl();

    String getPoiRgcShortUrlSearchUrl();

    String getStreetScapeShareUrlSearchUrl();

    String getLong2ShortUrlSearchUrl();

    String getRouteTrafficSearchUrl();

    String getSuggestSearchUrl();

    String getBDSearchUrl();

    String getPoiDetailSearchUrl();

    String getGeneralPoiSearchUrl();

    String getSETSearchUrl();

    String getReverseGeoCodeSearchUrl();

    String getCurrentCitySearchUrl();

    String getBuslineDetailSearchUrl();

    String getBuslineListSearchUrl();

    String getRealTimeBusSearchUrl();

    String getRealTimeBusSubSearchUrl();

    String getRecommandLinkSearchUrl();

    String getRtBusSuggestSearchUrl();

    String getForceSearchUrl();

    String getOneSearchUrl();

    String getAreaSearchUrl();

    String getFlightSearchUrl();

    String getFlightPriceSearchUrl();

    String getFlightRefundCostSearchUrl();

    String getRealTimeBusLineRecommendSearchUrl();

    String getBusSolutionDynamicUrl();

    String getBusStationDetailUrl();

    String getBusAoiUrl();


    String getRoutePlanByBusUrl();

    String getRoutePlanByMCarUrl();

    String getRoutePlanByFootUrl();
}
