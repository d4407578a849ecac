/*
 * Builds a reverse-geocoding query from a point, an optional floor id and a map of extra query
 * parameters, and remembers the result for online requests. The setters for the point, floor and
 * extra parameters clear that stored string, so the next formJsonData rebuilds it. Offline
 * requests are built fresh each time and never stored. The point must be set before the first
 * build, since its coordinates are read without a null check.
 */
package com.baidu.platform.comapi.newsearch.params.suggestion;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.OfflineableSearchParams;
import com.baidu.platform.comapi.newsearch.util.SearchBusinessId;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReverseGeoCodeSearchParams implements OfflineableSearchParams {

  private Point pt;
  private String floorId;
  private boolean offlineSearch;
  /**
   * The last online query string; null means it must be rebuilt. Only the setters for the point,
   * the floor and the extra parameters reset it.
   */
  private String cachedResult;
  /**
   * A private copy of the extra parameters. The setters copy entries into it and getExtParams
   * hands out a new map, so outside edits neither reach the query nor skip the cache reset.
   */
  private Map<String, Object> extParams = new HashMap<>();
  public Map<String, Object> getExtParams() {
    return new HashMap<>(extParams);
  }

  /**
   * A null map is ignored, which keeps the old entries and the cached query. Otherwise all old
   * entries are replaced, not merged.
   */
  public void setExtParams(Map<String, Integer> extParams) {
    if (extParams == null) {
      return;
    }
    this.extParams.clear();
    this.extParams.putAll(extParams);
    cachedResult = null;
  }

  /**
   * Same replace-and-reset behaviour as setExtParams, but it accepts values of any type.
   */
  public void setExtParamsNew(Map<String, Object> extParams) {
    if (extParams == null) {
      return;
    }
    this.extParams.clear();
    this.extParams.putAll(extParams);
    cachedResult = null;
  }

  /**
   * The cache ignores both the provider argument and the offline flag. A later online call with a
   * different UrlProvider, or one made after switching offline and back, returns the string cached
   * earlier.
   */
  @Override
  public String formJsonData(UrlProvider provider) {
    // Online requests reuse the query built by the previous online call until a setter changes
    // the inputs.
    if (!offlineSearch && !TextUtils.isEmpty(cachedResult)) {
      return cachedResult;
    }
    EngineParams params;
    params = new EngineParams(provider.getReverseGeoCodeSearchUrl());
    // "%f" with Locale.US gives a dot and six decimals, so an x of 116.4 becomes "116.400000".
    String px = String.format(Locale.US, "%f", pt.getDoubleX());
    String py = String.format(Locale.US, "%f", pt.getDoubleY());
    params.addQueryParam("x", px);
    params.addQueryParam("y", py);
    params.addQueryParam("floor", floorId);
    params.addQueryParam("qt", "rgc");
    if (extParams != null) {
      for (Map.Entry<String, Object> entry : extParams.entrySet()) {
        params.addQueryParam(entry.getKey(), entry.getValue());
      }
      // An "extf" entry supplied by the caller is kept as given. Only when it is absent is extf=0
      // added, after the caller's entries.
      if (!extParams.containsKey("extf")) {
        params.addQueryParam("extf", 0);
      }
    }
    params.addQueryParam("rp_format", "pb");
    params.setBusinessid(SearchBusinessId.RGCID);
    params.setCached(false);
    params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
    params.setMethod(EngineParams.HttpMethod.GET);
    params.setMonitorAction(203);
    params.setResultType(932);
    params.setOfflineSearch(offlineSearch);

    // Only online strings are stored; offline ones are returned without touching the cache.
    if (!offlineSearch) {
      cachedResult = params.toString();
      return cachedResult;
    }

    return params.toString();
  }

  public String getFloorId() {
    return floorId;
  }

  public Point getPt() {
    return pt;
  }

  @Override
  public SearchType getSearchType() {
    return SearchType.REVERSE_GEO_CODE_SEARCH;
  }

  @Override
  public boolean isOfflineSearch() {
    return offlineSearch;
  }

  public void setFloorId(String floorId) {
    this.floorId = floorId;
    cachedResult = null;
  }

  public void setPt(Point pt) {
    this.pt = pt;
    cachedResult = null;
  }

  @Override
  public void setOfflineSearch(boolean offline) {
    offlineSearch = offline;
  }
}
