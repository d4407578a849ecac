/*
 * Hosts up to three banner views in fixed slots of one layout and animates them as a group.
 * onCreate builds one YBannerParams per route model, creates each banner through YBannerFactory,
 * places it in the matching slot and starts it; models beyond the third slot get no banner. onShow
 * fades the slots in one after another, onHide fades them out in reverse order, and mAnimating is
 * true while either sequence runs. An optional BannerAnimationListener taken from the params is
 * told when showing or hiding has finished.
 */
package com.baidu.navisdk.module.yellowtips.view;

import com.baidu.navisdk.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModel;
import com.baidu.navisdk.module.yellowtips.model.YBannerParams;
import com.baidu.navisdk.module.yellowtips.model.YellowTipsParams;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;

/**
 * 普通条幅容器
 */
public class RouteYBannerContainerView extends BaseRouteResultView<YellowTipsParams> {
    private static final String TAG = "d";

    /**
     * Holds the created banners, index-aligned with bannerContainers. It can be shorter than the
     * three containers, so the loops over slots are bounded by its size.
     */
    private ArrayList<YBannerView> bannerViews;

    private ArrayList<ViewGroup> bannerContainers;

    private BannerAnimationListener animationListener;

    /**
     * Number of route models received, or 0 when the list is null. canShow hides the whole
     * container when it is zero. It can exceed the number of banners actually created.
     */
    private int bannerCount = 0;

    private final boolean autoDismiss;
    /**
     * Set when a show or hide sequence starts, and cleared when that sequence ends or the view is
     * destroyed.
     */
    protected boolean mAnimating;

    public RouteYBannerContainerView(Activity activity, YellowTipsParams params) {
        super(activity, params);
        autoDismiss = params.isAutoDismiss();
    }


