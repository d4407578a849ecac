/*
 * Runs the route result page's toolbox, which has a packed-up row of buttons and an expandable
 * panel that both read one ToolboxModel whose items are looked up by mark strings. dispatchEvent
 * builds the model, joins the MessageBus and wires the packed-up holder, initNormal then builds
 * the packed-up view from that holder, and showExpandedPanel builds the expanded panel on its
 * first call. Clicks from either view reach one dispatcher, which routes by item mark to handlers
 * that toast, send RouteResultConfig requests to the page view or open other pages. Route state
 * changes and bus events rewrite item status, visibility and labels through the update*Item
 * methods. release cancels the background favorite-route task, resets the model and leaves the
 * bus.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.baidunavis.maplayer.MapLayerManager;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.navisdk.NavSettings;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.comapi.mapcontrol.NavMapManager;
import com.baidu.navisdk.comapi.mapcontrol.NavMapModeManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.module.plate.base.BasePlateBean;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.logic.net.PlateLimitController;
import com.baidu.navisdk.module.routeresult.logic.plate.PlateDataManager;
import com.baidu.navisdk.module.routeresult.ui.BaseRouteResultView;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresult.view.support.module.eta.CarEtaDataModel;
import com.baidu.navisdk.module.routeresultbase.logic.net.CarPlateLimitController;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.expanded.CarExpandedToolboxView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.expanded.ExpandedToolboxView;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ToolboxModel;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.packedup.PackedUpToolboxView;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.ui.util.ClickFilter;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.common.CommonUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.NetworkInfoUtil;
import com.baidu.navisdk.util.statistic.core.StatisticsCore;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.route.callback.BindableHost;
import app.format.CarDataStore;
import app.navi.ui.CarRouteViewFactory;
import app.model2.CountFlagItem;
import app.model2.ValueHolder;
import groupnav.GroupNavInfo;
import nav.jump.JumpManager;
import moduleparams.BaseModuleParams;
import moduleparams.ViewModuleParams;
import app.page.PageView;
import app.layout.NavModule;
import app.layout.SubModule;
import toolboxaction.ToolboxActionListener;
import toolboxholder.ExpandedToolboxHolder;
import toolboxholder.PackedUpToolboxHolder;

/**
 * 路线结果页工具箱模块
 */
public class ToolboxModule extends RouteResultModule implements MessageBus.MessageListener {

    // 数据模型
    private ToolboxModel toolboxModel;
    // 数据事件触发接口
    private final ToolboxActionListener dataListener = new ToolboxSettingsStore();
    // 车牌号限行
    private PlateLimitController plateRequest;
    // 新能源车主标识位
    private boolean newEnergyCarOwner;
    // 主页布局
    private PackedUpToolboxView packedUpView;
    /**
     * Created in dispatchEvent with the packed-up container, the model and the shared click
     * dispatcher, then handed to PackedUpToolboxView in initNormal, so dispatchEvent has to run
     * before initNormal.
     */
    private PackedUpToolboxHolder packUpPresenter;
    /**
     * Panel parameters for SUB_TOOLBOX_PACK_UP; when they are null, dispatchEvent stops early and
     * packUpPresenter is never created.
     */
    private BaseModuleParams packUpNode;
    // 展开布局
    private ExpandedToolboxView expandedPanel;
    /**
     * Set only inside showExpandedPanel, so setToolboxVisible changes nothing until the expanded
     * panel has been built once.
     */
    private ViewModuleParams toolboxContainer;
    // 收藏路线设置异步任务
    private WorkerTask favoriteRouteTask;
    // 点击事件回调
    private BindableHost.Dispatcher toolboxClickListener;
    /**
     * Given to the expanded holder; when the panel finishes showing, it makes the container
     * visible and attaches panelClickListener to it.
     */
    private BindableHost.FinishNotifier showCallback;
    /**
     * This callback and cancelCallback have empty bodies; they are passed to the expanded holder
     * only so that it has every notifier it accepts.
     */
    private BindableHost.CancelNotifier dismissCallback;
    private BindableHost.StartNotifier cancelCallback;
    /**
     * Attached to the expanded container only while it is visible (see setToolboxVisible), so a
     * tap outside the items collapses the panel unless it is animating.
     */
    private View.OnClickListener panelClickListener;

    public ToolboxModule(RouteResultPageImpl routeResultView, NavModule routeModule) {
        super(routeResultView, routeModule);
    }

    /**
     * 初始化工具箱数据模型
     */
    private void initToolboxModel() {
        // Each call of dispatchEvent creates a new model, and the same dataListener instance is
        // also passed to CarExpandedToolboxView, so the model and the expanded view report to one
        // store.
        toolboxModel = new ToolboxModel(new ToolboxItemProvider(), dataListener);
    }

    /**
     * 注册事件监听
     */
    private void registerEventListeners() {
        // ValueHolder events come in through registerListener and CountFlagItem events through
        // subscribe, and both arrive in onEvent.
        MessageBus.getInstance().registerListener(this, ValueHolder.class);
        MessageBus.getInstance().subscribe(this, CountFlagItem.class);
    }

    /**
     * 解除事件监听
     */
    public void unregisterEventListeners() {
        // Removes this listener for every event type at once; release calls it as its last step.
        MessageBus.getInstance().remove(this);
    }

