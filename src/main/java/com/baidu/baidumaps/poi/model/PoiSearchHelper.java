/*
 * Static entry points that start POI searches. Each reads the bounds and city data it needs from a
 * LocationContext and cancels whatever request is pending for the same SearchResponse. It then
 * wraps the query in a wrapper for its search kind and hands it to SearchControl with that
 * response as callback.
 */
package com.baidu.baidumaps.poi.model;

import android.text.TextUtils;

import com.baidu.baidumaps.poi.home.PoiHomeNavigator;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.mapframework.provider.search.controller.ForceSearchWrapper;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SuggestionSearchWrapper;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.Map;

public class PoiSearchHelper {

    public static void forceSearch(String query, String tag, LocationContext locationContext, Map<String, Object> extParams, SearchResponse searchResponse) {
        MapBound rect = locationContext.bounds;
        // Cancellation happens before the tag is parsed, so a bad tag still cancels the earlier
        // request while starting none.
        SearchControl.cancelRequest(searchResponse);
        ForceSearchWrapper searchWrapper = null;
        try {
            // Integer.valueOf throws for a null or non-numeric tag such as "abc", and the catch
            // returns without sending a request.
            searchWrapper = new ForceSearchWrapper(query, Integer.valueOf(tag), rect, extParams);
        } catch (Exception e) {
            return;
        }
        SearchControl.searchRequest(searchWrapper, searchResponse);
    }

    public static void oneSearch(String query, String tag, LocationContext locationContext, Map<String, Object> extParams, SearchResponse searchResponse) {
        // An empty tag falls back to the center city id as text.
        final String searchTag = TextUtils.isEmpty(tag) ? String.valueOf(locationContext.getCenterCityId()) : tag;
        MapBound rect = locationContext.bounds;
        int cityCode = locationContext.cityCode;
        Point poi = locationContext.getLocation();
        SearchControl.cancelRequest(searchResponse);
        OneSearchWrapper searchWrapper = new OneSearchWrapper(query, searchTag, 0, rect, cityCode, poi, extParams);
        SearchControl.searchRequest(searchWrapper, searchResponse);
    }

    public static void suggestionSearch(String query, LocationContext locationContext, SearchResponse searchResponse) {
        final String trimmedQuery = query.trim();
        // Blank queries and trimmed queries longer than 99 characters are dropped before anything
        // is cancelled.
        if (trimmedQuery.length() == 0 || trimmedQuery.length() > 99) {
            return;
        }
        final MapBound rect = locationContext.bounds;
        int requestCityId = locationContext.getCenterCityId();
        final MapBound searchBound;
        // A bound and a numeric city id stored in PoiHomeNavigator.searchModel take precedence
        // over the context's bounds and center city. For example, cityName "131" makes 131 the
        // request city id, while a value that parses to 0 keeps the center city.
        if (PoiHomeNavigator.searchModel.bound != null) {
            searchBound = PoiHomeNavigator.searchModel.bound;
        } else {
            searchBound = rect;
        }
        if (PoiUtils.parseIntSafe(PoiHomeNavigator.searchModel.cityName) != 0) {
            requestCityId = PoiUtils.parseIntSafe(PoiHomeNavigator.searchModel.cityName);
        }
        Point poi;
        // The raw location field is used when it is a valid point; otherwise getLocation()
        // supplies one.
        if (PoiUtils.hasValidPoint(locationContext.location)) {
            poi = locationContext.location;
        } else {
            poi = locationContext.getLocation();
        }
        SearchControl.cancelRequest(searchResponse);
        SuggestionSearchWrapper searchWrapper = new SuggestionSearchWrapper(trimmedQuery, 0, requestCityId, searchBound, locationContext.cityCode, poi, locationContext.pageIndex, false);
        SearchControl.searchRequest(searchWrapper, searchResponse);
    }
}
