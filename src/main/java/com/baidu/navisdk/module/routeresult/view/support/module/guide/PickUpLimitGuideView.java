/*
 * Guide overlay for the route result page that inflates the pick-up limit guide layout as its
 * content, keeps the base class's overlay and auto-dismiss behaviour unchanged, and on release
 * clears the drawable of guideImage if that field has been set.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.guide;

import com.baidu.navisdk.R;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import app.view.holder.ItemViewHolder;

import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;

public class PickUpLimitGuideView extends BaseRouteResultView<ItemViewHolder> {
    private static final String TAG = "BNRRIntelliDriveGuideView";
    private ImageView guideImage;

    public PickUpLimitGuideView(Activity activity, ItemViewHolder model) {
        super(activity, model);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // The base class's content setup runs first, then this layout becomes the content.
        setContentLayout(R.layout.nsdk_rr_guide_pickup);
    }

    @Override
    protected boolean isOverlayMode() {
        return super.isOverlayMode();
    }

    @Override
    protected boolean isAutoDismiss() {
        return super.isAutoDismiss();
    }

    @Override
    protected void onReleaseContent() {
        super.onReleaseContent();
        if (guideImage != null) {
            guideImage.setImageDrawable(null);
        }
    }
}
