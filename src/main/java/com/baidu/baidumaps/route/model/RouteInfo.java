/*
 * Public-field record for one route toward a destination; type and priority start at -1, while
 * duration and distance are held as strings.
 */
package com.baidu.baidumaps.route.model;

import com.baidu.platform.comapi.basestruct.Point;

public class RouteInfo {

	/** 路线title**/
	public String title;
	/** 主副标题**/
	public String subTitle;
	/** 终点名称**/
	public String address;
	/** 终点uid **/
	public String uid;
	/** 城市 **/
	public String cityName;
	/** 终点point  **/
	public Point location;
	/** 终点出行时间 **/
	public String duration;
	/**终点距离总长**/
	public String distance;

	public int type = -1;
	public int priority = -1;
	
	/**
	 * 路线tag
	 */
	public String tag;


}
