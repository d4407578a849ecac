package com.baidu.platform.comapi.newsearch.params.commontool;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.util.URLEncodeUtils;

import java.util.Map;

/**
 * Turns a base URL and a parameter map into one encoded long link at construction time.
 * formJsonData then posts that link with qt=share to the UrlProvider's address.
 */
public class Long2ShortUrlSearchParams implements SearchParams {

	private String baseUrl;
	private Map<String, String> queryParams;
	private String encodedUrl;

	/**
	 * 长串转短串检索参数构建
	 *
	 * @param baseUrl 长串url前缀，请求参数依次拼接在其后
	 * @param queryParams 长串请求参数，值经URL编码后以key=value&形式拼接
	 */
	public Long2ShortUrlSearchParams(String baseUrl, Map<String, String> queryParams) {
		this.baseUrl = baseUrl;
		this.queryParams = queryParams;
		// The link is built once here, so later changes to the map passed in do not alter
		// encodedUrl.
		encodedUrl = buildUrl();
	}

	private String buildUrl() {
		String encodedReq = baseUrl;
		// Only values are encoded; keys are appended as given, and each pair is followed by "&".
		// Example: base "p?" with {a=b} gives "p?a=b&".
		for (String key : queryParams.keySet()) {
			encodedReq +=
					(key + "=" + URLEncodeUtils.urlEncode(queryParams.get(key)) + "&");
		}
		return encodedReq.substring(0, encodedReq.length());
	}

	@Override
	public String formJsonData(UrlProvider urlProvider) {
		EngineParams params = new EngineParams(urlProvider.getLong2ShortUrlSearchUrl());
		params.addQueryParam("qt", "share");
		params.addPostParam("url", encodedUrl);
		params.setCached(false);
		params.setDataFormat(EngineParams.DataFormat.JSON);
		params.setMethod(EngineParams.HttpMethod.POST);
		params.setResultType(500);

		return params.toString();
	}

	@Override
	public SearchType getSearchType() {
		return SearchType.LONG_TO_SHORT_URL;
	}
}
