/*
 * Collects a target URL, an HTTP method, a caching flag and a key/value parameter map, then hands
 * them all to an EngineParams in formJsonData and returns that object's string form. The add and
 * remove methods return this, so calls can be chained before formJsonData. Every flag set through
 * the setters is read only at that point, so changes made after a call affect only later calls.
 * Null keys and values are ignored rather than stored.
 */
package com.baidu.platform.comapi.newsearch.params;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用检索请求类
 *
 */
public class CommonSearchParam implements SearchParams {

	private boolean encoded;
	private boolean cached = false;
	private int businessId;
	/**
	 * Caller maps are copied in with putAll, so later changes to the caller's map do not reach
	 * this request; for a duplicate key, the last value put wins.
	 */
	private Map<String, String> queryParams = new HashMap<String, String>(16);
	private String url;
	private EngineParams.HttpMethod httpMethod = EngineParams.HttpMethod.GET;

	private boolean hasPhoneInfo;
	private boolean hasSign;
	private int monitorAction;

	public static final int RESULT_TYPE = -1000;

	/**
	 * @param url        接口地址
	 * @param httpMethod http请求方式
	 * @param params     请求参数
	 * @param cached     是否缓存
	 */
	public CommonSearchParam(String url, EngineParams.HttpMethod httpMethod, Map<String, String> params, boolean cached) {
		this.url = url;
		// A null method keeps the GET default from the field initializer.
		if (httpMethod != null) {
			this.httpMethod = httpMethod;
		}
		if (params != null) {
			queryParams.putAll(params);
		}

		this.cached = cached;
	}

	/**
	 * Same as the four-argument constructor, but it also records businessId, which otherwise stays
	 * 0.
	 */
	public CommonSearchParam(String url, EngineParams.HttpMethod httpMethod, Map<String, String> params, boolean cached, int businessId) {
		this.url = url;
		if (httpMethod != null) {
			this.httpMethod = httpMethod;
		}
		if (params != null) {
			queryParams.putAll(params);
		}

		this.cached = cached;
		this.businessId = businessId;
	}

	public CommonSearchParam(String url, EngineParams.HttpMethod httpMethod, Map<String, String> params) {
		this(url, httpMethod, params, false);
	}

	public CommonSearchParam(String url, Map<String, String> params) {
		this(url, null, params, false);
	}

	public CommonSearchParam(String url) {
		this(url, null, null, false);
	}

	/**
	 * 添加请求参数
	 */
	public CommonSearchParam addAllQueryParams(Map<String, String> aQueryParams) {
		if (aQueryParams != null) {
			queryParams.putAll(aQueryParams);
		}
		return this;
	}

	/**
	 * 添加请求参数
	 */
	public CommonSearchParam addQueryParam(String key, String value) {
		// Both key and value must be non-null, otherwise the call is silently skipped, so a later
		// getQueryParam for that key may still return an earlier value or null.
		if (key != null && value != null) {
			queryParams.put(key, value);
		}
		return this;
	}

	public boolean containQueryParam(String key) {
		if (key != null) {
			return queryParams.containsKey(key);
		}
		return false;
	}

	/**
	 * The parameters go in as post parameters whatever httpMethod is, with an UNKNOWN data format
	 * and the fixed RESULT_TYPE of -1000.
	 */
	@Override
	public String formJsonData(UrlProvider urlProvider) {
		EngineParams params = new EngineParams(url);
		params.addPostParam(queryParams);
		params.setCached(cached);
		params.setDataFormat(EngineParams.DataFormat.UNKNOWN);
		params.setMethod(httpMethod);
		params.setResultType(RESULT_TYPE);
		params.setPhoneInfo(hasPhoneInfo);
		params.setSign(hasSign);
		params.setEncode(encoded);
		params.setBusinessid(businessId);
		params.setMonitorAction(monitorAction);
		return params.toString();
	}

	@Override
	public SearchType getSearchType() {
		// No SearchType is tied to this generic request, so callers receive null.
		return null;
	}

	public EngineParams.HttpMethod getHttpMethod() {
		return httpMethod;
	}

	public int getMonitorAction() {
		return monitorAction;
	}

	public String getQueryParam(String key) {
		if (key != null) {
			return queryParams.get(key);
		}
		return null;
	}

	public String getUrl() {
		return url;
	}

	public boolean isCached() {
		return cached;
	}

	public boolean isEncoded() {
		return encoded;
	}

	public boolean isHasPhoneInfo() {
		return hasPhoneInfo;
	}

	public boolean isHasSign() {
		return hasSign;
	}

	public CommonSearchParam removeQueryParam(String key) {
		if (key != null) {
			queryParams.remove(key);
		}
		return this;
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	public void setEncode(boolean encode) {
		encoded = encode;
	}

	public void setHasPhoneInfo(boolean hasPhoneInfo) {
		this.hasPhoneInfo = hasPhoneInfo;
	}

	public void setHasSign(boolean hasSign) {
		this.hasSign = hasSign;
	}

	public void setHttpMethod(EngineParams.HttpMethod httpMethod) {
		this.httpMethod = httpMethod;
	}

	public void setMonitorAction(int monitorAction) {
		this.monitorAction = monitorAction;
	}
}
