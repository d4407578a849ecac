/*
 * Maps each result type to its stored request value, from MIXED at 0 to COACH at 3, returned by
 * getNativeValue.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

/**
 * 跨城公交结果类型，nativeValue 为请求参数 cty 的取值
 */
public enum RoutePlanByCityCrossBusType {
    MIXED(0),
    TRAIN(1),
    PLANE(2),
    COACH(3);

    private int nativeValue;

    RoutePlanByCityCrossBusType(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    public int getNativeValue() {
        return nativeValue;
    }
}
