/*
 * Drives the car route result screen. attach copies the route model's page into a new UI context,
 * builds the detail and map panels, inflates the layout that hosts them, then starts a state
 * machine and registers listeners for API requests, map events and route plan results. Route plan
 * results are handled at once on the main thread or queued on the worker center from other
 * threads, and become state machine modes, toasts and panel refreshes. State callbacks, activity
 * results and back presses go to each panel in list order, detail panel first. initPanels must run
 * before initViews, because initViews adds the panels' views to their containers.
 */
package com.baidu.navisdk.carresult.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.navisdk.apirequest.ApiExecutor;
import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.apirequest.Api;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.carresult.core.mapevent.MapEventListener;
import com.baidu.navisdk.carresult.core.mapevent.MapEventService;
import com.baidu.navisdk.carresult.core.routeplan.RoutePlanCallback;
import com.baidu.navisdk.carresult.ui.panel.BasePanel;
import com.baidu.navisdk.carresult.ui.panel.detail.CenterPanelPresenter;
import com.baidu.navisdk.carresult.ui.panel.detail.CenterPanelView;
import com.baidu.navisdk.carresult.ui.panel.map.BottomPanelPresenter;
import com.baidu.navisdk.carresult.ui.panel.map.BottomPanelView;
import com.baidu.navisdk.carresult.ui.statemachine.AgingMachineImpl;
import com.baidu.navisdk.carresult.ui.statemachine.AgingState;
import com.baidu.navisdk.carresult.ui.statemachine.basic.route.loading.AgingRouteLoadingState;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.NavMapManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.module.asr.AsrSwitchManager;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.navisdk.module.routepreference.views.RoutePreferView;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.statistic.StatisticManager;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

import java.util.ArrayList;
import java.util.Iterator;

import aging.AgingCallback;
import app.aging.StateListener;

import app.page2.PageConfig;

import inflater.ViewInflater;

import app.carresult.CarResultUiContext;

import app.navi.ui.RouteDetailView;

import nav.page.CombinedPage;

import listener.RoutePreferListener;

import app.navi.state.StateMachine;

import moduleparams.ViewModuleParams;

import navigation.voice.VoiceRouteHandler;

