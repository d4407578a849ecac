/*
 * Guide overlay for the route result page that inflates the traffic prediction guide layout. Each
 * time the base class asks whether to auto-dismiss, it first moves the guide container down to the
 * anchor view cached in the holder, then returns the base answer.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.guide;

import com.baidu.navisdk.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.view.holder.ItemViewHolder;

import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;

public class RcPredictionGuideView extends BaseRouteResultView<ItemViewHolder> {

    public RcPredictionGuideView(Activity activity, ItemViewHolder model) {
        super(activity, model);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentLayout(R.layout.nsdk_rr_prediction_guide_view);
    }

    @Override
    protected boolean isOverlayMode() {
        return super.isOverlayMode();
    }

    // 将引导内容的上边距对齐到缓存的锚点View在窗口中的位置
    @Override
    protected boolean isAutoDismiss() {
        View contentView = findViewById(R.id.prediction_guide_view_container);
        if (contentView == null) {
            return false;
        }
        if (params != null && params.viewCache != null) {
            // Slot 0 is where RouteResultGuideController puts the shadow view for the default
            // guide type; when it is absent the top padding falls back to 0.
            View topView = params.viewCache.get(0);
            int topPadding = 0;
            if (topView != null) {
                int[] localVisibleRect = new int[2];
                topView.getLocationInWindow(localVisibleRect);
                // Index 1 of the window location pair is y, so an anchor drawn at y=240 gives a
                // top padding of 240 px.
                topPadding = localVisibleRect[1];
            }
            contentView.setPadding(contentView.getPaddingLeft(), topPadding, contentView.getPaddingRight(), contentView.getPaddingBottom());
        }
        return super.isAutoDismiss();
    }

    @Override
    protected void onReleaseContent() {
        super.onReleaseContent();
    }
}
