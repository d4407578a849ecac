/*
 * Builds the car-route tab item on top of the single-row layout. update lets the parent set
 * content and the second row, then decides whether the divider between the cost and traffic-light
 * tips is shown. onScroll is driven by the vertical offset: it fades the second row and the
 * background between offsets 1 and 5, then shrinks the bold ETA and distance text from full size
 * to MIN_SCALE up to midStatusScrollProgress. findViews adds the divider after the parent binds
 * its views, and the two text getters fill string resources with the cost and the light count.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.item.single;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.platform.comapi.util.SwitchableLog;

public class CarSingleRouteTabItem extends SingleRouteTabItem {

    /**
     * Floor for the ETA and distance text scale, reached once offset passes
     * midStatusScrollProgress.
     */
    private static final float MIN_SCALE = 0.8f; // 比例的最小值
    private static final float FULL_SCALE = 1.0f;//正常比例


    public CarSingleRouteTabItem(Context context) {
        super(context);
    }

    public CarSingleRouteTabItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public CarSingleRouteTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected String getTAG() {
        return "CarSingleRouteTabItem";
    }

    @Override
    public boolean update(int index, boolean isSelected,
                           RouteTabData.RouteTabInfo routeTabInfo, float offset) {
        // The parent result is kept and returned unchanged; the divider logic below never turns a
        // failed update into success.
        final boolean hasUpdateSuccess = super.update(index, isSelected, routeTabInfo, offset);

        boolean costTipUsable = (routeTabInfo != null && costView != null && routeTabInfo.getCost() > 0);
        // Light tips count only on an unselected tab, the same rule updateSecRow uses to decide
        // whether the second row is shown.
        boolean lightTipUsable = (routeTabInfo != null && trafficLightView != null && routeTabInfo.getTrafficLightNum() > 0 && !isSelected);
        if (firstDivider != null) {
            // The divider sits between two tips, so it is shown only when both exist. For example,
            // a cost of 5 and 3 lights on an unselected tab shows it; the same data on the
            // selected tab hides it.
            if (costTipUsable && lightTipUsable) {
                firstDivider.setVisibility(VISIBLE);
            } else {
                firstDivider.setVisibility(GONE);
            }
        }


        return hasUpdateSuccess;
    }

    @Override
    public void onScroll(float offset) {
        super.onScroll(offset);

        final Drawable background = getBackground();
        // If any of the second row, the two text views or the background is missing, scrolling
        // changes nothing at all.
        if (secondRow != null && distanceView != null && etaView != null && background != null) {
            // 自由移动过程中，第二排的透明度变化，第二排需要在5倍顶格挡块的位置隐藏
            if (offset <= 1.0F) {
                // [0-1] 第二行完全显示
                secondRow.setVisibility(VISIBLE);
                // Background alpha uses the 0–255 drawable range, while view alpha uses 0–1.
                secondRow.setAlpha(1.0F);
                background.setAlpha(255);
            } else if (offset > 1.0F && offset < 5.0F) {
                // [1-5] 第二行渐渐消失
                float ratio = 1.0F - (offset - 1.0F) / 4.0F;
                // Alpha falls linearly from 1 at offset 1 to 0 at offset 5. For example, offset 3
                // gives ratio 1 - 2/4 = 0.5 and a background alpha of (int)(0.5*255) = 127.
                secondRow.setAlpha(ratio);
                secondRow.setVisibility(VISIBLE);
                background.setAlpha((int) (ratio * 255));
            } else {
                // [5-n]
                secondRow.setVisibility(GONE);
                // Past offset 5 the row is removed from layout, not just made transparent.
                background.setAlpha(0);
            }

            // 自由移动过程中，加粗文字逐渐缩小
            // 当前放大倍数
            float scale = FULL_SCALE;
            // Below 5 the text keeps full size while the second row is still fading.
            if (offset < 5)
                scale = FULL_SCALE;
            else if (offset >= 5 && offset <= midStatusScrollProgress) {
                // 计算scale值的公式：
                // 在[5, maxOffset]的区间中的比例 * 相差值（最大值和最小值的差值）;
                float subScaleOffset = offset - 5; //距离5的差值
                float subOffset = midStatusScrollProgress - 5; // 距离5的总差值
                float subValueOfScale = FULL_SCALE - MIN_SCALE; // 差值范围
                // Scale shrinks linearly across [5, midStatusScrollProgress]. For example, with
                // midStatusScrollProgress 10 and offset 7.5: 2.5 * (0.2 / 5) = 0.1, so scale = 1.0
                // - 0.1 = 0.9.
                scale = subScaleOffset * (subValueOfScale / subOffset);
                scale = FULL_SCALE - scale;

            } else {
                // Any offset beyond midStatusScrollProgress stays clamped at 0.8.
                scale = MIN_SCALE;
            }

            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onScroll --> progress = " + offset + ", scale = " + scale);
            }

            // The same factor is applied to both axes of both views so that they shrink together.
            etaView.setScaleX(scale);
            etaView.setScaleY(scale);

            distanceView.setScaleX(scale);
            distanceView.setScaleY(scale);


        }

    }

    @Override
    protected void findViews() {
        super.findViews();
        // Runs after super.findViews so the base views are bound before the divider lookup.
        firstDivider = findViewById(2130839159);

    }

    @Override
    protected int getLayoutId() {
        return 2131558789;
    }

    @Override
    protected String getCostText(@NonNull RouteTabData.RouteTabInfo data) {
        // The cost value is passed as the format argument of the string resource.
        return getContext().getResources().getString(2131821215, data.getCost());
    }

    @Override
    protected String getTrafficLightText(@NonNull RouteTabData.RouteTabInfo data) {
        // The light count is the format argument here, in the same way as the cost text.
        return getContext().getResources().getString(2131821214, data.getTrafficLightNum());
    }
}
