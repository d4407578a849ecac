/*
 * Picks the banner view class for one banner model. The checks run in a fixed order, so a tip that
 * has both end buttons and confirm text gets the end-button banner.
 */
package com.baidu.navisdk.module.yellowtips.view;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.navisdk.module.yellowtips.model.YellowTipInfo;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerModel;
import com.baidu.navisdk.module.yellowtips.model.YBannerParams;

/**
 * 按条幅内容选条幅样式：有终点按钮用终点条幅，有确认文案用按钮条幅，有说明标题用文字条幅，其余用提示条幅
 */
public class YBannerFactory {

    public static YBannerView create(Context context, YBannerParams params) {
        RouteCarYBannerModel model = params.getBannerModel();
        if (model == null || model.getRouteCarYBannerInfo() == null) {
            // No model or no info yields null instead of a view, so callers must check for null
            // before adding it.
            return null;
        }
        YellowTipInfo info = model.getRouteCarYBannerInfo();
        if (info.getEndButtonList() != null && !info.getEndButtonList().isEmpty()) {
            return new RouteCarEndBannerView(context, params);
        }
        if (!TextUtils.isEmpty(model.getConformText())) {
            return new RouteCarButtonBannerView(context, params);
        }
        if (info.hasExplainTitle()) {
            return new BannerTextItemView(context, params);
        }
        return new BannerTipsItemView(context, params);
    }
}
