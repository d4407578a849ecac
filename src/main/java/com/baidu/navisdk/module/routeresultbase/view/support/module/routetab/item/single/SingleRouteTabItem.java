/*
 * Serves as the abstract base for route tab items split into a first and a second row. update runs
 * the parent update, returns false for missing tab data, and otherwise lets updateSecRow show the
 * second row only when at least one of the cost, traffic-light or oil tips applies. findViews
 * binds both rows and fakes bold text on the ETA and distance views. onScroll is left empty for
 * subclasses, and each subclass supplies its own TAG.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.item.single;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.item.RouteTabItem;
import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * Description: 单排布局样式的RouteTabItem,上下滑动中、对第二排要进行分开处理
 */

public abstract class SingleRouteTabItem extends RouteTabItem {

    public SingleRouteTabItem(Context context) {
        super(context);
    }
    public SingleRouteTabItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public SingleRouteTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean update(int index, boolean isSelected,
                           RouteTabData.RouteTabInfo routeTabInfo, float offset) {
        // The parent's return value is ignored. Success is judged only by whether routeTabInfo is set
        // afterwards.
        super.update(index, isSelected, routeTabInfo, offset);

        // The parent has already run before this null check, so any work it did on null data still
        // happens; only the returned flag reports the failure.
        if (null == routeTabInfo) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "update ,参数错误");
            }
            return false;
        }

        // Reached only with non-null data, which matches the @NonNull contract of updateSecRow.
        updateSecRow(routeTabInfo, isSelected);
        return true;
    }
    /**
     * 第一行的LinearLayout布局
     */
    protected LinearLayout firstRow;
    /**
     * 第二行的LinearLayout布局
     */
    protected LinearLayout secondRow;

    /**
     * 上下滑动过程中的回调 [0-n f];
     * @param offset 距离顶部的偏移量
     */
    @Override
    public void onScroll(float offset) {

    }

    /**
     * 更新时，设置第二排的显示规则
     */
    protected void updateSecRow(@NonNull RouteTabData.RouteTabInfo data, boolean isSelected) {

        // A tip counts only if its view exists and its value is positive; zero or negative values
        // hide it.
        boolean isCostValid = (costView != null && data.getCost() > 0);
        // Traffic lights are left out for the selected tab.
        boolean isLightValid = (trafficLightView != null && data.getTrafficLightNum() > 0 && !isSelected);
        boolean isOilTallValid = (oilTallView != null && data.getOilTall() > 0);

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "updateSecRow --> isCostValid = " + isCostValid
                    + ", isLightValid = " + isLightValid
                    + ", isOilTallValid = " + isOilTallValid);
        }
        if (secondRow != null) {
            // The row is hidden only when all three tips fail. For example, a cost of 0, an oil
            // value of 0 and a selected tab with lights gives GONE.
            if (!isCostValid && !isLightValid && !isOilTallValid) {
                secondRow.setVisibility(GONE);
            } else {
                secondRow.setVisibility(VISIBLE);
            }
        }

    }

    @Override
    protected void findViews() {
        super.findViews();
        // Either row may be null if the layout lacks the id; every use of the rows checks for null
        // first.
        firstRow = findViewById(2130839341);
        secondRow = findViewById(2130841290);

        if (etaView != null) {
            // Bold is faked on the paint rather than set through a typeface; subclasses later
            // scale these same views while scrolling.
            etaView.getPaint().setFakeBoldText(true);
        }

        if (distanceView != null) {
            distanceView.getPaint().setFakeBoldText(true);
        }


    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        // Default layout; subclasses such as the car item override it with their own.
        return 2131559124;
    }

    @Override
    protected abstract String getTAG();


}
