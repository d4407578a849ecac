/*
 * Route preference kinds, each carrying an int code from 0 to 6 in declaration order.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.state;

public enum RoutePreferType {
    NORMAL(0),
    USE_MAP_LAYER(1),
    FUTURE_TRAVEL(2),
    OFFLINE(3),
    RC_PREDICTION(4),
    ISOLATED_ISLAND(5),
    SPEEDY_NAVI(6);

    int value; // 表示序号，从0开始

    RoutePreferType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
