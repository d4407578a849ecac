/*
 * Holds one clicked traffic event: the map object hit, the event's start and end times, and its
 * detail text.
 */
package com.baidu.platform.comapi.map;

/**
 * 被点中的路况事件：所在的地图对象及事件起止时间与详情
 */
public class ItsMapObj {
    public MapObj baseMapObj;
    public long tTrafficStart;
    public long tTrafficEnd;
    public String strTrafficDetail;
}
