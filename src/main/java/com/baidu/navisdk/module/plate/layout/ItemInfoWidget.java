/*
 * Centred LinearLayout holding a single TextView created in code, which receives the title and its
 * colour. The two style methods only toggle the view's selected state, so any selected look has to
 * come from state-aware backgrounds or text colours.
 */
package com.baidu.navisdk.module.plate.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置面板里的一个选项：标题文字，选中与普通两种样式(由背景的 selected 状态区分)
 */
public class ItemInfoWidget extends LinearLayout {
    private final TextView titleView;

    public ItemInfoWidget(Context context) {
        this(context, null);
    }

    public ItemInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        // The title is the only child; it wraps its text and is centred by the gravity set above.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void applySelectedStyle() {
        // setSelected on a ViewGroup is passed on to its children, so the title TextView becomes
        // selected as well.
        setSelected(true);
    }

    public void applyNormalStyle() {
        setSelected(false);
    }
}
