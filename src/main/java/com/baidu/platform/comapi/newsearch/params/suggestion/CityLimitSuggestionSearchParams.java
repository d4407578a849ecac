/*
 * Builds the query string for a keyword suggestion request that can be narrowed to one city.
 * Callers set the fields through setters, then call formJsonData with a UrlProvider that supplies
 * the base URL, and get back the string form of an EngineParams instance. Nothing is cached, so
 * each call rebuilds the query from the current field values. Unlike SuggestionSearchParams, the
 * point-coordinate flag is sent on every call here, and the city filter can be switched on with
 * setLimitCity.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.OfflineableSearchParams;

public class CityLimitSuggestionSearchParams implements OfflineableSearchParams {

  private int cityId;
  private String keyword;
  private int level;
  private MapBound mapBound;
  private Point pt;
  private int type;
  private boolean offlineSearch;
  /**
   * Defaults to -1, so "st=-1" is sent unless setNewSearchType is called.
   */
  private int newSearchType = -1;
  /*
   * 是否进行城市过滤（ct_l=0），true表示过滤，false表示不过滤
   */
  private boolean limitCity = false;

  /**
   * PROTOBUF by default. The same value decides whether rp_format=pb is added and is also handed
   * to EngineParams.setDataFormat, so the two stay in step.
   */
  private EngineParams.DataFormat dataFormat = EngineParams.DataFormat.PROTOBUF;

  @Override
  public String formJsonData(UrlProvider provider) {
    EngineParams params;
    params = new EngineParams(provider.getSuggestSearchUrl());
    params.addQueryParam("qt", "sug");
    params.addQueryParam("wd", keyword);
    params.addQueryParam("cid", cityId);
    // With limitCity true the query gains ct_l=0 and from=lbsapi. With the default false, neither
    // key appears.
    if (limitCity) {
      params.addQueryParam("ct_l", 0);
      params.addQueryParam("from", "lbsapi");
    }
    // Added unconditionally here, whereas SuggestionSearchParams sends it only when needXY is set.
    params.addQueryParam("if_poi_xy", 1);
    params.addQueryParam("type", type);
    params.addQueryParam("st", newSearchType);

    // The level is sent only together with a bound, so a level set without setMapBound is dropped
    // from the query.
    if (mapBound != null) {
      params.addQueryParam("l", level);
      params.addQueryParam("b", mapBound.toQuery());
    }
    if (pt != null) {
      params.addQueryParam("loc", pt.toQuery());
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
    // The offline flag is only forwarded, and the query keys are the same whether it is true or
    // false.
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

  public void setLimitCity(boolean limitCity) {
    this.limitCity = limitCity;
  }

  public void setMapBound(MapBound bound) {
    mapBound = bound;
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
