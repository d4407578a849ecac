/*
 * Each constant carries the int sent for it. Here the values equal the ordinals 0 to 3, but
 * getNativeValue reads the stored value, so reordering the constants would not change what is
 * sent.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

/**
 * 驾车路线规划策略，nativeValue 为请求参数 sy 的取值
 */
public enum RoutePlanByCarStrategy {
    /**
     * 时间最短
     */
    LESS_TIME(0),
    /**
     * 距离最短
     */
    LESS_WAY(1),
    /**
     * 少走高速
     */
    LESS_HIGHWAY(2),
    /**
     * 躲避拥堵
     */
    LESS_BLOCK(3);

    private int nativeValue;

    RoutePlanByCarStrategy(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    public int getNativeValue() {
        return nativeValue;
    }
}
