package com.baidu.navisdk.ui.widget;

public class StarsView {

    public interface OnSelectListener {
    }
}
