/*
 * Maps transit route strategies to the integer codes sent as "sy" and, for NO_SUBWAY, used to add
 * the "f" list in bus requests. getByInt turns a code back into a constant. The codes skip 1, so
 * the constants' values are not their ordinal positions.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

/**
 * 公交路线规划策略
 */
public enum RoutePlanByBusStrategy {
    /**
     * 推荐
     */
    RECOMMEND(0),
    /**
     * 最少站数
     */
    LESS_STOP(2),
    /**
     * 步行最少
     */
    LESS_WALK(3),
    /**
     * 不坐地铁
     */
    NO_SUBWAY(4),
    /**
     * 较短时间
     */
    LESS_TIME(5),
    /**
     * 地铁优先
     */
    SUBWAY_FIRST(6),
    ;

    private int nativeValue;

    RoutePlanByBusStrategy(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    /**
     * Compares v with each constant's code in turn. Any unmatched code, such as 1 or -1, falls
     * back to RECOMMEND, so the result is never null.
     */
    public static RoutePlanByBusStrategy getByInt(int v) {
        if (RECOMMEND.nativeValue == v) {
            return RECOMMEND;
        } else if (LESS_STOP.nativeValue == v) {
            return LESS_STOP;
        } else if (LESS_WALK.nativeValue == v) {
            return LESS_WALK;
        } else if (NO_SUBWAY.nativeValue == v) {
            return NO_SUBWAY;
        } else if (SUBWAY_FIRST.nativeValue == v) {
            return SUBWAY_FIRST;
        } else if (LESS_TIME.nativeValue == v) {
            return LESS_TIME;
        } else {
            return RECOMMEND;
        }
    }

    public int getNativeValue() {
        return nativeValue;
    }

}
