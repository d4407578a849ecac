/*
 * Carries the inputs of the main keyword search and turns them into a request. formJsonData sends
 * most fields as query parameters but posts the login token separately. It uses the POST method
 * and asks for a signed, cached protobuf reply, with the offline flag taken from offlineSearch.
 * addRequestUrl writes a similar set of keys into a JsonBuilder. The constructor defaults (city
 * "0", 10 results, 20 bus results, user suggestion type, request type 1, extinfo 32) are sent
 * unless a setter changes them, and requestType and extInfo have no setter.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.ExtraSearchParams;
import com.baidu.platform.comapi.newsearch.params.OfflineableSearchParams;
import com.baidu.platform.comapi.newsearch.params.SearchParamConst;
import com.baidu.platform.comapi.newsearch.params.SearchParamUtils;
import com.baidu.platform.comapi.newsearch.util.SearchBusinessId;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.URLEncodeUtils;

import java.util.Map;

public class OneSearchParams implements PoiSearchParams, ExtraSearchParams, OfflineableSearchParams {
    private String word;
    //若未设置mapbound，拒绝添加b
    private MapBound mapBound;
    private int level;
    private int pageNum;
    private int resultNum;
    /**
     * Sent as lrn by both builders, with a default of 20.
     */
    private int busResultNum;
    private String cityId;
    private Point location;
    private Map<String, String> extraParams;
    private boolean offlineSearch;

    private SearchParamConst.SuggestionType suggestionType;
    /**
     * Sent as route_traffic by both builders. It starts at 1 and changes only through
     * setRouteTraffic.
     */
    private int routeTraffic = 1;
    //请求类型，默认为1
    private int requestType;
    private int extInfo;
    //不设置的时候默认没有
    private int theme;
    //这部分存在于POST部分
    private String bduss;

    public OneSearchParams(String word, MapBound mapBound, int level, Point location, int pageNum) {
        this.word = word;
        this.level = level;
        this.mapBound = mapBound;
        this.pageNum = pageNum;
        this.location = location;
        cityId = "0";
        resultNum = 10;
        busResultNum = 20;
        suggestionType = SearchParamConst.SuggestionType.USER;
        extraParams = null;
        requestType = 1;
        extInfo = 32;
    }

    /**
     * Builds the JSON form. The numeric keys are always written, sug only when a suggestion type
     * is set, and param only when extra parameters exist. b and loc are written from whatever the
     * converters produce, including for null values.
     */
    protected void addRequestUrl(JsonBuilder builder) {
        builder.key("l").value(level);
        builder.key("req").value(requestType);
        if (suggestionType != null) {
            builder.key("sug").value(suggestionType.getNativeType());
        }
        builder.key("pn").value(pageNum);
        builder.key("rn").value(resultNum);
        builder.key("lrn").value(busResultNum);
        builder.key("extinfo").value(extInfo);

        builder.putStringValue("c", cityId);
        builder.putStringValue("wd", word);

        builder.putObjectValue("b", SearchParamUtils.convertMapBoundToJson(mapBound));
        builder.putObjectValue("loc", SearchParamUtils.convertPointToJson(location));
        if (extraParams != null) {
            builder.putObjectValue("param", SearchParamUtils.convertMapToJson(extraParams));
        }
        builder.key("route_traffic").value(routeTraffic);
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams params = new EngineParams(urlProvider.getOneSearchUrl());
        params.addQueryParam("qt", "s");
        //编码方式
        params.addQueryParam("ie", "utf-8");

        // suggestionType is dereferenced here without a check, so it must be non-null when this
        // runs. addRequestUrl tolerates null, but this method does not.
        params.addQueryParam("sug", suggestionType.getNativeType());
        params.addQueryParam("l", level);
        // Only the word is URL-encoded before it is added. The city and the extra values are
        // passed as given.
        params.addQueryParam("wd", URLEncodeUtils.urlEncode(word));
        params.addQueryParam("c", cityId);
        params.addQueryParam("pn", pageNum);
        params.addQueryParam("rn", resultNum);
        params.addQueryParam("route_traffic", routeTraffic);
        params.addQueryParam("req", requestType);
        params.addQueryParam("lrn", busResultNum);
        params.addQueryParam("extinfo", extInfo);
        // sgeo_control is always 1 and is not part of the JSON form.
        params.addQueryParam("sgeo_control", 1);
        if (theme == 1 || theme == 3
        || theme == 6) {
            params.addQueryParam("theme", theme);
        }
        //bduss仅作为POST方式传递
        if (!TextUtils.isEmpty(bduss)) {
            // A null or empty token is skipped entirely.
            params.addPostParam("bduss", bduss);
        }

        if (mapBound != null) {
            params.addQueryParam("b", mapBound.toQuery());
        }
        // Extra entries follow the fixed parameters and the bound, and come before loc.
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                params.addQueryParam(entry.getKey(), entry.getValue());
            }
        }
        if (location != null) {
            params.addQueryParam("loc", location.toQuery());
        }
        params.addQueryParam("rp_format", "pb");

        params.setBusinessid(SearchBusinessId.SBOX);
        params.setCached(true);
        params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        // This is the only POST request among these search params, and bduss is the only parameter
        // added to its body.
        params.setMethod(EngineParams.HttpMethod.POST);
        params.setMonitorAction(201);
        params.setResultType(11);
        // The offline flag is copied from setOfflineSearch and defaults to false.
        params.setOfflineSearch(offlineSearch);
        params.setMmproxy(false);
        params.setHasNewSign(true);
        return params.toString();
    }

    public String getBduss() {
        return bduss;
    }

    @Override
    public String getCityId() {
        return cityId;
    }

    @Override
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public Point getLocation() {
        return location;
    }

    @Override
    public MapBound getMapBound() {
        return mapBound;
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public int getResultNum() {
        return resultNum;
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.ONE_SEARCH;
    }

    public int getTheme() {
        return this.theme;
    }

    @Override
    public String getWord() {
        return word;
    }

    @Override
    public boolean isOfflineSearch() {
        return offlineSearch;
    }

    /**
     * addRequestUrl does not send the token; only formJsonData uses it.
     */
    public void setBduss(String bduss) {
        this.bduss = bduss;
    }

    public void setBusResultNum(int busResultNum) {
        this.busResultNum = busResultNum;
    }

    @Override
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    @Override
    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void setLocation(Point location) {
        this.location = location;
    }

    @Override
    public void setMapBound(MapBound mapBound) {
        this.mapBound = mapBound;
    }

    @Override
    public void setOfflineSearch(boolean offlineSearch) {
        this.offlineSearch = offlineSearch;
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public void setResultNum(int resultNum) {
        this.resultNum = resultNum;
    }

    public void setRouteTraffic(int routeTraffic) {
        this.routeTraffic = routeTraffic;
    }

    /**
     * Passing null here makes formJsonData throw, while addRequestUrl just leaves out sug.
     */
    public void setSuggestionType(SearchParamConst.SuggestionType suggestionType) {
        this.suggestionType = suggestionType;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    @Override
    public void setWord(String word) {
        this.word = word;
    }
}
