/*
 * Drives the floating controls over the map on the route result page. It finds them in a cached
 * root layout, picks which ones show for each route state and page type, wires their click
 * handlers, and animates them when the panel goes full screen or slides. setViewVisibility keeps
 * curVisibleViews in step with each change; the fade animations read that list and
 * tempInvisibleViews, and resetCurVisibleViews rebuilds it from allViews. initViews must run
 * before initLoadingView2, which must run before initNormalView2. An isDoingAnim flag, set while a
 * fade runs, makes every click handler here ignore taps.
 */
package com.baidu.navisdk.module.routeresult.view.panel.center;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.view.RouteResultCacheView;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.routeresultbase.view.support.widgit.BNYellowMessageButton;
import com.baidu.navisdk.module.routeresultbase.view.support.widgit.RouteResultButton;
import com.baidu.navisdk.module.routeresultbase.view.support.widgit.RouteResultPreferButton;
import com.baidu.navisdk.module.routeresultbase.view.support.widgit.UgcReportButtonHelper;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportButton;
import com.baidu.navisdk.module.viewbound.ViewBoundManager;
import com.baidu.navisdk.ui.util.ClickFilter;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.ui.widget.BNRelativeLayout;
import com.baidu.navisdk.ui.widget.BNUIBoundRelativeLayout;
import com.baidu.navisdk.ui.widget.dragbtn.DraggingButton;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.logic.NaviLocationManager;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

import java.util.ArrayList;
import java.util.List;

import app.page.contract.PageContract;
import app.layout.SubModule;
import app.routeresult2.RouteResultPageModelManager;
import app.navi.ui.ChildViews;

/**
 * Besides the panel view role, this class implements ChildViews through getChildViews, which
 * reports the controls that are currently on screen.
 */
public class CenterPanelView extends CenterPanel.CenterPanelView implements ChildViews {

    private static final String TAG = "CenterPanelView";
    private BNRelativeLayout rcPredictionView;
    private DraggingButton operateButton;
    /**
     * Counts the rotate spins of rcPredictionIcon since the last stop.
     * startRcPredictionViewAnimation runs while the count is 0, 1 or 2, so a run gives at most
     * three spins. stopRcPredictionAnimation sets it back to 0.
     */
    private int rcPredictionAnimCount;
    /**
     * At most one fade runs at a time. startAlphaAnimation cancels and drops the previous set
     * before it builds a new one, and onClose cancels it too.
     */
    private AnimatorSet alphaAnimatorSet;
    /**
     * Filled by bindTo with the presenter cast to CenterPanel.CenterPanelPresenter. Handlers
     * null-check it, because clicks can arrive before binding.
     */
    private CenterPanel.CenterPanelPresenter callback;
    private ImageView rcPredictionIcon;
    private View contentView;
    private ViewGroup bottomContainer;
    private BNYellowMessageButton yellowMessageButton;
    private RouteResultButton refreshButton;
    private ViewSwitcher locationSwitcher;
    private LinearLayout longDistanceLayout;
    private FrameLayout nearbySearchFilterLayout;
    private FrameLayout toolboxPackUpLayout;
    private FrameLayout yellowBannerContainer;
    private FrameLayout notifyBannerContainer;
    private RelativeLayout slidingLayout;
    private ViewGroup tipContainer;
    private RouteResultButton offlineDownloadButton;
    private RouteResultButton nearbySearchClearButton;
    private RouteResultButton offlineToOnlineButton;
    private RouteResultButton nearbySearchButton;
    private RouteResultPreferButton routePreferButton;
    /**
     * 所有的视图集合
     */
    private final ArrayList<View> allViews = new ArrayList<>();

    /**
     * 当全屏/退出全屏的时候需要透明度动画的视图的集合
     */
    private final ArrayList<View> hasAlphaAnimWhenFullStateChangeViews = new ArrayList<>();
    /**
     * 当在全览和全屏状态间滑动的时候需要透明度动画的视图的集合
     */
    private final ArrayList<View> hasAlphaAnimWhenSlideViews = new ArrayList<>();
    /**
     * 当前正在显示的视图的集合
     */
    private final ArrayList<View> curVisibleViews = new ArrayList<>();
    /**
     * 临时保存由于做动画而消失的视图的集合
     */
    private final ArrayList<View> tempInvisibleViews = new ArrayList<>();
    private UgcReportButton ugcReportButton;

    /**
     * 是否正在做动画
     */
    private volatile boolean isDoingAnim = false;
    /**
     * 是否已经调整过 padding
     */
    private boolean paddingAdjusted = false;

    /**
     * Holds the elapsedRealtime of the last refresh tap that got through. It starts at 0, so on a
     * device that has been up more than five seconds, only the route-time check can block the
     * first tap.
     */
    private long clickRefreshTime = 0;

    /**
     * 是否可以执行布局操作
     */
    private boolean isLayoutEnabled = true;


    public CenterPanelView(RouteResultPageImpl context) {
        super(context);
    }

    private UgcReportButtonHelper ugcWidget;

    /**
     * Set back to true by onRequestComplete, onPanelPause and onPanelResume. Cleared by the first
     * global layout that passes all the gates in globalLayoutListener.
     */
    private boolean isFirstLayout = true;
    private boolean collapsed;
    private boolean routeAllowed = true;
    private View focusView;