    /**
     * Returns null for a null target. A fade-in sets alpha 0 and VISIBLE when it starts. At the
     * end alpha is reset to 1 and visibility becomes VISIBLE or GONE, so a hidden slot does not
     * keep a zero alpha for its next show.
     */
    private Animator animateAlpha(final View target, final boolean show) {
        if (target == null) {
            return null;
        }
        float fromAlpha = show ? 0f : 1f;
        float toAlpha = show ? 1f : 0f;
        // Stops any view animation still attached to the target before the alpha animator runs.
        target.clearAnimation();
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(target, "alpha", fromAlpha, toAlpha);
        fadeAnimator.setDuration(300);
        fadeAnimator.setInterpolator(new AccelerateInterpolator());
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (show && target != null) {
                    target.setAlpha(0);
                    target.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (target != null) {
                    target.clearAnimation();
                    target.setAlpha(1);
                    target.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        return fadeAnimator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdk_layout_route_ybanner_container);
        ArrayList<RouteCarYBannerModel> routeCarYBannerModelList = params.getRouteModels();
        animationListener = params.getAnimationListener();
        if (SwitchableLog.isDebug) {
            SwitchableLog.logValue(TAG, "onCreate", "routeCarYBannerModelList", routeCarYBannerModelList);
        }
        // A null or empty model list returns here, leaving bannerViews null and bannerCount at its
        // matching value.
        if (routeCarYBannerModelList == null) {
            return;
        }
        bannerCount = routeCarYBannerModelList.size();
        if (bannerCount == 0) {
            return;
        }

        bannerViews = new ArrayList<>();
        bannerContainers = new ArrayList<>();

        // 根据条幅的个数，依次加入相应的容器中
        ViewGroup firstBannerContainer = findViewById(R.id.yaw_banner_first_container);
        ViewGroup secondBannerContainer = findViewById(R.id.yaw_banner_second_container);
        ViewGroup thirdBannerContainer = findViewById(R.id.yaw_banner_third_container);
        bannerContainers.add(firstBannerContainer);
        bannerContainers.add(secondBannerContainer);
        bannerContainers.add(thirdBannerContainer);
        // The loop is bounded by both the model count and the three slots; for example, five
        // models create only three banners.
        for (int i = 0; i < routeCarYBannerModelList.size() && i < bannerContainers.size(); i++) {
            YBannerParams bannerParams = new YBannerParams();
            bannerParams.setBannerModel(routeCarYBannerModelList.get(i));
            bannerParams.setContainerView(bannerContainers.get(i));
            bannerParams.setDispatcher(params.getListener());
            bannerParams.setAutoDismiss(autoDismiss);
            // Each banner gets the same dispatcher and auto-dismiss setting but its own model and
            // slot.
            BaseRouteResultView routeCarYBannerBaseView = YBannerFactory.create(context, bannerParams);

            // A null from the factory ends onCreate. Banners already made stay, and later models
            // get none.
            if (routeCarYBannerBaseView == null) {
                SwitchableLog.log(TAG, "getRouteYBannerView --> routeCarYBannerBaseView is null");
                return;
            }
            ((ArrayList) bannerViews).add(routeCarYBannerBaseView);
            routeCarYBannerBaseView.start();
        }
    }


    /**
     * 收起时只留第一条条幅，展开时显示全部
     */
    public void setCollapsed(boolean collapsed) {
        if (bannerViews == null) {
            return;
        }
        // Starts at index 1, so the first slot is never toggled. Only slots that hold a created
        // banner are shown or hidden.
        for (int i = 1; i < bannerViews.size(); i++) {
            bannerContainers.get(i).setVisibility(collapsed ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected boolean isReady() {
        return super.isReady();
    }

    @Override
    protected boolean canShow() {
        // With no models the root is hidden and showing is refused.
        if (bannerCount <= 0) {
            rootView.setVisibility(View.GONE);
            return false;
        }
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        // Before the group shows, each banner has auto-dismiss turned off and its own showing flag
        // cleared. Its close icon is updated with false, which makes it INVISIBLE unless its
        // config says Visible.
        for (YBannerView view : bannerViews) {
            view.setAutoDismiss(false);
            view.setShowing(false);
            view.updateIconVisibility(false);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Each banner is made non-clickable before the base teardown. mAnimating is reset only
        // after that teardown.
        if (bannerViews != null) {
            for (YBannerView view : bannerViews) {
                if (view != null) {
                    view.setClickable(false);
                }
            }
        }
        super.onDestroy();
        mAnimating = false;
    }

    @Override
    protected void onHide() {
        AnimatorSet showBannerAnimatorSet = new AnimatorSet();
        ArrayList<Animator> animationList = new ArrayList<>();

        // Walks from last to first, so with three banners the third slot fades out first and the
        // first slot fades out last.
        for (int index = bannerViews.size() - 1; index >= 0; index--) {
            Animator animator = animateAlpha(bannerContainers.get(index), false);
            animationList.add(animator);
        }

        showBannerAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When all fades end, the root is hidden and the showing flag cleared before the
                // listener is told, so the listener sees a hidden container.
                if (rootView != null) {
                    rootView.clearAnimation();
                    rootView.setVisibility(View.GONE);
                    setShowing(false);
                }
                if (animationListener != null) {
                    animationListener.onHideEnd();
                }
                mAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mAnimating = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        showBannerAnimatorSet.playSequentially(animationList);
        showBannerAnimatorSet.start();
    }

    @Override
    protected boolean onShow() {
        AnimatorSet showBannerAnimatorSet = new AnimatorSet();
        ArrayList<Animator> animationList = new ArrayList<>();

        // Each slot is first set INVISIBLE, so it keeps its space while waiting its turn to fade
        // in.
        rootView.setVisibility(View.VISIBLE);
        int totalDuration = 0;
        for (int index = 0; index < bannerViews.size(); index++) {
            bannerContainers.get(index).setVisibility(View.INVISIBLE);
            Animator animator = animateAlpha(bannerContainers.get(index), true);
            animationList.add(animator);
            totalDuration += 300;
        }
        showBannerAnimatorSet.setDuration(totalDuration);
        showBannerAnimatorSet.playSequentially(animationList);
        showBannerAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The listener is notified only after the last slot has finished fading in.
                if (animationListener != null) {
                    animationListener.onShowEnd();
                }
                mAnimating = false;
            }
        });
        showBannerAnimatorSet.start();
        return true;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    /**
     * Callbacks for the end of the group show and hide sequences. The instance comes from the
     * params in onCreate and may be null.
     */
    public interface BannerAnimationListener {
        void onShowEnd();

        void onHideEnd();
    }
}
