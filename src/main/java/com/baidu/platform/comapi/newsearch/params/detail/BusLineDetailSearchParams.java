/*
 * Describes a bus line detail lookup by line uid and city id, which formJsonData turns into a GET
 * request for a protobuf reply. The fixed query keys come first, then any caller-supplied extra
 * pairs, then the protocol and sub_version keys. The extra map is copied in the constructor and
 * again by getExtParams, so this instance never shares its map with callers.
 */
package com.baidu.platform.comapi.newsearch.params.detail;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.HashMap;
import java.util.Map;

public class BusLineDetailSearchParams implements SearchParams {

	static final String LOG_TAG = BusLineDetailSearchParams.class
			.getSimpleName();

	private String uid;
	private String cityId;
	/**
	 * Never null; when it is empty, no extra query pairs are added.
	 */
	private Map<String, String> extParams = new HashMap<String, String>();

	public BusLineDetailSearchParams(String uid, String cityId,
			Map<String, String> extraParams) {
		this.uid = uid;
		this.cityId = cityId;
		// A null or empty argument leaves the map empty instead of failing.
		if (extraParams != null && !extraParams.isEmpty()) {
			this.extParams.putAll(extraParams);
		}
	}

	@Override
	public String formJsonData(UrlProvider urlProvider) {
		EngineParams params = new EngineParams(
				urlProvider.getBuslineDetailSearchUrl());
		params.addQueryParam("qt", "bsl");
		params.addQueryParam("rt_info", 1);
		params.addQueryParam("ie", "utf-8");
		params.addQueryParam("oue", 0);
		params.addQueryParam("c", this.cityId);
		params.addQueryParam("uid", this.uid);
		params.addQueryParam("ugc_num", 2);
		// Time in milliseconds, so two calls to formJsonData give different strings.
		params.addQueryParam("t", System.currentTimeMillis());

		if (!this.extParams.isEmpty()) {
			for (Map.Entry<String, String> e : this.extParams.entrySet()) {
				params.addQueryParam(e.getKey(), e.getValue());
			}
		}

		params.addQueryParam("protocol", 1);

		params.addQueryParam("sub_version", SUB_VERSION);

		params.setCached(false);
		params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
		// protobuf format
		params.addQueryParam("rp_format", "pb");
		params.setMethod(EngineParams.HttpMethod.GET);
		params.setMonitorAction(209);
		params.setResultType(941);
		return params.toString();
	}

	public String getCityId() {
		return cityId;
	}

	public Map<String, String> getExtParams() {
		// Returns a copy, so edits by the caller do not reach later requests.
		return new HashMap<String, String>(this.extParams);
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.BUSLINE_DETAIL_SEARCH;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Sent as sub_version on every request built here.
	 */
	private static final int SUB_VERSION = 15500;
}
