package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

/**
 * Sends a POST to the stored link itself rather than to a UrlProvider address, asking for JSON
 * with result type 508 and caching off. The UrlProvider argument is not read.
 */
public class LongUrlSearchParams implements SearchParams {

	static final String TAG = "LongUrlSearchParams";

	private String url;

	/**
	 * @param url 短串url
	 */
	public LongUrlSearchParams(String url) {
		this.url = url;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.baidu.platform.comapi.newsearch.params.SearchParams#formJsonData(com.
	 * baidu.platform.comapi.newsearch.UrlProvider)
	 */
	@Override
	public String formJsonData(UrlProvider urlProvider) {
		// The stored url is the request target, so any setUrl call must come before formJsonData
		// to take effect.
		EngineParams params = new EngineParams(url);
		params.setCached(false);
		params.setDataFormat(EngineParams.DataFormat.JSON);
		params.setMethod(EngineParams.HttpMethod.POST);
		params.setResultType(508);

		return params.toString();
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.LONGURL_SEARCH;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
