package com.baidu.mapframework.provider.search.controller;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.commontool.CarRouteShareUrlSearchParams;

/**
 * Builds share-URL parameters for a car route from a city, named start and end points, a route
 * type and a route mode. The constructor derives a protocol value from sourceFrom and then calls
 * createSearchParams, which stores the result in searchParams. executeSearch always throws.
 */
public class CarRouteShareUrlSearchWrapper extends SearchWrapper {

    private int cityId;
    private Point startPoint;
    private String startName;
    private Point endPoint;
    private String endName;
    private int routeType;
    private int routeMode;
    private int protocol;

    public CarRouteShareUrlSearchWrapper(int cityId, Point startPoint, String startName, int routeType, Point endPoint, String endName, int routeMode, int sourceFrom) {
        this.cityId = cityId;
        this.startPoint = startPoint;
        this.startName = startName;
        this.routeType = routeType;
        this.endPoint = endPoint;
        this.endName = endName;
        this.routeMode = routeMode;
        // sourceFrom maps to protocol as follows: 18 gives 0, 9 gives 1 and 25 gives 2. Any other
        // value leaves protocol at its default 0, the same result as 18.
        if(sourceFrom == 18) {
            this.protocol = 0;
        } else if(sourceFrom == 9) {
            this.protocol = 1;
        } else if(sourceFrom == 25) {
            this.protocol = 2;
        }
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        searchParams = new CarRouteShareUrlSearchParams(cityId, startPoint, startName, routeType, endPoint, endName, routeMode, protocol);
    }

    @Override
    int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }
}
