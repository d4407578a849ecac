package com.baidu.navisdk.ui.widget;

public class BNScaleLevelViewPlugin {

    public interface OnModeChangeListener {
    }
}
