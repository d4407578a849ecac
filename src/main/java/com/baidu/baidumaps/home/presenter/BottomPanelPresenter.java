/*
 * Drives the home page's bottom panel. It sizes the panel for short screens when the view is
 * created, binds four buttons on resume, and routes clicks to the search, route, go-home and voice
 * pages, logging each click. It also slides the button container in and out for full-map mode. On
 * every animation frame it updates the map's bottom margin through the map presenter, so the map
 * edge follows the panel.
 */
package com.baidu.baidumaps.home.presenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidumaps.common.siri.SiriUtil;
import com.baidu.baidumaps.home.HomePageViewModel;
import com.baidu.baidumaps.poi.home.PoiHomeLauncher;
import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.ugc.commonplace.CommonAddrListPage;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.maps.caring.R;

import mapcontrol.RouteSearchManager;

public class BottomPanelPresenter extends MvvmPresenter<HomePageViewModel> implements View.OnClickListener {
    /**
     * Height left for the panel once 218 dp is reserved; used only when isScreenShort holds.
     */
    private int getBottomPanelHeight() {
        return ScreenUtils.getViewScreenHeight(viewModel.getContext()) - ScreenUtils.dip2px(218);
    }

    /**
     * Precondition: a home address exists, as onClick checks first; its fields are read without a
     * null test. Parameters are reset, the home address is set as the end node, and the stored
     * parameters are replaced. The route page then opens with do_search set, so it searches at
     * once.
     */
    private void navigateToRouteSearch() {
        final CommonAddressManager.SimpleAddress home = CommonAddressManager.getInstance().getHomeAddress();

        RouteSearchManager.getInstance().initParam();
        final CommonSearchParam param = RouteSearchManager.getInstance().getParam();
        param.mEndNode.keyword = home.name;
        param.mEndNode.pt = RouteUtil.convertGeo2Pt(home.geoString);
        param.mEndNode.type = 1;
        RouteSearchManager.getInstance().replaceParam(param);
        Bundle arguments = new Bundle();
        arguments.putBoolean("do_search", true);
        arguments.putInt("from_type", 20);
        TaskManagerFactory.getTaskManager().navigateTo(viewModel.getContext(), RouteHomePage.class.getName(), arguments);
    }

    /**
     * Shows the container by animating translationY from its height to 0 over 150 ms. Each frame
     * sets the map bottom margin to height minus the current offset, so the margin grows from 0 to
     * the full height.
     */
    private void slideUpPanel(View bottomPanel) {
        final int height = bottomPanel.getHeight();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(bottomPanel, "translationY", height, 0);
        translationY.setDuration(150);
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                final float currentValue = (float) animation.getAnimatedValue();
                viewModel.mapPresenter.setBottomMargin(height - ((int) currentValue));
            }
        };
        translationY.addUpdateListener(updateListener);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationY);
        animatorSet.start();
    }

    private void bindBottomButtons() {
        viewModel.getRootView().findViewById(R.id.search_box).setOnClickListener(this);
        viewModel.getRootView().findViewById(R.id.navBtn).setOnClickListener(this);
        viewModel.getRootView().findViewById(R.id.go_home).setOnClickListener(this);
        viewModel.getRootView().findViewById(R.id.siriButton).setOnClickListener(this);
    }

    private boolean isScreenShort() {
        // 屏幕高度容不下 430dp + 218dp 时返回 true
        final int bottomPanelHeight = ScreenUtils.dip2px(218);
        final int bottomBarHeight = ScreenUtils.dip2px(430);
        final int keyboardHeight = bottomBarHeight + bottomPanelHeight;
        final int viewScreenHeight = ScreenUtils.getViewScreenHeight(viewModel.getContext());
        // Worked example: on a 1920 px screen at 3 px per dp, 218 dp is 654 and 430 dp is 1290.
        // Their 1944 sum exceeds 1920, so the screen counts as short.
        return viewScreenHeight - keyboardHeight < 0;
    }

    private void openSetHomeAddress() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("only_set_home", true);
        TaskManagerFactory.getTaskManager().navigateTo(viewModel.getContext(), CommonAddrListPage.class.getName(), bundle);
    }

    /**
     * Mirror of slideUpPanel: translationY runs from 0 to height, so the margin shrinks from the
     * full height to 0 as the panel leaves and the map extends to the bottom.
     */
    private void slideDownPanel(View bottomPanel) {
        final int height = bottomPanel.getHeight();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(bottomPanel, "translationY", 0, height);
        translationY.setDuration(150);
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                final float currentValue = (float) animation.getAnimatedValue();
                viewModel.mapPresenter.setBottomMargin(height - ((int) currentValue));
            }
        };
        translationY.addUpdateListener(updateListener);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationY);
        animatorSet.start();
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        // Continuing the example, the panel gets 1920 − 654 = 1266 px; on taller screens its
        // layout height is kept.
        if (isScreenShort()) {
            ViewGroup.LayoutParams layoutParams = viewModel.binding.bottomPanel.getLayoutParams();
            layoutParams.height = getBottomPanelHeight();
            viewModel.binding.bottomPanel.setLayoutParams(layoutParams);
            viewModel.binding.bottomPanel.requestLayout();
        }
    }

    /**
     * Full map hides the panel and leaving full map brings it back. Both slides and the animated
     * map offset move in showMapAction take 150 ms, so they run together.
     */
    public void animateBottomPanel(boolean isFull) {
        final View bottomPanel = viewModel.getRootView().findViewById(R.id.bottom_button_container);
        if (isFull) {
            slideDownPanel(bottomPanel);
        } else {
            slideUpPanel(bottomPanel);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Search and route only navigate when a container activity exists, but every branch logs
        // the click regardless.
        final Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (id == R.id.search_box) {
            // 打开搜索页面
            if (activity != null) {
                PoiHomeLauncher.openOtherPage();
            }
            ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "BaseMapPG.searchboxClick");
        } else if (id == R.id.navBtn) {
            // 打开路线搜索
            if (activity != null) {
                RouteSearchManager.getInstance().initParam();
                TaskManagerFactory.getTaskManager().navigateTo(activity, RouteHomePage.class.getName(), new Bundle());
            }
            ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "BaseMapPG.routeClick");
        } else if (id == R.id.go_home) {
            // 打开家的路线搜索
            if (CommonAddressManager.getInstance().hasHomeAddress()) {
                navigateToRouteSearch();
            } else {
                openSetHomeAddress();
            }
            ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "BaseMapPG.gohomeClick");
        } else if (id == R.id.siriButton) {
            // 打开语音识别页面
            SiriUtil.gotoSiri("from_main_search", false, "from_click");
            ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "BaseMapPG.voicebtnClick");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Buttons are bound only on a fresh arrival; after a back navigation the listeners set at
        // an earlier resume are relied on.
        if (!viewModel.navigator.isNavigateBack()) {
            bindBottomButtons();
        }
    }
}
