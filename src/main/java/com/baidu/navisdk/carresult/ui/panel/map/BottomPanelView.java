/*
 * Shows a bottom summary of the chosen route, read from the UI context's route model at index
 * getCarResultCount, with a select button that plans that route. The expand button toggles a flag;
 * each toggle updates the label and arrow, slides the content block and the expand button down or
 * back up, and sends a request carrying the new state. refreshInfo and setExpanded use views found
 * in onRootViewReady, so that method must run first.
 */
package com.baidu.navisdk.carresult.ui.panel.map;

import com.baidu.navisdk.R;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.carresult.ui.api.PanelApiConfig;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import app.format.CarDataStore;
import util.time.TimeTextUtil;
import inflater.ViewInflater;

public class BottomPanelView extends BottomPanelContract.BottomPanelViewBase implements View.OnClickListener {
    private static final String TAG = "BottomPanelView";
    /**
     * Starts collapsed; only setExpanded changes it, and BottomPanelPresenter reads it on a back
     * press.
     */
    private boolean expanded = false;

    private TextView nameText;
    private TextView infoText;
    private TextView timeText;

    private LinearLayout expandPanel;
    private TextView expandText;
    private ImageView expandIcon;
    private ConstraintLayout contentLayout;

    public BottomPanelView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.car_result_panel_map_bottom;
    }

    @Override
    protected String createTag() {
        return TAG;
    }

    @Override
    protected void onRootViewReady() {
        nameText = findView(R.id.tv_road_name);
        infoText = findView(R.id.tv_route_info);
        timeText = findView(R.id.tv_arrival_time);

        expandText = findView(R.id.tv_expand_text);
        expandIcon = findView(R.id.img_expand_icon);
        contentLayout = findView(R.id.container_bottom_info);
        expandPanel = findView(R.id.expand_button);
        expandPanel.setOnClickListener(this);
        findView(R.id.btn_route_select).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.expand_button) {
            setExpanded(!expanded);
        } else if (view.getId() == R.id.btn_route_select) {
            // No route plan starts while the gate is open; driving stops before the new plan
            // starts.
            if (presenter.getUiContext() != null && !presenter.getUiContext().isGateOpen()) {
                String currentTitle = presenter.getUiContext().getCarResultTitle();
                // The current tab index picks the tag, so it must be within the bounds of the tag
                // array.
                String currentMode = CarDataStore.getTags()[presenter.getUiContext().getCarResultCount()];
                presenter.getUiContext().stopDriving();
                presenter.getUiContext().startRoutePlan(4, !BNSettingManager.isPhoneStateDeclareShow(), 0, currentTitle, currentMode);
            }
        }

    }

    @Override
    public void refreshInfo() {
        // The tab shown is the one at getCarResultCount, the same index the select button uses for
        // its tag.
        RouteTabData.RouteTabInfo tabInfo = presenter.getUiContext().getCarRouteModel().getTab(presenter.getUiContext().getCarResultCount());
        nameText.setText(tabInfo.getPrefer());
        infoText.setText(TimeTextUtil.getEtaText(tabInfo.getTime()) + "  " + TimeTextUtil.getDistanceText(tabInfo.getDistance()));
        // The route time is treated as seconds; for example, 1800 gives an arrival half an hour
        // from now.
        timeText.setText("预计" + TimeTextUtil.formatArrivalTime(tabInfo.getTime() * 1000 + System.currentTimeMillis()));
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        // The state is stored first so that the label, icon, animation and request all read the
        // new value.
        this.expanded = expanded;
        updateExpandButton();
        applyExpandAnimation();

        if (presenter.getUiContext() != null) {
            ApiParam apiParam = new ApiParam();
            // The new state is passed as a single Boolean in args, with request code 4.
            apiParam.args = new Boolean[] {expanded};
            PanelApiConfig apiConfig = new PanelApiConfig(4, apiParam);
            presenter.getUiContext().sendRequest(apiConfig);
        }
    }

    public void applyExpandAnimation() {
        // Expanding slides both views down out of place, and collapsing slides them back to their
        // resting position.
        if (expanded) {
            slideOut(contentLayout);
            slideOut(expandPanel);
        } else {
            slideIn(contentLayout);
            slideIn(expandPanel);
        }
    }

    private void slideIn(View view) {
        // The offset is the content height plus the list spacing; for example, 300 px of content
        // with 16 px spacing starts 316 px down and reaches 0 in 150 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", contentLayout.getHeight() + ViewInflater.getResources().getDimensionPixelSize(R.dimen.car_result_list_space), 0);
        animator.setDuration(150);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Re-layout once the slide has finished
                view.requestLayout();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        AnimatorSet animation = new AnimatorSet();
        animation.play(animator);
        animation.start();
    }

    private void slideOut(View view) {
        // Both views move by the content block's height rather than their own, so the expand
        // button travels with the content.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, contentLayout.getHeight() + ViewInflater.getResources().getDimensionPixelSize(R.dimen.car_result_list_space));
        animator.setDuration(150);
        AnimatorSet animation = new AnimatorSet();
        animation.play(animator);
        animation.start();
    }

    private void updateExpandButton() {
        // Label and arrow both flip with the expanded flag.
        expandText.setText(expanded ? "收起地图" : "展开地图");
        expandIcon.setImageResource(expanded ? R.drawable.car_result_arrow_top : R.drawable.car_result_arrow_bottom);
    }
}
