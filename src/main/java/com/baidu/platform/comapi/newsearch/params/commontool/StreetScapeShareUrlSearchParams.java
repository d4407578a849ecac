/*
 * Builds the request for a street-view share search. formJsonData assembles a page address from
 * the heading, pitch and panorama identifiers and sends it as the "url" POST field of a JSON
 * request whose query carries qt=share. The constructor fills id, type, rotation and overlooking.
 * pid and iid are set only through setters and must be set before formJsonData runs to appear in
 * the address.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import android.text.TextUtils;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

public class StreetScapeShareUrlSearchParams implements SearchParams {

	static final String LOG_TAG = StreetScapeShareUrlSearchParams.class
			.getSimpleName();

	private String id;
	private String type;
	private String pid;
	private String iid;
	private int rotation;
	private int overlooking;

	public StreetScapeShareUrlSearchParams(String id, String type, int rotation,
			int over) {
		this.id = id;
		this.type = type;
		this.rotation = rotation;
		this.overlooking = over;
	}

	@Override
	public String formJsonData(UrlProvider urlProvider) {
		EngineParams params = new EngineParams(
				urlProvider.getStreetScapeShareUrlSearchUrl());
		StringBuilder url = new StringBuilder("https://wapmap.baidu.com/s");

		// Pitch is derived as -(overlooking + 90): an overlooking of 0 gives pitch=-90, and -30
		// gives pitch=-60. Rotation is used unchanged as the heading.
		url.append(String.format("?heading=%d&pitch=%d", rotation,
				-(overlooking + 90)));

		url.append("&panoid=");
		// Identifiers are URL-encoded because they sit inside the page address, which is itself
		// sent as a single form value.
		url.append(EngineParams.urlencode(this.id));

		url.append("&panotype=");
		url.append(EngineParams.urlencode(this.type));

		// TextUtils.isEmpty is true for both null and "", so neither case adds an empty pid pair;
		// the same holds for iid below.
		if (!TextUtils.isEmpty(this.pid)) {
			url.append("&pid=");
			url.append(EngineParams.urlencode(this.pid));
		}

		if (!TextUtils.isEmpty(this.iid)) {
			url.append("&iid=");
			url.append(EngineParams.urlencode(this.iid));
		}

		params.addPostParam("url", url);

		params.addQueryParam("qt", "share");
		params.setCached(false);
		params.setDataFormat(EngineParams.DataFormat.JSON);
		params.setMethod(EngineParams.HttpMethod.POST);
		params.setResultType(500);
		return params.toString();
	}

	public String getId() {
		return id;
	}

	public String getIid() {
		return iid;
	}

	public int getOverlooking() {
		return overlooking;
	}

	public String getPid() {
		return pid;
	}

	public int getRotation() {
		return rotation;
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.STREETSCAPE_SHAREURL_SEARCH;
	}

	public String getType() {
		return type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIid(String iid) {
		this.iid = iid;
	}

	public void setOverlooking(int overlooking) {
		this.overlooking = overlooking;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setType(String type) {
		this.type = type;
	}

}
