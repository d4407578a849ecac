package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.commontool.BusRouteShareUrlSearchParams;

/**
 * Builds share-URL parameters for a bus route from a city, named start and end points, a route
 * type and a route uid. The constructor stores these and calls createSearchParams, which puts the
 * result in searchParams. executeSearch always throws.
 */
public class BusRouteShareUrlSearchWrapper extends SearchWrapper {

    private int cityId;
    private Point startPoint;
    private String startName;
    private Point endPoint;
    private String endName;
    private int routeType;
    private String routeUid;

    public BusRouteShareUrlSearchWrapper(int cityId, Point startPoint, String startName, Point endPoint, String endName, int routeType, String routeUid) {
        this.cityId = cityId;
        this.startPoint = startPoint;
        this.startName = startName;
        this.endPoint = endPoint;
        this.endName = endName;
        this.routeType = routeType;
        this.routeUid = routeUid;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        // The params constructor takes cityId and routeType first, then the points and names, then
        // routeUid, which is not the order this class's constructor uses.
        searchParams = new BusRouteShareUrlSearchParams(cityId, routeType, startPoint, startName, endPoint, endName, routeUid);
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
