/*
 * Shows this panel on the held activity when a check finds no blocking condition, and tells
 * RouteGuideControl when the panel is released. No other state is kept here; the activity
 * reference and the listener live in BasePanel.
 */
package com.baidu.navisdk.ui.routeguide.routeplan;

import android.app.Activity;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.util.common.CommonUtils;

/**
 * Description: 算路panel
 */
public class RoutePlanPanel extends BasePanel {

    public RoutePlanPanel(Activity activity, navpanel.PanelListener listener) {
        super(activity, listener);
    }

    @Override
    protected void onRelease() {
        RouteGuideControl.getInstance().onRoutePlanPanelRelease();
    }

    @Override
    protected void checkShowPanel() {
        // the panel is not shown for route plan types 16 and 7
        if (BNRoutePlaner.getInstance().getCalcRouteType() == 16) {
            return;
        }

        if (BNRoutePlaner.getInstance().getCalcRouteType() == 7) {
            return;
        }
        // Each guard returns early, so one matching condition keeps the panel hidden. The order
        // only decides which check short-circuits first.
        if (CommonUtils.isRestricted()) {
            return;
        }
        boolean isSimpleMap = RouteGuideControl.getInstance().isSimpleMap();
        if (isSimpleMap) {
            return;
        }
        // Reached only when none of the four guards above matched.
        showPanel(activityRef.get());
    }
}
