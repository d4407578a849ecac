/*
 * Binds the route-result screen panel's view tree to the layer accessors its ScreenPanel base
 * class asks for. initViews may adopt a cached root view and bottom bar. onClose then looks up
 * each container by id, tags most of them with a SubModule constant, sets the drag-button margins
 * and header-dependent top margins, and installs the touch and click handlers. The getters return
 * those looked-up views, so they yield null until onClose has run. setScale shows or hides the
 * bottom view from the slide position, and showOnlineToOfflineDialog offers online or offline
 * recalculation with speech wake-up off until the dialog is cancelled or dismissed.
 */
package com.baidu.navisdk.module.routeresult.view.panel.screen;

import com.baidu.navisdk.R;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.layout.SubModule;
import app.page.contract.PageContract;
import app.routeresult2.RouteResultPageModelManager;

import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanSession;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.view.RouteResultCacheView;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.asr.AsrEngine;
import com.baidu.navisdk.ui.widget.BNFrameLayout;
import com.baidu.navisdk.ui.widget.TouchListener;
import com.baidu.navisdk.ui.widget.dragbtn.DraggingButton;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

public class CenterPanelView extends ScreenPanel.ScreenPanelView {
    private static final String TAG = "CenterPanelView";
    private FrameLayout routePreferDetailView;
    private FrameLayout settingView;
    private FrameLayout bubbleView;
    private FrameLayout guideView;
    private FrameLayout futureTripView;
    private FrameLayout centerView;
    private FrameLayout offlineDownloadView;
    private FrameLayout debugView;
    private FrameLayout rcPredictionView;
    private FrameLayout commuteLicenceView;
    /**
     * Holds the most recent online-to-offline dialog, so a newer call can cancel it first and
     * release can dismiss it; null before the first dialog and after release.
     */
    private BMAlertDialog alertDialog;
    private FrameLayout footerView;
    private FrameLayout plateInputView;
    private FrameLayout plateLimitSettingView;
    private FrameLayout truckAxleSettingView;
    private FrameLayout navBarView;
    private RelativeLayout slideBarView;
    private FrameLayout etaView;
    // never assigned in this class, so getTipLayer() returns null
    private FrameLayout tipView;
    // 上下滑动时的底部view
    private View bottomView;
    private DraggingButton draggingButton;
    /**
     * Set by bindTo from the presenter it receives, cast to the screen-panel presenter type.
     */
    private ScreenPanel.ScreenPanelPresenter panelCallback;
    private View nightModeView;
    private View contentView;
    private RelativeLayout topView;
    private FrameLayout shadowView;
    // 实现全屏面板点击
    private FrameLayout touchFrameLayout;

    /**
     * The time picker layout and its inner view carry the same SubModule tag and are returned by
     * getOverlayLayer and getMapLayer respectively.
     */
    private RelativeLayout arriveTimePickerLayout;
    private FrameLayout arriveTimePickerView;

    private  FrameLayout yellowBannerView;

    private FrameLayout routePreferPanelView;

    private FrameLayout nearbySearchPanelView;
    private FrameLayout toolboxExpansionView;
    //UGC上报
    private FrameLayout ugcReportView;

    private FrameLayout ugcReportErrorView;

    private FrameLayout ugcEventView;

    private FrameLayout rcFullView;

    public CenterPanelView(RouteResultPageImpl host) {
        super(host);
    }

