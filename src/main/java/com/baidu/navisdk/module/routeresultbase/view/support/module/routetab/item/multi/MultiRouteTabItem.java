/*
 * Intermediate base for multi-route tab items. It supplies a default layout, draws the ETA text
 * with a fake-bold paint and ignores scrolling by default. It also exposes a width check and a
 * switch for traffic-light visibility.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.item.multi;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.item.RouteTabItem;
import com.baidu.navisdk.util.common.LogUtil;

public abstract class MultiRouteTabItem extends RouteTabItem {

    public MultiRouteTabItem(Context context) {
        super(context);
    }

    public MultiRouteTabItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiRouteTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected abstract String getTAG();

    @Override
    protected String toNonEmpty(String text) {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.multi_route_tab_item;
    }

    @Override
    protected void findViews() {
        super.findViews();

        // Fake bold is set on the view's own paint after lookup, so it applies to whatever layout
        // a subclass inflates.
        if (etaView != null) {
            TextPaint paint = etaView.getPaint();
            paint.setFakeBoldText(true);
        }
    }

    /**
     * Replaces the base logging with no action.
     */
    @Override
    public void onScroll(float slideOffset) {
        // 子类实现
    }

    // 设置红绿灯的显示状态
    public void setTrafficLightVisible(boolean visible) {
        // Only toggles visibility; unlike bindTrafficLight, it does not check the light count or
        // the long-distance flag.
        if (trafficLightView != null) {
            trafficLightView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Requires more than 10 px between this item's width and the content group's width. Before
     * layout both are 0, so it returns false. With a width of 300 and content 285, the 15 px left
     * gives true.
     */
    public boolean isEnoughWidthToShowTrafficLight() {
        int maxWidth = getWidth();
        int needWidth = contentView == null ? 0 : contentView.getWidth();
        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "isEnoughWidthToShowTrafficLight --> maxWidth = " + maxWidth + ", needWidth = " + needWidth);
        }
        return maxWidth - needWidth > 10;
    }
}
