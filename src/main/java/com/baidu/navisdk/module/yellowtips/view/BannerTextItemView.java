/*
 * Shows a yellow-tip banner with a summary line, a bold title, a detail line and a close icon, all
 * filled from the route model's banner info. onCreate sets the layout and then calls loadModel,
 * initViews and refreshContent in that order, because binding needs both the found views and the
 * loaded model. The dispatcher receives clicks on the close icon with code 1 and clicks on the
 * content area with code 2, and the banner config decides whether each is active. Hiding plays a
 * half-second shrink animation and clears the showing flag once it ends.
 */
package com.baidu.navisdk.module.yellowtips.view;

import com.baidu.navisdk.R;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.module.yellowtips.BannerTextBuilder;
import com.baidu.navisdk.module.yellowtips.model.YellowTipInfo;
import com.baidu.navisdk.module.yellowtips.model.YBannerParams;
import com.baidu.navisdk.module.yellowtips.model.config.CloseShowConfig;
import com.baidu.navisdk.module.yellowtips.model.config.ContentClickConfig;
import com.baidu.navisdk.module.yellowtips.model.config.QuickCloseConfig;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;

public class BannerTextItemView extends YBannerView {
    private static final String TAG = "e";

    private LinearLayout layoutContent;

    private YellowTipInfo bannerModel;

    private TextView tvSummary;

    private TextView tvDetail;

    private TextView tvTitle;

    private ImageView ivIcon;

    /**
     * Read from the params at construction and passed with the quick-close flag to
     * BannerTextBuilder.buildSubText when the detail line is built.
     */
    private final boolean autoDismiss;

    BannerTextItemView(Context context, YBannerParams params) {
        super(context, params);
        autoDismiss = params.isAutoDismiss();
    }

    /**
     * Sets the close icon's image from getIconRes. refreshContent passes the background id here,
     * so the icon follows the same key as the background.
     */
    private void bindIcon(int type) {
        if (ivIcon == null) {
            return;
        }
        ivIcon.setImageResource(getIconRes(type));
    }

    private void bindSummary(){
        if (tvSummary == null) {
            return;
        }
        if (bannerModel == null) {
            return;
        }
        String buildText = bannerModel.getExplainTitle();
        // An empty explain title hides the summary view and leaves no blank line. Otherwise the
        // text is parsed as HTML.
        if(TextUtils.isEmpty(buildText)){
            tvSummary.setVisibility(View.GONE);
        }else{
            tvSummary.setText(Html.fromHtml(buildText));
        }
    }

    private void bindDetail(){
        if (tvDetail == null) {
            return;
        }
        if (bannerModel == null) {
            return;
        }
        // The detail text comes from the model plus two flags: whether this banner's config
        // supports quick close, and the auto-dismiss setting.
        String buildText = BannerTextBuilder.buildSubText(
                bannerModel,
                singleYBannerConfig.quickCloseConfig != QuickCloseConfig.NotSupport,
                autoDismiss);
        // Text color is derived from the background id, the same key used for the icon and the
        // background.
        tvDetail.setTextColor(ResourceUtils.getColor(getTextColorRes(bannerModel.getBackGroundId())));
        if (TextUtils.isEmpty(buildText)) {
            tvDetail.setVisibility(View.GONE);
        } else {
            tvDetail.setText(Html.fromHtml(buildText));
        }
    }

    private void bindTitle() {

        if (tvTitle == null) {
            return;
        }
        if (bannerModel == null) {
            return;
        }
        String buildText = bannerModel.getSubTitle();
        // Fake bold is set on the paint, which thickens strokes without needing a bold typeface.
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setTextColor(ResourceUtils.getColor(getTextColorRes(bannerModel.getBackGroundId())));
        if (TextUtils.isEmpty(buildText)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(Html.fromHtml(buildText));
        }

    }

