/*
 * Parameter holder carrying a state code (off 0, on 1, auto 2) and a PlateView listener.
 */
package com.baidu.navisdk.module.plate.view;

import app.routeresult2.BaseParams;

public class PlateMode extends BaseParams {
    // 关闭
    public static final int STATE_OFF = 0;
    // 打开
    public static final int STATE_ON = 1;
    // 自动
    public static final int STATE_AUTO = 2;

    public int state;
    public PlateView.PlateListener listener;

    /**
     * With no argument, the state defaults to STATE_ON.
     */
    public PlateMode() {
        this.state = STATE_ON;
    }

    /**
     * Any int is stored as given, without checking it is one of the three codes.
     */
    public PlateMode(int state) {
        this.state = state;
    }
}