    /**
     * 初始化点击事件监听
     */
    private void initClickListeners() {
        // The null checks here and below let both dispatchEvent and showExpandedPanel call this
        // method while still building each listener only once, so both views share one dispatcher.
        if (toolboxClickListener == null) {
            toolboxClickListener = new BindableHost.Dispatcher() {
                @Override
                public void dispatch(BindableHost host, int what, Object... args) {
                    // Guards run before any work in this order: a center-panel animation, a click
                    // within 300 ms of the previous one, and a hidden route result page each drop
                    // the event. Only after all three is what == 1 taken as a collapse request, so
                    // a collapse sent while another panel is animating is dropped as well.
                    if (SwitchableLog.debug)
                        SwitchableLog.d(tag, "mToolboxClickListener --> onClick --> what = " + what
                                + ", args = " + Arrays.toString(args));

                    // 判断中部区域控件是否正在执行动画
                    if (isCenterPanelAnimating()) {
                        if (SwitchableLog.debug)
                            SwitchableLog.d(tag,
                                    "mToolboxClickListener --> center panel is dong anim, return!!!");
                        return;
                    }

                    // 防抖动
                    if (ClickFilter.isFastClick(300L)) {
                        // ClickFilter.isFastClick(300L) compares against the last accepted click,
                        // so a double tap on two different items still counts as one click.
                        if (SwitchableLog.debug)
                            SwitchableLog.d(tag, "mToolboxClickListener --> forbid double click!!!");
                        return;
                    }

                    // 页面不可见
                    if (!RouteResultPageController.getInstance().isVisible()) {
                        if (SwitchableLog.debug)
                            SwitchableLog.d(tag, "mToolboxClickListener --> route result page is not "
                                    + "exist, return!!!");
                        return;
                    }

                    // 收起
                    if (what == 1) {
                        // Collapse is handled before the view and argument checks, so it works
                        // with an empty args array and while the panel is ready.
                        collapseExpandedPanel();
                        return;
                    }

                    // 底图模式下不处理点击
                    if (view == null || view.isPanelReady()) {
                        // Returns whenever the view is null or reports its panel ready; every
                        // branch below calls view, so passing this guard also keeps those calls
                        // off a null view.
                        if (SwitchableLog.debug)
                            SwitchableLog.d(tag,
                                    "mToolboxClickListener --> is in base map mode, return!!!");
                        return;
                    }

                    // 参数数量
                    if (args == null || args.length <= 0) {
                        // Without a first argument there is neither a "more" string nor an
                        // ItemInfo to dispatch.
                        return;
                    }
                    // 是否来自收起态工具箱（非展开 panel）
                    boolean isExpandFromToolbox = !(host instanceof ExpandedToolboxView);
                    // 打开扩展 panel 的点击
                    Object temp = args[0];
                    // isExpandFromToolbox is true for any host except ExpandedToolboxView, the
                    // packed-up view included. A String other than "more" matches no branch and
                    // the click does nothing.
                    if (temp instanceof String) {
                        String str = (String) temp;
                        if (SwitchableLog.debug)
                            SwitchableLog.d(tag, "mToolboxClickListener --> onClick, str = " + str);
                        if (TextUtils.equals(str, "more")) {
                            // Opens the expanded panel, records stat "2.p.2" and returns, so the
                            // item stat "2.n.8" below is not recorded for the more button.
                            showExpandedPanel();
                            UserOpStatistics.getInstance().add("2.p.2");
                            return;
                        }
                    } else if (temp instanceof ItemInfo) {
                        // item 的点击
                        ItemInfo itemInfo = (ItemInfo) temp;
                        if (SwitchableLog.debug)
                            SwitchableLog.d(tag, "mToolboxClickListener --> onClick, itemInfo = "
                                    + itemInfo);
                        // 如果是从扩展 panel 转过来的点击，路况和收藏路线入口不需要收回扩展 panel
                        if (!isExpandFromToolbox && !isSpecialItem(itemInfo)) {
                            // A click that came from the expanded panel hides it without animation
                            // and hides the container first. Road condition and favorite route are
                            // excluded because they toggle in place, so the panel stays open and
                            // shows the new state.
                            if (expandedPanel != null) {
                                expandedPanel.hide(false);
                            }
                            setToolboxVisible(false);
                        }

                        // 其他的都根据 item 的 mark 分发处理
                        if ("report_error".equals(itemInfo.getMark())) {
                            // Each known mark runs exactly one handler; an unknown mark runs none
                            // but still records the "2.n.8" stat below.
                            view.sendRequest(new RouteResultConfig(262151));
                        } else if ("road_condition".equals(itemInfo.getMark())) {
                            onRoadConditionClick(itemInfo);
                        } else if ("yellow_message".equals(itemInfo.getMark())) {
                            UserOpStatistics.getInstance().add("2.h.4");
                            // The unread label is cleared and the model refreshed before the page
                            // request is sent, so the badge disappears even if the request opens
                            // another page.
                            itemInfo.setLabel("");
                            // 刷新黄条消息未读状态
                            toolboxModel.refreshItems();
                            view.sendRequest(new RouteResultConfig(262193));
                        } else if ("vehicle_limit".equals(itemInfo.getMark())) {
                            onVehicleLimitClick(itemInfo);
                        } else if ("setting".equals(itemInfo.getMark())) {
                            onSettingClick();
                        } else if ("nearby_search".equals(itemInfo.getMark())) {
                            onNearbySearchClick(itemInfo);
                        } else if ("charging_station".equals(itemInfo.getMark())) {
                            onChargingStationClick(itemInfo);
                        } else if ("location_share".equals(itemInfo.getMark())) {
                            onLocationShareClick(itemInfo);
                        } else if ("favorite_route".equals(itemInfo.getMark())) {
                            onFavoriteRouteClick(itemInfo, isExpandFromToolbox);
                        } else if ("passport_limit".equals(itemInfo.getMark())) {
                            onPassportLimitClick(itemInfo);
                        } else if ("future_trip".equals(itemInfo.getMark())) {
                            onFutureTripClick(itemInfo);
                        } else if ("rc_prediction".equals(itemInfo.getMark())) {
                            onRcPredictionClick(itemInfo);
                        } else if ("return_route".equals(itemInfo.getMark())) {
                            onReturnRouteClick(itemInfo);
                        } else if ("simulation_nav".equals(itemInfo.getMark())) {
                            onSimulationNavClick(itemInfo);
                        } else if ("route_share".equals(itemInfo.getMark())) {
                            onRouteShareClick(itemInfo);
                        } else if ("history_eta".equals(itemInfo.getMark())) {
                            onHistoryEtaClick(itemInfo);
                        }
                        // 埋点
                        if (host instanceof PackedUpToolboxView) {
                            // The third stat parameter is "0" for the packed-up view and "1" for
                            // the expanded panel; a click from any other host records no stat.
                            UserOpStatistics.getInstance().addParams("2.n.8",
                                    "" + itemInfo.getStatCode(), "0");
                        } else if (host instanceof ExpandedToolboxView) {
                            UserOpStatistics.getInstance().addParams("2.n.8",
                                    "" + itemInfo.getStatCode(), "1");
                        }
                    }
                }
            };
        }
        if (showCallback == null) {
            showCallback = new BindableHost.FinishNotifier() {
                @Override
                public void notifyFinish(BindableHost host) {
                    // Runs only after the expanded panel's show completes, so the container
                    // becomes visible and tappable once the items are in place.
                    setToolboxVisible(true);
                }
            };
        }
        if (dismissCallback == null) {
            dismissCallback = new BindableHost.CancelNotifier() {
                @Override
                public void notifyCancel(BindableHost host) {
                }
            };
        }
        if (cancelCallback == null) {
            cancelCallback = new BindableHost.StartNotifier() {
                @Override
                public void notifyStart(BindableHost host) {
                }
            };
        }
        if (panelClickListener == null) {
            panelClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击空白区域收起 panel
                    if (expandedPanel != null && expandedPanel.isAnimating()) {
                        // Collapsing in the middle of an animation is skipped; the tap is dropped,
                        // not queued.
                        if (SwitchableLog.debug)
                            SwitchableLog.d(tag, "toolbox panel view isDoingAnim, return!");
                        return;
                    }
                    // Hides the panel with animation and then hides the container, which also
                    // detaches this listener.
                    collapseExpandedPanel();
                }
            };
        }
    }

    /**
     * 初始化数据
     *
     * @param subModule 子模块 标识
     * @param bundle    传递参数
     */
    @Override
    public void dispatchEvent(SubModule subModule, Object bundle) {
        // The base class handles the event first; the model and listeners are rebuilt here on
        // every call.
        super.dispatchEvent(subModule, bundle);

        // 初始化工具箱数据模型
        initToolboxModel();
        // 注册事件监听
        registerEventListeners();
        // 初始化收起 panel
        packUpNode = getPanelData(SubModule.SUB_TOOLBOX_PACK_UP);
        // Without packed-up panel data, the listeners and packUpPresenter stay unset, and the
        // expanded panel builds its own listeners later in showExpandedPanel.
        if (packUpNode == null) {
            return;
        }
        // The listeners must exist before the holder gets the dispatcher, or setClickListener
        // would receive null on the first call.
        initClickListeners();
        packUpPresenter = new PackedUpToolboxHolder();
        packUpPresenter.setContainer(packUpNode.containerView);
        packUpPresenter.model = toolboxModel;
        packUpPresenter.setClickListener(toolboxClickListener);
    }

    @Override
    public String getName() {
        // Returns the log tag inherited from the base module, so the module name and the log tag
        // are always the same.
        return tag;
    }

    /**
     * 返回键被触发
     *
     * @return true 代表消费了该事件，false 不处理，抛给下一级处理
     */
    @Override
    public boolean onBackPressed() {
        // Back is consumed only while the expanded panel is showing: the panel is hidden with
        // animation and the container hidden. In every other case the event is passed on.
        if (expandedPanel != null && expandedPanel.isShowing()) {
            expandedPanel.hide(true);
            setToolboxVisible(false);
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(Object object) {
        // Applies only while the page is visible and the model exists. A count of 1 sets status 2
        // with the same text for the full and simple names, and a count of 2 sets status 1 with
        // two different texts. Any other count leaves the item as it is but still refreshes the
        // UI.
        if (object instanceof CountFlagItem) {
            CountFlagItem countFlagItem = (CountFlagItem) object;
            if (RouteResultPageController.getInstance().isVisible() && toolboxModel != null) {
                ItemInfo itemInfo = toolboxModel.getItem("favorite_route");
                if (countFlagItem.getCount() == 1) {
                    // 已收藏
                    itemInfo.setStatus(2);
                    itemInfo.setShowName(ResourceUtils.getString(2131821137));
                    itemInfo.setShowNameSimple(
                            ResourceUtils.getString(2131821137));
                } else if (countFlagItem.getCount() == 2) {
                    // 已取消收藏
                    itemInfo.setStatus(1);
                    itemInfo.setShowName(ResourceUtils.getString(2131821161));
                    itemInfo.setShowNameSimple(
                            ResourceUtils.getString(2131821162));
                }
                toolboxModel.refreshItems();
            }
        } else if (object instanceof ValueHolder) {
            ValueHolder stateHolder = (ValueHolder) object;
            if (SwitchableLog.debug)
                SwitchableLog.d(tag, "onEvent --> mNewEnergyCarOwnerState = "
                        + stateHolder.getValue());
            // A value of 1 marks the user as a new-energy car owner and any other value clears the
            // flag. The charging station item is recomputed at once only while the page is
            // visible; otherwise the next full or after-show update reads the stored flag.
            newEnergyCarOwner = (stateHolder.getValue() == 1);
            // 主页可见状态下才更新充电站
            if (RouteResultPageController.getInstance().isVisible()) {
                updateChargingStationItem(true);
            }
        }
    }

    /**
     * 处理偏好变更
     */
    public void handleRoutePreferenceChange() {
        // The toast is shown only when the car limit is on, but the route is recalculated in
        // either case.
        if (RoutePreferenceManager.getInstance().isCarLimitOn()) {
            ToastUtils.showToast(view.getContext(), 2131821173);
        }

        // 保存路线偏好
        saveRoutePreference();
    }

    private void saveRoutePreference() {
        // Shared by handleRoutePreferenceChange and onCarLimitSwitchClick: the page's current
        // RouteInfo is given route type 24 and the manager's current preference type, then
        // recalculated.
        RouteInfo routeInfo = view.getRouteInfo();
        routeInfo.setRouteType(24);
        routeInfo.setPreference(RoutePreferenceManager.getInstance().getRoutePreferType());
        view.recalculateRoute(routeInfo);
    }

    /**
     * 车辆限行开关切换
     */
    private void onCarLimitSwitchClick(ItemInfo itemInfo) {
        // Flips the car limit setting based on whether the limit is currently enabled. Off sets
        // item status 1 and on sets status 2, each with its own toast, and both paths end with a
        // recalculation through saveRoutePreference.
        if (PlateLimitController.isLimitEnabled()) {
            if (SwitchableLog.debug)
                SwitchableLog.d(tag, "onLimitBtnClick --> close car limit!!!");
            UserOpStatistics.getInstance().add("2.n.6");
            RoutePreferenceManager.getInstance().setCarLimitOn(false);
            itemInfo.setStatus(1);
            ToastUtils.showToast(view.getContext(), 2131821172);
        } else {
            if (SwitchableLog.debug)
                SwitchableLog.d(tag, "onLimitBtnClick --> open car limit!!!");
            RoutePreferenceManager.getInstance().setCarLimitOn(true);
            itemInfo.setStatus(2);
            ToastUtils.showToast(view.getContext(), 2131821173);
        }
        saveRoutePreference();
    }

    /**
     * 处理路由状态切换
     *
     * @param routePreferType 偏好类型
     * @param state           路由状态
     */
    @Override
    public void onStateChanged(RoutePreferType routePreferType, RouteResultState state) {
        // LOADING only collapses a panel that is showing. PART_SUCCESS and YAWING_SUCCESS
        // recompute every item. YAWING recomputes only the rc prediction item. ALL_SUCCESS and
        // every other state change nothing here.
        switch (state) {
            case LOADING:
                BaseRouteResultView tbPanel = expandedPanel;
                if (tbPanel != null && tbPanel.isShowing()) {
                    collapseExpandedPanel();
                }
                break;
            case PART_SUCCESS:
            case YAWING_SUCCESS:
                updateAllItemsIfReady();
                break;
            case YAWING:
                onYawingState();
                break;
            default:
                break;
        }
    }

    /**
     * 更新全部数据
     */
    public void updateAllItemsIfReady() {
        // Runs only in PART_SUCCESS, ALL_SUCCESS or YAWING_SUCCESS. Each update below is passed
        // false so that one refresh at the end redraws everything; the favorite-route background
        // task still refreshes once more when it finishes.
        if (view.getLoadState() == RouteResultState.PART_SUCCESS
                || view.getLoadState() == RouteResultState.ALL_SUCCESS
                || view.getLoadState() == RouteResultState.YAWING_SUCCESS) {
            //黄条消息
            updateYellowMessageItem(false);
            //车辆限行
            updateVehicleLimitItem(false);
            //当地限行
            updatePassportLimitItem(false);
            //路况
            updateRoadConditionItem(false);
            // 纠错
            updateReportErrorItem(false);
            //搜周边
            updateNearbySearchItem(false);
            //更多设置
            updateSettingItem(false);
            //充电站
            updateChargingStationItem(false);
            //位置共享
            updateLocationShareItem(false);
            //收藏路线
            updateFavoriteRouteItem(false);
            //云端导航
            updateFutureTripItem(false);
            // 人算预估
            updateRcPredictionItem(false);
            // 返回偏航路线
            updateReturnRouteItem(false);
            // 模拟导航
            updateSimulationNavItem(false);
            // 路线分享
            updateRouteShareItem(false);
            // 历史导航预估准点率
            updateHistoryEtaItem(false);
            // 刷新一下
            refreshToolboxUi();
        }
    }

    /**
     * 工具箱显示后更新部分数据
     */
    public void updateToolboxAfterShow() {
        // Recomputes only the items whose state can change while the page sits in the background.
        // The favorite route is checked only when route details are shown and the page is not
        // returning from navigation, and one refresh follows.
        if (SwitchableLog.debug)
            SwitchableLog.d(tag, "updateToolboxAfterShow!!!");
        updateSettingItem(false);
        updateRoadConditionItem(false);
        updateChargingStationItem(false);
        updateLocationShareItem(false);
        updateHistoryEtaItem(false);
        if (view != null && view.isRouteDetailShown() && !view.isBackFromNav()) {
            updateFavoriteRouteItem(false);
        }
        refreshToolboxUi();
    }

    /**
     * 刷新黄条消息
     */
    public void refreshYellowMessageItem() {
        // Public entry that recomputes the yellow message item and redraws right away.
        updateYellowMessageItem(true);
    }

    @Override
    public void initNormal(SubModule subModule) {
        super.initNormal(subModule);
        // Depends on packUpPresenter from dispatchEvent; the view starts out not hidden.
        packedUpView = new PackedUpToolboxView(view.getActivity(), packUpPresenter);
        packedUpView.setHidden(false);
    }

    /**
     * 显示扩展工具箱 panel
     */
    public void showExpandedPanel() {
        // The first call builds the holder from the SUB_TOOLBOX_EXPANSION panel data and caches
        // the view. Later calls reuse it until releaseExpandedPanel sets it back to null.
        if (expandedPanel == null) {
            toolboxContainer = (ViewModuleParams) getPanelData(SubModule.SUB_TOOLBOX_EXPANSION);
            initClickListeners();
            ExpandedToolboxHolder holder = new ExpandedToolboxHolder();
            holder.setContainer(toolboxContainer.containerView);
            holder.setRootView(toolboxContainer.rootView);
            holder.contentView = toolboxContainer.view;
            holder.model = toolboxModel;
            holder.setClickListener(toolboxClickListener);
            holder.setShowCallback(showCallback);
            holder.setDismissCallback(dismissCallback);
            holder.setCancelCallback(cancelCallback);
            expandedPanel = new CarExpandedToolboxView(view.getActivity(), holder, dataListener);
        }
        // A show request during a running animation is ignored, so repeated taps on "more" never
        // restart the animation.
        if (expandedPanel.isAnimating()) {
            return;
        }
        // Shows with animation; the container becomes visible only when showCallback fires.
        expandedPanel.show(true, null);
    }

    /**
     * 路线分享
     */
    private void onRouteShareClick(ItemInfo itemInfo) {
        if (view != null) {
            view.shareRoute();
        }
    }

    /**
     * 收藏路线
     */
    private void onFavoriteRouteClick(ItemInfo itemInfo, boolean isExpandFromToolbox) {
        // Offline route planning shows a toast and stops. Otherwise status 2 is read as favorited
        // and the page is asked for the opposite state. The stat records "1" for the packed-up
        // view and "2" for the expanded panel.
        if (itemInfo == null) {
            return;
        }
        if (isOfflineCalcMode()) {
            ToastUtils.showToastText(view.getContext(),
                    ResourceUtils.getString(2131821163));
            return;
        }
        boolean isFavoriated = (itemInfo.getStatus() == 2);
        // 埋点
        UserOpStatistics.getInstance().addDetail("2.10.2",
                isExpandFromToolbox ? "1" : "2", null, null);
        if (view != null) {
            view.setFavorite(!isFavoriated);
        }
    }

    /**
     * 工具箱更多设置
     */
    private void onSettingClick() {
        // The setting click is flagged on the shared store, and route details, popups and the
        // guide page are closed before the settings page is opened.
        dataListener.setClickedSettingItem(true);

        view.clearRouteDetail(true);
        view.dismissPopups();
        view.closeGuidePage(true);

        ModelFactory modelFacotry = ModelFactory.getInstance();
        RoutePlanModel routePlanModel = (RoutePlanModel) modelFacotry
                .getModel("RoutePlanModel");
        // The plan type defaults to "online" and is replaced by the model's numeric plan type as
        // text when RoutePlanModel exists; it only feeds the "settings" event.
        String plantype = "online"; // 默认是在线
        if (routePlanModel != null) {
            plantype = String.valueOf(routePlanModel.getPlanType());
        }
        StatisticsCore.getInstance().reportEvent(null, null, "settings", plantype, "map_set");
        JumpManager.getInstance().jumpToWithArgs(10, null, view.getActivity());
    }

    /**
     * 跳转至历史导航预估准点率
     */
    private void onHistoryEtaClick(ItemInfo itemInfo) {
        if (view != null) {
            view.sendRequest(new RouteResultConfig(262195));
        }
    }

    /**
     * 跳转至云端优先
     */
    private void onFutureTripClick(ItemInfo itemInfo) {
        // Returns at once when the view reports its route planner ready. Past that check, the
        // future trip button is recorded as clicked in BNSettingManager.
        if (view != null && view.isRoutePlanerReady()) {
            if (SwitchableLog.debug)
                SwitchableLog.d(tag, "toFutureTrip --> isIsolatedIsland, return!!!");
            return;
        }
        if (SwitchableLog.debug)
            SwitchableLog.d(tag, "toFutureTrip --> click future trip btn!!!");
        // 记录已点击云端导航按钮状态
        BNSettingManager.setToolboxFutureTripClicked();
        // 判断是否进入模拟日期
        boolean isSimulateDate = false;
        // The simulated-date path is taken only when Java logging is on and
        // "future_trip_plan_for_debug" is 2 (default 1). It switches to overview mode if
        // navigating, closes the guide page and sends request 131091. Every other case records two
        // stats and sends request 262147.
        if (BNSettingManager.isShowJavaLog()) {
            int futureTrip = BNSettingManager.getInt("future_trip_plan_for_debug", 1);
            if (futureTrip == 2) {
                isSimulateDate = true;
            }
        }
        if (isSimulateDate) {
            if (view != null) {
                if (view.isNavigating()) {
                    // 切换到路线全览态
                    NavMapModeManager.getInstance().changeMode(true, null);
                }
                view.closeGuidePage(true);
                view.sendRequest(new RouteResultConfig(131091));
                // 埋点
                UserOpStatistics.getInstance().addDetail("3.u.d.1", "2", "2",
                        null);
            }
        } else {
            // 埋点
            UserOpStatistics.getInstance().addDetail("3.u.d.1", "1", null, null);
            UserOpStatistics.getInstance().addDetail("t.1.2", "1", null, null);
            // 跳转指定下个页面
            if (view != null) {
                view.sendRequest(new RouteResultConfig(262147));
            }
        }
    }

    /**
     * 跳转至踩线
     */
    private void onRcPredictionClick(ItemInfo itemInfo) {
        // The stat is recorded before any check, so it counts even when the view is null or the
        // item is disabled.
        UserOpStatistics.getInstance().addDetail("2.x.1.1", "1", null, null);
        if (this.view == null) {
            return;
        }
        // Status 0 is set by updateRcPredictionItem when the load state is not a success state,
        // for example during YAWING, and such clicks are ignored.
        if (itemInfo.getStatus() == 0) {
            if (SwitchableLog.debug) SwitchableLog.d(tag, "onRcPredictionClick --> is yawing, return!");
            return;
        }
        // Route type 3 gets one more stat before the request; the request itself is the same for
        // every route type.
        if (this.view.getRouteTypeInfo() != null && this.view.getRouteTypeInfo().getRouteType() == 3) {
            UserOpStatistics.getInstance().addDetail("2.x.1.2", "2", null, null);
        }
        this.view.sendRequest(new RouteResultConfig(262168));
    }

    /**
     * 跳转至返回偏航线
     */
    private void onReturnRouteClick(ItemInfo itemInfo) {
        if (view != null) {
            view.returnToYawRoute();
        }
    }

    /**
     * 跳转至模拟导航
     */
    private void onSimulationNavClick(ItemInfo itemInfo) {
        if (view != null) {
            view.startSimulationNav();
        }
    }

    /**
     * 当地限行
     */
    private void onPassportLimitClick(ItemInfo itemInfo) {
        // Closes the route details and guide page first, then opens the plate editor for the
        // view's current city code.
        view.clearRouteDetail(true);
        view.closeGuidePage(true);
        NavFrameworkUtils.openPlateEditor(1, view.getCurrentCityCode(), false);
    }

    /**
     * 车辆限行
     */
    private void onVehicleLimitClick(ItemInfo itemInfo) {
        // Checks run in this order: no view, offline planning, disabled item (status 0) and no
        // network, each ending with a return or a toast. Only after all of them is a plate count
        // worked out and one of three routes taken.
        if (view == null) {
            if (SwitchableLog.debug)
                SwitchableLog.d(tag, "onLimitBtnClick --> mViewContext is null!!!");
            return;
        }
        if (BNRoutePlaner.getInstance().isOfflineCalc()) {
            ToastUtils.showToast(view.getContext(), 2131821228);
            return;
        }
        if (itemInfo.getStatus() == 0) {
            ToastUtils.showToastText(view.getContext(),
                    ResourceUtils.getString(2131821359));
            return;
        }
        if (!NetworkInfoUtil.isNetworkAvailable(view.getContext())) {
            ToastUtils.showToast(view.getContext(), 2131821227);
            return;
        }
        // The starting count comes from the page view and can be negative, which the branch below
        // reads as not yet known.
        int plateCount = view.getCarPlateCount();
        String bduss = NavFrameworkUtils.getBduss();
        String carNum = NavSettings.getPlateNumber();
        if (SwitchableLog.debug) {
            SwitchableLog.d(tag, "onLimitBtnClick,plateCount:" + plateCount);
            SwitchableLog.d(tag, "onLimitBtnClick,bduss:" + (TextUtils.isEmpty(bduss) ? "empty" : "***"));
        }
        // Without bduss but with a local plate number, the count becomes 1. Example: stored -1,
        // empty bduss, plate present gives 1, which leads to the change page.
        if (TextUtils.isEmpty(bduss) && !TextUtils.isEmpty(carNum)) {
            plateCount = 1;
        }
        if (NavLogger.CAR_PLATE.isEnabled()) {
            NavLogger.CAR_PLATE.d(tag,
                    "onLimitBtnClick: getCarNum " + carNum);
        }

        // 没有本地车牌号时按无车牌处理
        if (TextUtils.isEmpty(carNum)) {
            // An empty local plate forces 0 and overrides both the stored count and the rule
            // above, so the network request below happens only when a local plate exists.
            plateCount = 0;
        }

        // A negative count with a bduss fetches the plate list. A count below 1 sends the
        // add-plate request (262186). One or more plates sends the change-plate request (262200).
        if ((plateCount < 0) && !TextUtils.isEmpty(bduss)) {
            // 请求车牌信息
            if (plateRequest == null) {
                plateRequest = new PlateLimitController();
            }
            // On success the fetched count and list are stored on the view and this method runs
            // again. Example: 2 plates sends 262200 and 0 plates sends 262186. On failure the
            // count goes back to -1, and the local plate number alone decides between the change
            // and add requests.
            plateRequest.setLimitCallback(new CarPlateLimitController.LimitCallback() {
                @Override
                public void onResult(boolean success, List<CarPlateLimitController.CarPlateInfo> result) {
                    if (SwitchableLog.debug) {
                        SwitchableLog.d(tag,
                                "onLimitBtnClick,success:" + success + ",size:"
                                        + (result == null ? -1 : result.size()));
                    }
                    // The view can be gone by the time the network result arrives, in which case
                    // the result is dropped.
                    if (view == null) {
                        return;
                    }
                    if (success && result != null) {
                        view.setCarPlateCount(result.size());
                        view.setRouteDetailList(result);
                        onVehicleLimitClick(itemInfo);
                    } else {
                        view.setCarPlateCount(-1);
                        if (!TextUtils.isEmpty(NavSettings.getPlateNumber())) {
                            view.sendRequest(
                                    new RouteResultConfig(262200));
                        } else {
                            if (SwitchableLog.debug)
                                SwitchableLog.d(tag,
                                        "onLimitBtnClick --> all fail,go to " +
                                                "car plate add page!!!");
                            view.sendRequest(
                                    new RouteResultConfig(262186));
                        }
                    }
                }
            }).requestCarPlateCount(view.getContext());
        } else if (plateCount < 1) {
            if (SwitchableLog.debug)
                SwitchableLog.d(tag, "onLimitBtnClick --> go to car plate setting page!!!");
            view.sendRequest(new RouteResultConfig(262186));
        } else {
            if (SwitchableLog.debug)
                SwitchableLog.d(tag, "onLimitBtnClick --> go to car plate change page!!!");
            // 如果没有同步到车牌先取本地保存的
            if (TextUtils.isEmpty(bduss)) {
                // When no account plates can be synced, a single-entry list is built from the
                // local plate number so the change page has something to show.
                BasePlateBean plateBean = new BasePlateBean(carNum, 1, 1
                        , 1, 1, 0);
                List<BasePlateBean> plateBeanList = new ArrayList<>();
                plateBeanList.add(plateBean);
                view.setPlateList(plateBeanList);
                if (NavLogger.CAR_PLATE.isEnabled()) {
                    NavLogger.CAR_PLATE.d(tag,
                            "onLimitBtnClick: list " + plateBeanList);
                }
            }
            view.sendRequest(new RouteResultConfig(262200));
        }

        // This refresh runs right after the branch, before any network result has arrived; a later
        // result leads to another refresh when this method runs again.
        if (toolboxModel != null) {
            toolboxModel.refreshItems();
        }
    }

    /**
     * 充电站
     */
    private void onChargingStationClick(ItemInfo itemInfo) {
        // Offline planning and a disabled item (status 0) each end with a toast; only an enabled
        // item records the stat and sends the page request.
        if (BNRoutePlaner.getInstance().isOfflineCalc()) {
            ToastUtils.showToast(view.getContext(), 2131821183);
            return;
        }
        if (itemInfo.getStatus() == 0) {
            ToastUtils.showToastText(view.getContext(),
                    ResourceUtils.getString(2131821359));
            return;
        }
        UserOpStatistics.getInstance().add("2.a.5.2");
        view.sendRequest(new RouteResultConfig(262161));
    }

    /**
     * 位置分享
     */
    private void onLocationShareClick(ItemInfo itemInfo) {
        // The stat is recorded before any check. A missing or not-ready group service shows a
        // toast, an already active location share page makes the click do nothing, and otherwise
        // page 11 is opened with pageSrc set to "routeResultScene".
        UserOpStatistics.getInstance().addDetail("y.0", "2", null, null);
        GroupNavInfo groupNavInfo = CarRouteViewFactory.getInstance().getGroupInfo();
        if (groupNavInfo == null || !groupNavInfo.isServiceReady()) {
            ToastUtils.showToastText(view.getActivity(), "服务暂不可用，敬请期待");
            return;
        }
        PageView LSPageView = CarRouteViewFactory.getInstance().getPageView();
        if (LSPageView != null && LSPageView.isPageActive()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("pageSrc", "routeResultScene");
        NavFrameworkUtils.openPage(11, bundle);
    }

    /**
     * 搜周边
     */
    private void onNearbySearchClick(ItemInfo itemInfo) {
        // Same checks as the charging station: offline gives a toast, status 0 gives a toast, and
        // otherwise the stat is recorded and the request sent.
        if (BNRoutePlaner.getInstance().isOfflineCalc()) {
            ToastUtils.showToast(view.getContext(), 2131821183);
            return;
        }
        if (itemInfo.getStatus() == 0) {
            ToastUtils.showToastText(view.getContext(),
                    ResourceUtils.getString(2131821359));
            return;
        }
        UserOpStatistics.getInstance().add("2.a.9");
        view.sendRequest(new RouteResultConfig(262159));
    }

    /**
     * 路况
     */
    private void onRoadConditionClick(ItemInfo roadConditionItemInfo) {
        // 更新对应的状态
        boolean isTrafficOn = !NavMapManager.getInstance().isMapConfigTrafficOn();
        // The new state is the inverse of the current map config, and it is written to both
        // MapViewConfig and the map controller so the two stay in step. Example: traffic on gives
        // false, status 1 and the "off" toast.
        MapViewConfig.getInstance().setTraffic(isTrafficOn);
        MapLayerManager.getInstance().getMapController().setTraffic(isTrafficOn);

        if (isTrafficOn) {
            UserOpStatistics.getInstance().addDetail("2.8", "1", null,
                    null);
            ToastUtils.showToastText(view.getContext(), "当前路况已开启");
        } else {
            UserOpStatistics.getInstance().addDetail("2.8", "2", null,
                    null);
            ToastUtils.showToastText(view.getContext(), "路况已关闭");
        }

        // Uses the same encoding as updateRoadConditionItem: 2 for traffic on and 1 for off.
        roadConditionItemInfo.setStatus(isTrafficOn ? 2 : 1);
        // 更新 UI
        if (toolboxModel != null) {
            toolboxModel.refreshItems();
        }
    }

    /**
     * 刷新 UI
     */
    private void refreshToolboxUi() {
        // 刷新 UI
        if (toolboxModel != null) {
            toolboxModel.refreshItems();
        }
    }

    /**
     * 设置窗口可见性
     */
    private void setToolboxVisible(boolean visible) {
        // GONE removes the container from layout. The tap listener is attached only when visible,
        // so a hidden container never collapses the panel.
        if (toolboxContainer != null && toolboxContainer.view != null) {
            toolboxContainer.view.setVisibility(visible ? View.VISIBLE : View.GONE);
            // 可见时设置点击监听，隐藏时清除
            toolboxContainer.view.setOnClickListener(visible ? panelClickListener : null);
        }
    }

    /**
     * 更新充电站
     */
    private void updateChargingStationItem(boolean refreshUi) {
        // Shown only if (the app reports a new-energy car, or the bus flag says owner) and
        // planning is neither offline nor international. Example: owner flag true with an
        // international plan keeps it hidden. Selectable always equals shown.
        if (toolboxModel == null) {
            return;
        }
        ItemInfo itemInfo = toolboxModel.getItem("charging_station");
        if (itemInfo == null) {
            return;
        }
        if (SwitchableLog.debug)
            SwitchableLog.d(tag, "updateChargingStationItem --> isNewEnergyCar = "
                    + NavFrameworkUtils.isNewEnergyCar() +
                    ", isNewEnergyCarOwner = " + newEnergyCarOwner);
        // 不支持新能源&&不是新能源车主 || 离线算路 || 国际化路径规划，隐藏充电站按钮
        boolean hasElectricCar = NavFrameworkUtils.isNewEnergyCar();
        boolean isChargeUnion = hasElectricCar || newEnergyCarOwner;
        boolean shown = isChargeUnion && !isOfflineCalcMode() && !isInternationalRoutePlan();
        itemInfo.setShown(shown);
        itemInfo.setSelectable(shown);
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 刷新位置分享
     */
    public void refreshLocationShareItem(ItemInfo itemInfo) {
        // The argument is not read; the item is looked up by mark and the UI refreshed.
        updateLocationShareItem(true);
    }

    /**
     * 更新位置分享
     *
     * @param refreshUi 是否刷新UI
     */
    private void updateLocationShareItem(boolean refreshUi) {
        if (SwitchableLog.debug)
            SwitchableLog.d(tag, "updateLocationShareItem --> refreshUi = " + refreshUi);
        if (toolboxModel == null) {
            if (SwitchableLog.debug)
                SwitchableLog.d(tag, "updateLocationShareItem --> mToolboxModel is null!!!");
            return;
        }
        ItemInfo itemInfo = toolboxModel.getItem("location_share");
        if (SwitchableLog.debug)
            SwitchableLog.d(tag, "updateLocationShareItem --> itemInfo = " + itemInfo);
        if (itemInfo == null) {
            return;
        }
        // 这里判断了组队状态
        GroupNavInfo groupNavInfo = CarRouteViewFactory.getInstance().getGroupInfo();
        // With no group info the item is left as it is. With group info, status 1 and the default
        // name apply when the member count is empty, the user is not logged in or the group is
        // inactive. Otherwise status 2 shows the member count followed by "人". Selectable follows
        // only whether the group is active.
        if (groupNavInfo != null) {
            if (SwitchableLog.debug)
                SwitchableLog.d(tag,
                        "updateLocationShareItem --> userIsLogin = " + NavFrameworkUtils.isLogin() +
                                ", mGroupMemberCount = " + groupNavInfo.getMemberCount());
            if (TextUtils.isEmpty(groupNavInfo.getMemberCount()) ||
                    !NavFrameworkUtils.isLogin() || !groupNavInfo.isGroupActive()) {
                itemInfo.setStatus(1);
                itemInfo.setShowName(ResourceUtils.getString(2131821174));
            } else {
                itemInfo.setStatus(2);
                itemInfo.setShowName(groupNavInfo.getMemberCount() + "人");
            }
            itemInfo.setSelectable(groupNavInfo.isGroupActive());
        }

        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 更新收藏路线
     */
    private void updateFavoriteRouteItem(boolean refreshUi) {
        // Any earlier task is cancelled first, so only the latest task writes the item; this
        // happens even when the model or view is null and the method returns.
        if (favoriteRouteTask != null) {
            WorkerCenter.getInstance().cancel(favoriteRouteTask, true);
        }
        if (toolboxModel == null || view == null) {
            return;
        }
        // Selectable is set at once, and again in the background, so the item's clickability does
        // not wait for the task.
        toolboxModel.getItem("favorite_route").setSelectable(CarDataStore
                .isFavoriteEnabled());
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
        // 收藏路线异步处理
        favoriteRouteTask = new WorkerTask<String, Boolean>(
                "updateFavoriteRouteItem", null) {
            @Override
            protected Boolean doInBackground() {
                ItemInfo itemInfo = toolboxModel.getItem("favorite_route");
                if (itemInfo == null) {
                    return false;
                }
                // 收藏路线
                boolean isHadFavorSingleLine = view.hasFavoriteRoute();
                int state;
                if (isOfflineCalcMode()) {
                    state = 0;
                } else {
                    state = isHadFavorSingleLine ? 2 : 1;
                }
                if (state == 2) {
                    itemInfo.setShowName(
                            ResourceUtils.getString(2131821137));
                    itemInfo.setShowNameSimple(
                            ResourceUtils.getString(2131821137));
                } else {
                    itemInfo.setShowName(ResourceUtils.getString(2131821161));
                    itemInfo.setShowNameSimple(
                            ResourceUtils.getString(2131821162));
                }
                itemInfo.setStatus(state);
                itemInfo.setSelectable(CarDataStore.isFavoriteEnabled());
                return isHadFavorSingleLine;
            }

            @Override
            protected void onPostExecute(Boolean bool) {
                refreshToolboxUi();
            }

            public boolean isCancelable() {
                return true;
            }
        };
        // Runs the task through WorkerCenter; release and the next call of this method both cancel
        // it through the favoriteRouteTask field.
        WorkerCenter.getInstance().execute(favoriteRouteTask, new WorkerConfig(1, 0));
    }

    /**
     * 更新当地限行
     */
    private void updatePassportLimitItem(boolean refreshUi) {
        if (toolboxModel == null) {
            return;
        }
        ItemInfo itemInfo = toolboxModel.getItem("passport_limit");
        if (itemInfo == null) {
            return;
        }
        // Shown only while the plate limit is enabled. Status is 0 when offline, 1 when the plate
        // data has no limit info and 2 otherwise; when hidden, the status is left as it was.
        if (PlateLimitController.isLimitEnabled()) {
            itemInfo.setShown(true);
            if (isOfflineCalcMode()) {
                itemInfo.setStatus(0);
            } else if (PlateDataManager.getInstance().getPlateData().getLimitInfo() == null) {
                itemInfo.setStatus(1);
            } else {
                itemInfo.setStatus(2);
            }
        } else {
            itemInfo.setShown(false);
        }
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 是否存在特殊路线配置
     */
    private boolean hasSpecialRouteConfig() {
        // Asks the view through request 131106 and reads the "paramA" boolean; a null view or null
        // result gives false.
        if (view != null) {
            ApiResult result = view.executeRequest(new RouteResultConfig(131106));
            return result != null && result.getBoolean("paramA");
        }
        return false;
    }

    /**
     * 更新黄条消息
     */
    private void updateYellowMessageItem(boolean refreshUi) {
        if (toolboxModel == null) {
            return;
        }
        // The unread count is getPlateCount() minus 1, except in TAB_SUCCESS where it stays -1.
        // Example: 3 gives 2 and a label, 1 gives 0 with the item shown without a label, and the
        // default -1 gives -2 and hides the item.
        int unReadCount = -1;
        if (view.getLoadState() != RouteResultState.TAB_SUCCESS) {
            unReadCount = getPlateCount() - 1;
        }
        ItemInfo itemInfo = toolboxModel.getItem("yellow_message");
        if (itemInfo == null) {
            return;
        }
        // Selectable always follows shown; offline or international planning hides the item
        // whatever the count is.
        boolean shown = unReadCount >= 0 && !isOfflineCalcMode() && !isInternationalRoutePlan();
        itemInfo.setShown(shown);
        itemInfo.setSelectable(shown);
        // 更新黄条未读数量标识
        if (unReadCount <= 0) {
            // A count of zero or less clears the badge.
            itemInfo.setLabel("");
        } else {
            itemInfo.setLabel(unReadCount >= 3 ? "2" : String.valueOf(unReadCount));
        }
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 获取车牌号数量
     */
    public int getPlateCount() {
        // Reads the "paramA" int from request 131074 and falls back to -1 when the key or the
        // result is missing.
        ApiResult result = view.executeRequest(new RouteResultConfig(131074));
        return result != null ? result.getIntOrDefault("paramA", -1) : -1;
    }

    /**
     * 更新历史导航预估准点率
     */
    private void updateHistoryEtaItem(boolean refreshUi) {
        if (toolboxModel == null) {
            return;
        }
        ItemInfo itemInfo = toolboxModel.getItem("history_eta");
        if (itemInfo == null) {
            return;
        }
        // Only visibility changes; isEtaEnabled holds every condition.
        itemInfo.setShown(isEtaEnabled());
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 更新车辆限行
     */
    private void updateVehicleLimitItem(boolean refreshUi) {
        if (toolboxModel == null) {
            return;
        }
        ItemInfo itemInfo = toolboxModel.getItem("vehicle_limit");
        if (itemInfo == null) {
            return;
        }
        // 离线算路,需要置灰处理
        if (isOfflineCalcMode() || isInternationalRoutePlan()) {
            // Offline or international planning greys the item out (status 0) and leaves its shown
            // name unchanged.
            itemInfo.setStatus(0);
        } else {
            // 车辆限行
            boolean carLimit = PlateLimitController.isLimitEnabled();
            // With the limit on, the name shown is the local plate number. With it
            // off, one of two texts is chosen by whether that value is empty.
            String plateNum = NavSettings.getPlateNumber();
            if (SwitchableLog.debug)
                SwitchableLog.d(tag, "updateData--> isLimitEnable:" + carLimit + ",plateNum:" + plateNum);
            if (carLimit) {
                // Limit on uses status 2, limit off uses status 1.
                itemInfo.setStatus(2);
                itemInfo.setShowName(plateNum);
            } else {
                itemInfo.setStatus(1);
                if (!TextUtils.isEmpty(plateNum)) {
                    itemInfo.setShowName(ResourceUtils.getString(2131821226));
                } else {
                    itemInfo.setShowName(ResourceUtils.getString(2131821225));
                }
            }
        }
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 更新纠错
     */
    private void updateReportErrorItem(boolean refreshUi) {
        if (toolboxModel == null) {
            return;
        }
        // Only checks that the item exists; nothing about it changes, and a refresh follows if
        // asked.
        ItemInfo itemInfo = toolboxModel.getItem("report_error");
        if (itemInfo == null) {
            return;
        }
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 更新返回偏航线
     */
    private void updateReturnRouteItem(boolean refreshUi) {
        if (toolboxModel == null) {
            return;
        }
        // Like the report error item, only checks that the item exists before an optional refresh.
        ItemInfo itemInfo = toolboxModel.getItem("return_route");
        if (itemInfo == null) {
            return;
        }
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 更新路线分享
     */
    private void updateRouteShareItem(boolean refreshUi) {
        if (toolboxModel == null) {
            return;
        }
        ItemInfo itemInfo = toolboxModel.getItem("route_share");
        if (itemInfo == null) {
            return;
        }
        // Hidden whenever sharing is disabled in the framework.
        itemInfo.setShown(!NavFrameworkUtils.isShareDisabled());
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 更新模拟导航
     */
    private void updateSimulationNavItem(boolean refreshUi) {
        if (toolboxModel == null) {
            return;
        }
        // Only checks that the item exists before an optional refresh.
        ItemInfo itemInfo = toolboxModel.getItem("simulation_nav");
        if (itemInfo == null) {
            return;
        }
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 更新搜周边
     */
    private void updateNearbySearchItem(boolean refreshUi) {
        if (toolboxModel == null) {
            return;
        }
        ItemInfo itemInfo = toolboxModel.getItem("nearby_search");
        if (itemInfo == null) {
            return;
        }
        // 离线算路或国际化路径规划时置灰
        if (isOfflineCalcMode() || isInternationalRoutePlan()) {
            // Status 0 greys the item out, and onNearbySearchClick answers such clicks with a
            // toast; status 1 enables it.
            itemInfo.setStatus(0);
        } else {
            itemInfo.setStatus(1);
        }
        // 长途时隐藏搜周边
        itemInfo.setShown(!isLongDistance());
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 更新设置
     */
    private void updateSettingItem(boolean refreshUi) {
        // The red point comes from CommonUtils on every call and is cleared when the check returns
        // false.
        if (toolboxModel == null) {
            return;
        }
        ItemInfo itemInfo = toolboxModel.getItem("setting");
        if (itemInfo == null) {
            return;
        }
        // 是否有设置红点
        itemInfo.setHasRedPoint(CommonUtils.hasSettingRedPoint());
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 更新路况
     */
    private void updateRoadConditionItem(boolean refreshUi) {
        if (toolboxModel == null) {
            return;
        }
        ItemInfo itemInfo = toolboxModel.getItem("road_condition");
        if (itemInfo == null) {
            return;
        }
        // Read from the map config, in the same 2 (on) / 1 (off) encoding that
        // onRoadConditionClick writes.
        itemInfo.setStatus(NavMapManager.getInstance().isMapConfigTrafficOn() ? 2 : 1);
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 更新 单日/多日出行
     */
    private void updateFutureTripItem(boolean refreshUi) {
        if (SwitchableLog.debug)
            SwitchableLog.d(tag, "updateFutureTripItem --> refreshUi = " + refreshUi);
        if (toolboxModel == null) {
            return;
        }
        ItemInfo itemInfo = toolboxModel.getItem("future_trip");
        if (itemInfo == null) {
            return;
        }
        // 从配置中获取是否显示红点
        if (itemInfo.getHasRedPoint()) {
            // Here the red point can only be turned off: if it is already false it stays false,
            // and if it is true it takes the stored setting.
            itemInfo.setHasRedPoint(BNSettingManager.showToolboxFutureTripRedPoint());
        }
        // Hidden for offline or international plans; the red point above is updated either way.
        boolean shown = !isOfflineCalcMode() && !isInternationalRoutePlan();
        itemInfo.setShown(shown);
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 更新踩线预估
     */
    private void updateRcPredictionItem(boolean refreshUi) {
        if (SwitchableLog.debug)
            SwitchableLog.d(tag, "updateRcPredictionItem --> refreshUi = " + refreshUi);
        if (toolboxModel == null) {
            return;
        }
        ItemInfo itemInfo = toolboxModel.getItem("rc_prediction");
        if (itemInfo == null) {
            return;
        }
        if (view == null) {
            return;
        }
        // Shown only for route types 1 and 3; a null route type hides it.
        boolean shown = view.getRouteTypeInfo() != null && (view.getRouteTypeInfo().getRouteType() == 1
                || view.getRouteTypeInfo().getRouteType() == 3);
        itemInfo.setShown(shown);
        boolean enabled = view.getLoadState() == RouteResultState.ALL_SUCCESS
                        || view.getLoadState() == RouteResultState.TAB_SUCCESS
                        || view.getLoadState() == RouteResultState.PART_SUCCESS
                        || view.getLoadState() == RouteResultState.YAWING_SUCCESS;
        // Status 1 only in the four success states and 0 otherwise, which onRcPredictionClick
        // treats as not clickable.
        itemInfo.setStatus(enabled ? 1 : 0);
        // 刷新 UI
        if (refreshUi) {
            refreshToolboxUi();
        }
    }

    /**
     * 是否显示历史导航预估准点率入口
     */
    public boolean isEtaEnabled() {
        // && binds tighter than ||, so ret is (view present and navigating) or car data
        // unavailable. The method is true only with cloudTag 1, the city enabled, not back from
        // navigation, not navigating and car data available.
        boolean cloudFlag = CloudConfig.getInstance().config.cloudTag == 1;
        boolean isBackFromNav = view != null && view.isBackFromNav();
        boolean ret = view != null && view.isNavigating() || !CarDataStore.isCarDataAvailable();
        boolean cityEnabled = CarEtaDataModel.getInstance().isCityEnabled();
        if (SwitchableLog.debug)
            SwitchableLog.d(tag,
                    "isEtaEnable() --> " + "cloudTag = " + CloudConfig.getInstance().config.cloudTag
                            + ", cloudFalg = " +
                            cloudFlag + ", isBackFromNav = " + isBackFromNav + ", ret = " + ret +
                            ", isCityEnable" +
                            " = " + cityEnabled);
        return !ret && cloudFlag && cityEnabled && !isBackFromNav;
    }

    /**
     * 收藏路线是否处于收起态工具箱的可见位置
     */
    public boolean isFavoriteRouteExplored() {
        // Without a packed-up view the count is -1 and the answer is false. A count of 2 checks
        // only the first slot, 3 or more checks the first two, and any other value gives false.
        int maxBtnShowCount = packedUpView == null ? -1 :
                packedUpView.getMaxBtnShowCount2();
        boolean isFavoriteRouteAtTop = toolboxModel != null && toolboxModel
                .isFirstFavoriteRoute();
        boolean isFavoriteRouteAtSecond = toolboxModel != null && toolboxModel
                .isSecondFavoriteRoute();
        if (SwitchableLog.debug) {
            SwitchableLog.d(tag, "isFavoriteRouteExplored --> maxBtnShowCount = " + maxBtnShowCount
                    + ", isFavoriteRouteAtTop = " + isFavoriteRouteAtTop
                    + ", isFavoriteRouteAtSecond = " + isFavoriteRouteAtSecond);
            SwitchableLog.logValue(tag, "isFavoriteRouteExplored", "curItemList",
                    toolboxModel == null ? null : toolboxModel.getCurrentItems());
        }
        // 最大显示按钮个数是 2 个时，只看第一个是否是收藏路线
        if (maxBtnShowCount == 2) {
            return isFavoriteRouteAtTop;
        } else if (maxBtnShowCount >= 3) {
            // 最大显示按钮个数不少于 3 个时，第一个或第二个是收藏路线即可
            return isFavoriteRouteAtTop || isFavoriteRouteAtSecond;
        }
        return false;
    }

    /**
     * 是否只显示更多按钮
     */
    public boolean isOnlyShowMoreBtn() {
        // False when the packed-up view has not been built yet.
        boolean onlyShowMoreBtn = packedUpView != null && packedUpView.isOnlyShowMoreBtn();
        if (SwitchableLog.debug)
            SwitchableLog.d(tag, "isOnlyShowMoreBtn --> isOnlyShowMoreBtn = " + onlyShowMoreBtn);
        return onlyShowMoreBtn;
    }

    /**
     * 车辆限行是否处于收起态工具箱的可见位置
     */
    public boolean isVehicleLimitExplored() {
        // Uses the same slot rule as isFavoriteRouteExplored, applied to the vehicle limit item.
        int maxBtnShowCount = packedUpView == null ? -1 :
                packedUpView.getMaxBtnShowCount2();
        boolean isVehicleLimitAtTop = toolboxModel != null && toolboxModel
                .isFirstVehicleLimit();
        boolean isVehicleLimitAtSecond = toolboxModel != null && toolboxModel
                .isSecondVehicleLimit();
        if (SwitchableLog.debug) {
            SwitchableLog.d(tag, "isVehicleLimitExplored --> maxBtnShowCount = " + maxBtnShowCount
                    + ", isVehicleLimitAtTop = " + isVehicleLimitAtTop
                    + ", isVehicleLimitAtSecond = " + isVehicleLimitAtSecond);
            SwitchableLog.logValue(tag, "isVehicleLimitExplored", "curItemList",
                    toolboxModel == null ? null : toolboxModel.getCurrentItems());
        }
        // 最大显示按钮个数是 2 个时，只看第一个是否是车辆限行
        if (maxBtnShowCount == 2) {
            return isVehicleLimitAtTop;
        } else if (maxBtnShowCount >= 3) {
            // 最大显示按钮个数不少于 3 个时，第一个或第二个是车辆限行即可
            return isVehicleLimitAtTop || isVehicleLimitAtSecond;
        }
        return false;
    }

    /**
     * 设置收起工具箱的最大显示数量
     */
    public void setMaxBtnShowCount(int maxBtnShowCount) {
        if (packedUpView != null) {
            // Does nothing before initNormal has built the packed-up view.
            packedUpView.setMaxBtnShowCount2(maxBtnShowCount);
        }
    }

    /**
     * 获取最大的按钮展示数量
     *
     * @return int
     */
    public int getMaxShowCount() {
        // Reads the visible count, not the value passed to setMaxBtnShowCount, and returns 2 when
        // the view is missing.
        if (packedUpView != null) {
            return packedUpView.getVisibleCount();
        }

        return 2;
    }

    /**
     * 设置收起工具箱的隐藏状态
     */
    public void setPackedUpEnabled(boolean enabled) {
        if (packedUpView != null) {
            // Passes the flag straight to setHidden; does nothing before initNormal.
            packedUpView.setHidden(enabled);
        }
    }

    /**
     * 中部包含运动的各种 panel 是否正在动画
     */
    private boolean isCenterPanelAnimating() {
        if (view == null) {
            return false;
        }
        // Asks the page through request 131095 and reads the "paramA" boolean; a null view or null
        // result counts as not animating, so clicks go through.
        ApiResult result = view.executeRequest(new RouteResultConfig(131095));
        return result != null && result.getBoolean("paramA");
    }

    /**
     * 仅收起
     */
    public void collapseExpandedPanel() {
        if (expandedPanel != null) {
            // Hides with animation but keeps the instance, so the next showExpandedPanel reuses
            // it.
            expandedPanel.hide(true);
            setToolboxVisible(false);
        }
    }

    /**
     * 释放面板
     */
    public void releaseExpandedPanel() {
        if (expandedPanel != null) {
            // Dismisses without animation and drops the reference, so the next showExpandedPanel
            // builds a new holder and view.
            expandedPanel.dismiss(false);
            setToolboxVisible(false);
        }
        expandedPanel = null;
    }

    @Override
    public void release() {
        // The pending favorite-route task is cancelled and cleared here so it does not write items
        // of the model after it is reset; leaving the bus comes last.
        super.release();

        if (plateRequest != null) {
            plateRequest.release();
        }
        if (toolboxModel != null) {
            toolboxModel.reset();
        }
        if (packedUpView != null) {
            packedUpView.clearClickListeners();
        }
        if (favoriteRouteTask != null) {
            WorkerCenter.getInstance().cancel(favoriteRouteTask, true);
        }
        favoriteRouteTask = null;

        // 解除事件监听
        unregisterEventListeners();
    }

    private boolean isLongDistance() {
        // Reads the flag straight from the view's long distance model; the view must be non-null
        // here.
        boolean isLongDistance = view.getLongDistanceModel().isLongDistance;
        if (SwitchableLog.debug)
            SwitchableLog.d(tag, "isLongDistance --> isLongDistance = " + isLongDistance);
        return isLongDistance;
    }

    private boolean isOfflineCalcMode() {
        // Wraps the planner's offline check with a debug log; every item update and several click
        // handlers go through it.
        boolean ret = BNRoutePlaner.getInstance().isOfflineCalc();
        if (SwitchableLog.debug)
            SwitchableLog.d(tag, "isOfflineCalcMode --> isOfflineCalcMode = " + ret);
        return ret;
    }

    private boolean isInternationalRoutePlan() {
        // Wraps the planner's international check with a debug log.
        boolean isInternationalRP = BNRoutePlaner.getInstance().isInternational();
        if (SwitchableLog.debug)
            SwitchableLog.d(tag, "isInternationalRP --> isInternationalRP = " + isInternationalRP);
        return isInternationalRP;
    }

    private boolean isSpecialItem(@NonNull ItemInfo itemInfo) {
        // These two marks toggle in place, so the dispatcher keeps the expanded panel open after
        // they are clicked.
        return TextUtils.equals(itemInfo.getMark(), "road_condition") ||
                TextUtils.equals(itemInfo.getMark(), "favorite_route");
    }

    private void onYawingState() {
        // During YAWING only the rc prediction item changes (to status 0), and it is redrawn at
        // once.
        updateRcPredictionItem(false);
        refreshToolboxUi();
    }

}
