/*
 * Displays a car-route yellow-tip banner with a title, a subtitle, an action button and a close
 * icon, filled from the route model's banner info. onCreate inflates the layout, caches the info
 * through loadModel, wires views and click handlers in bindViews, then paints them in refreshView.
 * bindViews returns early when the model or its info is null, leaving the view fields null, so
 * refreshView returns too. Clicks go to the inherited dispatcher with routeModel and code 1 for
 * close, 2 for content and 6 for the button. The per-type singleYBannerConfig can override whether
 * the close icon shows and whether the content is clickable.
 */
package com.baidu.navisdk.module.yellowtips.view;

import com.baidu.navisdk.R;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.module.yellowtips.model.YellowTipInfo;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModel;
import com.baidu.navisdk.module.yellowtips.model.YBannerParams;
import com.baidu.navisdk.module.yellowtips.model.config.CloseShowConfig;
import com.baidu.navisdk.module.yellowtips.model.config.ContentClickConfig;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

public class RouteCarButtonBannerView extends YBannerView {
    private static final String TAG = "RouteCarYBannerButtonView";


    private View contentView = null;
    private TextView titleView = null;
    private TextView subtitleView = null;
    private Button actionButton = null;
    private Drawable buttonBackground = null;
    private ImageView iconView = null;
    private YellowTipInfo bannerModel;

    RouteCarButtonBannerView(Context context, YBannerParams params) {
        super(context, params);
    }

