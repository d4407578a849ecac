/*
 * Adds a getter and a whole-map setter for string key-value pairs on top of SearchParams.
 */
package com.baidu.platform.comapi.newsearch.params;

import java.util.Map;

/**
 * 可附加额外请求参数的检索参数
 */
public interface ExtraSearchParams extends SearchParams {

	Map<String, String> getExtraParams();

	void setExtraParams(Map<String, String> extraParams);
}
