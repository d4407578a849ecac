/*
 * Base class for plate-selection panels that slide into and out of the route result page.
 * Subclasses supply only the layout id, which onCreate inflates as the content. Both animations
 * keep the animating flag that isAnimating reads, and the hide animation ends by hiding the root
 * view and removing the panel. isPanelShowing reports the panel as showing only while the view is
 * active and both its container and the container's parent are visible.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.limit.switchplate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import app.routeresult2.BaseParams;
import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.utils.SlideAnimationUtils;

/**
 * 车牌选择View
 */
public abstract class SwitchPlateView<T extends BaseParams> extends BaseRouteResultView<T> {

    protected RecyclerView recyclerView;

    protected View contentView;

    private boolean animating;

    /**
     * Because it is static, it holds the simple class name of whichever instance ran onCreate
     * last.
     */
    private static String logTag;

    public SwitchPlateView(Activity activity, T params) {
        super(activity, params);
    }

    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        logTag = this.getClass().getSimpleName();
        setContentLayout(getContentLayoutId());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public View getPanelView() {
        return this.rootView;
    }

    @Override
    protected void playShowAnimation() {
        if (this.rootView != null) {
            this.rootView.clearAnimation();
            // The view is made visible before the slide-in starts, because a finished hide
            // animation leaves it GONE.
            this.rootView.setVisibility(View.VISIBLE);
            Animation animation = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_IN, 0, 300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(logTag, "start nearby search panel view show anim!");
                    }
                    // The flag is set when the animation starts rather than when it is created, so
                    // isAnimating stays false until the animation actually runs.
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(logTag, "end nearby search panel view show anim!");
                    }
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            this.rootView.startAnimation(animation);
        }
    }

    @Override
    protected void playHideAnimation() {
        if (this.rootView != null) {
            this.rootView.clearAnimation();
            Animation animation = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_OUT, 0, 300);
            // Fill-after holds the slid-out position until the end callback sets the view GONE, so
            // the view does not jump back into place between the two.
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(logTag, "start nearby search panel view hide anim!");
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(logTag, "end nearby search panel view hide anim!");
                    }
                    animating = false;
                    // The view is hidden before its animation is cleared, so dropping the held
                    // fill-after state cannot show it again, and the panel is removed last.
                    rootView.setVisibility(View.GONE);
                    rootView.clearAnimation();
                    removePanel(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            if (this.rootView != null) {
                this.rootView.startAnimation(animation);
            }
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isPanelShowing() {
        // Visibility is checked on the container and on its direct parent, and the parent is cast
        // to ViewGroup.
        return isActive() && (params != null && params.getContainerView()!= null) && (params.getContainerView().getVisibility() == View.VISIBLE) && (params.getContainerView().getParent() != null) && (((ViewGroup)params.getContainerView().getParent()).getVisibility() == View.VISIBLE);
    }

    /**
     * The layout resource that onCreate inflates as the panel's content.
     */
    protected abstract int getContentLayoutId();

}
