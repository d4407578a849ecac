/*
 * Plain data holder with one public flag, isShowLogo, which starts as false.
 */
package com.baidu.platform.comapi.map.event;

/**
 * 地图被拖动
 */
public class MapMoveEvent {
    public boolean isShowLogo;
}
