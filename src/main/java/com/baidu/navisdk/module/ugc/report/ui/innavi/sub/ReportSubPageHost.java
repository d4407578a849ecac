/*
 * Holds one sub page inside a full-size FrameLayout made at construction; attachSubPage has the
 * page build a view for this host's context and orientation, and getView returns that frame.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.sub;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 二级页面的容器：每次横竖屏切换新建一个，页面本身可移入新容器
 */
public class ReportSubPageHost {

    private final Context context;
    private final int orientation;
    private final int source;
    private final FrameLayout rootView;

    public ReportSubPageHost(Context context, int orientation, int source) {
        this.context = context;
        this.orientation = orientation;
        this.source = source;
        this.rootView = new FrameLayout(context);
    }

    public void attachSubPage(ReportSubPage subPage) {
        // Clearing first means the frame holds one page view at most, so attaching again replaces
        // the old page view instead of stacking a second one.
        rootView.removeAllViews();
        rootView.addView(subPage.createView(context, orientation), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return rootView;
    }
}
