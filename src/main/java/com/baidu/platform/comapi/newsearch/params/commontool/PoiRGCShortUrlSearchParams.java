/*
 * Looks up shared data by id. formJsonData posts act=read_share and the shareId, with qt=share, to
 * the UrlProvider's address, asking for JSON with result type 33 and caching off.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

public class PoiRGCShortUrlSearchParams implements SearchParams {
	static final String TAG = "PoiRGCShortUrlSearchParams";

	private String id;

	public PoiRGCShortUrlSearchParams(String shareId) {
		this.id = shareId;
	}

	@Override
	public String formJsonData(UrlProvider urlProvider) {
		EngineParams params = new EngineParams(urlProvider.getPoiRgcShortUrlSearchUrl());
		// act and shareId go in the post body, while qt stays a query parameter.
		params.addPostParam("act", "read_share");
		params.addPostParam("shareId", id);

		params.addQueryParam("qt", "share");
		params.setCached(false);
		params.setDataFormat(EngineParams.DataFormat.JSON);
		params.setMethod(EngineParams.HttpMethod.POST);
		params.setResultType(33);

		return params.toString();
	}

	public String getId() {
		return id;
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.POIRGC_BY_SHORTURL_SEARCH;
	}

	public void setId(String id) {
		this.id = id;
	}

}
