/*
 * Car route tab strip that shrinks its tab row as the panel scrolls and marks the selected route
 * with an underline view. onScroll maps a scroll progress onto a height between the full size and
 * a 31 dip minimum, and shows divider lines only once progress passes maxProgress. onRouteChanged
 * resets the strip to its unscrolled height by calling onScroll(0). Index changes, from either
 * onRouteIndexChanged or setCurRouteIndex, refresh the three select lines from routeData's tab
 * count. It relies on superclass state: isMultiRoute, routeData, maxProgress and the single and
 * multi tab views.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab;

import com.baidu.navisdk.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteDataHolder;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;

public class CarRouteTabView extends RouteTabView {

    /**
     * Underline views for up to three multi-route tabs, filled in initViews; a tab at index 3 or
     * above gets no underline.
     */
    private View[] selectLines;

    /**
     * Heights in dip, converted with dipToPx in onScroll; the tab shrinks from its full height
     * toward minRouteTabHeight.
     */
    private static final float multiRouteTabHeight = 68;
    private static final float singleRouteTabHeight = 58;
    private static final float minRouteTabHeight = 31;

    private View multiRouteDividerTop;
    private View multiRouteDividerBottom;


    public CarRouteTabView(Context context) {
        super(context);
    }

    public CarRouteTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarRouteTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTAG() {
        return "CarRouteTabView";
    }

    @Override
    public void onScroll(float progress) {
        super.onScroll(progress);
        if (!isMultiRoute) {
            if (singleRouteTabView == null || singleRouteTabView.getVisibility() != VISIBLE) {
                return;
            }
            ViewGroup.LayoutParams params = singleRouteTabView.getLayoutParams();
            if (params == null) {
                return;
            }
            int singleRouteTabHeight;
            int dividerVisibility = GONE;
            // Linear shrink between progress 10 and maxProgress. With a maxProgress of 100,
            // progress 55 gives 58 - 45 * 27 / 90 = 44.5, which is truncated to 44 dip before
            // conversion to pixels. At exactly maxProgress the height reaches 31 dip, but the
            // divider stays hidden; it shows only once progress is past maxProgress.
            if (progress >= 10 && progress <= maxProgress) {
                singleRouteTabHeight = (int) (CarRouteTabView.singleRouteTabHeight - (progress - 10) * ((CarRouteTabView.singleRouteTabHeight - CarRouteTabView.minRouteTabHeight) / (maxProgress - 10)));
                singleRouteTabHeight = ScreenMetrics.getInstance().dipToPx(singleRouteTabHeight);
            } else if (progress < 10) {
                singleRouteTabHeight = ScreenMetrics.getInstance().dipToPx(CarRouteTabView.singleRouteTabHeight);
            } else {
                singleRouteTabHeight = ScreenMetrics.getInstance().dipToPx(CarRouteTabView.minRouteTabHeight);
                dividerVisibility = VISIBLE;
            }
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onScroll --> progress = " + progress + ", singleRouteTabHeight = " + singleRouteTabHeight);
            }
            if (multiRouteDividerTop != null) {
                multiRouteDividerTop.setVisibility(dividerVisibility);
            }
            params.height = singleRouteTabHeight;
            singleRouteTabView.setLayoutParams(params);
        } else {
            if (multiRouteTabView == null || multiRouteTabView.getVisibility() != VISIBLE) {
                return;
            }
            ViewGroup.LayoutParams params = multiRouteTabView.getLayoutParams();
            if (params == null) {
                return;
            }
            int multiRouteTabHeight;
            int dividerVisibility = GONE;
            if (progress >= 10 && progress <= maxProgress) {
                // Same interpolation over the 68 to 31 dip range; in this mode both dividers
                // follow the collapsed state.
                multiRouteTabHeight = (int) (CarRouteTabView.multiRouteTabHeight - (progress - 10) * ((CarRouteTabView.multiRouteTabHeight - CarRouteTabView.minRouteTabHeight) / (maxProgress - 10)));
                multiRouteTabHeight = ScreenMetrics.getInstance().dipToPx(multiRouteTabHeight);
            } else if (progress < 10) {
                multiRouteTabHeight = ScreenMetrics.getInstance().dipToPx(CarRouteTabView.multiRouteTabHeight);
            } else {
                multiRouteTabHeight = ScreenMetrics.getInstance().dipToPx(CarRouteTabView.minRouteTabHeight);
                dividerVisibility = VISIBLE;
            }
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "onScroll --> progress = " + progress + ", multiRouteTabHeight = " + multiRouteTabHeight);
            }
            if (multiRouteDividerBottom != null) {
                multiRouteDividerBottom.setVisibility(dividerVisibility);
            }
            if (multiRouteDividerTop != null) {
                multiRouteDividerTop.setVisibility(dividerVisibility);
            }
            params.height = multiRouteTabHeight;
            multiRouteTabView.setLayoutParams(params);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        multiRouteDividerTop = findViewById(R.id.multi_route_tab_divider_top);
        multiRouteDividerBottom = findViewById(R.id.multi_route_tab_divider_bottom);
        // An id missing from the layout leaves a null entry, which updateMultiItemSelectLine
        // skips.
        selectLines = new View[3];
        selectLines[0] = findViewById(R.id.select_line_0);
        selectLines[1] = findViewById(R.id.select_line_1);
        selectLines[2] = findViewById(R.id.select_line_2);
    }

    @Override
    public boolean onRouteChanged(int routeIndex, boolean animate, RouteDataHolder holder, float progress) {
        boolean result = super.onRouteChanged(routeIndex, animate, holder, progress);

        // The progress argument is not used for the reset: onScroll(0) restores the full
        // unscrolled height and keeps the dividers hidden.
        if (multiRouteDividerBottom != null) {
            multiRouteDividerBottom.setVisibility(GONE);
        }

        if (multiRouteDividerTop != null) {
            multiRouteDividerTop.setVisibility(GONE);
        }
        onScroll(0);

        return result;
    }

    @Override
    protected void onRouteIndexChanged(int index, boolean animate, RouteDataHolder dataHolder) {
        super.onRouteIndexChanged(index, animate, dataHolder);
        updateMultiItemSelectLine(index);
    }

    private void updateMultiItemSelectLine(int curRouteIndex) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "updateMultiItemSelectLine --> curRouteIndex = " + curRouteIndex);
        }
        // Without route data tabCount is -1, so the loop below hides every line.
        int tabCount = routeData != null ? routeData.getTabCount() : -1;
        // In single-route mode the lines keep whatever visibility they already had.
        if (!isMultiRoute || selectLines == null) {
            return;
        }
        for (int i = 0; i < selectLines.length; i++) {
            View selectLine = selectLines[i];
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "updateMultiItemSelectLine --> curRouteIndex = " + curRouteIndex + ", i = " + i + ", selectLine = " + selectLine);
            }
            if (selectLine != null) {
                if (i >= tabCount) {
                    selectLine.setVisibility(GONE);
                } else {
                    if (i == curRouteIndex) {
                        selectLine.setVisibility(VISIBLE);
                    } else {
                        selectLine.setVisibility(INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void setCurRouteIndex(int curRouteIndex) {
        // This path and onRouteIndexChanged both refresh the lines, so the underline follows an
        // index set directly as well as one changed through the superclass.
        super.setCurRouteIndex(curRouteIndex);
        updateMultiItemSelectLine(curRouteIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nsdk_layout_car_route_tab;
    }
}
