/*
 * A blank view that reserves space at the bottom of the route result page. It keeps the width from
 * the parent measure call and forces its height to the value given to a constructor, or else to a
 * dimension resource.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.baidu.navisdk.R;

import inflater.ViewInflater;

/**
 * 算路结果底部空白footer加载
 */
public class BNBottomBlankFooterView extends View {

    private int height;

    public BNBottomBlankFooterView(Context context) {
        super(context);
    }

    public BNBottomBlankFooterView(Context context, @Nullable AttributeSet attrs, int height) {
        super(context, attrs);
        this.height = height;
    }

    public BNBottomBlankFooterView(Context context, int height) {
        super(context);
        this.height = height;
    }

    public BNBottomBlankFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int height) {
        super(context, attrs, defStyleAttr);
        this.height = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(ViewGroup.LayoutParams.MATCH_PARENT, heightMeasureSpec);
        // The one-argument constructor leaves height at 0, so zero or a negative value falls back
        // to the resource dimension. The result is stored in the field, so later measure passes
        // skip the lookup.
        if (height <= 0) {
            height = ViewInflater.getResources().getDimensionPixelOffset(R.dimen.bnsdk_route_result_bottom_blank_height);
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
