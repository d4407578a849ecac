/*
 * Builds the current-city query with the same bound, level and city-id keys as
 * CurrentCitySearchParams, but asks for a protobuf reply. It does this by adding rp_format=pb and
 * setting the PROTOBUF data format. Setters only store values, and formJsonData rebuilds the query
 * on every call.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.OfflineableSearchParams;
import java.util.Locale;

/**
 * Search param to query current city.
 */
public class NewCurrentCitySearchParams implements OfflineableSearchParams {

  private int level;
  private MapBound mapBound;
  private int mapCityId;
  private int locCityId;
  private boolean offlineSearch;

  @Override
  public String formJsonData(UrlProvider provider) {
    EngineParams params;
    // mapBound and its two corner points must be set beforehand, because they are dereferenced
    // without null checks.
    params = new EngineParams(provider.getNewCurrentCitySearchUrl());
    params.addQueryParam("qt", "cen");
    // Integer corners in bottom-left, top-right order. For example, corners (100,200) and
    // (300,400) give "100,200;300,400". Locale.US keeps the digits ASCII.
    String boundString = String.format(Locale.US, "%d,%d;%d,%d", mapBound.leftBottomPt.getIntX(),
            mapBound.leftBottomPt.getIntY(), mapBound.rightTopPt.getIntX(),
            mapBound.rightTopPt.getIntY());
    params.addQueryParam("b", boundString);
    params.addQueryParam("l", level);
    params.addQueryParam("ie", "utf-8");
    params.addQueryParam("tn", "wl01");
    params.addQueryParam("oue", 0);
    params.addQueryParam("city_id", locCityId);
    params.addQueryParam("mcid", mapCityId);
    // Paired with the PROTOBUF format set below; the JSON builder in CurrentCitySearchParams sends
    // neither.
    params.addQueryParam("rp_format", "pb");

    params.setCached(false);
    params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
    params.setMethod(EngineParams.HttpMethod.GET);
    params.setResultType(4);
    params.setOfflineSearch(offlineSearch);
    params.setPhoneInfo(true);

    return params.toString();
  }

  public int getLevel() {
    return level;
  }

  public int getLocCityId() {
    return locCityId;
  }

  public MapBound getMapBound() {
    return mapBound;
  }

  public int getMapCityId() {
    return mapCityId;
  }

  @Override
  public SearchType getSearchType() {
    return SearchType.CURRENT_CITY_SEARCH;
  }

  @Override
  public boolean isOfflineSearch() {
    return offlineSearch;
  }

  public void setLevel(int mapLevel) {
    level = mapLevel;
  }

  public void setLocCityId(int locId) {
    locCityId = locId;
  }

  public void setMapBound(MapBound bound) {
    mapBound = bound;
  }

  public void setMapCityId(int id) {
    mapCityId = id;
  }

  @Override
  public void setOfflineSearch(boolean offline) {
    offlineSearch = offline;
  }
}
