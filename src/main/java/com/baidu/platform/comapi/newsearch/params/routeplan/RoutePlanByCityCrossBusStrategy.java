/*
 * Eleven choices with stored request values 0 to 10 in declaration order. getNativeValue returns
 * the stored int, so inserting a constant would leave the existing values unchanged.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

/**
 * 跨城公交路线规划策略，nativeValue 为请求参数 csy 的取值
 */
public enum RoutePlanByCityCrossBusStrategy {
    RECOMMEND(0),
    ROUTE_TIME_FIRST(1),
    START_TIME_FIRST(2),
    ARRIVE_TIME_FIRST(3),
    ROUTE_TIME_SHORT_TO_LONG(4),
    ROUTE_TIME_LONG_TO_SHORT(5),
    START_TIME_EARLY_TO_LATE(6),
    START_TIME_LATE_TO_EARLY(7),
    PRICE_LOW_TO_HIGH(8),
    PRICE_HIGH_TO_LOW(9),
    NEAREST_MY_LOCATION(10);

    private int nativeValue;

    RoutePlanByCityCrossBusStrategy(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    public int getNativeValue() {
        return nativeValue;
    }
}
