/*
 * Event carrying one show-or-hide flag for the layer button; the constructor always overwrites the
 * true default.
 */
package com.baidu.mapframework.common.beans.map;

/**
 * 控制弹出图层按钮默认显示or隐藏
 */

public class ControlLayerBtnEvent {
    private boolean mIfShow = true;

    public ControlLayerBtnEvent(boolean ifShow) {
        mIfShow = ifShow;
    }

    public boolean getIfShow() {
        return mIfShow;
    }

}
