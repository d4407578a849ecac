/*
 * Places one UgcReportButton inside a RelativeLayout directly above an anchor view, and moves it
 * when the parent, the anchor or the parent's top changes. changePosition records the last anchor
 * id and parent top so it can skip needless moves. It also keeps occupiedHeight, the button's
 * height plus its bottom margin, which getOccupiedHeight returns. The other methods pass a click
 * listener, tag, enabled state or visibility on to the button when it is non-null.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.widgit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;

import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportButton;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;

public class UgcReportButtonHelper {
    private static final String logTag = "BNRRUgcReportButton";
    private UgcReportButton button;
    private int occupiedHeight = 0; //实际占用的空间高度
    /**
     * These hold the parent top and anchor id from the last placement and are compared to decide
     * whether a move is needed.
     */
    private int lastTop = 0;
    private int anchorId = 0;

    public UgcReportButtonHelper(UgcReportButton button) {
        this.button = button;
    }

    /**
     * The button's existing layout params, if any, must be RelativeLayout.LayoutParams because of
     * the cast below.
     */
    public void changePosition(RelativeLayout parent, @IdRes int anchorViewId) {
        if (button == null || parent == null) {
            return;
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printLog(logTag, "RouteResultUgcReportEvent changePosition parent: " + parent.getClass().getName() + ", " + anchorViewId);
        }
        // In the same parent, with the same anchor and an unchanged parent top, nothing happens.
        // Any other parent loses the button first, because a view can have only one parent.
        if (button.getParent() instanceof ViewGroup) { //already added, so try to change position
            ViewGroup viewParent = (ViewGroup) button.getParent();
            if (viewParent == parent
                    && anchorId == anchorViewId
                    && lastTop == parent.getTop()) {
                return;
            }
            viewParent.removeView(button);
        }
        anchorId = anchorViewId;
        lastTop = parent.getTop();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) button.getLayoutParams();
        // With no layout params the button gets a 40dp square with a 4dp bottom margin and a 9dp
        // left margin. Starting from 0, occupiedHeight then becomes 40dp plus 4dp in pixels. With
        // existing params it is reset to their height plus bottom margin.
        if (lp == null) {
            int size = ScreenMetrics.getInstance().dip2px(40);
            occupiedHeight += size;
            lp = new RelativeLayout.LayoutParams(
                    size, size);
            lp.bottomMargin = ScreenMetrics.getInstance().dip2px(4);
            lp.leftMargin = ScreenMetrics.getInstance().dip2px(9);
            occupiedHeight += lp.bottomMargin;
        } else {
            occupiedHeight = lp.height + lp.bottomMargin;
        }
        // Sets the ABOVE rule on the reused params to the new anchor, so the button sits directly
        // over that view.
        lp.addRule(RelativeLayout.ABOVE, anchorViewId);
        parent.addView(button, lp);
    }

    public int getOccupiedHeight() {
        return occupiedHeight;
    }

    public UgcReportButton getButton() {
        return button;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (button != null) {
            button.setOnClickListener(onClickListener);
        }
    }

    public void setTag(Object tag) {
        if (button != null) {
            button.setTag(tag);
        }
    }

    public void setButtonEnabled(boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    /**
     * Does nothing unless RouteResultUtils.getRoutePlanType() returns 0. Showing the button also
     * sets its alpha back to 1, so a button made transparent elsewhere becomes visible again.
     */
    public void setVisibleFromEngine(boolean isShow) {
        if (RouteResultUtils.getRoutePlanType() != 0) {
            return;
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printLog(logTag, "setVisibilityFromEngine isShow: " + isShow);
        }
        if (button != null) {
            button.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                button.setAlpha(1.0f);
            }
        }
    }
}
