/*
 * Displays a car-route banner with a title and up to three end buttons, each labelled from one
 * entry of the banner info's end-button list. onCreate inflates the layout; bindViews then finds
 * the views, attaches the shared listeners and fills the buttons array, and bindData shows or
 * hides each button by list index. Through the inherited dispatcher, with routeModel, the buttons
 * send codes 3, 4 and 5 and the close view sends code 1.
 */
package com.baidu.navisdk.module.yellowtips.view;

import com.baidu.navisdk.R;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.module.yellowtips.model.YellowTipInfo;
import com.baidu.navisdk.module.yellowtips.model.YBannerParams;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

public class RouteCarEndBannerView extends YBannerView {
    private static final String TAG = "RouteCarYBannerEndView";


    private TextView titleView = null;
    private View closeView = null;
    private TextView firstButton = null;
    private TextView secondButton = null;
    private TextView thirdButton = null;
    /**
     * Slot i shows entry i of the end-button list. bindViews fills the slots, so it must run
     * before bindData.
     */
    private final TextView[] buttons = new TextView[3];
    private YellowTipInfo bannerModel;


    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves all three buttons and tells them apart by view id, so the
            // dispatch code depends on the button's position, not on the entry's contents.
            int vId = v.getId();
            if (vId == R.id.car_yawbanner_end_button_1) {
                dispatcher.dispatch(RouteCarEndBannerView.this, 3,
                        RouteCarEndBannerView.this.routeModel);
            } else if (vId == R.id.car_yawbanner_end_button_2) {
                dispatcher.dispatch(RouteCarEndBannerView.this, 4,
                        RouteCarEndBannerView.this.routeModel);
            } else if (vId == R.id.car_yawbanner_end_button_3) {
                dispatcher.dispatch(RouteCarEndBannerView.this, 5,
                        RouteCarEndBannerView.this.routeModel);
            }
        }
    };


    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dispatcher.dispatch(RouteCarEndBannerView.this, 1,
                    RouteCarEndBannerView.this.routeModel);
        }
    };

    RouteCarEndBannerView(Context context, YBannerParams params) {
        super(context, params);
    }

    private void bindData() {
        bannerModel = routeModel.getRouteCarYBannerInfo();

        // With no info or an empty list nothing is bound: the title and buttons keep what the
        // layout gives them, and no statistic is sent.
        if (bannerModel == null || bannerModel.getEndButtonList() == null || bannerModel.getEndButtonList().size() <= 0) {
            return;
        }

        //yaw sdk_統計_終點按鈕引導
        if (bannerModel.getEndButtonList().size() < 4) {
            // Sent only for one to three entries, with the entry count as the third value; a list
            // of four or more entries is not counted.
            UserOpStatistics.getInstance().addOp("2.h.1", bannerModel.getTipType() + "", bannerModel.getEndButtonList().size() + "", null);
        }


        titleView.setText(Html.fromHtml(bannerModel.getTitle()));

        for (int i = 0; i < buttons.length; i++) {
            // Example: with two entries, buttons 1 and 2 are shown and styled and button 3 is
            // GONE. Entries after the third are never shown.
            if (i >= bannerModel.getEndButtonList().size()) {
                buttons[i].setVisibility(View.GONE);
            } else {
                buttons[i].setVisibility(View.VISIBLE);
                Cars.Content.YellowTipsList.end_button_info info =
                        bannerModel.getEndButtonList().get(i);
                styleButton(buttons[i], info);
            }
        }
    }

    private void bindViews() {

        titleView = (TextView) findViewById(R.id.car_yawbanner_end_title_tv);
        firstButton = (TextView) findViewById(R.id.car_yawbanner_end_button_1);
        secondButton = (TextView) findViewById(R.id.car_yawbanner_end_button_2);
        thirdButton = (TextView) findViewById(R.id.car_yawbanner_end_button_3);
        closeView = findViewById(R.id.car_yawbanner_end_button_close_btn);

        firstButton.setOnClickListener(buttonClickListener);
        secondButton.setOnClickListener(buttonClickListener);
        thirdButton.setOnClickListener(buttonClickListener);
        closeView.setOnClickListener(closeClickListener);

        buttons[0] = firstButton;
        buttons[1] = secondButton;
        buttons[2] = thirdButton;

    }

    private void styleButton(TextView button, Cars.Content.YellowTipsList.end_button_info info) {
        // Each button gets its own new rounded drawable, with a 4 dp radius converted to pixels.
        // The fill color is a fixed resource, not taken from the entry.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenMetrics.getInstance().dp2px(4));
        drawable.setColor(context.getResources().getColor(R.color.nsdk_cockpit_main_color));
        button.setBackgroundDrawable(drawable);

        button.setText(Html.fromHtml(info.getBtnTitle()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdk_layout_route_car_yaw_banner_end_view);
        bindViews();
        bindData();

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
        // Hides at once, with no animation, right after the base class's onHide.
        setShowing(false);
    }

}
