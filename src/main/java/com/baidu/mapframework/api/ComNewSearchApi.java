/*
 * Declares the search entry points the map framework offers. Every call takes a callback and
 * returns an int request id right away: ICallBack for most calls, and NewSearchCallback for
 * customSearch. Overloads of one name differ in how much context they take, such as city, map
 * bound, level, location and extra parameters.
 */
package com.baidu.mapframework.api;

import android.os.Bundle;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;
import java.util.Map;

/**
 * Search requests of the map: POI, suggestion, geocoding, route and custom URL searches. Each
 * returns the request id, or -1 when the request is not sent.
 */
public interface ComNewSearchApi {
    void cancleRequest(int sequenceID);

    /**
     * cbk is an ICallBack, so outcomes arrive as onComplete with JSON text and an object,
     * onCancel, or onError with text.
     */
    int bdSearch(String stQuery, MapBound mbBound, int resultNum, int radius, Map<String, Object> hmParams, ICallBack cbk);

    /**
     * The shortest form passes the query and a parameter map, without city, bound or location.
     */
    int oneSearch(String query, Map<String, Object> queryParams, ICallBack cbk);

    int oneSearch(String stQuery, String stCity, int pnum, MapBound mbBound, int level, Point ptLocation, Map<String, Object> hmParams, ICallBack cbk);

    /**
     * The two forceSearch overloads mirror oneSearch: one takes a map of query parameters, the
     * other a city id with page count, bound, level, centre and params.
     */
    int forceSearch(String stQuery, Map<String, Object> queryParams, ICallBack cbk);

    int getSuggestion(String stQuery, int poi_type, int nCityId, MapBound mbBound, int mLevel, Point ptLocation, ICallBack cbk);

    int getSuggestion(String stQuery, String stCity, ICallBack cbk);

    int forceSearch(String stQuery, int nCityId, int pnum, MapBound mbBound, int level, Point ptCenter, Map<String, Object> hmParams, ICallBack cbk);

    /**
     * The first form takes both a search bound and a centre bound plus a centre point; the second
     * only one bound and params.
     */
    int areaSearch(String stQuery, int nCityId, int pnum, int level, MapBound mbBound, MapBound mbBoundCenter, Point ptCenter, Map<String, Object> hmParams, ICallBack cbk);

    int areaSearch(String stQuery, MapBound mbBound, Map<String, Object> hmParams, ICallBack cbk);

    /**
     * The overloads go from a group id alone up to coordinate strings, city, count, bound and
     * level.
     */
    int generalPOISearch(String stQuery, int nGroupId, ICallBack cbk);

    int generalPOISearch(String stQuery, String[] szXy, int cityId, int count, MapBound mbBound, int level, ICallBack cbk);

    int generalPOISearch(String stQuery, String[] szXy, int nGroupId, ICallBack cbk);

    int getPoiSuggestion(String stQuery, boolean city_limit, int nCityId, MapBound mbBound, int mLevel, Point ptLocation, ICallBack cbk);

    /**
     * Takes the centre as separate int coordinates plus a radius and a page count.
     */
    int nearbySearch(String query, int x, int y, int radius, int pnum, Map<String, Object> params, ICallBack cbk);

    /**
     * The three reverseGeoCode overloads narrow from coordinates, nBt and an int parameter map
     * down to coordinates alone.
     */
    int reverseGeoCode(int nXc, int nYc, int nBt, Map<String, Integer> mapParams, ICallBack cbk);

    int reverseGeoCode(int nXc, int nYc, int nBt, ICallBack cbk);

    int reverseGeoCode(int nXc, int nYc, ICallBack cbk);

    /**
     * Result lookups take an int request number; one gives JSON text, the other an untyped object.
     */
    String getSearchJsonResult(int reqNo);

    Object getSearchObjectResult(int reqNo);

    int longUrlToShort(String url, Map<String, String> params, ICallBack cbk);

    int sharePoi(String uid, ICallBack cbk);

    int poiDetailSearch(String uid, Bundle otherParams, ICallBack cbk);

    /**
     * Bike, foot and running plans describe each end by point, keyword, city and uid, and bike
     * adds a mode. Bus instead takes point, uid and city with a strategy object and no params map.
     */
    int routePlanByBike(Point startPoint, String startKeyword, String startCity, String startUid, Point endPoint, String endKeyword, String endCity, String endUid, Map<String, Object> params, ICallBack cbk, int mode);

    int routePlanByBus(Point startPoint, String startUid, String startCity, Point endPoint, String endUid, String endCity, RoutePlanByBusStrategy strategy, int lrn, ICallBack cbk);

    int routePlanByFoot(Point startPoint, String startKeyword, String startCity, String startUid, Point endPoint, String endKeyword, String endCity, String endUid, Map<String, Object> params, ICallBack cbk);

    /**
     * targetType and targetValue are the running plan's only extra inputs over the foot plan.
     */
    int routePlanByRunning(Point startPoint, String startKeyword, String startCity, String startUid, Point endPoint, String endKeyword, String endCity, String endUid, int targetType, int targetValue, Map<String, Object> params, ICallBack cbk);

    int streetScapeShareUrlSearch(String fsUid, String pid, String iid, String nElevation, int seriesId, int nIndex, ICallBack cbk);

    /**
     * The customSearch overloads go from a URL alone up to method, params and the hasPhone,
     * hasSign and encode flags.
     */
    int customSearch(String url, Map<String, String> params, NewSearchCallback callback);

    int customSearch(String url, NewSearchCallback callback);

    int customSearch(int method, String url, Map<String, String> param, NewSearchCallback callback);

    int customSearch(int method, String url, Map<String, String> param, boolean hasPhone, boolean hasSign, boolean encode, NewSearchCallback callback);

    int customSearch(int method, String url, Map<String, String> param, boolean hasPhone, boolean hasSign, NewSearchCallback callback);
}
