/*
 * Plain mutable record of one place: name, address, two type codes, a timestamp and its point.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 地点记录
 *
 */
public class PlaceRecord {
	public String name;
	public String address;
	public int   nodeType;
	public int   fromType;
	public long  timestamp;
	public GeoPoint geoPoint;
}
