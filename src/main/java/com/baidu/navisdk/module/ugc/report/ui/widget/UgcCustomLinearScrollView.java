package com.baidu.navisdk.module.ugc.report.ui.widget;

public class UgcCustomLinearScrollView {

    public interface OnStatusChangeListener {
    }
}
