/*
 * A FrameLayout that inflates fixed content into itself and then takes its left and right padding
 * from two custom styled attributes. Every constructor ends in initAttributes, and
 * setHorizontalPadding applies the same horizontal-only padding later.
 */
package com.baidu.navisdk.module.ugc.report.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import inflater.ViewInflater;

public class UgcReportPanelLayout extends FrameLayout {
    public UgcReportPanelLayout(Context context) {
        this(context, null);
    }

    public UgcReportPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcReportPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UgcReportPanelLayout(Context context, AttributeSet attrs, int defStyleAttr, int 
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        ViewInflater.inflate(context, 2131559176, this);
        // Without XML attributes, this return leaves the padding the superclass constructor set.
        if (attrs == null) {
            return;
        }

        // index 0: left padding, index 1: right padding
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{2130772916, 2130772917});
        // An absent attribute keeps 0, so a layout that gives only the left value gets right
        // padding 0.
        int paddingLeft = 0;
        int paddingRight = 0;

        if (ta.hasValue(0)) {
            paddingLeft = ta.getDimensionPixelSize(0,
                    0);
        }

        if (ta.hasValue(1)) {
            paddingRight = ta.getDimensionPixelSize(1,
                    0);
        }

        ta.recycle();

        // Top and bottom are forced to 0, overriding any vertical padding the superclass
        // constructor read from the same XML.
        setPadding(paddingLeft, 0, paddingRight, 0);
    }

    /**
     * Like initAttributes, this also resets the top and bottom padding to 0.
     */
    public void setHorizontalPadding(int paddingLeft, int paddingRight) {
        setPadding(paddingLeft, 0, paddingRight, 0);
    }

}