    /**
     * Wires bottomView, when present, so a tap logs the user op with the route number counted from
     * one (route index 0 is sent as "1") and then scrolls the page to its BOTTOM status. It only
     * has an effect once onClose has assigned bottomView; while that is null nothing is wired.
     */
    private void setBottomClickListener() {
        if (bottomView != null) {
            bottomView.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  if (host != null) {
                                                      int routeIndex = host.getCurrentRouteIndex();
                                                      UserOpStatistics.getInstance()
                                                              .addOp("2.13.2.3", "2",
                                                                      String.valueOf(routeIndex + 1));
                                                      host.updateScrollStatus(PageScrollStatus.BOTTOM, true);
                                                  }
                                              }
                                          }
            );
        }
    }

    /**
     * Places a view below the header: with a compact header the top margin is headerHeight minus
     * minHeight, otherwise the full headerHeight, both converted from dp to pixels. For example,
     * headerHeight 100 and minHeight 40 give a 60 dp margin when compact. A null view is ignored,
     * and a null host falls back to the full header height.
     */
    private void updateTopMargin(View view) {
        if (view != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (host != null && host.isCompactHeader()) {
                //特殊的中间态
                layoutParams.topMargin =
                        ScreenMetrics.getInstance()
                                .dip2px(
                                        RouteResultPageModelManager.headerHeight
                                                - RouteResultPageModelManager.minHeight);
            } else {
                layoutParams.topMargin =
                        ScreenMetrics.getInstance()
                                .dip2px(RouteResultPageModelManager.headerHeight);
            }
            // Re-assigning the params makes the view request a new layout, so the changed margin
            // takes effect.
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * refreshContent and onHideContent run the bubble alpha animation with the flag true, while
     * updateLayout and onShowContent use false; a null animator from the helper leaves bubbleView
     * untouched.
     */
    @Override
    public void refreshContent() {
        ObjectAnimator objectAnimator = RouteResultUtils.getAlphaAnimation(true, bubbleView);
        if (objectAnimator == null) {
            return;
        }
        objectAnimator.start();
    }

    @Override
    public void updateLayout() {
        ObjectAnimator objectAnimator = RouteResultUtils.getAlphaAnimation(false, bubbleView);
        if (objectAnimator == null) {
            return;
        }
        objectAnimator.start();
    }

    @Override
    public void onShowContent() {
        ObjectAnimator objectAnimator = RouteResultUtils.getAlphaAnimation(false, bubbleView);
        if (objectAnimator == null) {
            return;
        }
        objectAnimator.start();
    }

    @Override
    public void onHideContent() {
        ObjectAnimator objectAnimator = RouteResultUtils.getAlphaAnimation(true, bubbleView);
        if (objectAnimator == null) {
            return;
        }
        objectAnimator.start();
    }

    /**
     * Each layer getter returns a view found in onClose (navBarView may come from initViews
     * instead), so it returns null until that lookup has happened.
     */
    @Override
    FrameLayout getLeftLayer() {
        return truckAxleSettingView;
    }


    @Override
    FrameLayout getRightLayer() {
        return footerView;
    }

    @Override
    FrameLayout getTopLayer() {
        return bubbleView;
    }

    @Override
    public RelativeLayout getBottomLayer() {
        return slideBarView;
    }


    @Override
    FrameLayout getCenterLayer() {
        return commuteLicenceView;
    }

    @Override
    FrameLayout getTrafficLayer() {
        return debugView;
    }

    @Override
    FrameLayout getMapLayer() {
        return arriveTimePickerView;
    }

    @Override
    RelativeLayout getOverlayLayer() {
        return arriveTimePickerLayout;
    }

    @Override
    FrameLayout getCompassLayer() {
        return futureTripView;
    }

    @Override
    FrameLayout getZoomLayer() {
        return guideView;
    }

    @Override
    FrameLayout getLocateLayer() {
        return etaView;
    }

    @Override
    FrameLayout getSwitchLayer() {
        return centerView;
    }

    @Override
    DraggingButton getDragButton() {
        return draggingButton;
    }

    @Override
    View getRulerView() {
        return bottomView;
    }

    @Override
    FrameLayout getListLayer() {
        return yellowBannerView;
    }

    @Override
    FrameLayout getHeaderLayer() {
        return navBarView;
    }

    /**
     * 底部搜索面板
     */
    @Override
    FrameLayout getFooterLayer() {
        return nearbySearchPanelView;
    }

    @Override
    FrameLayout getInfoLayer() {
        return offlineDownloadView;
    }

    @Override
    FrameLayout getTipLayer() {
        return tipView;
    }

    @Override
    public FrameLayout getActionLayer() {
        return plateInputView;
    }

    /**
     * 限制面板
     */
    @Override
    FrameLayout getExtraLayer() {
        return plateLimitSettingView;
    }

    /**
     * After the base open handling this adds only a debug log of the container.
     */
    @Override
    public void onOpen() {
        super.onOpen();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.e(TAG, "initLoadingView() --> mRootView = " + container);
        }
    }

    @Override
    FrameLayout getBubbleLayer() {
        return rcPredictionView;
    }

    /**
     * Looks up and configures the panel's views inside container. It returns early when container
     * is null; otherwise every id used here must exist in the layout, because most results are
     * dereferenced without null checks.
     */
    @Override
    public void onClose() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.e(TAG, "initNormalView() --> mRootView = " + container);
        }
        if (container == null) {
            return;
        }
        touchFrameLayout = (FrameLayout) findView(R.id.route_result_bn_frame_layout);
        nightModeView = findView(R.id.rr_v2_bottom_panel_night_view);
        contentView = findView(R.id.rr_v2_content_view);
        topView = (RelativeLayout) findView(R.id.rr_v2_top_layout);
        shadowView = (FrameLayout) findView(R.id.rr_v2_shadow_view);
        arriveTimePickerLayout = (RelativeLayout) findView(R.id.screen_future_trip_time_picker);
        // Each container gets its SubModule tag right after lookup; a missing id makes setTag
        // throw a NullPointerException.
        arriveTimePickerLayout.setTag(SubModule.SUB_FUTURE_TRIP_ARRIVE_TIME_PICKER);
        arriveTimePickerView = (FrameLayout) findView(R.id.screen_future_trip_time_picker_view);
        arriveTimePickerView.setTag(SubModule.SUB_FUTURE_TRIP_ARRIVE_TIME_PICKER);

        yellowBannerView = (FrameLayout) findView(R.id.multi_yellow_banner_layout);
        yellowBannerView.setTag(SubModule.SUB_MULTI_YELLOW_BANNER);
        // 偏好路线
        routePreferPanelView = (FrameLayout) findView(R.id.route_prefer_panel);
        routePreferPanelView.setTag(SubModule.SUB_ROUTE_PREFER_PANEL);

        // 底部搜索面板
        nearbySearchPanelView = (FrameLayout) findView(R.id.nearby_search_panel);
        nearbySearchPanelView.setTag(SubModule.SUB_NEARBY_SEARCH_PANEL);

        toolboxExpansionView = (FrameLayout) findView(R.id.toolbox_expansion);
        toolboxExpansionView.setTag(SubModule.SUB_TOOLBOX_EXPANSION);

        ugcReportView = (FrameLayout) findView(R.id.ugc_report_result);
        ugcReportView.setTag(SubModule.SUB_UGC_REPORT);

        ugcReportErrorView = (FrameLayout) findView(R.id.ugc_error_wrong_icon_layout);
        ugcReportErrorView.setTag(SubModule.SUB_UGC_REPORT_ERROR);

        ugcEventView = (FrameLayout) findView(R.id.ugc_event_layout);
        ugcEventView.setTag(SubModule.SUB_UGC_EVENT);

        rcFullView = (FrameLayout) findView(R.id.rc_full_view);
        rcFullView.setTag(SubModule.SUB_RC_FULL_VIEW);

        routePreferDetailView = (FrameLayout) findView(R.id.route_prefer_detail_panel);
        routePreferDetailView.setTag(SubModule.SUB_ROUTE_PREFER_DETAIL);

        settingView = (FrameLayout) findView(R.id.route_prefer_setting_panel);
        settingView.setTag(SubModule.SUB_SETTING);

        bubbleView = (FrameLayout) findView(R.id.rr_v2_bubble_view);
        bubbleView.setTag(SubModule.SUB_BUBBLE);

        guideView = (FrameLayout) findView(R.id.screen_guide_view);
        guideView.setTag(SubModule.SUB_GUIDE);

        futureTripView = (FrameLayout) findView(R.id.screen_future_trip_view_container);
        futureTripView.setTag(SubModule.SUB_FUTURE_TRIP);

        plateInputView = (FrameLayout) findView(R.id.panel_plate_layout);
        plateInputView.setTag(SubModule.SUB_PLATE_INPUT);

        plateLimitSettingView = (FrameLayout) findView(R.id.rr_plate_limit_setting_view);
        plateLimitSettingView.setTag(SubModule.SUB_PLATE_LIMIT_SETTING);

        truckAxleSettingView = (FrameLayout) findView(R.id.rr_truck_axle_setting_view);
        truckAxleSettingView.setTag(SubModule.SUB_TRUCK_AXLE_SETTING);

        // Unlike the containers around it, centerView gets no SubModule tag.
        centerView = (FrameLayout) findView(R.id.rr_v2_center_view);

        offlineDownloadView = (FrameLayout) findView(R.id.screen_offline_download_info_view);
        offlineDownloadView.setTag(SubModule.SUB_OFFLINE_DOWNLOAD);

        commuteLicenceView = (FrameLayout) findView(R.id.panel_commute_layout);
        commuteLicenceView.setTag(SubModule.SUB_COMMUTE_LICENCE);

        debugView = (FrameLayout) findView(R.id.debug_layout);
        debugView.setTag(SubModule.SUB_DEBUG);

        rcPredictionView = (FrameLayout) findView(R.id.rc_prediction_result);
        rcPredictionView.setTag(SubModule.SUB_RC_PREDICTION);

        footerView = (FrameLayout) findView(R.id.footer);
        footerView.setTag(SubModule.SUB_FOOTER);
        // Keeps the bar adopted by initViews when it is a direct child of this container; when it
        // is null or sits elsewhere it is looked up by id instead.
        if (navBarView == null || navBarView.getParent() != container) {
            navBarView = (FrameLayout) findView(R.id.nav_bar);
        }
        navBarView.setTag(SubModule.SUB_NAV_BAR);
        slideBarView = (RelativeLayout) findView(R.id.bottom);
        slideBarView.setTag(SubModule.SUB_SLIDE_BAR);

        etaView = (FrameLayout) findView(R.id.eta_layout);
        etaView.setTag(SubModule.SUB_ETA);

        bottomView = findView(R.id.rr_v2_content_night_bottom);
        draggingButton = (DraggingButton) findView(R.id.drag_area);
        // The bottom attach margin is maxSlideY converted from dp to pixels and the top attach
        // margin is the status bar height; host must be non-null at this point.
        draggingButton.setAttachMarginBottom(ScreenMetrics.getInstance()
                .dip2px(RouteResultPageModelManager.maxSlideY));
        draggingButton.setAttachMarginTop(ScreenMetrics.getInstance().getStatusBarHeight(host.getContext()));
        // Top margins are applied last; both views must sit in a RelativeLayout
        // for updateTopMargin's cast to hold.
        updateTopMargin(toolboxExpansionView);
        updateTopMargin(yellowBannerView);
        ((BNFrameLayout) touchFrameLayout).setTouchEventListener(new TouchListener() {
            // Every event the frame layout reports here, whatever its action, opens the route
            // detail through host; the cast above assumes the looked-up view is a BNFrameLayout.
            @Override
            public void dispatchTouch(MotionEvent event) {
                host.showRouteDetail();
            }
        });
        setBottomClickListener();
    }

    @Override
    FrameLayout getCardLayer() {
        return rcFullView;
    }

    @Override
    FrameLayout getPopupLayer() {
        return routePreferDetailView;
    }

    @Override
    FrameLayout getSidebarLayer() {
        return routePreferPanelView;
    }

    @Override
    FrameLayout getToolbarLayer() {
        return settingView;
    }

    @Override
    FrameLayout getStatusLayer() {
        return toolboxExpansionView;
    }

    @Override
    FrameLayout getFooterBarLayer() {
        return ugcEventView;
    }

    @Override
    FrameLayout getMarkerLayer() {
        return ugcReportErrorView;
    }

    @Override
    FrameLayout getBannerLayer() {
        return ugcReportView;
    }

    /**
     * Shows bottomView only while scale lies in a band derived from slidePercent: from five below
     * minY (topY + 3) up to midY, which is a quarter of the way from minY to 100. With
     * slidePercent 20, minY is 23 and midY is 23 + 77 / 4 = 42.25, so a scale from 18 through
     * 42.25 shows it and 50 hides it.
     */
    @Override
    void setScale(float scale) {
        float topY = RouteResultPageModelManager.slidePercent;
        float minY = topY + 3;
        float midY = topY + 3 + ((100 - (topY + 3)) / 4);
        float realY = scale;
        // Both ends of the band are inclusive, and visibility is set only when it differs from the
        // current value; a null bottomView is skipped in both branches.
        if (!(realY >= (minY - 5) && realY <= midY)) {
            if (bottomView != null && bottomView.getVisibility() != View.GONE) {
                bottomView.setVisibility(View.GONE);
            }
        } else {
            //处于展示状态
            if (bottomView != null && bottomView.getVisibility() != View.VISIBLE) {
                bottomView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adopts the cached root view as container only when the cache reports the screen panel
     * loaded; otherwise container keeps its current value. When the cached root is non-null, the
     * cached bottom bar also becomes navBarView, which onClose keeps if it is directly inside
     * container.
     */
    @Override
    protected void initViews() {
        if (!RouteResultCacheView.isScreenPanelLoaded()) {
            return;
        }
        container = (ViewGroup) RouteResultCacheView.screenPanelRootView;
        if (container != null) {
            navBarView = RouteResultCacheView.screenBottomBar;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.route_result_view_center_panel;
    }

    /**
     * After the base release, this dismisses a dialog that is still showing and detaches the touch
     * listener so the frame no longer calls into host. It then drops the dialog reference even
     * when the dialog was not showing.
     */
    @Override
    public void release() {
        super.release();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (touchFrameLayout != null) {
            ((BNFrameLayout) touchFrameLayout).setTouchEventListener(null);
        }
        alertDialog = null;
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    /**
     * Data pushed to this view is ignored.
     */
    @Override
    protected void updateData(Object data) {

    }

    /**
     * The cast throws ClassCastException unless the presenter is a
     * ScreenPanel.ScreenPanelPresenter.
     */
    @Override
    public void bindTo(PageContract.Presenter listener) {
        super.bindTo(listener);
        panelCallback = (ScreenPanel.ScreenPanelPresenter) listener;
    }

    /**
     * getRootLayout, getContentView, getTitleBar and getBottomView return the shadow, content, top
     * and night-mode views found in onClose.
     */
    @Override
    public FrameLayout getRootLayout() {
        return shadowView;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * Offers to recalculate the current route online or offline. It logs and returns when host has
     * no activity, when there is no route-plan session, or when the request entry is 43, which the
     * log names a future trip. The dialog appears only when the stored NAVI_RP_NET_MODE preference
     * equals 3 (also the default when unset) and the controller allows it; any other mode returns
     * without a dialog.
     */
    public void showOnlineToOfflineDialog() {
        SwitchableLog.e("RoutePlan", "showOnlineToOfflineDialog!");
        if (host.getActivity() == null) {
            SwitchableLog.e("RoutePlan", "showOnlineToOfflineDialog! getActivity() = " + host.getActivity());
            return;
        }
        RoutePlanSession routePlanSession = BNRoutePlaner.getInstance().getRoutePlanSession();
        if (routePlanSession == null) {
            SwitchableLog.e("RoutePlan", "showOnlineToOfflineDialog! - routePlanSession = " + routePlanSession);
            return;
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.e("showOnlineToOfflineDialog", "mViewContext.getFutureTripTime():" + host.getRouteTime());
        }
        int routeType = BNRoutePlaner.getInstance().getRoutePlanRequest().getEntry();
        boolean isFutureTrip = (routeType == 43);
        if (isFutureTrip) {
            SwitchableLog.e("RoutePlan", "calculate route type:future trip");
            return;
        }
        int networkMode = PreferenceHelper.getInstance(FrameworkContext.getInstance().getContext())
                .getInt("NAVI_RP_NET_MODE", 3);
        SwitchableLog.e("RoutePlan", "showOnlineToOfflineDialog! - routePlanSession.nodesOfflineDataStatus = "
                + routePlanSession.getNodesOfflineDataStatus()
                + ", networkMode = " + (networkMode == 3));
        if (networkMode == 3
                && RouteResultPageController.getInstance().canShowOfflineDialog()
        ) {
            // The previous dialog's listeners are cleared before it is cancelled, so re-enabling
            // wake-up from them cannot undo the disable below. Only one dialog is held at a time.
            if (alertDialog != null) {
                alertDialog.setOnCancelListener(null);
                alertDialog.setOnDismissListener(null);
                alertDialog.cancel();
            }
            // Speech recognition is stopped and wake-up disabled while the dialog is up; the
            // cancel and dismiss listeners set below turn wake-up back on.
            AsrEngine.getInstance().stop();
            AsrEngine.getInstance().setWakeUpEnabled(false);
            UserOpStatistics.getInstance().addOpDetail("2.h.9", null, null, null);
            String message = host.getActivity().getResources().getString(R.string.nsdk_online_to_offline_dialog_content);
            alertDialog = new BMAlertDialog.Builder(host.getActivity())
                    .setMessage(message)
                    .setPositiveButton("在线算路",
                            new DialogInterface.OnClickListener() {
                                // Online choice: puts net_mode 3 in the route's extra bundle, sets
                                // its entry to 24 and recalculates. Without route info the op is
                                // still logged but nothing is recalculated.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SwitchableLog.e("RoutePlan", "showOnlineToOfflineDialog -> 点击在线算路");
                                    if (host == null) {
                                        return;
                                    }
                                    UserOpStatistics.getInstance().addOpDetail("2.h.9.1", "1", null, null);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("net_mode", 3);
                                    RouteInfo routeInfo = host.getRouteInfo();
                                    if (routeInfo != null) {
                                        routeInfo.setExtBundle(bundle);
                                        routeInfo.setEntry(24);
                                        host.recalculateRoute(routeInfo);
                                    }
                                }
                            })
                    .setNegativeButton("离线算路", new DialogInterface.OnClickListener() {
                        // Offline choice: like the online path but with net_mode 2, and it first
                        // sets the planner's static userSelectOffline flag, which stays set even
                        // when there is no route info to recalculate.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SwitchableLog.e("RoutePlan", "showOnlineToOfflineDialog --> 点击离线算路");
                            if (host == null) {
                                return;
                            }
                            UserOpStatistics.getInstance().addOpDetail("2.h.9.1", "2", null, null);
                            BNRoutePlaner.userSelectOffline = true;
                            Bundle bundle = new Bundle();
                            bundle.putInt("net_mode", 2);
                            RouteInfo routeInfo = host.getRouteInfo();
                            if (routeInfo != null) {
                                routeInfo.setExtBundle(bundle);
                                routeInfo.setEntry(24);
                                host.recalculateRoute(routeInfo);
                            }
                        }
                    }).create();
            // Touches outside the dialog cannot cancel it, so taps on the page behind do not close
            // it.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            // Attached after show(), these two listeners restore wake-up whenever this dialog is
            // cancelled or dismissed.
            alertDialog.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // 开启唤醒引擎
                        AsrEngine.getInstance().setWakeUpEnabled(true);
                    }
                });
            alertDialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // 开启唤醒引擎
                        AsrEngine.getInstance().setWakeUpEnabled(true);
                    }
                });
        }
    }

    @Override
    public RelativeLayout getTitleBar() {
        return topView;
    }

    @Override
    public View getBottomView() {
        return nightModeView;
    }
}
