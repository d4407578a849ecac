/*
 * Builds a JSON GET query that looks up points of interest by keyword within a city. It takes a
 * result count, an optional list of coordinate strings and an optional map bound. Setters store
 * raw values, and formJsonData reads them in one pass and returns the EngineParams string. Unlike
 * the offline-capable builders in this package, it has no offline flag.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

public class GeneralPOISearchParams implements SearchParams {

  static final String TAG = "GeneralPOISearchParams";

  private String keyword;
  private int cityid;
  private int count;

  /**
   * Coordinate strings that formJsonData joins with commas into the xy parameter. The setter keeps
   * the caller's array itself, so later changes the caller makes to it show up in the next query.
   */
  private String[] x_y;

  private int level;
  private MapBound mapBound;

  @Override
  public String formJsonData(UrlProvider provider) {
    EngineParams params;
    params = new EngineParams(provider.getGeneralPoiSearchUrl());
    params.addQueryParam("qt", "bkg_data_ex");
    params.addQueryParam("wd", keyword);
    params.addQueryParam("c", cityid);
    params.addQueryParam("rn", count);

    // Joins the entries without a trailing comma, so {"1","2","3"} becomes "1,2,3". A null or
    // empty array leaves the builder empty, yet the xy key is still added with it.
    StringBuilder sb = new StringBuilder();
    String[] xy = x_y;
    if (xy != null && xy.length > 0) {
      int len = xy.length;
      for (int i = 0; i < len; i++) {
        if (i != 0) {
          sb.append(",");
        }
        sb.append(x_y[i]);
      }
    }
    params.addQueryParam("xy", sb);

    // The level goes out only together with a bound; a level set without a bound is not sent.
    if (mapBound != null) {
      params.addQueryParam("l", level);
      params.addQueryParam("b", mapBound.toQuery());
    }

    params.setCached(true);
    params.setDataFormat(EngineParams.DataFormat.JSON);
    params.setMethod(EngineParams.HttpMethod.GET);
    params.setResultType(510);

    return params.toString();
  }

  public int getCityid() {
    return cityid;
  }

  public int getCount() {
    return count;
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

  @Override
  public SearchType getSearchType() {
    return SearchType.GENERAL_POI_SEARCH;
  }

  public String[] getX_Y() {
    return x_y;
  }

  public void setCityid(int cityid) {
    this.cityid = cityid;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setMapBound(MapBound bound) {
    mapBound = bound;
  }

  public void setX_Y(String[] x_y) {
    this.x_y = x_y;
  }
}
