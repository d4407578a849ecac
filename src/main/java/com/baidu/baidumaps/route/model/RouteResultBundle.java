/*
 * Route search result: a route list that starts empty, a status code, error text and raw bytes.
 */
package com.baidu.baidumaps.route.model;

import java.util.ArrayList;
import java.util.List;

public class RouteResultBundle {

	/** 所有路线 **/
	public List<RouteInfo> routes = new ArrayList<RouteInfo>();
	/** 搜索结果code **/
	public int status;
	/** 错误提示 **/
	public String errorMessage;
	
	/** 原始数据 **/
	public byte[] rawData;
	
}
