/*
 * Shows an icon with two text views and switches between two styles according to whether the bound
 * info is visible. The large style uses bold 15 dip text and a 40 dp icon, and the small style
 * uses normal 10 dip text and a 35 dp icon. bind stores the visibility flag for isHidden, while
 * the anchor is the same in both styles. getDrawable measures, lays out and snapshots the view.
 * getClickRect starts its left edge 20 pixels left of the horizontal centre.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;

import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.platform.comapi.util.SwitchableLog;

public class IconBubbleView extends RelativeLayout implements BubbleView {
    private ImageView icon;
    private TextView primaryText;
    private TextView secondaryText;
    /**
     * Mirrors the visibility of the last bound info; it is false before any bind, so a new view
     * reports hidden.
     */
    private boolean visible;

    public IconBubbleView(Context context) {
        super(context);
        inflate(context, 2131559100, this);
        icon = findViewById(R.id.icon);
        primaryText = findViewById(2130841559);
        secondaryText = findViewById(2130841560);
    }

    @Override
    public boolean isHidden() {
        return !visible;
    }

    @Override
    public void bind(BubbleInfo info) {
        if (info.isVisible()) {
            visible = true;
            applyLargeStyle(info);
        } else {
            visible = false;
            applySmallStyle(info);
        }
    }

    /**
     * Large style: both text views are bold at 15 dip and the icon is 40 by 40 dp.
     */
    public void applyLargeStyle(BubbleInfo info) {
        primaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        primaryText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        secondaryText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // secondaryText always receives the first content, even when it is empty, while
        // primaryText changes only when that content is non-empty and otherwise keeps its earlier
        // text.
        secondaryText.setText(info.getFirstContent());
        if (!TextUtils.isEmpty(info.getFirstContent())) {
            primaryText.setText(info.getFirstContent());
            secondaryText.setText(info.getFirstContent());
        }
        icon.getLayoutParams().width = ScreenMetrics.getInstance().dip2px(40);
        icon.getLayoutParams().height = ScreenMetrics.getInstance().dip2px(40);
        // With an empty image id no load happens, so the icon keeps whatever image it already had.
        if (!TextUtils.isEmpty(info.getImageId())) {
            IntelliDriveImageLoader.getInstance().loadLocalIcon(getContext(), icon, info.getImageId());
        }
    }

    /**
     * Small style: normal-weight 10 dip text and a 35 by 35 dp icon; both text views and the icon
     * change only when their source value is non-empty.
     */
    public void applySmallStyle(BubbleInfo info) {

        primaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        primaryText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        secondaryText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        if (!TextUtils.isEmpty(info.getFirstContent())) {
            primaryText.setText(info.getFirstContent());
            secondaryText.setText(info.getFirstContent());
        }
        icon.getLayoutParams().width = ScreenMetrics.getInstance().dip2px(35);
        icon.getLayoutParams().height = ScreenMetrics.getInstance().dip2px(35);
        if (!TextUtils.isEmpty(info.getImageId())) {
            IntelliDriveImageLoader.getInstance().loadLocalIcon(getContext(), icon, info.getImageId());
        }
    }

    @Override
    public Pair<Float, Float> getAnchor() {
        // Fixed anchor, horizontally centred, used for both styles.
        return new Pair<>(0.5f, 0.817f);
    }

    @Override
    public Bundle getClickRect() {
        Bundle bundle = new Bundle();
        // The left edge sits 20 pixels left of the centre: a measured width of 120 gives l = 40
        // and r = 120, and an unmeasured width of 0 gives l = -20.
        bundle.putInt("l", getMeasuredWidth()/2 - 20);
        bundle.putInt("r", getMeasuredWidth());
        bundle.putInt("t", 0);
        bundle.putInt("b", getMeasuredHeight());
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log("DynamicCard111", "getContentSizeBundle: " + bundle.toString());
        }
        return bundle;
    }

    @Override
    public Drawable getDrawable() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        buildDrawingCache();
        Bitmap bitmap = getDrawingCache();
        if(null != bitmap){
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            setDrawingCacheEnabled(false);
            return drawable;
        }
        return null;
    }
}
