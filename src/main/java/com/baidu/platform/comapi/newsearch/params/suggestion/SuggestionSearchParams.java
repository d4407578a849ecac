/*
 * Builds the general keyword suggestion query. Keyword, city id, type and st are sent on every
 * call, while the bound, location, if_poi_xy and rp_format are added only when their fields call
 * for them. Setters just store values, and formJsonData rebuilds the EngineParams string from the
 * current fields on each call, forwarding the offline flag. CityLimitSuggestionSearchParams uses
 * the same base URL and result settings, but sends if_poi_xy unconditionally and can add a city
 * filter.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.OfflineableSearchParams;

public class SuggestionSearchParams implements OfflineableSearchParams {

  private int cityId;
  private String keyword;
  private int level;
  private MapBound mapBound;
  private Point pt;
  private int type;
  /**
   * False by default, so if_poi_xy is left out unless setNeedXY(true) is called.
   */
  private boolean needXY;
  private boolean offlineSearch;
  /**
   * Stays -1 unless changed, and st is sent with that value anyway.
   */
  private int newSearchType = -1;

  /**
   * PROTOBUF by default; it also decides whether rp_format=pb is added.
   */
  private EngineParams.DataFormat dataFormat = EngineParams.DataFormat.PROTOBUF;

  @Override
  public String formJsonData(UrlProvider provider) {
    EngineParams params;
    params = new EngineParams(provider.getSuggestSearchUrl());
    params.addQueryParam("qt", "sug");
    params.addQueryParam("wd", keyword);
    params.addQueryParam("cid", cityId);
    params.addQueryParam("type", type);
    params.addQueryParam("st", newSearchType);

    // l is tied to the bound. With mapBound null, neither l nor b is sent, whatever the level is.
    if (mapBound != null) {
      params.addQueryParam("l", level);
      params.addQueryParam("b", mapBound.toQuery());
    }
    if (pt != null) {
      params.addQueryParam("loc", pt.toQuery());
    }
    if (needXY) {
      params.addQueryParam("if_poi_xy", 1);
    }
    if (dataFormat == EngineParams.DataFormat.PROTOBUF) {
      params.addQueryParam("rp_format", "pb");
    }
    params.addQueryParam("highlight_flag", "2");
    params.setMmproxy(false);
    params.setCached(true);
    params.setDataFormat(dataFormat);
    params.setMethod(EngineParams.HttpMethod.GET);
    params.setMonitorAction(202);
    params.setResultType(506);
    // Only forwarded to EngineParams; the query keys do not depend on it.
    params.setOfflineSearch(offlineSearch);

    return params.toString();
  }

  public int getCityId() {
    return cityId;
  }

  public String getKeyword() {
    return keyword;
  }

  public int getLevel() {
    return level;
  }

  public MapBound getMapBound() {
    return mapBound;
  }

  public int getNewSearchType() {
    return newSearchType;
  }

  public Point getPt() {
    return pt;
  }

  @Override
  public SearchType getSearchType() {
    return SearchType.SUGGESTION_SEARCH;
  }

  public int getType() {
    return type;
  }

  @Override
  public boolean isOfflineSearch() {
    return offlineSearch;
  }

  public void setCityId(int id) {
    cityId = id;
  }

  public void setDataFormat(EngineParams.DataFormat format) {
    dataFormat = format;
  }

  public void setKeyword(String str) {
    keyword = str;
  }

  public void setLevel(int l) {
    level = l;
  }

  public void setMapBound(MapBound bound) {
    mapBound = bound;
  }

  /**
   * Adds if_poi_xy=1 to the query when set.
   *
   * @param needXY
   */
  public void setNeedXY(boolean needXY) {
    this.needXY = needXY;
  }

  public void setNewSearchType(int searchType) {
    newSearchType = searchType;
  }

  @Override
  public void setOfflineSearch(boolean offline) {
    offlineSearch = offline;
  }

  public void setPt(Point p) {
    pt = p;
  }

  public void setType(int type) {
    this.type = type;
  }
}
