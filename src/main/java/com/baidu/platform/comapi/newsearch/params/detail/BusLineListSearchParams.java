/*
 * Describes a paged bus line search by keyword within a city around a map position. formJsonData
 * writes city, position, keyword, page number (pn), page size (rn), rt_info and the real-time-only
 * flag as query keys. It then adds any extra pairs and returns a GET request for protobuf data.
 * Extra pairs come only from setExtParams, which merges into the existing map instead of replacing
 * it, so earlier entries remain on later calls.
 */
package com.baidu.platform.comapi.newsearch.params.detail;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BusLineListSearchParams implements SearchParams {

	static final String LOG_TAG = BusLineListSearchParams.class.getSimpleName();

	private String cityId;
	private String keyWord;
	private int pn;
	private int rn;
	private int rtBusOnly;

	/**
	 * Must be non-null before formJsonData runs, because that method dereferences it to build pos.
	 */
	private GeoPoint geoPoint;

	private Map<String, String> extParams = new HashMap<String, String>();

	public BusLineListSearchParams(GeoPoint geoPoint, String cityId,
			String keyWord, int pn, int rn, int rtBusOnly) {
		this.cityId = cityId;
		this.keyWord = keyWord;
		this.pn = pn;
		this.rn = rn;
		this.geoPoint = geoPoint;
		this.rtBusOnly = rtBusOnly;
	}

	@Override
	public String formJsonData(UrlProvider urlProvider) {
		EngineParams params = new EngineParams(
				urlProvider.getBuslineListSearchUrl());
		params.addQueryParam("qt", "bl");
		params.addQueryParam("ie", "utf-8");
		params.addQueryParam("city", this.cityId);
		// Longitude comes before latitude, both as integer E6 values. A point at longitude E6
		// 116400000 and latitude E6 39900000 gives pos=116400000,39900000. Locale.US keeps the
		// digits ASCII whatever the device locale is.
		params.addQueryParam(
				"pos",
				String.format(Locale.US, "%d,%d",
						Integer.valueOf(this.geoPoint.getLongitudeE6()),
						Integer.valueOf(this.geoPoint.getLatitudeE6())));
		params.addQueryParam("word", this.keyWord);
		params.addQueryParam("pn", this.pn);
		params.addQueryParam("rn", this.rn);
		params.addQueryParam("rt_info", RT_INFO);
		params.addQueryParam("rtbus_only", this.rtBusOnly);
		params.addQueryParam("rp_format", "pb");

		if (!this.extParams.isEmpty()) {
			for (Map.Entry<String, String> e : this.extParams.entrySet()) {
				params.addQueryParam(e.getKey(), e.getValue());
			}
		}

		params.setCached(false);
		params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
		params.setMethod(EngineParams.HttpMethod.GET);
		return params.toString();
	}

	public String getCityId() {
		return cityId;
	}

	public Map<String, String> getExtParams() {
		// A copy, so changes made to it do not affect this request.
		return new HashMap<String, String>(this.extParams);
	}

	public GeoPoint getGeoPoint() {
		return geoPoint;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public int getPn() {
		return pn;
	}

	public int getRn() {
		return rn;
	}

	@Override
	public SearchType getSearchType() {
		return null;
	}

	public int getRtBusOnly() {
		return rtBusOnly;
	}

	public void setExtParams(Map<String, String> extParams) {
		// A null or empty map is ignored. Keys already present are overwritten by the new values,
		// and all other keys are kept.
		if (extParams != null && !extParams.isEmpty()) {
			this.extParams.putAll(extParams);
		}
	}

	/**
	 * Sent as rt_info on every list request.
	 */
	public static final int RT_INFO = 1;

}
