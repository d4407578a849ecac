/*
 * Builds a share-link request for a POI detail page. formJsonData puts uid into the detail page
 * URL and posts it as "url" with qt=share, JSON format and caching off.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * POI详情分享链接检索请求类
 * 
 */
public class PoiDetailShareUrlSearchParams implements SearchParams {
	static final String TAG = "PoiDetailShareUrlSearchParams";
	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public PoiDetailShareUrlSearchParams(String uid) {
		this.uid = uid;
	}

	@Override
	public String formJsonData(UrlProvider urlProvider) {
		EngineParams params = new EngineParams(urlProvider.getPoiDetailShareUrlSearchUrl());
		StringBuilder str = new StringBuilder("https://wapmap.baidu.com/s");
		String fmt = "?tn=Detail&pid=%s&smsf=2&sharecallbackflag=poiDetailPage";
		// uid fills the single %s as given; a null uid is written as the text null.
		str.append(String.format(fmt, uid));
		params.addPostParam("url", str);
		params.addQueryParam("qt", "share");
		params.setCached(false);
		params.setDataFormat(EngineParams.DataFormat.JSON);
		params.setMethod(EngineParams.HttpMethod.POST);
		params.setResultType(500);

		return params.toString();
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.POIDETAIL_SHAREURL_SEARCH;
	}

}