    /**
     * Each click handler in this class checks for a running fade (isDoingAnim) and for a live
     * route result page before it acts. Most of them also drop taps that
     * ClickFilter.isFastClick(300) reports as too quick. Here a tap that passes all three checks
     * sends RouteResultConfig 262149 to the host. Nothing is bound when ugcWidget is null.
     */
    private void setUgcReportListener() {
        if (ugcWidget != null) {
            ugcWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDoingAnim) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "mUgcReportButton --> center panel is dong anim, return!!!");
                        }
                    } else {
                        if (!RouteResultPageController.getInstance().isPageExist()) {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.print(TAG, "mUgcReportButton --> route result page is not exist, return!!!");
                            }
                        } else {
                            if (ClickFilter.isFastClick(300)) {
                                if (SwitchableLog.LOGGABLE) {
                                    SwitchableLog.print(TAG, "mUgcReportButton --> fast click ugc btn, return!!!");
                                }
                            } else {
                                host.sendRequest(new RouteResultConfig(262149));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A tap that passes the shared guards asks the presenter to run the nearby search, if one is
     * bound. It then records the "2.n.8" statistic even when no presenter is bound.
     */
    private void setNearbySearchListener() {
        if (nearbySearchButton != null) {
            nearbySearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDoingAnim) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "mNearbySearchButton --> center panel is dong anim, return!!!");
                        }
                    } else {
                        if (!RouteResultPageController.getInstance().isPageExist()) {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.print(TAG, "mNearbySearchButton --> route result page is not exist, return!!!");
                            }
                        } else {
                            if (ClickFilter.isFastClick(300)) {
                                if (SwitchableLog.LOGGABLE) {
                                    SwitchableLog.print(TAG, "mNearbySearchButton --> fast click nearby search  btn, return!!!");
                                }
                            } else {
                                if (callback != null) {
                                    callback.doNearbySearch();
                                }
                                UserOpStatistics.getInstance().addOpWithParams("2.n.8", "5", "2");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * After the shared guards, this handler records "2.a.7" and sends request code 4 with an
     * ApiParam that carries the "cleanLongDisRet" string and true.
     */
    private void setNearbySearchClearListener() {
        if (nearbySearchClearButton != null) {
            nearbySearchClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDoingAnim) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "mNearbySearchClearButton --> center panel is dong anim, return!!!");
                        }
                    } else {
                        if (!RouteResultPageController.getInstance().isPageExist()) {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.print(TAG, "mNearbySearchClearButton --> route result page is not exist, return!!!");
                            }
                        } else {
                            if (ClickFilter.isFastClick(300)) {
                                if (SwitchableLog.LOGGABLE) {
                                    SwitchableLog.print(TAG, "mNearbySearchClearButton --> fast click nearby search clear, return!!!");
                                }
                            } else {
                                // 清除沿途搜索结果
                                UserOpStatistics.getInstance().addOp("2.a.7");
                                host.sendRequest(new RouteResultConfig(4, new ApiParam(true, "cleanLongDisRet")));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * After the shared guards, this handler hands the jump to the offline download page to the
     * presenter. The tap is silently ignored when no presenter is bound.
     */
    private void setOfflineDownloadListener() {
        if (offlineDownloadButton != null) {
            offlineDownloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDoingAnim) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "mOfflineDownloadButton --> center panel is dong anim, return!!!");
                        }
                    } else {
                        if (!RouteResultPageController.getInstance().isPageExist()) {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.print(TAG, "mOfflineDownloadButton --> route result page is not exist, return!!!");
                            }
                        } else {
                            if (ClickFilter.isFastClick(300)) {
                                if (SwitchableLog.LOGGABLE) {
                                    SwitchableLog.print(TAG, "mOfflineDownloadButton --> fast click offline download btn, return!!!");
                                }
                            } else {
                                if (callback != null) {
                                    callback.jumpToOfflineDownloadPage();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * After the shared guards, this handler triggers a new route calculation from the host's
     * RouteInfo. It attaches a bundle with net_mode 3 and the offline-to-online flag, sets entry
     * 24, and applies the current preference from RoutePreferenceManager.
     */
    private void setOfflineToOnlineListener() {
        if (offlineToOnlineButton != null) {
            offlineToOnlineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDoingAnim) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "mOfflineToOnlineButton --> center panel is dong anim, return!!!");
                        }
                    } else {
                        if (!RouteResultPageController.getInstance().isPageExist()) {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.print(TAG, "mOfflineToOnlineButton --> route result page is not exist, return!!!");
                            }
                        } else {
                            if (ClickFilter.isFastClick(300)) {
                                if (SwitchableLog.LOGGABLE) {
                                    SwitchableLog.print(TAG, "mOfflineToOnlineButton --> fast offline to online btn, return!!!");
                                }
                            } else {
                                SwitchableLog.print(TAG, "mOfflineToOnlineButton - 点击在线算路");
                                UserOpStatistics.getInstance().addOpWithArgs("2.p.1", null, "1", null);
                                Bundle params = new Bundle();
                                params.putInt("net_mode", 3);
                                params.putBoolean("is_click_offline_to_online_button", true);
                                // With no RouteInfo, no recalculation happens. The net-mode
                                // setting below is still changed when the plan mode reads 2.
                                RouteInfo routeInfo = host.getRouteInfo();
                                if (routeInfo != null) {
                                    routeInfo.setExtBundle(params);
                                    routeInfo.setEntry(24);
                                    routeInfo.setPreference(RoutePreferenceManager.getInstance().getPreferValue());
                                    host.recalculateRoute(routeInfo);
                                }
                                if (BNSettingManager.getPrefRoutPlanMode() == 2) {
                                    BNSettingManager.setRPNetMode(false);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Unlike most handlers here, this one has no fast-click filter. A missing presenter ends the
     * tap before any statistic is recorded. A route type of 3 adds the "2.x.1.2" statistic on top
     * of "2.x.1.1".
     */
    private void setRcPredictionListener() {
        if (rcPredictionView != null) {
            rcPredictionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.print(TAG, "click rc prediction btn --> isDoingAnim = " + isDoingAnim);
                    }
                    if (isDoingAnim) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "mRcPredictionView --> center panel is dong anim, return!!!");
                        }
                    } else {
                        if (!RouteResultPageController.getInstance().isPageExist()) {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.print(TAG, "mRcPredictionView --> route result page is not exist, return!!!");
                            }
                        } else {
                            if (callback == null) {
                                return;
                            }
                            UserOpStatistics.getInstance().addOpWithArgs("2.x.1.1", "1", null, null);
                            if (host.getRouteTypeInfo() != null) {
                                if (host.getRouteTypeInfo().getRouteType() == 3) {
                                    UserOpStatistics.getInstance().addOpWithArgs("2.x.1.2", "2", null, null);
                                }
                            }
                            callback.jumpToRcPredictionPage();
                        }
                    }
                }
            });
        }
    }

    /**
     * Overrides the default button set for the refresh, offline-download, offline-to-online and
     * nearby-search buttons. It acts only in the PART_SUCCESS, TAB_SUCCESS and YAWING_SUCCESS
     * states. For example, a NORMAL page on a long-distance route outside overview shows nearby
     * search and offline download and hides refresh. The same route in overview shows refresh
     * instead.
     */
    private void setRefreshAndDownloadButtonVisible(final RoutePreferType pageType, final RouteResultState pageState) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "setRefreshAndDownloadButtonVisible(), pageType = " + pageType + " pageState = " + pageState);
        }
        // In any other load state, such as LOADING or FAILURE, the buttons keep whatever the
        // caller's state setup gave them.
        if (pageState != RouteResultState.PART_SUCCESS && pageState != RouteResultState.TAB_SUCCESS && pageState != RouteResultState.YAWING_SUCCESS) {
            return;
        }
        // FUTURE_TRAVEL and OFFLINE pages never show refresh or offline download, and only OFFLINE
        // turns on the offline-to-online button. Neither branch touches nearbySearchButton, so it
        // keeps its earlier visibility.
        if (pageType == RoutePreferType.FUTURE_TRAVEL || pageType == RoutePreferType.OFFLINE) {
            setViewVisibility(refreshButton, View.GONE);
            setViewVisibility(offlineDownloadButton, View.GONE);
            // These explicit list updates repeat what setViewVisibility already did to
            // curVisibleViews. They also remove the views from tempInvisibleViews, as
            // setViewVisibility does for any non-VISIBLE value.
            removeViewFromCurVisibleMap(refreshButton);
            removeViewFromCurVisibleMap(offlineDownloadButton);
            if (pageType == RoutePreferType.OFFLINE) {
                setViewVisibility(offlineToOnlineButton, View.VISIBLE);
                addViewToCurVisibleMap(offlineToOnlineButton);
                UserOpStatistics.getInstance().addOpWithArgs("2.p.1", "1", null, null);
            }
        } else {
            // 设置沿途搜索按钮的可见性
            if (host.getLongDistanceModel().isLongDistance) {
                setViewVisibility(nearbySearchButton, View.VISIBLE);
                addViewToCurVisibleMap(nearbySearchButton);
                UserOpStatistics.getInstance().addOpWithParams("2.n.7", "5", "2");
            } else {
                setViewVisibility(nearbySearchButton, View.GONE);
                removeViewFromCurVisibleMap(nearbySearchButton);
            }
            // A short route always gets refresh. A long route gets refresh only in overview and
            // gets offline download otherwise.
            if (!host.getLongDistanceModel().isLongDistance) {
                setViewVisibility(refreshButton, View.VISIBLE);
                setViewVisibility(offlineDownloadButton, View.GONE);
                setViewVisibility(offlineToOnlineButton, View.GONE);
                addViewToCurVisibleMap(refreshButton);
                removeViewFromCurVisibleMap(offlineDownloadButton);
                removeViewFromCurVisibleMap(offlineToOnlineButton);
            } else {
                if (host != null && host.isOverviewState()) {
                    setViewVisibility(refreshButton, View.VISIBLE);
                    setViewVisibility(offlineDownloadButton, View.GONE);
                    setViewVisibility(offlineToOnlineButton, View.GONE);
                    addViewToCurVisibleMap(refreshButton);
                    removeViewFromCurVisibleMap(offlineDownloadButton);
                    removeViewFromCurVisibleMap(offlineToOnlineButton);
                } else {
                    setViewVisibility(refreshButton, View.GONE);
                    setViewVisibility(offlineDownloadButton, View.VISIBLE);
                    setViewVisibility(offlineToOnlineButton, View.GONE);
                    addViewToCurVisibleMap(offlineDownloadButton);
                    removeViewFromCurVisibleMap(refreshButton);
                    removeViewFromCurVisibleMap(offlineToOnlineButton);
                }
            }
        }
    }

    /**
     * Refresh is rejected when location is invalid, when the last successful route is under 2000
     * ms old, or when the last accepted refresh is under 5000 ms old. For example, a route
     * finished at 100000 ms and a tap at 101500 ms gives 1500 ms, so the tap is rejected. Every
     * rejection records "2.9" with "2".
     */
    private void setRefreshListener() {
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.print(TAG, "click refresh btn --> isDoingAnim = " + isDoingAnim);
                    }
                    if (isDoingAnim) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "mRefreshButton --> center panel is dong anim, return!!!");
                        }
                    } else {
                        if (!RouteResultPageController.getInstance().isPageExist()) {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.print(TAG, "mRefreshButton --> route result page is not exist, return!!!");
                            }
                        } else {
                            // The route highlight is switched on before any checks, so even a
                            // rejected tap leaves it on.
                            host.setRouteHighlight(true);
                            if (!NaviLocationManager.getInstance().isLocationValid()) {
                                ToastUtils.showToast(host.getContext(), "暂时无法获取您的位置");
                                UserOpStatistics.getInstance().addOpWithArgs("2.9", "2", null, null);
                                return;
                            }
                            long lastRoutePlanSuccessTime = host.getRouteTimeMillis();
                            long curTime = SystemClock.elapsedRealtime();
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.print(TAG, "mRefreshButton --> lastRoutePlanSuccessTime = "
                                        + lastRoutePlanSuccessTime + ", curTime = " + curTime
                                        + ", mClickRefreshTime = " + clickRefreshTime);
                            }
                            if (curTime - lastRoutePlanSuccessTime < 2000
                                    || curTime - clickRefreshTime < 1000 * 5) {
                                // The "same result as the current route" toast is suppressed while
                                // host data is pending. The tap is still rejected.
                                if (!host.isDataPending()) {
                                    ToastUtils.showToast(host.getContext(),
                                            "重新规划结果与当前路线一致");
                                }
                                UserOpStatistics.getInstance().addOpWithArgs("2.9", "2", null, null);
                                return;
                            }
                            // The time is stored before host.isRouteReady() is called, so a second
                            // tap within five seconds is rejected whatever that call does.
                            clickRefreshTime = SystemClock.elapsedRealtime();
                            host.isRouteReady();
                            UserOpStatistics.getInstance().addOpWithArgs("2.9", "1", null, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * After the shared guards, this handler sends two requests in order, 262155 and then 262166.
     * Between them, on the first ever tap, it stores the guide-clicked setting and refreshes the
     * button text so the text reflects the stored flag.
     */
    private void setRoutePreferListener() {
        if (routePreferButton != null) {
            routePreferButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDoingAnim) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "mRoutePreferButton --> center panel is dong anim, return!!!");
                        }
                    } else {
                        if (!RouteResultPageController.getInstance().isPageExist()) {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.print(TAG, "mRoutePreferButton --> route result page is not exist, return!!!");
                            }
                        } else {
                            if (ClickFilter.isFastClick(300)) {
                                if (SwitchableLog.LOGGABLE) {
                                    SwitchableLog.print(TAG, "setRoutePreferButtonListener --> fast click prefer btn, return!!!");
                                }
                            } else {
                                UserOpStatistics.getInstance().addOpWithArgs("2.i.5", null, "2", null);
                                host.sendRequest(new RouteResultConfig(262155));

                                if (!BNSettingManager.isClickRoutePreferGuid()) {
                                    BNSettingManager.setIsClickRoutePreferGuid(true);
                                    routePreferButton.updateText();
                                }
                                host.sendRequest(new RouteResultConfig(262166));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * After the shared guards, this handler records "2.p.3" and sends request 262193 to the host.
     * The host null check covers the send only.
     */
    private void setYellowMessageListener() {
        if (yellowMessageButton != null) {
            yellowMessageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.print(TAG, "click refresh btn --> isDoingAnim = " + isDoingAnim);
                    }
                    if (isDoingAnim) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "mYellowMessageButton --> center panel is dong anim, return!!!");
                        }
                    } else {
                        if (!RouteResultPageController.getInstance().isPageExist()) {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.print(TAG, "mYellowMessageButton --> route result page is not exist, return!!!");
                            }
                        } else {
                            if (ClickFilter.isFastClick(300)) {
                                if (SwitchableLog.LOGGABLE) {
                                    SwitchableLog.print(TAG, "mYellowMessageButton --> fast click yellow msg btn, return!!!");
                                }
                            } else {
                                UserOpStatistics.getInstance().addOp("2.p.3");
                                if (host != null) {
                                    host
                                            .sendRequest(new RouteResultConfig(262193));
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 根据沿途搜索筛选布局的位置调整UGC按钮的位置
     */
    private void updateUgcWidgetMargin() {
        // The UGC widget is moved only when the filter layout's top edge lies below the height the
        // widget occupies. The container is cast to RelativeLayout, and the constant passed is the
        // same value used to find nearbySearchFilterLayout. Callers must have checked both
        // nearbySearchFilterLayout and ugcWidget for null, as setCollapsed does.
        if (nearbySearchFilterLayout.getTop() > ugcWidget.getOccupiedHeight()) {
            ugcWidget.changePosition((RelativeLayout) container, 2130840279);
        }
    }

    /**
     * 透明动画
     *
     * @param isAlphaShow true 是做出现动画，false 是做消失动画
     * @param views       要进行动画处理的视图，例如位置切换按钮视图
     *                    支持多个View同时做动画
     */
    private void startAlphaAnimation(final boolean isAlphaShow, final ArrayList<View> views) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "startAlphaAnimation --> isAlphaShow = " + isAlphaShow);
            SwitchableLog.printList(TAG, "startAlphaAnimation", "views", views);
            logCurVisibleViews("startAlphaAnimation");
        }
        // An empty or null list returns before any animator is touched, so a running fade and
        // isDoingAnim are left as they are.
        if (views == null || views.size() == 0) {
            return;
        }
        if (curVisibleViews == null) {
            return;
        }

        // Fading out the charging-prediction view also stops its rotate spins and resets their
        // count.
        if (views.contains(rcPredictionView)) {
            if (!isAlphaShow) {
                // 动画隐藏时取消补能入口计次动画
                stopRcPredictionAnimation();
            }
        }

        // cancel() runs the old set's cancel callback, which clears isDoingAnim, before its
        // listeners are removed. The new set raises the flag again when it starts.
        if (alphaAnimatorSet != null) {
            alphaAnimatorSet.cancel();
            alphaAnimatorSet.removeAllListeners();
            alphaAnimatorSet = null;
        }

        alphaAnimatorSet = new AnimatorSet();
        alphaAnimatorSet.setDuration(300);
        alphaAnimatorSet.setInterpolator(new AccelerateInterpolator());
        // 记录消失的视图
        tempInvisibleViews.clear();
        for (View view : views) {
            // Only views already counted as visible are animated, so views that are GONE are never
            // faded in. For example, hiding [yellowMessageButton, refreshButton,
            // offlineDownloadButton] while the download button is not in curVisibleViews animates
            // two views and records those two.
            if (curVisibleViews.contains(view)) {
                // 如果是消失的动画，则需要先记录哪些视图在动画执行前是可见的
                if (!isAlphaShow) {
                    tempInvisibleViews.add(view);
                }
                // Each call adds another child animator, so all the selected views fade together
                // over 300 ms with acceleration.
                alphaAnimatorSet.playTogether(RouteResultUtils.getAlphaAnimation(isAlphaShow, view));
            }
        }
        alphaAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.print(TAG, "startAlphaAnimation --> alpha animation start!!! isAlphaShow = " + isAlphaShow);
                }
                // While this flag is true, every click handler in the class returns early, which
                // stops taps from acting on half-faded controls.
                isDoingAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.print(TAG, "startAlphaAnimation --> alpha animation end!!! isAlphaShow = " + isAlphaShow);
                }
                isDoingAnim = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.print(TAG, "startAlphaAnimation --> alpha animation end!!! isAlphaShow = " + isAlphaShow);
                }
                isDoingAnim = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alphaAnimatorSet.start();
    }

    /**
     * A delayed worker task that simply starts the next rotate spin. It is cancelled, along with
     * pending runs, by stopRcPredictionAnimation.
     */
    private final WorkerTask rcPredictionAnimTask = new WorkerTask<String, String>(
            "CenterPanelView-RcPredictionViewAnimation", null) {
        @Override
        protected String execute() {
            startRcPredictionViewAnimation();
            return null;
        }
    };

    private void startRcPredictionViewAnimation() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "startRcPredictionViewAnimation --> mRcPredictionAnimCount = " + rcPredictionAnimCount);
        }
        // 只有在可见的情况下才做连续旋转动画
        if (rcPredictionIcon != null && rcPredictionIcon.getVisibility() == View.VISIBLE) {
            // The cap gives three spins per run: the count goes 0→1, 1→2, 2→3, and the fourth call
            // sees 3 and stops.
            if (rcPredictionAnimCount > 2) {
                return;
            }
            Animation listingRotateAnim = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            listingRotateAnim.setDuration(1000);
            listingRotateAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rcPredictionAnimCount++;
            // Clearing first makes each spin start from 0 degrees, even if the previous one had
            // not finished.
            rcPredictionIcon.clearAnimation();
            rcPredictionIcon.startAnimation(listingRotateAnim);
            // The next spin is queued 1500 ms after this one starts. A spin lasts 1000 ms, so
            // there is a 500 ms pause between spins.
            WorkerCenter.getInstance().submitDelayed(rcPredictionAnimTask, new WorkerConfig(1, 0), 1500);
        }
    }

    /**
     * Installed on the container by onViewAttached. On each global layout it re-places the operate
     * button, but only when the page exists, layout is enabled and the host is set. It also skips
     * the LOADING, INVALID and TAB_SUCCESS states.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!RouteResultPageController.getInstance().isPageExist()) {
                return;
            }
            // isLayoutEnabled is switched off by the TOP and MID scroll states, by
            // startSlideUpAnimation and by onPanelPause. It is switched back on by the BOTTOM
            // state, onPanelResume and onClose.
            if (!isLayoutEnabled) {
                return;
            }
            if (host == null) {
                return;
            }
            RouteResultState state = host.getLoadState();
            if (state == RouteResultState.LOADING || state == RouteResultState.INVALID || state == RouteResultState.TAB_SUCCESS) {
                return;
            }
            layoutOperateButton();
            int delay = 300;
            if (isFirstLayout) {
                delay = 0;
            }
            isFirstLayout = false;
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.print(TAG, "驾车页避让元素delay：" + delay);
            }
        }
    };

    /**
     * Runs before the new visibility is applied, so it only reports real changes. A view that is
     * already VISIBLE produces no statistic. "2.p.4" is recorded only when the view's id equals
     * the value passed to findView for yellowMessageButton.
     */
    private void reportYellowMessageShown(View view, int visibility) {
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        if (visibility == View.VISIBLE && view.getId() == 2130842418) {
            UserOpStatistics.getInstance().addOp("2.p.4");
        }
    }

    /**
     * Clears the icon's animation, resets the spin count and cancels the queued task. Any later
     * start therefore begins a fresh run of three spins.
     */
    private void stopRcPredictionAnimation() {
        if (rcPredictionIcon != null) {
            rcPredictionIcon.clearAnimation();
        }
        rcPredictionAnimCount = 0;
        WorkerCenter.getInstance().cancelTask(rcPredictionAnimTask, true);
    }

    /**
     * 进入成功态的算路UI的处理
     */
    private void enterFutureSuccessState() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "enterFutureSuccessState()");
        }
        // A future-travel success looks the same as a finished request: only the location switcher
        // and sliding layout stay visible.
        onRequestComplete(RoutePreferType.FUTURE_TRAVEL);
    }

    /**
     * 进入成功态的算路UI的处理
     */
    private void enterMapSuccessState() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "enterMapSuccessState()");
        }
        // 通用的按钮都进行显示
        setViewVisibility(locationSwitcher, View.VISIBLE);
        // Unlike the normal success state, the map-layer state does not turn refresh on here.
        // setRefreshAndDownloadButtonVisible may still show it afterwards.
        setViewVisibility(slidingLayout, View.VISIBLE);
        setViewVisibility(toolboxPackUpLayout, View.VISIBLE);
        setViewVisibility(yellowMessageButton, View.VISIBLE);
        setViewVisibility(routePreferButton, View.VISIBLE);
        if (routePreferButton != null) {
            routePreferButton.updateText();
        }

        // Results of a nearby search along the route are hidden on every success state, including
        // their filter bar.
        setViewVisibility(nearbySearchClearButton, View.GONE);
        setViewVisibility(nearbySearchFilterLayout, View.GONE);
        setViewVisibility(yellowBannerContainer, View.VISIBLE);
        if (SwitchableLog.LOGGABLE) {
            logCurVisibleViews("enterMapSuccessState");
        }
    }

    /**
     * 进入成功态的算路UI的处理
     */
    private void enterNormalSuccessState() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "enterNormalSuccessState()");
        }
        // 通用的按钮都进行显示
        setViewVisibility(locationSwitcher, View.VISIBLE);
        // Refresh is shown here by default. enterSuccessState then applies
        // setRefreshAndDownloadButtonVisible, which may hide it again.
        setViewVisibility(refreshButton, View.VISIBLE);
        setViewVisibility(slidingLayout, View.VISIBLE);
        setViewVisibility(toolboxPackUpLayout, View.VISIBLE);
        setViewVisibility(yellowMessageButton, View.VISIBLE);
        setViewVisibility(routePreferButton, View.VISIBLE);
        if (routePreferButton != null) {
            routePreferButton.updateText();
        }

        setViewVisibility(nearbySearchClearButton, View.GONE);
        setViewVisibility(nearbySearchFilterLayout, View.GONE);
        setViewVisibility(yellowBannerContainer, View.VISIBLE);
        if (SwitchableLog.LOGGABLE) {
            logCurVisibleViews("enterNormalSuccessState");
        }
    }

    /**
     * 离线态成功态
     */
    private void enterOfflineSuccessState() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "enterOfflineSuccessState()");
        }
        // Offline success keeps the location switcher, sliding layout and toolbox. It swaps
        // refresh and download for the offline-to-online button and hides the yellow message,
        // preference, banners and UGC button.
        setViewVisibility(locationSwitcher, View.VISIBLE);
        setViewVisibility(offlineDownloadButton, View.GONE);
        setViewVisibility(nearbySearchButton, View.GONE);
        setViewVisibility(refreshButton, View.GONE);
        setViewVisibility(offlineToOnlineButton, View.VISIBLE);
        setViewVisibility(slidingLayout, View.VISIBLE);

        setViewVisibility(routePreferButton, View.GONE);
        setViewVisibility(nearbySearchClearButton, View.GONE);
        setViewVisibility(nearbySearchFilterLayout, View.GONE);
        setViewVisibility(longDistanceLayout, View.GONE);
        setViewVisibility(toolboxPackUpLayout, View.VISIBLE);
        setViewVisibility(yellowMessageButton, View.GONE);
        setViewVisibility(yellowBannerContainer, View.GONE);
        setViewVisibility(notifyBannerContainer, View.GONE);
        if (ugcWidget != null) {
            setViewVisibility(ugcWidget.getButton(), View.GONE);
        }
        if (SwitchableLog.LOGGABLE) {
            logCurVisibleViews("enterOfflineSuccessState");
        }
    }

    /**
     * 获取底部按钮的margin bottom 的值
     *
     * @return bottom
     */
    private int getBottomMargin() {
        // Works in dp from the shared slide position and converts to px only at the end. For
        // example, currentSlideY 200 gives 188 dp, or 200 dp in bottom preview mode, because the
        // 12 is added back.
        int bottom = RouteResultPageModelManager.currentSlideY - 12;
        if (host != null && host.isBottomPreviewMode()) {
            bottom = bottom + 12;
        }
        return ScreenMetrics.getInstance().dip2px(bottom);
    }

    /**
     * 获取当前面板的bottom
     *
     * @return bottom margin
     */
    private int getPanelBottomMargin(boolean isPortrait) {
        // Portrait uses the expanded height and landscape the half height, each plus offsetY minus
        // 12 dp, converted to px.
        if (isPortrait) {
            return ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.expandedY +
                    RouteResultPageModelManager.offsetY - 12);
        }
        return ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.halfY +
                RouteResultPageModelManager.offsetY - 12);
    }

    /**
     * 获取X轴移动的动画
     *
     * @param isShow 出现动画或消失动画
     * @return 移动动画
     */
    private TranslateAnimation createTranslateXAnimation(boolean isShow) {
        // Moves horizontally by 44 dp over 300 ms. Showing slides in from -44 dp to 0, and hiding
        // slides out from 0 to -44 dp.
        long time = 300;
        float offSetX = 0;
        float toX = 0;
        if (isShow) {
            offSetX = ScreenMetrics.getInstance().dip2px(-44);
        } else {
            toX = ScreenMetrics.getInstance().dip2px(-44);
        }
        TranslateAnimation translateAnimation =
                new TranslateAnimation(offSetX, toX, 0,
                        0);
        translateAnimation.setDuration(time);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setFillEnabled(true);
        return translateAnimation;
    }

    /**
     * 获取Y轴移动的动画
     *
     * @param isShow 出现动画或消失动画
     * @return 移动动画
     */
    private TranslateAnimation createTranslateYAnimation(final boolean isShow) {
        // Moves vertically by the current bottom margin over 300 ms: up for showing, down for
        // hiding. The view animation only shifts drawing, so the end callback writes the real
        // margin.
        long time = 300;
        float offSetY = 0;
        if (isShow) {
            // 向上动画
            offSetY = -getBottomMargin();
        } else {
            // 向下动画
            offSetY = getBottomMargin();
        }
        TranslateAnimation translateAnimation =
                new TranslateAnimation(0, 0, 0,
                        offSetY);
        translateAnimation.setDuration(time);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setFillEnabled(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end, showing sets the margin to getBottomMargin(), while hiding sets it
                // to pageOffset dp. Both are measured when the animation ends, not when it starts.
                if (bottomContainer != null && bottomContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams lp =
                            (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                    lp.bottomMargin = isShow ? getBottomMargin() : ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.pageOffset);
                    bottomContainer.setLayoutParams(lp);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return translateAnimation;
    }

    /**
     * 初始化所有View的点击事件监听
     */
    private void initClickListeners() {
        // Called at the end of initNormalView2, once every field is found. Each setter skips a
        // null view, and the location switcher also needs a non-null host.
        setLocationSwitcherListener();
        setRoutePreferListener();
        setUgcReportListener();
        setNearbySearchClearListener();
        setOfflineDownloadListener();
        setNearbySearchListener();
        setRefreshListener();
        setOfflineToOnlineListener();
        setRcPredictionListener();
        setYellowMessageListener();
    }

    /**
     * 返回View是否可见
     *
     * @param view view
     * @return true 不为空且可见
     */
    private boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Places the draggable operate button just under the lowest visible top element. It only acts
     * when the button is shown, not dragged by the user, and has RelativeLayout params.
     */
    private void layoutOperateButton() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "layoutOperateBtn() --> mOperateButton = " + operateButton
                    + ", isDragged = " + (operateButton != null && operateButton.isDragged())
                    + ", isShown = " + (operateButton != null && operateButton.isShown()));
        }
        if (operateButton != null && !operateButton.isDragged() && operateButton.isShown()) {
            if (operateButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) operateButton.getLayoutParams();
                if (lp != null) {
                    int topMargin = ScreenMetrics.getInstance().dip2px(4);
                    int topOffset = 0;

                    // topOffset is the header height in px, minus the minimum height when the
                    // header is compact, so that element bottoms are measured from the panel's
                    // top.
                    if (host != null && host.isCompactHeader()) {
                        topOffset = ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.headerHeight) - ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.minHeight);
                    } else {
                        topOffset = ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.headerHeight);
                    }

                    // Only the first match counts, in this order: yellow message button, charging
                    // prediction, yellow banner, notify banner. A bottom of 0 means not laid out
                    // yet and is skipped. For example, with 4 dp equal to 8 px, a yellow button
                    // bottom of 300 px and an offset of 200 px, the margin becomes 108 px.
                    if (yellowMessageButton != null && yellowMessageButton.isShown() && yellowMessageButton.getBottom() != 0) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "layoutOperateBtn() --> mYellowMessageButton.getBottom() = " + yellowMessageButton.getBottom());
                        }
                        topMargin += yellowMessageButton.getBottom() - topOffset;
                    } else if (rcPredictionView != null && rcPredictionView.isShown() && rcPredictionView.getBottom() != 0) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "layoutOperateBtn() --> mRcPredictionView.getBottom() = " + rcPredictionView.getBottom());
                        }
                        topMargin += rcPredictionView.getBottom() - topOffset;
                    } else if (yellowBannerContainer != null && yellowBannerContainer.isShown() && yellowBannerContainer.getBottom() != 0) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "layoutOperateBtn() --> mYellowBannerContainer.getBottom() = " + yellowBannerContainer.getBottom());
                        }
                        topMargin += yellowBannerContainer.getBottom() - topOffset;
                    } else if (notifyBannerContainer != null && notifyBannerContainer.isShown() && notifyBannerContainer.getBottom() != 0) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "layoutOperateBtn() --> mNotifyBannerContainer.getBottom() = " + notifyBannerContainer.getBottom());
                        }
                        topMargin += notifyBannerContainer.getBottom() - topOffset;
                    }
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.print(TAG, "layoutOperateBtn() --> marginTop = " + topMargin
                                + ", translationX = " + operateButton.getTranslationX()
                                + ", translationY = " + operateButton.getTranslationY());
                    }
                    // Writing only on change avoids touching the params on every global layout
                    // pass when nothing has moved.
                    if (lp.topMargin != topMargin) {
                        lp.topMargin = topMargin;
                    }
                }
            }
        }
    }

    /**
     * 打印所有视图的标题
     *
     * @param from 从哪一个方法调用此方法
     */
    private void logAllViews(final String from) {
        // These log helpers print only when SwitchableLog.LOGGABLE is true and never change the
        // lists.
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printList(TAG, from, "allViews", allViews);
        }
    }

    /**
     * 打印当前可见的所有视图标题
     *
     * @param from 从哪一个方法调用此方法
     */
    private void logCurVisibleViews(final String from) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printList(TAG, from, "curVisibleViews", curVisibleViews);
        }
    }

    /**
     * 打印所有要做透明效果动画的视图的标题
     *
     * @param from 从哪一个方法调用此方法
     */
    private void logAlphaFullStateViews(final String from) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printList(TAG, from, "hasAlphaAnimWhenFullStateChangeViews", hasAlphaAnimWhenFullStateChangeViews);
        }
    }

    /**
     * 打印所有要做透明效果动画的视图的标题
     *
     * @param from 从哪一个方法调用此方法
     */
    private void logAlphaSlideViews(final String from) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printList(TAG, from, "hasAlphaAnimWhenSlideViews", hasAlphaAnimWhenSlideViews);
        }
    }

    /**
     * 打印所有做动画时临时不可见的视图集合
     *
     * @param from 从哪一个方法调用此方法
     */
    private void logTempInvisibleViews(final String from) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.printList(TAG, from, "tempInvisibleViews", tempInvisibleViews);
        }
    }


    /**
     * 重新设置当前可见视图的集合
     */
    private void resetCurVisibleViews() {
        // Rebuilds the visible list from the VISIBLE entries of allViews plus the views faded out
        // by the last hide. It returns at once while host.isPanelReady() is true, leaving the list
        // untouched.
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "resetCurVisibleViews!!!");
        }
        if (host.isPanelReady()) {
            return;
        }
        if (SwitchableLog.LOGGABLE) {
            logCurVisibleViews("resetCurVisibleViews-start");
        }
        if (SwitchableLog.LOGGABLE) {
            logTempInvisibleViews("resetCurVisibleViews-start");
        }
        curVisibleViews.clear();
        for (View view : allViews) {
            if (isViewVisible(view)) {
                curVisibleViews.add(view);
            }
        }
        // 重置时应该把临时不可见的视图集合中的视图也一并加入
        curVisibleViews.addAll(tempInvisibleViews);

        if (SwitchableLog.LOGGABLE) {
            logCurVisibleViews("resetCurVisibleViews-end");
        }
    }

    /**
     * 隐藏补能相关视图
     */
    private void hideRcPredictionViews() {
        // Going through setViewVisibility here also removes both views from curVisibleViews and
        // tempInvisibleViews.
        setViewVisibility(rcPredictionView, View.GONE);
        setViewVisibility(rcPredictionIcon, View.GONE);
    }

    /**
     * 设置位置切换按钮的点击监听器
     */
    private void setLocationSwitcherListener() {
        // Binds nothing while host is null, so enterSuccessState calls this again later. A tap is
        // ignored in the INVALID, LOADING and FAILURE states and during a fade. It has no
        // fast-click filter.
        if (locationSwitcher != null) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.print(TAG, "setLocationSwitcherListener --> mViewContext = " + host);
            }
            if (host == null) {
                return;
            }
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.print(TAG, "setLocationSwitcherListener --> isDrawRouteByMap = " + host
                        .isRouteOnline());
            }
            locationSwitcher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.print(TAG, "clickLocationSwitcher --> mViewContext = " + host);
                    }
                    if (host == null) {
                        return;
                    } else {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "clickLocationSwitcher --> pageState = "
                                    + host.getLoadState());
                        }
                        if (host.getLoadState() == RouteResultState.INVALID
                                || host.getLoadState() == RouteResultState.LOADING || host
                                .getLoadState() == RouteResultState.FAILURE) {
                            return;
                        }
                    }
                    if (isDoingAnim) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.print(TAG, "clickLocationSwitcher --> center panel is dong anim, return!!!");
                        }
                        return;
                    }
                    // 点击图标各埋点
                    UserOpStatistics.getInstance().addOp("2.j.2");
                    // Switches to the location view when the host reports the route is not online,
                    // and to the route view otherwise. The presenter is told afterwards.
                    if (!host.isRouteOnline()) {
                        host.switchToLocation();
                    } else {
                        host.switchToRoute();
                    }
                    if (callback != null) {
                        callback.onLocationSwitcherClick();
                    }
                }
            });
        }
    }

    /**
     * Type-specific setup runs first. Then the location switcher listener is bound again, since
     * onClose removes it. Last come the refresh and download rules, which override the
     * type defaults; for example, the refresh button shown by the normal state is hidden again for
     * a long-distance route outside overview.
     */
    @Override
    public void enterSuccessState(RoutePreferType pageType) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "enterSuccessState(), pageType = " + pageType);
        }
        if (pageType == RoutePreferType.NORMAL) {
            enterNormalSuccessState();
        } else if (pageType == RoutePreferType.FUTURE_TRAVEL) {
            enterFutureSuccessState();
        } else if (pageType == RoutePreferType.USE_MAP_LAYER) {
            enterMapSuccessState();
        } else if (pageType == RoutePreferType.OFFLINE) {
            enterOfflineSuccessState();
        }
        setLocationSwitcherListener();
        // Reads the load state at call time. The refresh and download override therefore applies
        // only if the host is already in one of the three success states.
        setRefreshAndDownloadButtonVisible(pageType, host.getLoadState());
        if (SwitchableLog.LOGGABLE) {
            logCurVisibleViews("enterSuccessState");
        }
    }

    @Override
    public void resetState(RoutePreferType pageType) {
        // Ignores the page type and only hides the charging-prediction views.
        hideRcPredictionViews();
    }

    public boolean isDoingAnim() {
        return isDoingAnim;
    }

    @Override
    public void onScrollStatusChanged(PageScrollStatus oldStatus, PageScrollStatus pageScrollStatus) {
        // TOP and MID stop operate-button layout, and MID also refreshes the view bounds. BOTTOM
        // re-enables layout, and any other status leaves the flag as it was.
        switch (pageScrollStatus) {
            case TOP:
                isLayoutEnabled = false;
                break;
            case MID:
                isLayoutEnabled = false;
                ViewBoundManager.getInstance().updateBound();
                break;
            case BOTTOM:
                isLayoutEnabled = true;
                break;
        }
    }

    /**
     * Hides views directly, not through setViewVisibility, so no statistic is recorded. It then
     * empties both tracking lists, so a later fade has nothing to animate until views are shown
     * again.
     */
    public void removeAllVisibleViews() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "removeAllCurVisibleMap!!!");
        }
        if (curVisibleViews != null) {
            for (View view : curVisibleViews) {
                view.setVisibility(View.GONE);
            }
            curVisibleViews.clear();
        }
        if (tempInvisibleViews != null) {
            tempInvisibleViews.clear();
        }
    }

    /**
     * Dropping the view from tempInvisibleViews too keeps resetCurVisibleViews from adding it back
     * after a fade.
     */
    public void removeViewFromCurVisibleMap(View view) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "removeViewFromCurVisibleMap --> view = " + view + ", view.tag = " + (view == null ? "null" : view.getTag()));
        }
        if (curVisibleViews != null) {
            curVisibleViews.remove(view);
        }
        if (tempInvisibleViews != null) {
            tempInvisibleViews.remove(view);
        }
    }

    /**
     * Adds the view only if absent, so the list holds no duplicates from this path. It does not
     * change the view's visibility.
     */
    public void addViewToCurVisibleMap(View view) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "addViewToCurVisibleMap --> view = " + view + ", view.tag = " + (view == null ? "null" : view.getTag()));
        }
        if (curVisibleViews != null && !curVisibleViews.contains(view)) {
            curVisibleViews.add(view);
        }
    }

    public void startFullScreenHideAnimation() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "startFullScreenHideAnimation()");
        }
        // The reset runs before the fade-out so the views to fade are taken from what is on screen
        // now. startFullScreenShowAnimation does not reset; it fades in exactly what this hide
        // recorded.
        resetCurVisibleViews();
        startAlphaAnimation(false, hasAlphaAnimWhenFullStateChangeViews);
        // The bottom container slides down by the bottom margin together with the fade.
        startBottomContainerAnimation(false);
        // The sliding layout is not moved on a FUTURE_TRAVEL page, so it stays in place.
        if ((slidingLayout != null) && (host.getPageState() != RoutePreferType.FUTURE_TRAVEL)) {
            TranslateAnimation travelAnim = createTranslateXAnimation(false);
            slidingLayout.startAnimation(travelAnim);
        }
    }

    /**
     * Fades back in only the views still counted in curVisibleViews. The sliding layout's
     * animation is cleared first so the slide-in starts cleanly even if the slide-out is still
     * running.
     */
    public void startFullScreenShowAnimation() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "startFullScreenShowAnimation()");
        }
        startAlphaAnimation(true, hasAlphaAnimWhenFullStateChangeViews);
        startBottomContainerAnimation(true);
        if ((slidingLayout != null) && (host.getPageState() != RoutePreferType.FUTURE_TRAVEL)) {
            TranslateAnimation travelAnim = createTranslateXAnimation(true);
            slidingLayout.clearAnimation();
            slidingLayout.startAnimation(travelAnim);
        }
    }

    /**
     * Clears any running animation before starting, so a show called mid-hide restarts from the
     * container's layout position.
     */
    public void startBottomContainerAnimation(boolean isShow) {
        if (bottomContainer != null) {
            TranslateAnimation topAnim = createTranslateYAnimation(isShow);
            bottomContainer.clearAnimation();
            bottomContainer.startAnimation(topAnim);
        }
    }

    /**
     * Before fading in, this method removes views that must stay hidden, so the fade-in cannot
     * bring them back. Nearby search goes on short routes. The charging-prediction view goes
     * unless the route type is 1 or 3; for example, type 2 hides it. Both are set GONE directly.
     */
    public void startSlideDownAnimation() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "startSlideDownAnimation()");
        }
        if (!host.getLongDistanceModel().isLongDistance) {
            if (curVisibleViews != null) {
                curVisibleViews.remove(nearbySearchButton);
            }
            if (tempInvisibleViews != null) {
                tempInvisibleViews.remove(nearbySearchButton);
            }
            if (nearbySearchButton != null) {
                nearbySearchButton.setVisibility(View.GONE);
            }
        }
        if ((host != null) && (host.getRouteTypeInfo() != null)) {
            boolean needHide = (host.getRouteTypeInfo().getRouteType() != 1)
                    && (host.getRouteTypeInfo().getRouteType() != 3);
            if (needHide) {
                if (curVisibleViews != null) {
                    curVisibleViews.remove(rcPredictionView);
                }
                if (tempInvisibleViews != null) {
                    tempInvisibleViews.remove(rcPredictionView);
                }

                if (rcPredictionView != null) {
                    rcPredictionView.setVisibility(View.GONE);
                }
            }
        }
        // Only views left in curVisibleViews are faded in.
        startAlphaAnimation(true, hasAlphaAnimWhenSlideViews);
    }

    public void startSlideUpAnimation() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "startSlideUpAnimation()");
        }
        // Operate-button layout is switched off before the fade-out. It comes back only on scroll
        // status BOTTOM, onPanelResume or onClose.
        isLayoutEnabled = false;
        resetCurVisibleViews();
        startAlphaAnimation(false, hasAlphaAnimWhenSlideViews);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setRouteAllowed(boolean routeAllowed) {
        this.routeAllowed = routeAllowed;
    }

    public void setFocusView(View focusView) {
        this.focusView = focusView;
    }

    /**
     * Stores the flag even when no UGC widget exists. When collapsing before the filter layout has
     * been laid out (top ≤ 0), it waits one global layout. When expanding, it repositions using
     * the value that findView used for bottomContainer.
     */
    @Override
    public void setCollapsed(boolean isCollapsed) {
        collapsed = isCollapsed;
        if (ugcWidget == null) {
            return;
        }
        if (isCollapsed) {
            if (nearbySearchFilterLayout == null) {
                return;
            }
            if (nearbySearchFilterLayout.getTop() <= 0) {
                nearbySearchFilterLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (nearbySearchFilterLayout == null) {
                                    return;
                                }
                                // The listener removes itself first, so it runs only for the first
                                // layout pass.
                                nearbySearchFilterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                updateUgcWidgetMargin();
                            }
                        });
            } else {
                updateUgcWidgetMargin();
            }
        } else {
            ugcWidget.changePosition((RelativeLayout) container, 2130839764);
        }
    }

    /**
     * These overrides hand the base class fields found in initLoadingView2 or initNormalView2.
     * They return null until those methods have run.
     */
    @Override
    View getHeaderView() {
        return offlineDownloadButton;
    }

    @Override
    View getContentView() {
        return contentView;
    }

    @Override
    RelativeLayout getRootLayout() {
        return slidingLayout;
    }

    @Override
    LinearLayout getBottomLayout() {
        return longDistanceLayout;
    }

    @Override
    RouteResultButton getPrimaryButton() {
        return nearbySearchButton;
    }

    @Override
    RouteResultButton getSecondaryButton() {
        return nearbySearchClearButton;
    }

    @Override
    FrameLayout getMapContainer() {
        return nearbySearchFilterLayout;
    }

    @Override
    View getTrafficView() {
        return nearbySearchButton;
    }

    @Override
    FrameLayout getTrafficContainer() {
        return notifyBannerContainer;
    }

    @Override
    View getOfflineToOnlineButton() {
        return offlineToOnlineButton;
    }

    @Override
    DraggingButton getDragButton() {
        return operateButton;
    }

    @Override
    View getRoutePreview() {
        return routePreferButton;
    }

    /**
     * Builds a new array on each call, holding only the views that are currently shown, in fixed
     * order. The operate button is skipped while dragged, and an empty array comes back when
     * nothing is shown.
     */
    @Override
    public View[] getChildViews() {
        List<View> subViews = new ArrayList<>();
        if ((locationSwitcher != null) && locationSwitcher.isShown()) {
            subViews.add(locationSwitcher);
        }
        if ((routePreferButton != null) && routePreferButton.isShown()) {
            subViews.add(routePreferButton);
        }
        if ((tipContainer != null) && tipContainer.isShown()) {
            subViews.add(tipContainer);
        }
        if ((ugcReportButton != null) && ugcReportButton.isShown()) {
            subViews.add(ugcReportButton);
        }
        if ((yellowBannerContainer != null) && yellowBannerContainer.isShown()) {
            subViews.add(yellowBannerContainer);
        }
        if ((notifyBannerContainer != null) && notifyBannerContainer.isShown()) {
            subViews.add(notifyBannerContainer);
        }
        if ((offlineDownloadButton != null) && offlineDownloadButton.isShown()) {
            subViews.add(offlineDownloadButton);
        }
        if ((refreshButton != null) && refreshButton.isShown()) {
            subViews.add(refreshButton);
        }
        if ((nearbySearchFilterLayout != null) && nearbySearchFilterLayout.isShown()) {
            subViews.add(nearbySearchFilterLayout);
        }
        if ((offlineToOnlineButton != null) && offlineToOnlineButton
                .isShown()) {
            subViews.add(offlineToOnlineButton);
        }
        if ((rcPredictionView != null) && rcPredictionView.isShown()) {
            subViews.add(rcPredictionView);
        }
        if ((nearbySearchButton != null) && nearbySearchButton.isShown()) {
            subViews.add(nearbySearchButton);
        }
        if ((operateButton != null) && operateButton.isShown() && !operateButton.isDragged()
        ) {
            subViews.add(operateButton);
        }
        if ((yellowMessageButton != null) && yellowMessageButton.isShown()) {
            subViews.add(yellowMessageButton);
        }
        View[] out = new View[subViews.size()];
        return subViews.toArray(out);
    }

    @Override
    View getGuideView() {
        return rcPredictionView;
    }

    /**
     * Must run before initNormalView2. It clears allViews, which initNormalView2 only appends to.
     * It also sets operateButton, which initNormalView2 adds to both fade lists. The button's
     * attach margin is set from mapPadding dp.
     */
    public void initLoadingView2() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "initLoadingView() --> mRootView = " + container);
        }
        if (container == null) {
            return;
        }
        allViews.clear();
        locationSwitcher = findView(2130839885);
        allViews.add(locationSwitcher);
        slidingLayout = (RelativeLayout) findView(2130839777);
        allViews.add(slidingLayout);
        operateButton = (DraggingButton) findView(2130840882);
        operateButton.setAttachMarginTop(ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.mapPadding));
        allViews.add(operateButton);
    }

    @Override
    View getBottomBarView() {
        return refreshButton;
    }

    public void initNormalView2() {
        // Both fade lists are cleared before the container check, so a null container leaves them
        // empty.
        hasAlphaAnimWhenFullStateChangeViews.clear();
        hasAlphaAnimWhenSlideViews.clear();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "initNormalView() --> mRootView = " + container);
        }
        if (container == null) {
            return;
        }
        // contentView and tipContainer are kept out of allViews and both fade lists, so resets and
        // fades never touch them.
        contentView = findView(2130840933);
        tipContainer = findView(2130840937);
        yellowMessageButton = findView(2130842418);
        allViews.add(yellowMessageButton);
        hasAlphaAnimWhenFullStateChangeViews.add(yellowMessageButton);
        hasAlphaAnimWhenSlideViews.add(yellowMessageButton);
        refreshButton = findView(2130838802);
        allViews.add(refreshButton);
        hasAlphaAnimWhenFullStateChangeViews.add(refreshButton);
        hasAlphaAnimWhenSlideViews.add(refreshButton);
        offlineDownloadButton = findView(2130838794);
        allViews.add(offlineDownloadButton);
        offlineDownloadButton.setTag(SubModule.SUB_OFFLINE_DOWNLOAD);
        hasAlphaAnimWhenFullStateChangeViews.add(offlineDownloadButton);
        hasAlphaAnimWhenSlideViews.add(offlineDownloadButton);
        nearbySearchButton = findView(2130838791);
        allViews.add(nearbySearchButton);
        hasAlphaAnimWhenFullStateChangeViews.add(nearbySearchButton);
        hasAlphaAnimWhenSlideViews.add(nearbySearchButton);
        offlineToOnlineButton = findView(2130838795);
        allViews.add(offlineToOnlineButton);
        hasAlphaAnimWhenFullStateChangeViews.add(offlineToOnlineButton);
        hasAlphaAnimWhenSlideViews.add(offlineToOnlineButton);
        // The route preference button fades on full-screen changes only, not when the panel
        // slides.
        routePreferButton = findView(2130840860);
        allViews.add(routePreferButton);
        routePreferButton.setTag(SubModule.SUB_ROUTE_PREFER_PANEL);
        hasAlphaAnimWhenFullStateChangeViews.add(routePreferButton);
        nearbySearchClearButton = findView(2130838790);
        allViews.add(nearbySearchClearButton);
        nearbySearchClearButton.setTag(SubModule.SUB_NEARBY_SEARCH_FILTER);
        hasAlphaAnimWhenFullStateChangeViews.add(nearbySearchClearButton);
        hasAlphaAnimWhenSlideViews.add(nearbySearchClearButton);
        nearbySearchFilterLayout = findView(2130840279);
        allViews.add(nearbySearchFilterLayout);
        nearbySearchFilterLayout.setTag(SubModule.SUB_NEARBY_SEARCH_FILTER);
        hasAlphaAnimWhenFullStateChangeViews.add(nearbySearchFilterLayout);
        hasAlphaAnimWhenSlideViews.add(nearbySearchFilterLayout);
        // The long-distance layout is tracked in allViews but belongs to neither fade list, so
        // fades leave it alone.
        longDistanceLayout = findView(2130839911);
        allViews.add(longDistanceLayout);
        longDistanceLayout.setTag(SubModule.SUB_LONG_DISTANCE_BUTTON);
        toolboxPackUpLayout = findView(2130841649);
        allViews.add(toolboxPackUpLayout);
        toolboxPackUpLayout.setTag(SubModule.SUB_TOOLBOX_PACK_UP);
        hasAlphaAnimWhenFullStateChangeViews.add(toolboxPackUpLayout);
        hasAlphaAnimWhenSlideViews.add(toolboxPackUpLayout);
        yellowBannerContainer = findView(2130842414);
        allViews.add(yellowBannerContainer);
        yellowBannerContainer.setTag(SubModule.SUB_SINGLE_YELLOW_BANNER);
        hasAlphaAnimWhenFullStateChangeViews.add(yellowBannerContainer);
        hasAlphaAnimWhenSlideViews.add(yellowBannerContainer);
        notifyBannerContainer = findView(2130840364);
        allViews.add(notifyBannerContainer);
        notifyBannerContainer.setTag(SubModule.SUB_NOTIFY_BANNER);
        hasAlphaAnimWhenFullStateChangeViews.add(notifyBannerContainer);
        hasAlphaAnimWhenSlideViews.add(notifyBannerContainer);
        rcPredictionView = findView(2130840694);
        allViews.add(rcPredictionView);
        rcPredictionView.setTag(SubModule.SUB_RC_PREDICTION);
        hasAlphaAnimWhenFullStateChangeViews.add(rcPredictionView);
        hasAlphaAnimWhenSlideViews.add(rcPredictionView);
        // The icon is counted in allViews but never faded; it disappears with its parent view's
        // fade.
        rcPredictionIcon = findView(2130840693);
        allViews.add(rcPredictionIcon);
        rcPredictionIcon.setTag(SubModule.SUB_RC_PREDICTION);
        // Uses the button found by initLoadingView2. Calling this method first would put null into
        // both fade lists.
        hasAlphaAnimWhenFullStateChangeViews.add(operateButton);
        hasAlphaAnimWhenSlideViews.add(operateButton);

        // bottomContainer stays out of every list and moves only through the translate animations
        // and updateBottomMargins.
        bottomContainer =
                findView(2130839764);
        // 所有视图加载完毕
        if (SwitchableLog.LOGGABLE) {
            logAllViews("initNormalView");
            logAlphaFullStateViews("initNormalView");
            logAlphaSlideViews("initNormalView");
            logCurVisibleViews("initNormalView");
        }


        initClickListeners();
    }

    @Override
    View getEndView() {
        // Looked up afresh on each call, not cached.
        return findView(2130841638);
    }

    @Override
    View getStartView() {
        return findView(2130839971);
    }

    /**
     * Re-applies only the operate button's bottom attach margin, computed from the current slide
     * position.
     */
    public void onScreenSizeChanged() {

        if (operateButton != null && host != null) {
            operateButton.setAttachMarginBottom(getBottomMargin());
        }
    }

    @Override
    View getSearchView() {
        return findView(2130841644);
    }

    @Override
    FrameLayout getSearchContainer() {
        return toolboxPackUpLayout;
    }

    @Override
    UgcReportButtonHelper getWidget() {
        return ugcWidget;
    }

    @Override
    View getSummaryView() {
        // Returns the view only when it exists and is VISIBLE; otherwise it returns null.
        if (findView(2130838775) != null
                && findView(2130838775).getVisibility() == View.VISIBLE) {
            return findView(2130838775);
        }
        return null;
    }

    @Override
    FrameLayout getSummaryContainer() {
        return yellowBannerContainer;
    }

    @Override
    void setSummaryVisible(boolean visible) {
        // Sets visibility directly, so curVisibleViews is not updated and no statistic is
        // recorded.
        if (nearbySearchClearButton != null) {
            nearbySearchClearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    void hideSummary() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "startRcPredictionHideAnimation()");
        }
        startAlphaAnimation(true, hasAlphaAnimWhenFullStateChangeViews);
        if ((slidingLayout != null) && (host.getPageState() != RoutePreferType.FUTURE_TRAVEL)) {
            TranslateAnimation travelAnim = createTranslateXAnimation(true);
            slidingLayout.startAnimation(travelAnim);
        }
    }

    /**
     * Registers globalLayoutListener through the container's own setOnGlobalLayoutListener. The
     * container must be a BNUIBoundRelativeLayout or the cast throws.
     */
    public void onViewAttached() {
        if (container != null) {
            ((BNUIBoundRelativeLayout) container).setOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    void showSummary() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "startRcPredictionShowAnimation()");
        }
        resetCurVisibleViews();
        startAlphaAnimation(false, hasAlphaAnimWhenFullStateChangeViews);
        if ((slidingLayout != null) && (host.getPageState() != RoutePreferType.FUTURE_TRAVEL)) {
            TranslateAnimation travelAnim = createTranslateXAnimation(false);
            slidingLayout.startAnimation(travelAnim);
        }
    }

    @Override
    protected void initViews() {
        // If the cached center panel is not loaded, container keeps its value; later methods check
        // it for null.
        if (!RouteResultCacheView.isCenterPanelLoaded()) {
            return;
        }
        // The root comes from a static cache shared through RouteResultCacheView, not from
        // inflating the layout here.
        container = RouteResultCacheView.centerCardRootView;
    }

    @Override
    protected int getLayoutId() {
        return 2131559077;
    }

    @Override
    protected void updateData(Object v) {
        // Do nothing at present.
    }

    @Override
    void setHeight(int count) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "updateYellowMessageButtonLabel() count=" + count);
        }
        if (yellowMessageButton != null) {
            yellowMessageButton.setLabelText(count);
        }
    }

    @Override
    void setDragEnabled(boolean enabled) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "updateYellowMessageButtonVisible() visible=" + enabled);
        }
        if (yellowMessageButton != null) {
            yellowMessageButton.setContentVisible(enabled);
        }
    }

    @Override
    public void onClose() {
        onRequestComplete(RoutePreferType.NORMAL);
        if (container != null) {
            int rootH = ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.headerHeight);
            int bottom = container.getPaddingBottom();
            int left = container.getPaddingLeft();
            int right = container.getPaddingRight();
            // Only the top padding changes. The left, right and bottom paddings are read back and
            // kept.
            container.setPadding(left, rootH, right, bottom);
        }
        isLayoutEnabled = true;
        if (refreshButton != null) {
            refreshButton.setOnClickListener(null);
        }
        if (locationSwitcher != null) {
            locationSwitcher.setOnClickListener(null);
        }
        if (routePreferButton != null) {
            routePreferButton.setOnClickListener(null);
        }
        if (ugcWidget != null) {
            ugcWidget.setOnClickListener(null);
        }
        if (nearbySearchClearButton != null) {
            nearbySearchClearButton.setOnClickListener(null);
        }
        if (offlineDownloadButton != null) {
            offlineDownloadButton.setOnClickListener(null);
        }
        if (offlineToOnlineButton != null) {
            offlineToOnlineButton.setOnClickListener(null);
        }
        if (rcPredictionView != null) {
            rcPredictionView.setOnClickListener(null);
        }
        // Cancelling before dropping listeners lets the cancel callback clear isDoingAnim, so
        // clicks are not left blocked.
        if (alphaAnimatorSet != null) {
            alphaAnimatorSet.cancel();
            alphaAnimatorSet.removeAllListeners();
            alphaAnimatorSet = null;
        }
        paddingAdjusted = true;
    }

    public void onPanelStop() {
        ViewBoundManager.getInstance().release();
    }

    @Override
    public void onPanelPause() {
        // Pausing stops operate-button layout, and resuming restarts it. Both treat the next
        // layout as the first.
        isFirstLayout = true;
        isLayoutEnabled = false;
    }

    @Override
    public void onPanelResume() {
        isFirstLayout = true;
        isLayoutEnabled = true;
    }

    public void applyTopPadding() {
        // Applies compact padding once: the top padding becomes headerHeight minus minHeight, each
        // converted to px. For example, 120 dp and 40 dp give the px of 120 minus the px of 40.
        // The flag is set only when the container exists, so a null container allows a later
        // retry.
        if (host != null && host.isCompactHeader() && !paddingAdjusted) {
            if (container != null) {
                paddingAdjusted = true;
                int rootH = ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.headerHeight) -
                        ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.minHeight);
                int bottom = container.getPaddingBottom();
                int left = container.getPaddingLeft();
                int right = container.getPaddingRight();
                container.setPadding(left, rootH, right, bottom);
            }
        }
    }

    @Override
    public void bindTo(PageContract.Presenter presenter) {
        super.bindTo(presenter);
        // The cast throws if the presenter is not a CenterPanel.CenterPanelPresenter.
        callback = (CenterPanel.CenterPanelPresenter) presenter;
    }

    @Override
    protected <T extends View> void setViewVisibility(T view, int visibility) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "setVisibility(), view = " + view + " visibility = " + visibility);
        }
        reportYellowMessageShown(view, visibility);
        super.setViewVisibility(view, visibility);
        if (curVisibleViews != null) {
            if (visibility == View.VISIBLE) {
                if (!curVisibleViews.contains(view)) {
                    curVisibleViews.add(view);
                }
            } else {
                curVisibleViews.remove(view);
                if (tempInvisibleViews != null) {
                    tempInvisibleViews.remove(view);
                }
            }
        }
    }

    /**
     * The argument is ignored. Every listed view with RelativeLayout params gets the current
     * bottom margin. The filter layout gets an extra cardHeight dp, and the operate button's
     * attach margins are refreshed.
     */
    public void updateBottomMargins(boolean ignored) {
        if (container == null) {
            return;
        }
        if ((bottomContainer != null) && (bottomContainer.getLayoutParams() instanceof
                RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams btnLp =
                    (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
            btnLp.bottomMargin = getBottomMargin();
            bottomContainer.setLayoutParams(btnLp);
        }
        if ((refreshButton != null) && (refreshButton.getLayoutParams() instanceof
                RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams btnLp =
                    (RelativeLayout.LayoutParams) refreshButton.getLayoutParams();
            btnLp.bottomMargin = getBottomMargin();
            refreshButton.setLayoutParams(btnLp);
        }
        if ((offlineDownloadButton != null) && (offlineDownloadButton.getLayoutParams() instanceof
                RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams btnLp =
                    (RelativeLayout.LayoutParams) offlineDownloadButton.getLayoutParams();
            btnLp.bottomMargin = getBottomMargin();
            offlineDownloadButton.setLayoutParams(btnLp);
        }
        if ((offlineToOnlineButton != null) && (offlineToOnlineButton.getLayoutParams() instanceof
                RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams btnLp =
                    (RelativeLayout.LayoutParams) offlineToOnlineButton.getLayoutParams();
            btnLp.bottomMargin = getBottomMargin();
            offlineToOnlineButton.setLayoutParams(btnLp);
        }
        if ((nearbySearchFilterLayout != null) && (nearbySearchFilterLayout.getLayoutParams() instanceof
                RelativeLayout.LayoutParams)) {
            RelativeLayout.LayoutParams btnLp =
                    (RelativeLayout.LayoutParams) nearbySearchFilterLayout.getLayoutParams();
            btnLp.bottomMargin = getBottomMargin() + ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.cardHeight);
            nearbySearchFilterLayout.setLayoutParams(btnLp);
        }
        if (operateButton != null) {
            operateButton.setAttachMarginBottom(getBottomMargin());
            operateButton.setAttachMarginTop(ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.mapPadding));
        }
    }

    @Override
    public void changeToYawingState(RoutePreferType pageType) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "changeToYawingState(), pageType = " + pageType);
        }
        if (ugcWidget != null) {
            ugcWidget.setButtonEnabled(false);
        }
        if (rcPredictionView != null) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.print(TAG, "changeToYawingState(), set RcPredictionView unable!!!");
            }
            rcPredictionView.setEnabled(false);
        }
    }

    @Override
    public void enterFailureState(RoutePreferType pageType) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "enterFailureState(), pageType = " + pageType);
        }
        onRequestComplete(pageType);
    }

    @Override
    public void onRequestComplete(RoutePreferType pageType) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.print(TAG, "onRequestComplete(), pageType = " + pageType);
        }
        isFirstLayout = true;
        setViewVisibility(locationSwitcher, View.VISIBLE);
        setViewVisibility(refreshButton, View.GONE);
        setViewVisibility(offlineDownloadButton, View.GONE);
        setViewVisibility(nearbySearchButton, View.GONE);
        setViewVisibility(offlineToOnlineButton, View.GONE);
        setViewVisibility(slidingLayout, View.VISIBLE);
        setViewVisibility(routePreferButton, View.GONE);
        setViewVisibility(nearbySearchClearButton, View.GONE);
        setViewVisibility(nearbySearchFilterLayout, View.GONE);
        setViewVisibility(longDistanceLayout, View.GONE);
        setViewVisibility(toolboxPackUpLayout, View.GONE);
        setViewVisibility(yellowMessageButton, View.GONE);
        setViewVisibility(yellowBannerContainer, View.GONE);
        setViewVisibility(notifyBannerContainer, View.GONE);
        setViewVisibility(rcPredictionView, View.GONE);
        setViewVisibility(operateButton, View.GONE);
        if (ugcWidget != null) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.print(TAG, "onRequestComplete mUgcReportButton set Gone");
            }
            setViewVisibility(ugcWidget.getButton(), View.GONE);
        }
        stopRcPredictionAnimation();
        if (SwitchableLog.LOGGABLE) {
            logCurVisibleViews("onRequestComplete");
        }
    }

    @Override
    public void enterLoadingState(RoutePreferType pageType) {
        hideRcPredictionViews();
        if (tipContainer != null) {
            ViewGroup.LayoutParams lp = tipContainer.getLayoutParams();
            if (lp != null && lp instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.BELOW, 2130842414);
                tipContainer.setLayoutParams(lp);
            }
        }
        if (yellowMessageButton != null) {
            yellowMessageButton.startLoadingAnimation();
        }
    }

    private void reservedHook() {
    }

    private void reservedHookWithFlag(boolean ignored) {
        // Do nothing at present.
    }

}
