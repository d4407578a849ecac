/*
 * Builds a horizontal two-part bubble in code: a one-line name label followed by a button label
 * with an optional left icon. Callers set the texts and icon, and the popup is then measured.
 * After that, the two Bundle rects give the horizontal span of each part, laid side by side from
 * x=0, and both rects cover the full measured height.
 */
package com.baidu.baidumaps.route.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapframework.common.util.ScreenUtils;

/**
 * The bubble over a place found near the route: the place name on the left and one action button
 * (add as via point, or delete) on the right. It is drawn into a map overlay, so taps are located
 * through the two click rects.
 */
public class RouteCarNearbySearchPopup extends LinearLayout {
    private final TextView poiNameView;
    private final TextView rightBtnView;

    public RouteCarNearbySearchPopup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Both labels get the same 10 dp padding on every side, so each part's measured width
        // already includes its tap margin.
        int padding = ScreenUtils.dip2px(10);
        poiNameView = new TextView(context);
        poiNameView.setPadding(padding, padding, padding, padding);
        poiNameView.setMaxLines(1);
        addView(poiNameView);
        rightBtnView = new TextView(context);
        rightBtnView.setPadding(padding, padding, padding, padding);
        rightBtnView.setCompoundDrawablePadding(ScreenUtils.dip2px(4));
        addView(rightBtnView);
    }

    public void setPoiName(String name) {
        poiNameView.setText(name);
    }

    public void setRightBtnText(String text, int color) {
        rightBtnView.setText(text);
        rightBtnView.setTextColor(color);
    }

    public void setRightBtnDrawable(int resId) {
        rightBtnView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /** Tap area of the name part, in the popup's measured pixels. */
    public Bundle getLeftContentSizeBundle() {
        // Valid only after a measure pass. Before one, the measured widths are 0 and the rect is
        // empty.
        return clickRect(0, poiNameView.getMeasuredWidth());
    }

    /** Tap area of the button part, right after the name part. */
    public Bundle getRightContentSizeBundle() {
        // Example: a name part measured at 300 px and a button part at 120 px give l=300, r=420.
        int left = poiNameView.getMeasuredWidth();
        return clickRect(left, left + rightBtnView.getMeasuredWidth());
    }

    private Bundle clickRect(int l, int r) {
        Bundle bundle = new Bundle();
        bundle.putInt("l", l);
        bundle.putInt("r", r);
        bundle.putInt("t", 0);
        bundle.putInt("b", getMeasuredHeight());
        return bundle;
    }
}
