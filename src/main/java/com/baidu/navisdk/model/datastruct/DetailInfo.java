/*
 * Plain public holder for one search point's details, filled and read directly by callers.
 */
package com.baidu.navisdk.model.datastruct;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 检索点详情：名称、地址、坐标、与当前位置的距离等
 */
public class DetailInfo {
    public String name;
    public String description;
    public String uid;
    public String address;
    public String viaName;
    public String tips;
    public GeoPoint point;
    public GeoPoint viewPoint;
    public GeoPoint location;
    public int distance;
    public Bundle extra;
}
