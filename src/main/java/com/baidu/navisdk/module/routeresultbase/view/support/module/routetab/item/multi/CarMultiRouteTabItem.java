/*
 * Car route tab item that, after each data update or traffic-light toggle, shows one divider fewer
 * than the number of stats it counts, and animates with the sheet scroll. Both update() and
 * setTrafficLightVisible() recount the visible stats from route info using the same rules as the
 * base bind methods. onScroll() fades the content group, preference text and background between
 * progress 1 and 5. It then shrinks the ETA text linearly from full size at 5 down to MIN_SCALE at
 * the stored midStatusScrollProgress.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.item.multi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.navisdk.util.common.LogUtil;

public class CarMultiRouteTabItem extends MultiRouteTabItem {


    // 动画中缩放的最大值
    private static final float MAX_SCALE = 1f;
    // 动画中缩放的最小值
    private static final float MIN_SCALE = 0.8f;


    public CarMultiRouteTabItem(Context context) {
        super(context);
    }




    public CarMultiRouteTabItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CarMultiRouteTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTAG() {
        return "CarRouteTabItem";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.car_multi_route_tab_item;
    }

    @Override
    public boolean update(int index, boolean isLongDistance, RouteTabData.RouteTabInfo preference, float midStatusScrollProgress) {
        boolean result = super.update(index, isLongDistance, preference, midStatusScrollProgress);

        // Repeats the base bind rules (cost > 0; lights > 0 and not long distance) so the count
        // matches what bindCost and bindTrafficLight just displayed.
        boolean showCost = costView != null && preference != null && preference.getCost() > 0;
        boolean showTrafficLight = trafficLightView != null && preference != null && preference.getTrafficLightNum() > 0 && !isLongDistance;

        // The count starts at 1 regardless of data, and dividers shown equal count minus 1; for
        // example, cost 15 with no lights gives 2, so only the first divider shows.
        int visibleCount = showCost ? 2 : 1;
        if (showTrafficLight) {
            visibleCount += 1;
        }
        // If the layout lacks either divider, neither is touched.
        if (firstDivider != null && secondDivider != null) {
            if (visibleCount == 1) {
                firstDivider.setVisibility(GONE);
                secondDivider.setVisibility(GONE);
            } else if (visibleCount == 2) {
                firstDivider.setVisibility(VISIBLE);
                secondDivider.setVisibility(GONE);
            } else {
                firstDivider.setVisibility(VISIBLE);
                secondDivider.setVisibility(VISIBLE);
            }
        }


        return result;
    }

    /**
     * progress is compared with the fixed thresholds 1 and 5 and with midStatusScrollProgress, so
     * all three must be in the same unit as the values passed here.
     */
    @Override
    public void onScroll(float progress) {
        super.onScroll(progress);

        Drawable background = getBackground();

        // With no background set, the method returns before animating anything, including the ETA
        // scale.
        if (contentView == null || preferView == null || background == null) {
            return;
        }

        float scale = MAX_SCALE;
        // Linear fade over the open range (1, 5): progress 3 gives smallProgress 2, alpha 1 - 2/4
        // = 0.5 and background alpha 127.
        if (progress > 1 && progress < 5) {
            float smallProgress = progress - 1;
            int size = 4;
            float alpha = 1 - (smallProgress / size);
            contentView.setAlpha(alpha);
            preferView.setAlpha(alpha);
            contentView.setVisibility(View.VISIBLE);
            preferView.setVisibility(View.VISIBLE);
            background.setAlpha((int) (alpha * 255));
        } else if (progress <= 1) {
            contentView.setVisibility(VISIBLE);
            preferView.setVisibility(VISIBLE);
            contentView.setAlpha(1);
            preferView.setAlpha(1);
            background.setAlpha(255);
        } else {
            // From 5 upward the group and preference text leave the layout and the background is
            // fully transparent.
            contentView.setVisibility(GONE);
            preferView.setVisibility(GONE);
            background.setAlpha(0);
        }

        // Scale falls linearly from 1 at progress 5 to MIN_SCALE at midStatusScrollProgress: with
        // mid 25, minus = 0.2/20 = 0.01, so progress 15 gives 0.9. Beyond mid, or whenever mid is
        // below 5, the scale stays at MIN_SCALE.
        if (progress >= 5 && progress <= midStatusScrollProgress) {
            float minus = (1 - MIN_SCALE) / (midStatusScrollProgress - 5);
            scale = 1 - (progress - 5) * minus;
        } else if (progress < 5) {
            // 保持最大缩放值
        } else {
            scale = MIN_SCALE;
        }

        if (LogUtil.LOGGABLE) {
            LogUtil.e(TAG, "onScroll --> progress = " + progress + ", scale = " + scale);
        }

        if (etaView != null) {
            etaView.setScaleX(scale);
            etaView.setScaleY(scale);
        }
    }

    @Override
    protected void findViews() {
        super.findViews();

        firstDivider = findViewById(R.id.sdk_carnavi_tab_route_tab_item_first_divider);
        secondDivider = findViewById(R.id.sdk_carnavi_tab_route_tab_item_second_divider);
    }

    @Override
    public void setTrafficLightVisible(boolean visible) {
        super.setTrafficLightVisible(visible);

        // Uses the stored routeTabInfo and the isLongDistance field rather than update()
        // arguments; the visible flag can only drop the traffic light from the count, never add
        // it.
        boolean showCost = costView != null && routeTabInfo != null && routeTabInfo.getCost() > 0;
        boolean showTrafficLight = trafficLightView != null && routeTabInfo != null && routeTabInfo.getTrafficLightNum() > 0 && !isLongDistance;

        int visibleCount = showCost ? 2 : 1;
        if (showTrafficLight && visible) {
            visibleCount += 1;
        }
        if (firstDivider != null && secondDivider != null) {
            if (visibleCount == 1) {
                firstDivider.setVisibility(GONE);
                secondDivider.setVisibility(GONE);
            } else if (visibleCount == 2) {
                firstDivider.setVisibility(VISIBLE);
                secondDivider.setVisibility(GONE);
            } else {
                firstDivider.setVisibility(VISIBLE);
                secondDivider.setVisibility(VISIBLE);
            }
        }
    }
}
