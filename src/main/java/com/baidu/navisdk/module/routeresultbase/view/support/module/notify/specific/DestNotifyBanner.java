/*
 * Builds the destination recommendation banner. It inflates a layout with a close view and up to
 * three buttons, and fills the buttons from the end-button entries of a RouteCarYBannerInfo. The
 * view is wrapped in a NotifyItem with priority 100. A button click goes through an inner callback
 * that turns the clicked entry into a RoutePlanNode, records a click statistic and forwards the
 * node to the constructor's listener. The close view is bound to whatever BannerClickListener is
 * set when createBanner runs.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.notify.specific;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresultbase.view.support.module.notify.NotifyItem;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerInfo;
import com.baidu.navisdk.ui.util.BannerTextUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import app.format.CarDataStore;

/**
 * 目的地推荐
 */
public class DestNotifyBanner implements BannerFactory {
    private static final String TAG = "BNRRDestNotifyBanner";
    /**
     * Set only through setBannerListener. Its value at createBanner time is the one bound to the
     * close view, so a later call does not reach an item that is already built.
     */
    private BannerClickListener bannerListener;
    private BannerButtonListener buttonListener;
    private RouteCarYBannerInfo yellowTipsModel;

    public DestNotifyBanner(RouteCarYBannerInfo yellowTipsModel,
                            BannerButtonListener buttonListener) {
        this.yellowTipsModel = yellowTipsModel;
        this.buttonListener = buttonListener;
    }

    @Override
    public NotifyItem createBanner(Context context, ViewGroup container) {
        // Returns null without inflating anything when either argument is missing, so callers of
        // the factory must handle a null item.
        if (context == null || container == null) {
            return null;
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.nsdk_layout_banner_dest_notify, container, false);
        // An empty listener still makes the root clickable, so taps on the banner's blank area are
        // consumed here instead of reaching views beneath it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        TextView tipsTitle = view.findViewById(R.id.yellow_tips_title);
        View closeView = view.findViewById(R.id.yellow_tips_close);
        BannerTextUtils.expandTouchArea(closeView, 10, 10, 10, 10);

        // Array position matches both the end-button list index and the index given to bindAction
        // below; for example, route_end_button_2 is entry 1.
        TextView[] btnTvs = new TextView[]{
                view.findViewById(R.id.route_end_button_1),
                view.findViewById(R.id.route_end_button_2),
                view.findViewById(R.id.route_end_button_3)
        };

        // Replaces the raw extra (the info model) with the resolved RoutePlanNode before
        // forwarding, and that node can be null. Nothing is forwarded when no button listener was
        // given.
        BannerButtonListener callback = new BannerButtonListener() {
            @Override
            public void onButtonClick(View view, int id, int index, Object data) {
                if (buttonListener != null) {
                    RoutePlanNode node = resolveRoutePlanNode(index, data);
                    buttonListener.onButtonClick(view, id, index, node);
                }
            }
        };

        bindButtonTexts(context, yellowTipsModel, tipsTitle, btnTvs);

        // Button ids map to indexes 0, 1 and 2, with the same model as extra, so the callback
        // above receives the model and resolves the entry at that index.
        return new NotifyItem.NotifyItemBuilder("dest_banner_tag")
                .setContainer(container)
                .setCustomView(view)
                .setPriority(100)
                .bindAction(R.id.route_end_button_1, 0, yellowTipsModel, callback)
                .bindAction(R.id.route_end_button_2, 1, yellowTipsModel, callback)
                .bindAction(R.id.route_end_button_3, 2, yellowTipsModel, callback)
                .bindClick(R.id.yellow_tips_close, bannerListener)
                .setViewType(NotifyItem.ViewType.USER)
                .build();
    }

    /**
     * 目的地推荐点击上传
     */
    private RoutePlanNode resolveRoutePlanNode(int id, Object extra) {
        // Only a RouteCarYBannerInfo extra whose index lies inside its end-button list yields a
        // node. On a hit, statistic 2.h.3 is recorded with the model code and entry count; any
        // other input returns null and records nothing.
        if (extra instanceof RouteCarYBannerInfo) {
            RouteCarYBannerInfo model = (RouteCarYBannerInfo) extra;
            if (id >= 0 && id < model.getEndButtonInfos().size()) {
                Cars.Content.YellowTipsList.end_button_info item =
                        model.getEndButtonInfos().get(id);
                RoutePlanNode routePlanNode = CarDataStore.toRoutePlanNode(item);
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(TAG, "calOnDestRecClick --> routePlanNode = "
                            + routePlanNode);
                }
                //2.h.3 目的地推荐被点击
                UserOpStatistics.getInstance().add("2.h.3", "" + model.getCode(),
                        model.getEndButtonInfos().size() + "", null);
                return routePlanNode;
            }
        }
        return null;
    }

    private void bindButtonTexts(Context context, RouteCarYBannerInfo model,
                                 TextView title, TextView[] tvs) {
        // With no model or no entries, the method returns early, leaving the buttons as the layout
        // declares them and recording no statistic.
        if (model == null
                || model.getEndButtonInfos() == null
                || model.getEndButtonInfos().size() <= 0) {
            return;
        }
        // The popup statistic is recorded only for one to three entries; with four or more, the
        // first three buttons still show but nothing is counted.
        if (model.getEndButtonInfos().size() < 4) {
            //  2.h.1 目的地推荐弹出
            UserOpStatistics.getInstance().add("2.h.1", "" + model.getCode(),
                    model.getEndButtonInfos().size() + "", null);
        }

        // Buttons past the entry count are hidden. For example, two entries show buttons 0 and 1
        // and hide button 2. A null entry also hides its button.
        for (int i = 0; i < tvs.length; ++i) {
            if (i >= model.getEndButtonInfos().size()) {
                tvs[i].setVisibility(View.GONE);
            } else {
                if (model.getEndButtonInfos().get(i) == null) {
                    tvs[i].setVisibility(View.GONE);
                    continue;
                }
                Cars.Content.YellowTipsList.end_button_info item =
                        model.getEndButtonInfos().get(i);
                tvs[i].setVisibility(View.VISIBLE);
                String style1 = item.getBtnTitle();
                tvs[i].setText(Html.fromHtml(style1));
            }
        }
    }

    /**
     * Must be called before createBanner to affect the close view.
     */
    public void setBannerListener(BannerClickListener listener) {
        bannerListener = listener;
    }
}
