/*
 * Base for a single route banner view. The constructor captures the model, its banner config and
 * the dispatcher from the params. The style helpers turn a background id into a matching
 * background drawable, close icon and text color.
 */
package com.baidu.navisdk.module.yellowtips.view;

import com.baidu.navisdk.R;
import android.content.Context;
import android.graphics.Color;

import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModel;
import com.baidu.navisdk.module.yellowtips.model.YBannerParams;
import com.baidu.navisdk.module.yellowtips.model.config.YBannerConfigs;

import app.route.callback.BindableHost;

/**
 * 单条条幅：持有条幅数据、条幅配置和点击分发
 */
public class YBannerView extends BaseRouteResultView<YBannerParams> {

    /**
     * 背景 id 对应的背景、关闭图标和文字颜色，未知的 id 按 0 处理
     */
    private static final int[] BACKGROUNDS = {R.drawable.nsdk_ybanner_bg_normal, R.drawable.nsdk_ybanner_bg_warning};
    private static final int[] CLOSE_ICONS = {R.drawable.nsdk_ybanner_close_normal, R.drawable.nsdk_ybanner_close_warning};
    private static final int[] TEXT_COLORS = {R.color.nsdk_ybanner_text_normal, R.color.nsdk_ybanner_text_warning};

    protected RouteCarYBannerModel routeModel;
    protected YBannerConfigs.BannerConfig singleYBannerConfig;
    protected BindableHost.Dispatcher dispatcher;

    YBannerView(Context context, YBannerParams params) {
        super(context, params);
        routeModel = params.getBannerModel();
        // Without a model, singleYBannerConfig is a new NullBannerConfig rather than null.
        singleYBannerConfig = routeModel == null ? new YBannerConfigs.NullBannerConfig()
                : routeModel.getSingleYBannerConfig();
        dispatcher = params.getDispatcher();
    }

    /**
     * 条幅高度，单位 dp
     */
    protected int getViewHeight() {
        return 0;
    }

    public void updateIconVisibility(boolean visible) {
    }

    private static int styleIndex(int backgroundId) {
        // Out-of-range ids fall back to style 0: 1 gives 1, while 2 or -1 give 0. The bound is
        // BACKGROUNDS.length, so CLOSE_ICONS and TEXT_COLORS must be at least as long.
        return backgroundId > 0 && backgroundId < BACKGROUNDS.length ? backgroundId : 0;
    }

    protected void applyBackground(int backgroundId) {
        // Before the root view exists this does nothing.
        if (rootView != null) {
            rootView.setBackgroundResource(BACKGROUNDS[styleIndex(backgroundId)]);
        }
    }

    protected int getIconRes(int backgroundId) {
        return CLOSE_ICONS[styleIndex(backgroundId)];
    }

    protected int getTextColorRes(int backgroundId) {
        return TEXT_COLORS[styleIndex(backgroundId)];
    }

    /**
     * 按钮文字压在 getTextColorRes 着色的按钮底上，用白色
     */
    protected int getTextColor(int backgroundId) {
        // backgroundId is ignored; every style gets white.
        return Color.WHITE;
    }
}
