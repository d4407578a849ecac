/*
 * LoadingAnimViewNew subclass with a fixed size and look. When either measure spec is AT_MOST, it
 * measures as 60 x 60 via ScreenUtils.dip2px and sets backWidth from dip2px(30). setInitAttr
 * ignores the passed attributes and always sets the same color, resource ids and auto start.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.baidu.mapframework.common.util.ScreenUtils;

public class RouteLoadingView extends LoadingAnimViewNew {

    public RouteLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RouteLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RouteLoadingView(Context context) {
        super(context);
    }

    /**
     * 设置界面的宽高
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void setExactlySize(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // If neither spec is AT_MOST, this method sets no measured dimension.
        if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(ScreenUtils.dip2px(60), ScreenUtils.dip2px(60));
            backWidth = ScreenUtils.dip2px(30);
        }
    }

    @Override
    public void setInitAttr(@Nullable AttributeSet attrs, int defStyleAttr) {
        // The attrs and defStyleAttr arguments are not read, so every instance gets these same
        // values.
        backColor = Color.parseColor("#cccccc");
        centerImageId = 2131364723;
        backAnimId = 2131034133;
        centerAnimId = 2131034134;
        isAutoStart = true;
    }
}
