/*
 * Shows the end-of-navigation summary page: it registers for NaviResultEvent when its view is
 * created, and each event's result fills the summary text with distance and duration, draws the
 * route and fits the map to the route's bounds. onViewCreated creates the WalkResultController
 * once, sets up the views, releases old map resources and passes the page arguments to the
 * controller. onEvent writes to summaryText and calls the controller, so it relies on
 * onViewCreated having run first. The lifecycle methods toggle the controller's cancelled flag,
 * and onDestroy clears the controller's resources and unregisters from the event bus.
 */
package com.baidu.baidumaps.route.footbike.scene;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;

import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.baiduwalknavi.naviresult.controller.WalkResultController;
import com.baidu.baiduwalknavi.naviresult.model.NaviResultEvent;
import com.baidu.baiduwalknavi.naviresult.model.WalkResultModel;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.wnplatform.statistics.FootStatistics;
import logging.MLog;

public class QuareToEndPage extends BasePage implements View.OnClickListener, BMEventBus.OnEvent {
    private static final String TAG = QuareToEndPage.class.getSimpleName();

    private WalkResultController controller;
    private View contentView;
    private View exitButton;
    private TextView summaryText;
    /**
     * Latest result from a NaviResultEvent. It is null until an event arrives, and the exit click
     * reads it to decide whether to send the walk statistic.
     */
    private WalkResultModel routeModel;

    /**
     * Returns early on null input, but both steps read the routeModel field, which onEvent assigns
     * just before calling this.
     */
    private void updateRouteData(WalkResultModel walkRouteResultModel) {
        if (walkRouteResultModel == null) {
            return;
        }

        controller.drawRoute(routeModel);
        setMapPadding(routeModel);
    }

    private void exitPage() {
        goBack();
    }

    /**
     * Only releases the controller's resources. It runs after the controller exists and before
     * parseArguments hands it the page arguments.
     */
    private void initMapView() {
        MLog.e(TAG, "initMapView()");
        if (controller != null) {
            controller.releaseResources();
        }
    }

    private void initViews() {
        summaryText = (TextView) contentView.findViewById(2130840730);
        View titleBar = contentView.findViewById(2130841609);
        titleBar.setBackgroundColor(getResources().getColor(2131231922));
        ((TextView) contentView.findViewById(R.id.title)).setText("导航结束");

        exitButton = contentView.findViewById(2130840804);
        exitButton.setOnClickListener(this);

        // Returning true consumes every touch on this view, so touches never pass through to views
        // beneath it.
        contentView.findViewById(2130840786).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // 隐藏语音小助手入口
        ((VoiceImageView) contentView.findViewById(2130840837)).setVisibility(View.GONE);
    }

    private void setMapPadding(final WalkResultModel walkRouteResultModel) {
        if (walkRouteResultModel == null) {
            return;
        }

        // Posted to the exit button so it runs after layout, when getBottom gives the button's
        // real bottom edge rather than 0.
        exitButton.post(new Runnable() {
            @Override
            public void run() {
                final int leftMarginPX = ScreenUtils.dip2px(20);
                final int topMarginPX = ScreenUtils.dip2px(20);
                int top = exitButton.getBottom();
                int bottom = ScreenUtils.dip2px(250);
                // Fits the map to the route bounds with 20 dp margins, keeping the button's bottom
                // edge and a 250 dp strip as the other limits.
                controller.showMapBound(leftMarginPX, topMarginPX, top, bottom, walkRouteResultModel.bounds);
            }
        });
    }

    /**
     * Resolves a resource id by name and type in the app's own package. getIdentifier returns 0
     * when no such resource exists.
     */
    public int getResourceId(String name, String defType) {

        return AppContextProvider.getContext().getResources().getIdentifier(name, defType, AppContextProvider.getContext().getPackageName());
    }

    @Override
    public void goBack() {
        MLog.e(TAG, "goBack()");
        super.goBack();
    }

    @Override
    public boolean onBackPressed() {
        MLog.e(TAG, "onBackPressed()");
        exitPage();
        // True marks the back press as handled once exitPage has gone back.
        return true;
    }

    @Override
    public void onClick(View v) {
        MLog.e(TAG, "onClick(), id:" + v.getId());
        switch (v.getId()) {
            // Only the exit button is handled. A press before any result arrives, or with a
            // non-WALK result, leaves without sending the statistic.
            case 2130840804:
                if (routeModel != null && routeModel.mode == WalkResultModel.TravelMode.WALK) {
                    FootStatistics.getInstance().sendFootEvent("QuareToEndPG.backBtnPressed");
                }
                exitPage();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers on every call, even when the kept content view is reused. onDestroy
        // unregisters.
        BMEventBus.getInstance().regist(this, Module.ROUTE_BIKE_WALK_MODULE, NaviResultEvent.class);

        // The first inflated view is kept and returned again if the page view is recreated.
        if (contentView == null) {
            contentView = inflater.inflate(2131559352, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (controller != null) {
            // The controller is flagged as cancelled before its resources are cleared.
            controller.setCancelled(true);
            controller.clearResources();
        }

        BMEventBus.getInstance().unregist(this);

        // The kept view is detached from its old parent because this page still holds it after
        // destruction.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (controller != null) {
            // Only sets the flag here. onResume clears it again, and onDestroy clears the
            // resources.
            controller.setCancelled(true);
        }
    }

    @Override
    public void onEvent(Object e) {
        if (e instanceof NaviResultEvent) {
            NaviResultEvent event = (NaviResultEvent) e;
            routeModel = event.result;
            // A missing or not-ready result shows an error toast and leaves the page without
            // touching the views.
            if (routeModel == null || !routeModel.isReady()) {
                MToast.show(getActivity(), "抱歉，数据错误");
                goBack();
                return;
            }

            try {
                // Both strings must parse as floats. For example, distanceKm "1.5" and
                // durationRounded "900" give 1.5 and 15.0, since the duration is divided by 60.
                float distanceInKm = Float.parseFloat(routeModel.info.distanceKm);
                float durationInMinutes = Float.parseFloat(routeModel.info.durationRounded) / 60;
                summaryText.setText(getString(2131822697, distanceInKm, durationInMinutes));
            } catch (Exception e1) {
                summaryText.setText(getString(2131822698, routeModel.info.distanceKm, routeModel.info.durationRounded));
            }
            updateRouteData(routeModel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.setCancelled(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MLog.e(TAG, "onViewCreated()");
        Bundle arg = getArguments();
        // The controller survives view recreation because it is created only when none exists yet.
        if (controller == null) {
            controller = new WalkResultController();
        }
        // initViews must run before any event is handled, since onEvent writes to summaryText.
        initViews();
        initMapView();
        controller.parseArguments(arg);
    }

    @Override
    public Page.PageStyle pageStyle() {
        return Page.PageStyle.BLACK;
    }

    @Override
    public void setPageTag(String pageTag) {
        super.setPageTag(pageTag);
    }

    @Override
    public int getDefaultRequestedOrientation() {
        // The page asks for portrait orientation. shouldOverrideRequestedOrientation returns true
        // alongside it.
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public boolean shouldOverrideRequestedOrientation() {
        return true;
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }
}
