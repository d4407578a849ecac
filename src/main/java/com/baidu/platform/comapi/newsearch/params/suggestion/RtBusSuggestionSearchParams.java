/*
 * Builds a GET query for real-time bus suggestions. It uses a keyword, city id, type, an optional
 * map bound and location, and an optional search city, and asks for protobuf by default. Setters
 * only store values, and formJsonData reads them on each call and returns the EngineParams string.
 * Unlike the other suggestion builders here, it sends no qt key and has no offline flag.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

public class RtBusSuggestionSearchParams implements SearchParams {

  private int cityId;
  private String keyword;
  private int level;
  private MapBound mapBound;
  private Point pt;
  private int type;
  /**
   * Zero, the int default, means no search city.
   */
  private int searchCity;

  /**
   * Drives both the rp_format=pb key and the data format handed to EngineParams.
   */
  private EngineParams.DataFormat dataFormat = EngineParams.DataFormat.PROTOBUF;

  @Override
  public String formJsonData(UrlProvider provider) {
    EngineParams params;
    params = new EngineParams(provider.getRtBusSuggestSearchUrl());
    params.addQueryParam("wd", keyword);
    params.addQueryParam("cid", cityId);
    params.addQueryParam("type", type);

    // l and b are added together only when a bound is set; a level on its own is not sent.
    if (mapBound != null) {
      params.addQueryParam("l", level);
      params.addQueryParam("b", mapBound.toQuery());
    }
    // loc is left out when no point is set.
    if (pt != null) {
      params.addQueryParam("loc", pt.toQuery());
    }
    if (dataFormat == EngineParams.DataFormat.PROTOBUF) {
      params.addQueryParam("rp_format", "pb");
    }
    // Only sent when a search city was set.
    if (searchCity != 0) {
      params.addQueryParam("searchCity", searchCity);
    }
    params.addQueryParam("highlight_flag", "2");

    // Marked cacheable and GET, with the same monitor action and result type as the qt=sug
    // builders in this package.
    params.setCached(true);
    params.setDataFormat(dataFormat);
    params.setMethod(EngineParams.HttpMethod.GET);
    params.setMonitorAction(202);
    params.setResultType(506);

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

  public Point getPt() {
    return pt;
  }

  public int getSearchCity() {
    return searchCity;
  }

  @Override
  public SearchType getSearchType() {
    return SearchType.SUGGESTION_SEARCH;
  }

  public int getType() {
    return type;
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

  public void setPt(Point p) {
    pt = p;
  }

  public void setSearchCity(int searchCity) {
    this.searchCity = searchCity;
  }

  public void setType(int type) {
    this.type = type;
  }

}