public class AgingUIController
        implements
        AgingCallback,
        StateListener,
        RoutePreferListener {

    private static final String TAG = "AgingUIController";

    /**
     * Model passed at construction. Its page seeds the UI context in attach, and it receives the
     * route plan callback. Every other member is built in attach or later.
     */
    private final CombinedPage routeModel;
    /**
     * Null until attach runs, so most methods check it before use.
     */
    private CarResultUiContext page;
    private RoutePlanCallback routePlanListener;
    private PageConfig routePlanHelper;
    private StateMachine stateMachine;
    private Activity activity;
    private VoiceRouteHandler tipHelper;
    private LinearLayout slideLayout;
    private CenterPanelPresenter detailPanel;
    /**
     * Created lazily by initTimer on the first map event.
     */
    private CountDownTimer countDownTimer;
    private View anchorView;
    private BottomPanelPresenter mapPanel;
    private FrameLayout detailContainer;
    private FrameLayout mapContainer;
    private RelativeLayout overlayLayout;
    private FrameLayout contentContainer;
    private FrameLayout preferenceContainer;

    /**
     * Built on the first showAsrPanel call and reused after that.
     */
    private PanelController voicePanel;
    private RoutePreferView routePreferView;
    /**
     * Order sets the fan-out order for every state callback and back press: the detail panel is
     * added before the map panel.
     */
    private final ArrayList<BasePanel> panels = new ArrayList<>();
    public View rootView;

    /**
     * True while the map container is shown in place of the detail container. API type 5 sets it,
     * and onBackPressed clears it when it swaps the containers back.
     */
    private boolean mapShown;
    private MapEventListener mapEventListener;
    private ApiExecutor apiListener;
    private StatisticManager statistic;


    public AgingUIController(CombinedPage routePlanModel) {
        this.mapShown = false;
        routePreferView = null;
        this.routeModel = routePlanModel;
    }

    private void cancelTimer() {
        if (this.countDownTimer == null) return;
        this.countDownTimer.cancel();
    }

    /**
     * The route model decides whether the switch happens. Panels are told through logChangeToRoute
     * only when it succeeds, and the model's answer is returned so API callers can report it. For
     * example, if onKeyEvent(3, false) returns false, no panel is touched and false is returned.
     */
    private boolean changeToRoute(int routeIndex, boolean isAuto) {
        boolean isChangeSuccess = this.routeModel.onKeyEvent(routeIndex, isAuto);
        if (SwitchableLog.enabled) {
            SwitchableLog.log(
                    TAG,
                    "changeToRoute() --> routeIndex = "
                            + routeIndex
                            + ", isAuto = "
                            + isAuto
                            + ", isChangeSuccess = "
                            + isChangeSuccess);
        }

        if (!isChangeSuccess) {
            return false;
        }

        for (BasePanel panel : this.panels) {
            if (panel != null) {
                if (SwitchableLog.enabled) {
                    SwitchableLog.log(TAG, "changeToRoute(), routeIndex = " + routeIndex + " isAuto = " + isAuto);
                }

                panel.logChangeToRoute(routeIndex, isAuto);
            }
        }

        return true;
    }

    /**
     * Needs page to be non-null; attach calls it right after creating the UI context.
     */
    private void initRouteCalc() {
        routePlanHelper = new PageConfig();
        routePlanHelper.init();
        this.page.setDataProvider(routePlanHelper);
    }

    /**
     * The controller registers itself as the listener, so state changes reach the onEnter, onExit
     * and on...State methods below. The route loading state class is removed, so this machine runs
     * without that state.
     */
    private void initStateMachine() {
        this.stateMachine = new AgingMachineImpl();
        this.stateMachine.setListener(this);
        this.stateMachine.removeState(AgingRouteLoadingState.class);
    }


    /**
     * Dispatches on what; values not listed fall through and do nothing. onDestroy nulls
     * stateMachine and detailPanel, and a result can still arrive after that, so each use is
     * null-checked.
     */
    private void handleRoutePlanMessage(int what, int arg1, int arg2, Object obj) {
        if (SwitchableLog.enabled) {
            SwitchableLog.log(TAG, "AgingUIController: handleRoutePlanMessage --> what = " + what + ", arg1 = " + arg1 + ", arg2 = " + arg2 + ", obj = " + obj);
        }

        switch(what) {
            case 1000:
                // Sets mode 4096 and disables the detail panel's actions until case 1002 or 1003
                // re-enables them.
                if (this.stateMachine != null) this.stateMachine.setMode(4096);
                if (this.page != null) this.page.notifyPrepare();

                if (this.detailPanel != null) this.detailPanel.updateActionEnabled(false);
                break;

            case 1002:
                if (SwitchableLog.enabled)
                    SwitchableLog.log(TAG, "AgingUIController: handleRoutePlanMessage --> MSG_NAVI_ROUTE_PLAN_SUCCESS!!!");

                if (this.detailPanel != null) this.detailPanel.updateActionEnabled(true);
                break;

            case 1003:
                if (SwitchableLog.enabled)
                    SwitchableLog.log(TAG, "AgingUIController: handleRoutePlanMessage --> MSG_NAVI_ROUTE_PLAN_FAILED!!!");

                if (this.activity != null) {
                    ToastUtils.show(this.activity, "算路失败");
                }

                // On failure the state machine moves to mode 4112, the route list is hidden and
                // the page is told to start again. Actions are re-enabled last so the panel is
                // usable after the toast.
                if (this.stateMachine != null) this.stateMachine.setMode(4112);
                if (this.detailPanel != null) this.detailPanel.onRouteListHide();
                if (this.page != null) this.page.notifyStart();

                if (this.detailPanel != null) this.detailPanel.updateActionEnabled(true);
                break;

            case 1001:
                if (SwitchableLog.enabled)
                    SwitchableLog.log(TAG, "AgingUIController: handleRoutePlanMessage --> MSG_NAVI_ROUTE_PLAN_CANCELED!!!");

                break;

            // Both yawing notices show a toast only when logging is enabled, so on a build with
            // logging off cases 1013 and 1015 are silent.
            case 1013:
                if (SwitchableLog.enabled) {
                    SwitchableLog.log(TAG, "AgingUIController: handleRoutePlanMessage --> MSG_NAVI_START_YAWING!!!");
                    ToastUtils.show(FrameworkContext.getInstance().getContext(), "开始偏航算路");
                }
                break;

            case 1015:
                if (SwitchableLog.enabled) {
                    SwitchableLog.log(TAG, "AgingUIController: handleRoutePlanMessage --> 偏航算路失败，MSG_NAVI_ROUTE_RESULT_YAWING_FAILED!!!");
                    ToastUtils.show(FrameworkContext.getInstance().getContext(), "偏航算路失败");
                }

                if (this.stateMachine != null) this.stateMachine.setMode(4129);
                break;

            case 4001:
                if (SwitchableLog.enabled)
                    SwitchableLog.log(TAG, "AgingUIController: handleRoutePlanMessage --> 解析pb数据完成，MSG_NAVI_PARSE_RP_NORMAL_PB_SUCCESS!!!");

                // Sequence: set mode 4145, refresh every panel's route tabs, run the plate click
                // when the page exists, then ask the page to refresh.
                if (this.stateMachine != null) this.stateMachine.setMode(4145);
                // The parsed routes are shown in every panel.
                for (BasePanel panel : this.panels) {
                    panel.updateRouteTabsInfo();
                }
                if (this.detailPanel != null && this.page != null) {
                    this.detailPanel.onPlateClick();
                }
                if (this.page != null) this.page.notifyRefresh();
                break;

            case 4007:
                if (SwitchableLog.enabled)
                    SwitchableLog.log(TAG, "AgingUIController: handleRoutePlanMessage --> 行前偏航成功，MSG_NAVI_ROUTE_RESULT_YAWING_SUCCESS!!!");

                // Shows a string resource as a toast, then selects route 0 as an automatic change.
                // The success flag from changeToRoute is not read here.
                ToastUtils.show(this.activity, ResourceUtils.getString(2131821229));
                if (this.detailPanel != null && this.page != null) {
                    this.detailPanel.onPlateClick();
                }

                changeToRoute(0, true);
                break;
        }
    }

    /**
     * checkNotNull stops here if attach has not created the UI context yet. Each presenter is
     * created before it is added to panels, so initViews can read its view.
     */
    private void initPanels() {
        CheckUtil.checkNotNull(this.page, "init panel, mUiContext is null!!!");

        CenterPanelView detailView = new CenterPanelView(this.activity);
        this.detailPanel = new CenterPanelPresenter(detailView, this.page);
        this.detailPanel.onCreate();
        this.panels.add(this.detailPanel);

        BottomPanelView mapView = new BottomPanelView(this.activity);
        this.mapPanel = new BottomPanelPresenter(mapView, this.page);
        this.mapPanel.onCreate();
        this.panels.add(this.mapPanel);
    }

    /**
     * The preference view is hidden on every call. A new search is queued only when isSearch is
     * true. The background task stamps the current route node with flag 24, the current sort type
     * and the driving habit, re-adds it to the page and records the search time. A null route node
     * is only logged.
     */
    private void searchRouteIfNeeded(boolean isSearch) {

        if (routePreferView != null) {
            routePreferView.hide();
        }

        if (isSearch) {
            WorkerCenter.getInstance().submit(new WorkerTask<Object, Object>("changePreferCalRoute", null) {
                protected Object doInBackground() {
                    if (AgingUIController.this.page != null) {
                        RouteInfo routeInfo = AgingUIController.this.page.getCurrentRouteNode();
                        if (routeInfo != null) {
                            routeInfo.setRouteFlag(24);
                            routeInfo.setPreference(RoutePreferenceManager.getInstance().getSortType());
                            routeInfo.setDrivingHabit(BNSettingManager.getRouteSortDrivingHabitValue());
                            AgingUIController.this.page.addRouteNode(routeInfo);
                            StatisticManager.getInstance().setLastSearchTime(System.currentTimeMillis());
                        } else if (SwitchableLog.enabled) {
                            SwitchableLog.log("BNRRRoutePreferController", "onRouteSearchIfNeed --> param = null!!!");
                        }
                    }

                    return null;
                }
            }, new WorkerConfig(1, 0));
        }
    }

    /**
     * The executor is created once, so a second call re-registers the same instance. It is
     * registered under this class, and onDestroy uses the same key in cancelRequest.
     */
    private void registerApiListener() {
        if (this.apiListener == null) {
            this.apiListener = new ApiExecutor() {
                @Override
                public ApiResult execute(Api request) {
                    // Returns null for a null request or for any type other than 1. Type 1 always
                    // returns a result holding paramA: false when the arguments are empty or the
                    // first one is not an Integer. For example, args [2] runs changeToRoute(2,
                    // false) and returns its flag.
                    if (request == null) {
                        return null;
                    }
                    ApiParam params = request.getParam();
                    // api type 1: switch to the route index passed as first argument
                    if (request.getApiType() == 1) {
                        boolean isChangeSuccess = false;
                        if (params != null && !params.isEmpty()) {
                            Object routeIndex = params.args[0];
                            if (routeIndex instanceof Integer) {
                                int index = (Integer) routeIndex;
                                isChangeSuccess = AgingUIController.this.changeToRoute(index, false);
                            }
                        }
                        return new ApiResult.ApiResultBuilder().put("paramA", isChangeSuccess).build();
                    }
                    return null;
                }

                @Override
                public void handle(Api request) {
                    if (SwitchableLog.enabled) {
                        SwitchableLog.log(TAG, getName() + ".executeApi --> api = " + request);
                    }
                    if (request == null) {
                        return;
                    }
                    switch (request.getApiType()) {
                        case 2:
                            AgingUIController.this.showAsrPanel();
                            break;
                        case 3:
                            AgingUIController.this.showRoutePreference();
                            break;
                        case 4:
                            AgingUIController.this.setPanelExpanded((Boolean) request.getParam().args[0]);
                            break;
                        // This swaps the detail container for the map container, then selects
                        // the route the user picked as an automatic change so the panels see it.
                        // The back press later reverses the swap through mapShown.
                        case 5:
                            AgingUIController.this.mapShown = true;
                            AgingUIController.this.detailContainer.setVisibility(View.GONE);
                            AgingUIController.this.mapContainer.setVisibility(View.VISIBLE);
                            AgingUIController.this.mapPanel.onShow();
                            AgingUIController.this.changeToRoute(AgingUIController.this.page.getCarResultCount(), true);
                            break;
                        // Refreshes the plate, then re-adds the current route node with flag 24 on
                        // the calling thread. Unlike searchRouteIfNeeded, it does not set the
                        // preference or driving habit.
                        case 6:
                            AgingUIController.this.detailPanel.onPlateRefresh();
                            RouteInfo routeInfo = AgingUIController.this.page.getCurrentRouteNode();
                            if (routeInfo != null) {
                                routeInfo.setRouteFlag(24);
                                routeInfo.setRouteFlag(24);
                                AgingUIController.this.page.addRouteNode(routeInfo);
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public String getName() {
                    return TAG;
                }
            };
        }

        if (this.page != null) {
            this.page.registerCallback(getClass(), this.apiListener);
        }
    }

    /**
     * Tapping a route switches to it as a manual change and counts the click. Any other map event
     * cancels and restarts the countdown, so the page's map refresh fires only after 10 s without
     * map events.
     */
    private void registerMapEventListener() {
        if (this.mapEventListener == null) {
            this.mapEventListener = new MapEventListener() {
                public void onRouteClicked(int index) {
                    if (SwitchableLog.enabled) {
                        SwitchableLog.log(TAG, "onClickMapRoute() --> index = " + index);
                    }

                    // statistic is assigned at the end of attach, after this listener is
                    // registered.
                    AgingUIController.this.changeToRoute(index, false);
                    AgingUIController.this.statistic.clickCount++;
                }

                public void onMapEvent(int mapEvent) {
                    AgingUIController.this.cancelTimer();
                    AgingUIController.this.startTimer();
                }

                public void onMapAnimationFinish() {
                }

                public String getName() {
                    return TAG+"-mOnMapEventListener";
                }
            };
        }

        if (this.page != null) {
            this.page.getService(MapEventService.class).addMapEventListener(this.mapEventListener);
        }

    }


    /**
     * Built once. On the main thread a result is handled at once; otherwise it is queued as a
     * worker task with the same what, arg1, arg2 and obj, captured as finals.
     */
    private void registerRoutePlanListener() {
        if (this.routePlanListener == null) {
            this.routePlanListener = new RoutePlanCallback() {
                @Override
                public void notifyResult(final int what, final int arg1, final int arg2, final Object obj) {
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        handleRoutePlanMessage(what, arg1, arg2, obj);
                        return;
                    }

                    WorkerCenter.getInstance().enqueue(new WorkerTask<String, String>("handleRoutePlanMessage-AgingUIController", null) {
                        protected String doInBackground() {
                            handleRoutePlanMessage(what, arg1, arg2, obj);
                            return null;
                        }
                    }, new WorkerConfig(1, 0));
                }

                @Override
                public String getName() {
                    return TAG + "-OnRoutePlanListener: " + hashCode();
                }
            };
        }
        // Same assignment as in the constructor; the check only guards the handoff.
        if (this.routeModel != null) {
            this.routeModel.setResultPlanNonNull(this.routePlanListener);
        }
    }


    /**
     * Moves the view down from one full height above its place to 0 over 150 ms. The height is
     * read when the call is made, so a view that has not been laid out yet has height 0 and does
     * not move.
     */
    private void slideIn(View view) {
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(view, "translationY",
                new float[]{(float) (-view.getHeight()), 0.0f});
        slideAnimator.setDuration(150);
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.play(slideAnimator);
        animationSet.start();
    }


    /**
     * Mirror of slideIn: moves from 0 to minus the view's height over 150 ms, leaving the view
     * translated above its place.
     */
    private void slideOut(View view) {
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(view, "translationY",
                new float[]{0.0f, (float) (-view.getHeight())});
        slideAnimator.setDuration(150);
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.play(slideAnimator);
        animationSet.start();
    }

    /**
     * Uses the anchor, overlay and content container found in initViews, so it must not run before
     * initViews. The ASR switch is turned off each time the panel is shown.
     */
    private void showAsrPanel() {
        if (this.voicePanel == null) {
            ViewModuleParams params = new ViewModuleParams();
            params.view = this.anchorView;
            params.rootView = this.overlayLayout;
            params.containerView = this.contentContainer;
            this.voicePanel = new PanelController(this.page, params);
        }
        this.voicePanel.showPanel();
        AsrSwitchManager.getInstance().setEnabled(false);
    }

    /**
     * Built once with the preference container as both parent and container, and this controller
     * as its listener. The padding is read from a dimension resource and applied to all four sides
     * only when the view is first built.
     */
    private void showRoutePreference() {
        if (this.routePreferView == null) {
            this.routePreferView = new RoutePreferView(this.page.getActivity(), this.preferenceContainer, this.anchorView, this.preferenceContainer, this, 2) {
                @Override
                public int getLayoutId() {
                    return 2131559097;
                }
            };
            int padding = ViewInflater.getResources().getDimensionPixelOffset(2131297953);
            this.routePreferView.setPadding(padding, padding, padding, padding);
        }

        if (this.routePreferView != null) {
            this.routePreferView.show();
        }
    }

    /**
     * Creates the timer on first use. onMapEvent cancels before calling this, so each map event
     * restarts the full 10 s countdown.
     */
    private void startTimer() {
        if (this.countDownTimer == null) {
            this.initTimer();
        }
        this.countDownTimer.start();
    }

    /**
     * Starts a new search only when changed is true; preferType is not read.
     */
    @Override
    public void onClickItemAction(boolean changed, int preferType) {
        searchRouteIfNeeded(changed);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Ignored until attach has created tipHelper.
     */
    public void showTip(String text) {
        if (this.tipHelper != null) {
            tipHelper.handleVoiceCommand(text);
        }
    }

    /**
     * Always starts a new search; the toast appears only when the recommendation became the
     * default.
     */
    @Override
    public void onSmartRecommendToggle(boolean isDefault) {
        if (isDefault) {
            ToastUtils.show(this.page.getContext(), "已将智能推荐设置为默认偏好");
        }
        searchRouteIfNeeded(true);
    }

    /**
     * Needs detailPanel and mapPanel from initPanels, since their views are added to the two
     * containers here. If inflation returns null, no view is looked up and every container field
     * stays null.
     */
    public void initViews() {
        rootView = ViewInflater.inflate(activity, 2131558784, null);
        if (rootView != null) {
            View backButton = rootView.findViewById(2130840875);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            View exitButton = rootView.findViewById(2130840886);
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the page only while its gate is closed; otherwise the exit tap does
                    // nothing.
                    if (page != null) {
                        if (!page.isGateOpen()) {
                            page.notifyFinish();
                        }
                    }
                }
            });

            slideLayout = (LinearLayout) rootView.findViewById(2130838880);
            anchorView = rootView.findViewById(2130839447);

            detailContainer = rootView.findViewById(2130839758);
            detailContainer.addView(this.detailPanel.getView());

            mapContainer = rootView.findViewById(2130839759);
            mapContainer.addView(this.mapPanel.getView());


            overlayLayout = rootView.findViewById(2130839448);
            contentContainer = (FrameLayout) rootView.findViewById(2130840858);
            preferenceContainer = (FrameLayout) rootView.findViewById(2130840904);
        }

    }

    /**
     * Valid only after initViews has found the detail container.
     */
    public boolean isDetailVisible()
    {
        return detailContainer.getVisibility() == View.VISIBLE;
    }


    public void setRouteCallback(RouteDetailView.PanelListener panelListener) {
        if (this.page != null) {
            this.page.setCallback(panelListener);
        }
    }

    /**
     * Expanded sets both page values to 20 dp and slides the layout up out of view. Collapsed
     * restores 50 dp and 250 dp, the same values onResume applies, and slides it back in. On a
     * screen where dip2px scales by 3, expanded gives 60 px and 60 px, and collapsed gives 150 px
     * and 750 px.
     */
    public void setPanelExpanded(boolean isExpanded) {
        if (isExpanded) {
            if (this.page != null) {
                this.page.setCarResultStyle(ScreenMetrics.getInstance().dip2px(20));
                this.page.setCarResultType(ScreenMetrics.getInstance().dip2px(20));
                this.page.refreshMapEvent();
            }
            slideOut(slideLayout);
        } else {
            if (this.page != null) {
                this.page.setCarResultStyle(ScreenMetrics.getInstance().dip2px(50));
                this.page.setCarResultType(ScreenMetrics.getInstance().dip2px(250));
                this.page.refreshMapEvent();
            }
            slideIn(slideLayout);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each panel gets the result; null entries are skipped, as in every fan-out below.
        for (BasePanel panel : this.panels) {
            if (panel != null) {
                panel.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onEnter(Class<? extends AgingState> state, BaseState curState, boolean isKey) {
        // Same fan-out pattern as the state callbacks below. After onDestroy clears panels, all of
        // them do nothing.
        for (BasePanel panel : this.panels) {
            if (panel != null) {
                panel.onEnter(state, curState, isKey);
            }
        }

    }

    @Override
    public void onExit(Class<? extends AgingState> state, BaseState curState, boolean isKey) {
        for (BasePanel panel : this.panels) {
            if (panel != null) {
                panel.onExit(state, curState, isKey);
            }
        }
    }

    @Override
    public void onRouteYawingMessageState(Class<? extends AgingState> state, BaseState curState, boolean isKey) {
        for (BasePanel panel : this.panels) {
            if (panel != null) {
                panel.onRouteYawingMessageState(state, curState, isKey);
            }
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void attach(Activity activity) {
        // Order matters. Screen metrics are set up before any dip2px use. The UI context exists
        // before initRouteCalc and initPanels need it. Panels come before views, views before the
        // state machine and listeners. statistic is set last, so its start time is taken once
        // setup is done.
        ScreenMetrics.getInstance().init(activity);
        ScreenMetrics.getInstance().setActivity(activity);
        // Turns multi-route off through the global settings manager when the screen attaches.
        BNSettingManager.setMultiRouteEnable(false);
        this.activity = activity;
        this.page = new CarResultUiContext();
        this.page.copyStateFrom(this.routeModel.getPage());
        this.tipHelper = new VoiceRouteHandler(this.page);
        this.initRouteCalc();
        this.initPanels();
        this.initViews();
        this.initStateMachine();
        this.registerApiListener();
        this.registerMapEventListener();
        this.registerRoutePlanListener();
        this.statistic = StatisticManager.getInstance();
        // elapsedRealtime is used for the start time, so changes to the wall clock do not affect
        // it.
        this.statistic.startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onRouteLoadingState(Class<? extends AgingState> state, BaseState curState, boolean isKey) {
        for (BasePanel panel : this.panels) {
            if (panel != null) {
                panel.onRouteLoadingState(state, curState, isKey);
            }
        }
    }

    @Override
    public void onBasicState(Class<? extends AgingState> state, BaseState curState, boolean isKey) {
        for (BasePanel panel : this.panels) {
            if (panel != null) {
                panel.onBasicState(state, curState, isKey);
            }
        }
    }

    @Override
    public void onRouteYawingState(Class<? extends AgingState> state, BaseState curState, boolean isKey) {
        for (BasePanel panel : this.panels) {
            if (panel != null) {
                panel.onRouteYawingState(state, curState, isKey);
            }
        }
    }

    @Override
    public void onRouteOperateState(Class<? extends AgingState> state, BaseState curState, boolean isKey) {
        for (BasePanel panel : this.panels) {
            if (panel != null) {
                panel.onRouteOperateState(state, curState, isKey);
            }
        }
    }

    @Override
    public void onRouteFailedState(Class<? extends AgingState> state, BaseState curState, boolean isKey) {
        for (BasePanel panel : this.panels) {
            if (panel != null) {
                panel.onRouteFailedState(state, curState, isKey);
            }
        }
    }

    @Override
    public void onRouteBrowserState(Class<? extends AgingState> state, BaseState curState, boolean isKey) {
        for (BasePanel panel : this.panels) {
            if (panel != null) {
                panel.onRouteBrowserState(state, curState, isKey);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are offered in priority order: preference view, voice panel, each panel in
        // list order, then the map-to-detail swap, then page cleanup. The first handler that
        // consumes the press stops the chain.
        if (this.routePreferView != null && this.routePreferView.onBackPressed()) {
            return true;
        } else if (this.voicePanel != null && this.voicePanel.handleBackPressed()) {
            return true;
        } else {
            Iterator iterator = this.panels.iterator();

            while (iterator.hasNext()) {
                BasePanel panel = (BasePanel) iterator.next();
                if (panel != null && panel.onBackPressed()) {
                    return true;
                }
            }

            // Reverses the swap made by API type 5 and consumes the press without leaving the
            // page.
            if (this.mapShown) {
                detailContainer.setVisibility(View.VISIBLE);
                mapContainer.setVisibility(View.GONE);
                mapShown = false;
                return true;
            } else if (this.page != null && !this.page.isGateOpen()) {
                this.page.popCallback();
                BNMapController.getInstance().showTrafficMap(false);
                NavMapManager.getInstance().setNaviMapMode(0);
                RoutePreferenceManager.getInstance().setRouteSort(BNSettingManager.getDefaultRouteSort());
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Gives the route model its callback through setResultPlan before anything else is torn
        // down.
        this.routeModel.setResultPlan(this.routePlanListener);
        // A failure while releasing the state machine is only printed, so the rest of the teardown
        // still runs.
        try {
            if (stateMachine != null) {
                this.stateMachine.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Page requests are cancelled under the key used in registerApiListener before the base
        // context is detached.
        if (this.page != null) {
            this.page.cancelRequest(this.getClass());
            this.page.detachBaseContext();
        }

        if (this.routePlanHelper != null) {
            this.routePlanHelper.resetConfig();
        }

        // Panels are destroyed before the list is cleared. After this, fan-outs find no panels,
        // and handleRoutePlanMessage finds stateMachine and detailPanel null and skips them.
        Iterator iterator = this.panels.iterator();

        while (iterator.hasNext()) {
            BasePanel panel = (BasePanel) iterator.next();
            if (panel != null) {
                panel.onDestroy();
            }
        }

        this.routePlanHelper = null;
        this.stateMachine = null;
        this.panels.clear();
        this.detailPanel = null;
        this.mapPanel = null;
        this.apiListener = null;
    }

    @Override
    public void onResume() {
        // Applies the same collapsed values as setPanelExpanded(false), without the slide
        // animation.
        if (this.page != null) {
            this.page.setCarResultStyle(ScreenMetrics.getInstance().dip2px(50));
            this.page.setCarResultType(ScreenMetrics.getInstance().dip2px(250));
            this.page.refreshMapEvent();
        }

    }


    private void initTimer() {
        if (this.countDownTimer == null) {
            // Counts down 10000 ms with 1000 ms ticks. Ticks only log; when the countdown
            // finishes, the page's map event is refreshed if the page exists.
            this.countDownTimer = new CountDownTimer(10000, 1000L) {
                public void onFinish() {
                    SwitchableLog.log(TAG, "onFinish");

                    if (AgingUIController.this.page != null) {
                        AgingUIController.this.page.refreshMapEvent();
                    }

                }

                public void onTick(long millisUntilFinished) {
                    SwitchableLog.log(TAG, "onTick");
                }
            };
        }

    }


    @Override
    public void onPanelReady() {

    }

    /**
     * Hides the preference view without starting a search, unlike the two click callbacks.
     */
    @Override
    public void onPreferenceDismissed() {
        if (this.routePreferView != null) {
            this.routePreferView.hide();
        }
    }

    /**
     * Same as onClickItemAction: a new search starts only when changed is true.
     */
    @Override
    public void onClickChangeDefaultPrefer(boolean changed, int preferType) {
        searchRouteIfNeeded(changed);
    }

    @Override
    public void onMapReady() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

}
