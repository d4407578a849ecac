/*
 * Drives a draggable operate button whose visibility is recomputed from several flags each time
 * one of them changes. The presenter's dependency on idss acts as a further gate on showing it.
 * onCreate starts the presenter and wires the click and close listeners, and onDestroy stops it.
 * setPresenter must have run before an update makes all three main flags true, because
 * updateVisibility then calls the presenter.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base.data.OperateInfo;
import com.baidu.navisdk.ui.widget.dragbtn.DraggingButton;
import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class OperateView implements OperateContract.View {

    private static final String TAG = "OperateView";

    private final Context context;

    private final DraggingButton mButton;
    private OperateContract.Presenter presenter;
    private boolean operateAvailable;
    /**
     * Starts true while the other flags start false, so the button stays hidden until the page is
     * visible and a usable result has arrived.
     */
    private boolean allowShow = true;
    private boolean idssReady;
    private boolean pageVisible;

    public OperateView(Context context, DraggingButton button) {
        this.context = context;
        mButton = button;
    }

    @Override
    public void loadIcon(int iconType, String url, int animCount) {
        // Icon type 1 loads through GlideDrawableImageViewTarget, which limits an animated image
        // to animCount loops; every other type loads straight into the image view. Both keep the
        // source data in Glide's disk cache and show the default icon while loading.
        if (iconType != OperateInfo.ICON_TYPE_1) {
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.bnav_result_operate_btn_icon_def)
                    .into(mButton.getDraggingImageView());
        } else {
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.bnav_result_operate_btn_icon_def)
                    .into(new GlideDrawableImageViewTarget(mButton.getDraggingImageView(), animCount));
        }
    }

    @Override
    public void setOperateAvailable(boolean available) {
        this.operateAvailable = available;
        updateVisibility();
    }

    @Override
    public void setIdssReady(boolean ready){
        this.idssReady = ready;
        updateVisibility();
    }

    @Override
    public void setPageVisible(boolean visible) {
        this.pageVisible = visible;
        updateVisibility();
    }

    @Override
    public void setAllowShow(boolean allow) {
        this.allowShow = allow;
        updateVisibility();
    }

    private void updateVisibility() {
        if (mButton == null) {
            return;
        }
        // The button shows only when all three flags are true and, if the loaded info depends on
        // idss, idss is ready too; otherwise it is GONE.
        if (pageVisible && operateAvailable && allowShow) {
            if(presenter.isDependsOnIdss() && !idssReady){
                if(NavLogger.ROUTE_RESULT.isEnabled()){
                    NavLogger.ROUTE_RESULT.log(TAG," op v show is false, idss not");
                }
                mButton.setVisibility(View.GONE);
            }else{
                mButton.setVisibility(View.VISIBLE);
                // Each call that ends here reports "show" and sends event 2.11.1 again, so every
                // flag change while the button is visible counts as another show.
                reportAction("show");
                UserOpStatistics.getInstance().onEvent("2.11.1", String.valueOf(presenter.getType()), null, null);
            }
        } else {
            mButton.setVisibility(View.GONE);
        }
    }

    public void setTouchEnabled(boolean enable) {
        mButton.setEnabled(enable);
    }

    public void setDraggable(boolean draggable) {
        mButton.setDraggable(draggable);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setPresenter(@NonNull OperateContract.Presenter presenter) {
        this.presenter = CheckUtil.checkNotNull(presenter);
    }

    @Override
    public void onCreate() {
        if (presenter != null) {
            // Starting first triggers the data request. The listeners are set whether or not a
            // presenter is attached.
            presenter.start();
        }
        if (mButton != null) {
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SwitchableLog.DEBUG) {
                        SwitchableLog.log(TAG, "click operate btn!!!");
                    }
                    if (presenter != null) {
                        // The click is reported before the jump, even when jumpToOperatePage then
                        // does nothing because no info has loaded.
                        reportAction("click");
                        presenter.jumpToOperatePage();
                    }
                }
            });
            mButton.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        reportAction("click_close");
                    }
                    // Hides the button for the rest of this view's life unless setAllowShow(true)
                    // is called again.
                    setAllowShow(false);
                }
            });
        }
    }

    private void reportAction(String btn) {
        if (presenter == null) {
            return;
        }
        presenter.reportClick(btn);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // stop clears the presenter's view reference, so later results no longer reach this view.
        if (presenter != null) {
            presenter.stop();
        }
    }
}
