/*
 * Template for protobuf-format requests. The final formJsonData always writes one JSON object with
 * three members in a fixed order: ReqUrl, filled by the subclass; LogParam, filled by an optional
 * hook; and ReqParam, filled here from reqFilter. Subclasses supply only addRequestUrl and, if
 * they need it, addLogParam.
 */
package com.baidu.platform.comapi.newsearch.params;

import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.util.JsonBuilder;

/**
 * protobuffer类型数据检索基类
 *
 */
public abstract class ProtoBufSearchParam implements SearchParams {

	/**
	 * 返回数据过滤
	 */
	protected String reqFilter;

	/**
	 * 添加基础请求参数（数据格式，返回过滤，编码方式）
	 *
	 * @param jsonBuilder Json数据构建类
	 */
	private void addReqParam(JsonBuilder jsonBuilder) {
		// Writes its own key and opens its own object, so it must run while the outer object is
		// still open, before the final endObject.
		jsonBuilder.key("ReqParam");
		jsonBuilder.object();
		// 请求数据字节流形式
		jsonBuilder.putStringValue("rp_format", SearchParamConst.ReqFormatType.PROTO_BUF.getNativeType());
		// 返回过滤字段
		jsonBuilder.putStringValue("rp_filter", reqFilter);
		// 请求编码方式，是否包含unicode编码
		jsonBuilder.putStringValue("rp_oue", SearchParamConst.ReqEncodeType.USE_UNICODE.getNativeType());
		jsonBuilder.endObject();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.baidu.platform.comapi.newsearch.params.SearchParams#formJsonData(com.
	 * baidu.platform.comapi.newsearch.UrlProvider)
	 */
	@Override
	public final String formJsonData(UrlProvider provider) {
		JsonBuilder jsonBuilder = new JsonBuilder();
		jsonBuilder.object();
		// Each hook writes inside an object that is opened here and closed right after, so
		// subclasses emit only key/value pairs and no braces of their own.
		jsonBuilder.key("ReqUrl").object();
		addRequestUrl(jsonBuilder);
		jsonBuilder.endObject();
		jsonBuilder.key("LogParam").object();
		addLogParam(jsonBuilder);
		jsonBuilder.endObject();
		addReqParam(jsonBuilder);
		jsonBuilder.endObject();
		return jsonBuilder.getJson();
	}

	/**
	 * 添加Log参数（子类可根据需要重写或者不重写）
	 *
	 * @param jsonBuilder Json数据构建类
	 */
	protected void addLogParam(JsonBuilder jsonBuilder) {
	}

	/**
	 * 添加请求url（由子类实现）
	 *
	 * @param jsonBuilder Json数据构建类
	 */
	protected abstract void addRequestUrl(JsonBuilder jsonBuilder);

	/**
	 * 设置返回数据过滤
	 *
	 * @param reqFilter 返回数据过滤
	 */
	public void setReqFilter(String reqFilter) {
		this.reqFilter = reqFilter;
	}

}
