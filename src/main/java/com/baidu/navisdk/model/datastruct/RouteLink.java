/*
 * Link between route segments that points to one neighbouring segment.
 */
package com.baidu.navisdk.model.datastruct;

/**
 * 路段之间的连接：指向相邻路段
 */
public class RouteLink {
    public RouteSegment neighbor;
}
