/*
 * Shows a single-row yellow-tip banner with an optional tip icon, an HTML content line and a close
 * icon, filled from the route model's banner info. onCreate sets the layout, loads the model,
 * wires the listeners in initViews and binds text, icons and background in refreshContent. That
 * order matters because binding reads both the model and the found views. The dispatcher receives
 * close clicks with code 1 and content clicks with code 2, and onDestroy removes both listeners.
 * getViewHeight rebuilds the content text and measures it against the width left after margins and
 * side icons to pick one of two heights. Hiding plays a half-second shrink animation whose
 * vertical pivot depends on whether the text wraps.
 */
package com.baidu.navisdk.module.yellowtips.view;

import com.baidu.navisdk.R;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.navisdk.NavConfig;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.module.yellowtips.BannerTextBuilder;
import com.baidu.navisdk.module.yellowtips.controller.YellowBannerTipsController;
import com.baidu.navisdk.module.yellowtips.model.YellowTipInfo;
import com.baidu.navisdk.module.yellowtips.model.YBannerParams;
import com.baidu.navisdk.module.yellowtips.model.config.CloseShowConfig;
import com.baidu.navisdk.module.yellowtips.model.config.ContentClickConfig;
import com.baidu.navisdk.module.yellowtips.model.config.IconShowConfig;
import com.baidu.navisdk.module.yellowtips.model.config.QuickCloseConfig;
import com.baidu.navisdk.ui.util.BannerTextUtils;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.navimageloader.ImageLoadOptions;
import com.baidu.navisdk.util.navimageloader.ImageLoader;
import inflater.ViewInflater;

public class BannerTipsItemView extends YBannerView {
    private static final String TAG = "f";

    /**
     * 文字
     */
    private TextView tvContent = null;
    /**
     * 提示图标
     */
    private ImageView ivTipsIcon = null;
    /**
     * 关闭图标
     */
    private ImageView ivClose = null;

    private YellowTipInfo bannerModel;

    /**
     * Read once from the params and passed into buildContentText, which both bindContent and
     * getViewHeight use.
     */
    private final boolean autoDismiss;

    BannerTipsItemView(Context context, YBannerParams params) {
        super(context, params);
        autoDismiss = params.isAutoDismiss();
    }