    private void bindViews() {
        if (routeModel == null || routeModel.getRouteCarYBannerInfo() == null) {
            return;
        }

        contentView = findViewById(R.id.car_yawbanner_button_content_group);
        titleView = (TextView) findViewById(R.id.car_yawbanner_button_title_tv);
        subtitleView = (TextView) findViewById(R.id.car_yawbanner_button_subtitle_tv);
        actionButton = (Button) findViewById(R.id.car_yawbanner_button);
        iconView = (ImageView) findViewById(R.id.car_yawbanner_button_close_btn);
        buttonBackground = context.getResources().getDrawable(R.drawable.car_yawbanner_button_bg);

        RouteCarYBannerModel model = this.routeModel;

        // The model decides whether the close icon shows unless the config forces it: Visible
        // shows it, Gone hides it, and any other value, Null included, keeps the model's answer.
        boolean hasCloseView = model.hasCloseView();

        if (singleYBannerConfig.closeShowConfig == CloseShowConfig.Visible) {
            hasCloseView = true;
        } else if (singleYBannerConfig.closeShowConfig == CloseShowConfig.Gone) {
            hasCloseView = false;
        }
        if (hasCloseView) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatcher.dispatch(RouteCarButtonBannerView.this, 1,
                            RouteCarButtonBannerView.this.routeModel);
                }
            });
        } else {
            iconView.setVisibility(View.GONE);
        }

        boolean releaseEnable = model.isValidToShow();
        // UnClickable can only turn clicking off; any other value keeps the isValidToShow()
        // result, so the config cannot make an invalid banner clickable.
        if (singleYBannerConfig.contentClickConfig == ContentClickConfig.UnClickable) {
            releaseEnable = false;
        }
        if (releaseEnable) {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatcher.dispatch(RouteCarButtonBannerView.this, 2,
                            RouteCarButtonBannerView.this.routeModel);
                }
            });
        } else {
            // A listener that only logs is still set, replacing any earlier dispatching one, so
            // the content view stays clickable and takes taps without dispatching them.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwitchableLog.print(TAG, "tipsContentTv --> onClick: null!!!");
                }
            });
        }

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatcher.dispatch(RouteCarButtonBannerView.this, 6,
                        RouteCarButtonBannerView.this.routeModel);
            }
        });
    }

    private void updateIcon(int backgroundId) {
        if (iconView == null) {
            return;
        }
        iconView.setImageResource(getIconRes(backgroundId));
    }

    private void updateButton(int backgrounId) {
        if (actionButton == null || buttonBackground == null) {
            return;
        }
        actionButton.setText(getButtonText());
        actionButton.setTextColor(getTextColor(backgrounId));
        // SRC_IN tints the background with the same color resource the title text uses, so the
        // drawable keeps its shape and alpha but takes that single color.
        buttonBackground.setColorFilter(ResourceUtils.getColor(getTextColorRes(backgrounId)), PorterDuff.Mode.SRC_IN);
        actionButton.setBackgroundDrawable(buttonBackground);
    }

    /**
     * Protected so a subclass can change the label; this class always returns the same fixed text.
     */
    protected String getButtonText() {
        return "可通行";
    }

    private void updateText(int backgroundId) {
        if (contentView == null) {
            return;
        }
        String title = bannerModel.getTitle();
        // The title's paint gets fake bold on every call. The subtitle's paint is left as the
        // layout sets it, and unlike the title the subtitle is not recolored.
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(Html.fromHtml(title));
        String subTitle = bannerModel.getSubTitle();
        subtitleView.setText(Html.fromHtml(subTitle));
        titleView.setTextColor(ResourceUtils.getColor(getTextColorRes(backgroundId)));
    }

    private void refreshView() {
        // Every view touched by the update steps must be bound; after an early exit from bindViews
        // these are null, and nothing is drawn or recorded.
        if (rootView == null || contentView == null || actionButton == null
                || iconView == null) {
            return;
        }

        SwitchableLog.print(TAG, "yaw banner,bg id=" + bannerModel.getBackGroundId());

        // All four steps use the same background id, so the text color, button tint and icon all
        // follow the banner's chosen background.
        applyBackground(bannerModel.getBackGroundId());
        updateText(bannerModel.getBackGroundId());
        updateButton(bannerModel.getBackGroundId());
        updateIcon(bannerModel.getBackGroundId());

        // Recorded once per onCreate, only after a refresh that got past the null guard, with the
        // tip type as text.
        UserOpStatistics.getInstance().addOp("2.h.1", routeModel.getTipType() + "", null, "0");
    }

    private void loadModel() {
        // bannerModel is null when routeModel or its info is null. bindViews checks the same
        // condition, so views are bound only when bannerModel is non-null.
        bannerModel = routeModel == null ? null : routeModel.getRouteCarYBannerInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdk_layout_route_car_yaw_banner_button_view);

        // loadModel has to run before refreshView, which reads bannerModel with no null check of
        // its own.
        loadModel();
        bindViews();
        refreshView();


    }

    @Override
    protected boolean canShow() {
        return super.canShow();
    }


    @Override
    protected void onDestroy() {
        if (iconView != null) {
            iconView.setOnClickListener(null);
        }
        if (contentView != null) {
            contentView.setOnClickListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onHide() {
        super.onHide();
        // pivot type 1: scale towards the left edge, otherwise towards the right edge
        float pivotValue = (params != null && params.getPivotType() == 1) ? 0f : 1f;
        // Both axes shrink from full size to zero over 500 ms. The y pivot sits at half the view's
        // own height, so the banner also collapses toward its vertical middle.
        Animation disappearAnim = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, pivotValue,
                Animation.RELATIVE_TO_SELF, 0.5f);
        disappearAnim.setDuration(500);
        disappearAnim.setDuration(500);
        disappearAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // setShowing(false) waits for the animation to end, so the banner still counts as
                // showing during the shrink. It is skipped if rootView has been cleared in the
                // meantime.
                if (rootView != null) {
                    setShowing(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (rootView != null) {
            rootView.startAnimation(disappearAnim);
        }
    }

    @Override
    protected int getViewHeight() {
        // Fixed at 63 and named as dp; the value does not depend on content or config.
        int heightDp = 63;
        if (NavLogger.COMMON.isLoggable()) {
            NavLogger.COMMON.log(TAG, "getYBannerViewHeight --> heightDp = " + heightDp);
        }
        return heightDp;
    }

    @Override
    public void updateIconVisibility(boolean useNightTheme) {
        if (iconView == null) {
            return;
        }
        // The config takes precedence over the theme: Visible shows the icon, and any other
        // non-Null value hides it. With Null the icon shows only for the night theme. Hiding uses
        // INVISIBLE, which keeps the icon's space, unlike the GONE used in bindViews.
        if (singleYBannerConfig.closeShowConfig != CloseShowConfig.Null) {
            iconView.setVisibility((singleYBannerConfig.closeShowConfig == CloseShowConfig.Visible) ? View.VISIBLE : View.INVISIBLE);
        } else {
            iconView.setVisibility(useNightTheme ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