    private void refreshContent() {
        // Binding needs all four views, the root view and the model. If any of them is missing,
        // nothing is bound; for example, when getRouteCarYBannerInfo returned null.
        if (tvTitle == null || tvDetail == null || tvSummary == null || ivIcon == null
                || rootView == null || bannerModel == null) {
            return;
        }
        SwitchableLog.log(TAG, "yaw banner,bg id=" + bannerModel.getBackGroundId());
        bindSummary();
        bindTitle();
        bindDetail();
        bindIcon(bannerModel.getBackGroundId());
        // Summary, title, detail, icon and background are all bound from the one background id
        // read from the model.
        applyBackground(bannerModel.getBackGroundId());
    }

    private void loadModel() {
        bannerModel = routeModel.getRouteCarYBannerInfo();
    }

    private void initViews() {
        tvSummary = findViewById(R.id.yaw_banner_summary);
        tvTitle = findViewById(R.id.yaw_banner_title);
        tvDetail = findViewById(R.id.yaw_banner_detail);
        // The view with the close id is stored as ivIcon, and bindIcon and updateIconVisibility
        // act on it.
        ivIcon = findViewById(R.id.yaw_banner_close);
        layoutContent = findViewById(R.id.yaw_banner_content_layout);

        // The model's hasCloseView gives the starting value. Config Visible then forces the close
        // icon on, Gone forces it off, and any other value keeps the model's choice.
        boolean supportCloseClickAction = routeModel.hasCloseView();
        if (singleYBannerConfig.closeShowConfig == CloseShowConfig.Visible) {
            supportCloseClickAction = true;
        } else if (singleYBannerConfig.closeShowConfig == CloseShowConfig.Gone) {
            supportCloseClickAction = false;
        }
        if (supportCloseClickAction) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 1: 关闭
                    dispatcher.dispatch(BannerTextItemView.this, 1, routeModel);
                }
            });
        } else {
            ivIcon.setVisibility(View.GONE);
        }

        // Content clicks are forwarded with code 2 only when the config allows clicking and the
        // model is valid to show. Otherwise a listener that only logs is installed, so the content
        // area still takes the click.
        boolean valid = routeModel.isValidToShow();
        if (singleYBannerConfig.contentClickConfig != ContentClickConfig.UnClickable && valid) {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 2: 点击内容
                    dispatcher.dispatch(BannerTextItemView.this, 2,
                            routeModel);
                }
            });
        } else {
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwitchableLog.log(TAG, "tipsContentTv --> onClick: null!!!");
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdk_layout_route_ybanner_text);
        // The model must be loaded before initViews and refreshContent, since refreshContent
        // returns early without it.
        loadModel();
        initViews();
        refreshContent();
    }

    @Override
    protected boolean isReady() {
        return super.isReady();
    }

    @Override
    protected boolean canShow() {
        return super.canShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHide() {
        super.onHide();
        float pivotX = 1f;
        // Pivot type 1 shrinks toward the left edge (pivotX 0). Any other value shrinks toward the
        // right edge (pivotX 1). Both are vertically centred at 0.5.
        if (params != null && params.getPivotType() == 1) {
            pivotX = 0f;
        }
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF,
                pivotX, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The showing flag is cleared only after the 500 ms animation finishes, and only
                // if the root view still exists.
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
        // Fixed at 63 dp whatever the content. The flag check only decides whether the value is
        // logged.
        int heightDp = 63;

        if (NavLogger.COMMON.isEnabled()) {
            NavLogger.COMMON.log(TAG, "getYBannerViewHeight --> heightDp = " + heightDp);
        }
        return heightDp;
    }

    @Override
    public void updateIconVisibility(boolean visible) {
        if (ivIcon == null) {
            return;
        }
        // A config value other than Null decides on its own: Visible shows the icon, and anything
        // else makes it INVISIBLE so it keeps its layout space. Only with Null does the caller's
        // flag apply.
        if (singleYBannerConfig.closeShowConfig != CloseShowConfig.Null) {
            ivIcon.setVisibility(singleYBannerConfig.closeShowConfig == CloseShowConfig.Visible
                    ? View.VISIBLE : View.INVISIBLE);
        } else {
            ivIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