    private void initViews() {
        // With no route model or no banner info, no views are looked up and no listeners are set.
        // Every view field then stays null, so refreshContent skips binding.
        if (routeModel == null || routeModel.getRouteCarYBannerInfo() == null) {
            return;
        }

        ivTipsIcon = findViewById(R.id.yaw_banner_tips_icon);
        tvContent = findViewById(R.id.yaw_banner_tips_content);
        ivClose = findViewById(R.id.yaw_banner_close);

        // The model's hasCloseView is the default. Config Visible forces the close icon on, Gone
        // forces it off, and any other value keeps the default.
        boolean supportCloseClickAction = routeModel.hasCloseView();
        if (singleYBannerConfig.closeShowConfig == CloseShowConfig.Visible) {
            supportCloseClickAction = true;
        } else if (singleYBannerConfig.closeShowConfig == CloseShowConfig.Gone) {
            supportCloseClickAction = false;
        }
        if (supportCloseClickAction) {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SwitchableLog.isDebug) {
                        SwitchableLog.log(TAG,
                                    "closeView --> onClick, type = " + (routeModel == null ? -1
                                            : routeModel.getTipType()));
                    }
                    // 1: 关闭
                    dispatcher.dispatch(BannerTipsItemView.this, 1, routeModel);
                }
            });
        } else {
            ivClose.setVisibility(View.GONE);
        }

        // The content is clickable with code 2 only if the config permits it and the model is
        // valid to show. The fallback listener only logs, and only when debug logging is on.
        boolean valid = routeModel.isValidToShow();
        if (singleYBannerConfig.contentClickConfig != ContentClickConfig.UnClickable && valid) {
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SwitchableLog.isDebug) {
                        SwitchableLog.log(TAG,
                                    "tipsContentTv --> onClick, type = " + (routeModel == null ? -1
                                            : routeModel.getTipType()));
                    }
                    // 2: 点击内容
                    dispatcher.dispatch(BannerTipsItemView.this, 2,
                            routeModel);
                }
            });
        } else {
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SwitchableLog.isDebug) {
                        SwitchableLog.log(TAG, "tipsContentTv --> onClick: null!!!");
                    }
                }
            });
        }

    }

    /**
     * Picks the close icon image through getIconRes; refreshContent passes the background id as
     * the type.
     */
    private void bindCloseIcon(int type) {
        if (ivClose == null) {
            return;
        }
        ivClose.setImageResource(getIconRes(type));
    }

    private void bindContent() {
        if (tvContent == null) {
            return;
        }

        String buildText = buildContentText();
        // Bold and Normal set the default typeface of that style. Middle_Bold and Null share the
        // fake-bold paint flag, which thickens strokes on the current typeface. Any other value
        // leaves the text style untouched.
        switch (singleYBannerConfig.fontBoldConfig) {
            case Bold:
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case Normal:
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case Middle_Bold:
                // fall through
            case Null:
                tvContent.getPaint().setFakeBoldText(true);
                break;
            default:
                break;
        }
        BannerTextUtils.setHtmlText(tvContent, Html.fromHtml(buildText));
        // Color follows the background id, the same key used for the close icon and the
        // background.
        tvContent.setTextColor(ResourceUtils.getColor(getTextColorRes(bannerModel.getBackGroundId())));
    }

    private void bindTipsIcon() {
        if (ivTipsIcon == null) {
            return;
        }

        // A Gone icon config hides the tip icon before anything is read from the model.
        if (singleYBannerConfig.iconShowConfig == IconShowConfig.Gone) {
            ivTipsIcon.setVisibility(View.GONE);
            return;
        }

        int tipsType = bannerModel.getTipType();
        String imageUrl = null;
        // Only tip type 7 can use a remote icon, and only when the cloud config exists and has a
        // non-empty tipsIconUrl. In every other case imageUrl stays null.
        if (tipsType == 7 && CloudConfig.getInstance().config != null
                && !TextUtils.isEmpty(CloudConfig.getInstance().config.tipsIconUrl)) {
            imageUrl = CloudConfig.getInstance().config.tipsIconUrl;
        }
        // Halfway-triggered tips set the model's icon id directly as a drawable resource. This
        // skips both the -1 check and any remote URL.
        if (bannerModel.isTriggerHalfway()) {
            ivTipsIcon.setImageResource(bannerModel.getIconId());
        } else {
            int iconId = bannerModel.getIconId();
            // An icon id of -1 hides the tip icon and stops here, so nothing is loaded.
            if (iconId == -1) {
                ivTipsIcon.setVisibility(View.GONE);
                return;
            }
            // With no remote URL, the controller binds the local icon for this id. Otherwise the
            // image loader fetches the URL into the view.
            if (TextUtils.isEmpty(imageUrl)) {
                YellowBannerTipsController.getInstance().bindIcon(ivTipsIcon, iconId);
            } else {
                // 网络图片加载时，以本地图标作为占位图和失败图
                int iconDrawableId =
                        YellowBannerTipsController.getInstance().getIconResId(iconId);

                if (SwitchableLog.isDebug) {
                    SwitchableLog.log(TAG, "setTipsImageIv iconDrawableId: " + iconDrawableId + ", iconId:"
                                        + iconId);
                }
                ImageLoadOptions opt = null;
                // Placeholder and error images are set only for a positive resource id. With 0 or
                // below, the options stay null and load is called without them.
                if (iconDrawableId > 0) {
                    opt = new ImageLoadOptions.Builder()
                            .placeholder(iconDrawableId)
                            .error(iconDrawableId).build();
                }
                ImageLoader.getInstance().load(imageUrl, ivTipsIcon, opt);
            }
        }
    }


    private void refreshContent() {
        // bannerModel is not checked here: these views are non-null only when initViews found
        // banner info, and loadModel has already stored that info.
        if (tvContent == null || ivTipsIcon == null || ivClose == null ||
                rootView == null) {
            return;
        }
        SwitchableLog.log(TAG, "yaw banner,bg id=" + bannerModel.getBackGroundId());
        bindContent();
        bindTipsIcon();
        bindCloseIcon(bannerModel.getBackGroundId());
        applyBackground(bannerModel.getBackGroundId());
    }

    /**
     * Produces the same text for display and for measuring, so the height chosen in getViewHeight
     * is based on the text bindContent shows.
     */
    private String buildContentText() {
        return BannerTextBuilder.buildSubText(
                bannerModel,
                singleYBannerConfig.quickCloseConfig != QuickCloseConfig.NotSupport,
                autoDismiss);
    }

    private void loadModel() {
        bannerModel = routeModel.getRouteCarYBannerInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdk_layout_route_ybanner_tips);
        loadModel();
        initViews();
        refreshContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean canShow() {
        return super.canShow();
    }

    @Override
    protected void onDestroy() {
        // Listeners are cleared before the base teardown so the views no longer reference the
        // anonymous listeners, which hold this banner.
        if (ivClose != null) {
            ivClose.setOnClickListener(null);
        }
        if (tvContent != null) {
            tvContent.setOnClickListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onHide() {
        super.onHide();

        float pivotX = 1f;
        // Pivot type 1 anchors the shrink at the left edge (pivotX 0). Any other value anchors it
        // at the right edge (pivotX 1).
        if (params != null && params.getPivotType() == 1) {
            pivotX = 0f;
        }
        ScaleAnimation scaleAnimation = null;
        // Text wrapping onto more than one line shrinks toward its vertical centre (0.5).
        // Single-line or missing text shrinks toward the bottom edge (1.0).
        if (tvContent != null && tvContent.getLineCount() > 1) {
            scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, pivotX,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, pivotX,
                    Animation.RELATIVE_TO_SELF, 1f);
        }
        scaleAnimation.setDuration(500);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The showing flag is cleared only after the 500 ms animation ends, and only if
                // the root view is still present.
                if (rootView != null) {
                    setShowing(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (rootView != null) {
            rootView.startAnimation(scaleAnimation);
        }
    }

    @Override
    protected int getViewHeight() {
        // Returns -1 when the root or content view is missing, meaning no height could be
        // measured.
        if (rootView == null || tvContent == null) {
            return -1;
        }
        // The current visibility of the two side icons decides how much width is taken from the
        // content below.
        boolean showTipsIcon = ivTipsIcon.getVisibility() == View.VISIBLE;
        boolean showClose = ivClose.getVisibility() == View.VISIBLE;
        // 左右两侧view的宽度总和
        final int spaceWidth = ViewInflater.getResources()
                .getDimensionPixelOffset(R.dimen.nsdk_route_ybv_space_width1)
                + ViewInflater.getResources()
                .getDimensionPixelOffset(R.dimen.nsdk_route_ybv_tips_width)
                + ViewInflater.getResources()
                .getDimensionPixelOffset(R.dimen.nsdk_route_ybv_close_icon_width);
        // 关闭图标宽度
        final int closeWidth = ViewInflater.getResources()
                .getDimensionPixelOffset(R.dimen.nsdk_route_ybv_space_width1);
        // Both margins are doubled to count one on each side of the banner.
        final int contentMargin = ViewInflater.getResources()
                .getDimensionPixelOffset(R.dimen.nsdk_route_ybv_margin_size6) * 2;
        final int position = ViewInflater.getResources()
                .getDimensionPixelOffset(R.dimen.nsdk_route_ybv_margin_size5) * 2;
        // Landscape takes the screen width from the context; otherwise it comes from ScreenMetrics.
        int screenWidth = NavConfig.isLandscape() ? ScreenUtils.getScreenWidth(context) : ScreenMetrics.getInstance().getWidth();
        // For example, a 1080 px screen with contentMargin 24 and position 20 gives maxWidth 1036.
        // A visible tip icon then subtracts spaceWidth, and a visible close icon subtracts
        // closeWidth.
        int maxWidth = screenWidth - contentMargin - position;
        if (showTipsIcon) {
            // 有提示图标
            maxWidth -= spaceWidth;
        }
        if (showClose) {
            // 有关闭图标
            maxWidth -= closeWidth;
        }
        String content = buildContentText();
        // The HTML text is first ellipsized to maxWidth, and the ellipsized string is then tested
        // for overflow against the same width.
        String ellipsizeStr = BannerTextUtils
                .ellipsizeHtml(tvContent, maxWidth, Html.fromHtml(content));
        boolean isOverflow = BannerTextUtils.isOverflow(tvContent, maxWidth, ellipsizeStr);
        int heightDp = 0;
        // An overflowing result gives 43 dp and any other result gives 59 dp.
        if (isOverflow) {
            heightDp = 43;
        } else {
            heightDp = 59;
        }
        if (NavLogger.COMMON.isEnabled()) {
            NavLogger.COMMON.log(TAG, "getYBannerViewHeight --> heightDP = " + heightDp);
        }
        return heightDp;
    }

    @Override
    public void updateIconVisibility(boolean visible) {
        if (ivClose == null) {
            return;
        }
        // A config other than Null decides alone: Visible shows the close icon, and anything else
        // makes it INVISIBLE. Only with Null does the caller's flag apply.
        if (singleYBannerConfig.closeShowConfig != CloseShowConfig.Null) {
            ivClose.setVisibility(singleYBannerConfig.closeShowConfig == CloseShowConfig.Visible
                    ? View.VISIBLE : View.INVISIBLE);
        } else {
            ivClose.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
