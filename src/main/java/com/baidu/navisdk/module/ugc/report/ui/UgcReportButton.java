package com.baidu.navisdk.module.ugc.report.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UgcReportButton extends FrameLayout {
    public UgcReportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
