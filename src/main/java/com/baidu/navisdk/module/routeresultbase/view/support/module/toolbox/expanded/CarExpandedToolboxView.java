/*
 * Expanded toolbox panel used on the car side, built on the shared toolbox view. The scale
 * animations are replaced by 300 ms slide-down animations, and the panel is hidden only once the
 * slide-out ends. A mask view closes the panel by dispatching ACTION_CLOSE, while taps on the
 * panel's own background are only logged. Through overrides it also supplies its own layouts and a
 * four-column grid.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.expanded;

import com.baidu.navisdk.R;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import toolboxholder.ToolboxHolder;
import toolboxaction.ToolboxActionListener;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.utils.SlideAnimationUtils;

/**
 * 车端展开状态的工具箱
 */
public class CarExpandedToolboxView extends ExpandedToolboxView {
    private static final String TAG = "CarExpandedToolboxView";

    private View maskView;

    /**
     * Action code sent through the holder's dispatcher when the mask is tapped.
     */
    public static final int ACTION_CLOSE = 1;

    public CarExpandedToolboxView(Activity activity, ToolboxHolder holder, ToolboxActionListener listener) {
        super(activity, holder, listener);
    }

    @Override
    protected void playHideAnimation() {
        if (rootView != null) {
            // Clears any running animation so it cannot end the new one early or change the
            // animating flag.
            rootView.clearAnimation();
            final Animation animation = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_OUT, 0, 300);
            // Keeps the slid-out position after the animation ends, until the view is set to GONE.
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(TAG, "start toolbox panel view hide anim!");
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(TAG, "end toolbox panel view hide anim!");
                    }
                    animating = false;
                    // GONE is set before the animation is cleared, so dropping the kept end
                    // position does not flash the panel back into view.
                    rootView.setVisibility(View.GONE);
                    rootView.clearAnimation();
                    // 关闭面板
                    setShowing(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            if (rootView != null) {
                rootView.startAnimation(animation);
            }
        }
    }

    @Override
    protected void playShowAnimation() {
        if (rootView != null) {
            rootView.clearAnimation();
            // Made visible before sliding in, because an earlier hide leaves the view GONE.
            rootView.setVisibility(View.VISIBLE);
            Animation animation = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_IN, 0, 300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(TAG, "start toolbox panel view show anim!");
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.debug(TAG, "end toolbox panel view show anim!");
                    }
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rootView.startAnimation(animation);
        }
    }

    @Override
    protected void initViews() {
        // The base class builds the grid first; the mask is looked up afterwards from the same
        // content view.
        super.initViews();
        maskView = findViewById(R.id.capsule_panel_mask);

        if (rootView != null) {
            // Setting a click listener makes the panel background clickable, so taps on it are
            // consumed here instead of reaching the mask or views beneath.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NavLogger.ROUTE_RESULT.isEnabled()) {
                        NavLogger.ROUTE_RESULT.info("CarExpandedToolboxView", "click toolbox background");
                    }
                }
            });
        }
        if (maskView != null) {
            maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing is left to whoever handles the dispatch; the view does not hide
                    // itself here.
                    if (toolboxListener != null) {
                        toolboxListener.dispatch(CarExpandedToolboxView.this, ACTION_CLOSE);
                    }
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rr_car_expand_toolbox_panel;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_toolbox;
    }

    @Override
    protected int getSpanCount() {
        // Four columns instead of the base class's three.
        return 4;
    }
}
