/*
 * Describes a point-of-interest detail lookup by uid. formJsonData emits the fixed keys and a
 * timestamp, an optional scene=click marker, the extra pairs, an optional theme and the protobuf
 * reply format. It then passes the offline flag and geoname to EngineParams with caching turned
 * on. getExtraParams and setExtraParams, required by ExtraSearchParams, delegate to the deprecated
 * getExtParams and setExtParams, so both pairs work on the same map.
 */
package com.baidu.platform.comapi.newsearch.params.detail;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.ExtraSearchParams;
import com.baidu.platform.comapi.newsearch.params.OfflineableSearchParams;
import com.baidu.platform.comapi.newsearch.util.SearchBusinessId;

import java.util.HashMap;
import java.util.Map;

public class PoiDetailSearchParams implements OfflineableSearchParams,
		ExtraSearchParams {

	static final String LOG_TAG = PoiDetailSearchParams.class.getSimpleName();

	private String uid;
	/**
	 * When true, formJsonData adds scene=click to the query.
	 */
	private boolean shouldAddScene = false;
	private Map<String, String> extParams = new HashMap<String, String>();

	private boolean offlineSearch;
	private String geoname;
	/**
	 * Zero unless setTheme is called, and zero is never sent.
	 */
	private int theme;

	public PoiDetailSearchParams(String uid, Map<String, String> extraParams) {
		this.uid = uid;

		if (extraParams != null && !extraParams.isEmpty()) {
			this.extParams.putAll(extraParams);
		}
	}

	@Override
	public String formJsonData(UrlProvider urlProvider) {
		EngineParams params = new EngineParams(
				urlProvider.getPoiDetailSearchUrl());
		params.addQueryParam("qt", "infp");
		params.addQueryParam("rt_info", 1);
		params.addQueryParam("ie", "utf-8");
		params.addQueryParam("uid", this.uid);
		// Changes on each call, so every request string built here differs.
		params.addQueryParam("t", System.currentTimeMillis());

		// 点击搜索功能
		if (this.shouldAddScene) {
			params.addQueryParam("scene", "click");
		}

		if (!this.extParams.isEmpty()) {
			for (Map.Entry<String, String> e : this.extParams.entrySet()) {
				params.addQueryParam(e.getKey(), e.getValue());
			}
		}

		// Only themes 1, 3 and 6 reach the query: theme 3 gives theme=3, while 2 or the default 0
		// adds no key.
		if (theme == 1 || theme == 3 || theme == 6) {
			params.addQueryParam("theme", theme);
		}

		// 返回格式化
		// protobuf format
		params.addQueryParam("rp_format", "pb");

		params.setBusinessid(SearchBusinessId.INF);
		params.setCached(true);
		params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
		params.setMethod(EngineParams.HttpMethod.GET);
		params.setMonitorAction(211);
		params.setResultType(6);
		// The offline flag and geoname are passed to EngineParams, not written as query keys here.
		params.setOfflineSearch(this.offlineSearch);
		params.setGeoname(this.geoname);

		return params.toString();
	}

	@Deprecated
	public Map<String, String> getExtParams() {
		// A copy, so callers cannot alter the stored pairs through it.
		return new HashMap<String, String>(this.extParams);
	}

	@Override
	public Map<String, String> getExtraParams() {
		return getExtParams();
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.POI_DETAIL_SEARCH;
	}

	public boolean getShouldAddScene() {
		return shouldAddScene;
	}

	public int getTheme() {
		return theme;
	}

	public String getUid() {
		return uid;
	}

	@Override
	public boolean isOfflineSearch() {
		return offlineSearch;
	}

	@Deprecated
	public void setExtParams(Map<String, String> extParams) {
		// Replaces the whole content: a non-empty map overwrites every earlier pair, and null or
		// an empty map clears them. Unlike the constructor, this never merges with existing pairs.
		if (extParams != null && !extParams.isEmpty()) {
			this.extParams.clear();
			this.extParams.putAll(extParams);
		} else {
			this.extParams.clear();
		}
	}

	@Override
	public void setExtraParams(Map<String, String> extra) {
		setExtParams(extra);
	}

	public void setGeoname(String geoName) {
		this.geoname = geoName;
	}

	@Override
	public void setOfflineSearch(boolean offlineSearch) {
		this.offlineSearch = offlineSearch;
	}

	public void setShouldAddScene(boolean shouldAddScene) {
		this.shouldAddScene = shouldAddScene;
	}

	public void setTheme(int theme) {
		this.theme = theme;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
