package com.baidu.baidumaps.route.bus.position;

/**
 * 定位模式
 */
public interface PositionMode {
    /**
     * 主动定位
     */
    int POSITION_MODE_ACTIVE = 1;

    /**
     * 被动定位
     */
    int POSITION_MODE_PASSIVE = 2;
}
