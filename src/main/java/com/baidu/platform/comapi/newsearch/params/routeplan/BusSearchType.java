/*
 * Integer codes for the bus search tabs: bus, train, flight and coach frames numbered 0 to 3, plus
 * a separate compatibility value.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

/**
 * 搜索类型
 * 公交
 */
public class BusSearchType {
    public static final int BUS_TAB_TWO_FRAME_FOR_COMPATIBLE = -123321;
    public static final int BUS_TAB_TWO_FRAME = 0;

    public static final int TRAIN_TAB_TWO_FRAME = 1;

    public static final int FLIGHT_TAB_TWO_FRAME = 2;

    // 长汽
    public static final int COACH_TAB_TWO_FRAME = 3;
}
