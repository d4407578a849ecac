/*
 * Declares a callback with one method that takes an int event code, plus fourteen int constants
 * holding the values 1 through 14.
 */
package com.baidu.wnplatform.routereport;

/**
 * 路线上报事件回调接口
 */

public interface RouteEventListener {

    int EVENT_CODE_1 = 1;
    int EVENT_CODE_2 = 2;
    int EVENT_CODE_3 = 3;
    int EVENT_CODE_4 = 4;
    int EVENT_CODE_5 = 5;
    int EVENT_CODE_6 = 6;
    int EVENT_CODE_7 = 7;
    int EVENT_CODE_8 = 8;
    int EVENT_CODE_9 = 9;
    int EVENT_CODE_10 = 10;
    int EVENT_CODE_11 = 11;
    int EVENT_CODE_12 = 12;
    int EVENT_CODE_13 = 13;
    int EVENT_CODE_14 = 14;

    void onRouteEvent(int eventCode);
}
