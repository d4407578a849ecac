/*
 * Supplies the button label for a route-car button banner: the route model's confirm text when a
 * model exists and that text is non-empty, otherwise a fixed fallback label.
 */
package com.baidu.navisdk.module.yellowtips.view;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.navisdk.module.yellowtips.model.YBannerParams;

public class BannerAddItemView extends RouteCarButtonBannerView {

    BannerAddItemView(Context context, YBannerParams params) {
        super(context, params);
    }

    @Override
    protected String getButtonText() {
        if (routeModel != null && !TextUtils.isEmpty(routeModel.getConformText())) {
            return routeModel.getConformText();
        }
        return "去添加";
    }

}
