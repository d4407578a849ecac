package com.baidu.platform.comapi.map.event;

/**
 * 地图级别开始变化
 */
public class MapZoomEvent {
}
