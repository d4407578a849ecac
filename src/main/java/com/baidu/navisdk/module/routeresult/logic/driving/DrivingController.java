/*
 * Runs driving mode (route binding started through BNRoutePlaner.startDrivingCar) on the driving
 * result page, plus a countdown chain that enters light navigation automatically. The
 * MapPanelActions callbacks drive it: clear binds and starts the timers, setLocked and setExpanded
 * pause and resume binding, setFocused and setVisible pause and resume the timers, reset restarts
 * the pending idle stage, and hide tears everything down. The timers run foreground, then cloud
 * idle (skipped when its time is 0), then a fixed local idle. Once all three reached flags are
 * set, tryEnterLightNav, called by the last timer and on location updates, checks distance, speed
 * and page state before posting the entry requests.
 */
package com.baidu.navisdk.module.routeresult.logic.driving;

import android.text.TextUtils;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogic;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogicModel;
import com.baidu.navisdk.module.routeresult.logic.support.RouteResultConfig;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteData;
import com.baidu.navisdk.ui.util.CountdownTimer;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.logic.GpsUtils;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;
import app.format.CarDataStore;
import app.mapui.MapPanelActions;

/**
 * 驾车结果页
 * 功能：轻导航，绑路功能
 */
public class DrivingController implements MapPanelActions, LocationChangeListener {

    private static final String TAG = "DrivingController";

    private static final boolean DEBUG = false;

    /**
     * 计时器，处理条件触发后的轻导航触发
     */
    private CountdownTimer foregroundTimer;

    /**
     * Last stage of the chain, a fixed NO_TOUCH_TIMEOUT_MS idle countdown; its finish sets
     * localNoTouchReached and calls tryEnterLightNav, and reset restarts it from full length while
     * it is still pending.
     */
    private CountdownTimer localTimer;

    /**
     * Middle stage, an idle countdown of the cloud-configured idle time in seconds; it starts only
     * after the foreground stage and only when that time is above 0, and its finish starts
     * localTimer.
     */
    private CountdownTimer cloudTimer;

    /**
     * True after startTimers or a resume in setVisible, false after cancelTimers; while it is
     * false setFocused pauses nothing.
     */
    private boolean timerStarted;

    /**
     * Set when foregroundTimer finishes; until then reset ignores user activity, because the
     * foreground stage is not an idle countdown.
     */
    private boolean foregroundTimeReached = false;

    /**
     * Set when cloudTimer finishes, or directly when the cloud idle time is 0 or less, so the
     * chain goes straight to localTimer.
     */
    private boolean cloudNoTouchReached = false;

    /**
     * Set when localTimer finishes; together with the two flags above it gates tryEnterLightNav
     * and the location-driven retries in onLocationChange. All three flags are cleared only by
     * cancelTimers.
     */
    private boolean localNoTouchReached = false;

    /**
     * Set by setLocked(true) and cleared by setExpanded(true) or hide; while set, binding is
     * neither resumed nor started, and the timers are neither resumed nor restarted by reset.
     */
    private boolean pausedBindRouteByView;

    /**
     * Set by setFocused(true) and cleared by setVisible(true) or hide; blocks timer resumption in
     * setVisible and stage restarts in reset.
     */
    private boolean pausedAutoEnterByView;

    /**
     * Page logic that provides the context for toasts, synchronous and fire-and-forget requests,
     * and the car plate count passed to selectRoute.
     */
    private RouteResultLogic routeResultPage;

    /**
     * Supplies whether the route is drawn by the map and whether the page was reached by returning
     * from light, commute or international navigation.
     */
    private RouteResultLogicModel routeResultController;

    /**
     * Calculation result whose finished flag resetSelectRoute clears before it schedules a delayed
     * reselect.
     */
    private CalcRouteData calcRouteModel;

    /**
     * Cloud-configured thresholds: enable and auto flags, city list, foreground and idle times in
     * seconds, and the minimum distance and speed for entering light navigation.
     */
    private DrivingModeParams drivingModeParams;

    /**
     * Shared flags: the UGC panel flag is read as driving mode being on, recalc pending as light
     * navigation already entered, and notify bar showing as the arrival state; refresh also sets
     * the need-bind-route flag here.
     */
    private DrivingModeState drivingModeState;

    /**
     * Length of the local idle stage, 5 000 ms. Example: foreground time 10 and idle time 30 give
     * 10 s + 30 s + 5 s, so the earliest entry attempt comes 45 s after startTimers if no stage is
     * reset.
     */
    private static final long NO_TOUCH_TIMEOUT_MS = 5 * 1000;

    /**
     * Caches the parts of the logic model it reads; model and its driving model must be non-null,
     * since getModeParams is called directly on the latter.
     */
    public DrivingController(RouteResultLogic routeResultPage, RouteResultLogicModel model) {
        this.routeResultPage = routeResultPage;
        this.calcRouteModel = model.getCalcRouteResultModel();
        this.routeResultController = model;
        this.drivingModeState = model.getDrivingModel();
        this.drivingModeParams = drivingModeState.getModeParams();
    }

    /**
     * 判断是否可以自动进入通勤导航
     */
    private boolean canAutoEnterCommuteGuide() {
        // Both the shown commute guide entrance and its auto-enter setting must hold;
        // tryEnterLightNav uses the result to pick which config request to send.
        boolean isShowingCommuteGuideEntrance = isShowingCommuteGuideEntrance();
        boolean isAutoEnterMossNaviEnabled = BNSettingManager.canAutoEnterMossNavi();

        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "isCouldAutoEnterCommuteGuide -->" + "isShowingCommuteGuideEntrance:"
                    + isShowingCommuteGuideEntrance + "," + "isAutoEnterMossNaviEnabled:" + isAutoEnterMossNaviEnabled);
        }
        return isShowingCommuteGuideEntrance && isAutoEnterMossNaviEnabled;
    }

    /**
     * 判断是否可以启动倒计时
     */
    private boolean canStartAutoEnter() {
        return canStartAutoEnterLightNav();
    }

    /**
     * 判断是否可以恢复绑路
     */
    private boolean canResumeBindRoute() {
        // 1.当前完全模拟产线的版地图重新绘制路线
        boolean isDrawRouteByMap = routeResultController != null
                && routeResultController.isDrawRouteByMap();
        // 2.未来出行算路
        boolean isFutureTripCalc = BNRoutePlaner.getInstance().isFutureTripCalc();
        // 3.车数据不能为null存在
        boolean isCarNotNull = CarDataStore.getCars() != null;
        // 4.不能到达目的地
        boolean isArriveDest = drivingModeState != null
                && drivingModeState.isNotifyBarShowing();
        // 5.导航已经启动
        boolean isNavBegin = NavFrameworkUtils.isNavBegin();
        // 6.在展示路线结果页
        boolean isPageExist = RouteResultPageController.getInstance().isPageExist();

        // Cloud enable switch; it is forced true below when the commute guide entrance is shown,
        // so that case ignores the switch.
        boolean couldEnterLightNav = drivingModeParams != null
                && drivingModeParams.isEnable();

        // 7.起点为我的位置

        boolean isStartNameMyPosition = TextUtils.equals(
                CarDataStore.getStartName(CarDataStore.getCars()), "我的位置");

        // 8.不能是轻导航到达终点或者从专业导航返回驾车页
        boolean notInNaviState = !isNotInNaviState();

        boolean isShowingCommuteGuideEntrance = isShowingCommuteGuideEntrance();
        if (isShowingCommuteGuideEntrance) {
            couldEnterLightNav = true;
        }
        // All nine checks must pass. Unlike canStartBindRoute, GPS is not checked but the page
        // must exist. notInNaviState is the negation of isNotInNaviState, so requiring it false
        // means isNotInNaviState must be true. For example, returning from light navigation with
        // the arrival bar showing blocks the resume.
        boolean isCouldResumeBindRoute = !isDrawRouteByMap && !isFutureTripCalc && isCarNotNull
                && !isArriveDest && !isNavBegin && isPageExist && couldEnterLightNav
                && isStartNameMyPosition && !notInNaviState;

        // This block runs only when SwitchableLog.DEBUG is set: it logs every input and toasts
        // either success or one line for each failed check.
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG,
                    "isCouldResumeBindRoute --> isCouldResumeBindRoute = " + isCouldResumeBindRoute
                            + "\n" + "        isDrawRouteByMap = " + isDrawRouteByMap + "\n"
                            + "        isFutureTripCalc = " + isFutureTripCalc + "\n"
                            + "        isCarsNotNull = " + isCarNotNull + "\n"
                            + "        isArriveDest = " + isArriveDest + "\n" + "        isNavBegin = "
                            + isNavBegin + "\n" + "        isPageExist = " + isPageExist + "\n"
                            + "        isShowingCommuteGuideEntrance = " + isShowingCommuteGuideEntrance + "\n"
                            + "        isCloudValid = " + couldEnterLightNav + "\n"
                            + "        isStartNameMyLocation = " + isStartNameMyPosition + "\n"
                            + "        isBackFromNavAndBindRoute = " + !notInNaviState);
            if (isCouldResumeBindRoute) {
                ToastUtils.show(routeResultPage.getContext(), "测试toast: 可以恢复绑路!!!");
                SwitchableLog.log(TAG, "isCouldResumeBindRoute --> 可以进行绑路!!!");
            } else {
                StringBuilder toastStr = new StringBuilder();
                toastStr.append("测试toast: 绑路失败，可能是:\n");
                toastStr.append(isDrawRouteByMap ? "使用基线图层绘制路线\n" : "");
                toastStr.append(isFutureTripCalc ? "未来出行算路\n" : "");
                toastStr.append(isCarNotNull ? "" : "解析完cars数据为空\n");
                toastStr.append(isArriveDest ? "已到达终点\n" : "");
                toastStr.append(isNavBegin ? "导航(路线雷达、模拟导航、专业导航)已经开始\n" : "");
                toastStr.append(isPageExist ? "" : "驾车页不存在\n");
                toastStr.append(couldEnterLightNav ? "" : "云端配置不可用\n");
                toastStr.append(isStartNameMyPosition ? "" : "起点不是我的位置\n");
                toastStr.append(notInNaviState ? "轻导航到达终点或者从专业导航返回驾车页\n" : "");
                ToastUtils.show(routeResultPage.getContext(), toastStr.toString());
                SwitchableLog.log(TAG, "isCouldResumeBindRoute --> errorReason is " + toastStr.toString());
            }
        }
        return isCouldResumeBindRoute;
    }

    /**
     * 判断是否可以启动倒计时进入轻导航
     */
    private boolean canStartAutoEnterLightNav() {
        // 1.云端配置可用
        boolean isCloudEnable = drivingModeParams != null && drivingModeParams.isEnable();
        // 2.云端配置可以自动进入驾车如模式
        boolean isCloudAutoEnable = drivingModeParams != null
                && drivingModeParams.isAutoDrivingMode();
        // 3.城市白名单限制
        boolean isCloudWhiteCity = checkWhiteCity();
        // 是否在国内
        boolean isInChina = isInChina();
        // 4.导航没有开始
        boolean notNavBegin = !NavFrameworkUtils.isNavBegin();
        // 5.路线结果页存在
        boolean isPageExist = RouteResultPageController.getInstance().isPageExist();
        // 6.绑路成功进入了驾车模式
        boolean intoDrivingMode = isInDrivingMode();
        // 7.起点为我的位置
        boolean isStartNameMyPosition = TextUtils.equals(
                CarDataStore.getStartName(CarDataStore.getCars()), "我的位置");
        // 8.本次驾车页生命周期内只能进入一次
        boolean alReadyIntoLightNav = drivingModeState != null
                && drivingModeState.isRecalcPending();
        // 9.CarData数据不能为空
        boolean carNotNull = CarDataStore.getCars() != null;
        // 10.驾车轻导航只支持在线算路
        boolean onlineRoute = CarDataStore.isOnlineRoute();

        // A future-trip calculation blocks auto entry even when every other check passes.
        boolean isFutureTripCalc = BNRoutePlaner.getInstance().isFutureTripCalc();

        boolean isSettingOpen;

        boolean isCloudValid;

        boolean isShowingCommuteGuideEntrance = isShowingCommuteGuideEntrance();

        // When the commute guide entrance is shown, the three cloud checks are bypassed and the
        // commute auto-enter setting replaces the light navigation auto-enter setting; otherwise
        // the cloud must be enabled, allow auto mode and pass the city check.
        if (isShowingCommuteGuideEntrance) {
            isCloudValid = true;
            isSettingOpen = BNSettingManager.canAutoEnterMossNavi();
        } else {
            isCloudValid = isCloudEnable && isCloudAutoEnable && isCloudWhiteCity;
            isSettingOpen = isAutoEnterSettingOpen();
        }

        // Requires driving mode to be on already, so startDrivingCar must succeed first. Recalc
        // pending means light navigation was already entered during this page's lifetime, which
        // makes auto entry a one-time event until setEntryFlag(false).
        boolean isCouldStartAutoEnter = isCloudValid && isInChina && notNavBegin && isPageExist
                && intoDrivingMode && isStartNameMyPosition && isSettingOpen
                && !alReadyIntoLightNav && carNotNull && onlineRoute && !isFutureTripCalc;

        // Debug only; on failure it also toasts the reasons, while success is only logged.
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG,
                    "isCouldStartAutoEnter --> isCouldStartAutoEnter = " + isCouldStartAutoEnter
                            + "\n" + "        isCloudEnable = " + isCloudEnable + "\n"
                            + "        isCloudAutoDrivingMode = " + isCloudAutoEnable + "\n"
                            + "        isCloudWhiteCity = " + isCloudWhiteCity + "\n"
                            + "        isCloudValid = " + isCloudValid + "\n"
                            + "        isShowingCommuteGuideEntrance = " + isShowingCommuteGuideEntrance + "\n"
                            + "        isFutureTripCalc = " + isFutureTripCalc + "\n"
                            + "        isInChina = " + isInChina + "\n"
                            + "        isNavBegin = " + !notNavBegin + "\n"
                            + "        isPageExist = " + isPageExist + "\n"
                            + "        isInDrivingMode = " + intoDrivingMode + "\n"
                            + "        isStartNameMyLocation = " + isStartNameMyPosition + "\n"
                            + "        isSettingEnabled = " + isSettingOpen + "\n"
                            + "        isAlreadyEnterLightNav = " + alReadyIntoLightNav + "\n"
                            + "        isCarsNotNull = " + carNotNull + "\n"
                            + "        isOnlineRoute = " + onlineRoute);
            if (isCouldStartAutoEnter) {
                SwitchableLog.log(TAG, "isCouldStartAutoEnter --> 可以自动进入轻导航!!!");
            } else {
                StringBuilder toastStr = new StringBuilder();
                toastStr.append("测试toast: 自动进入雷达失败，可能是:\n");
                toastStr.append(isCloudEnable ? "" : "云端配置不可用\n");
                toastStr.append(isCloudAutoEnable ? "" : "云端配置不能自动进入\n");
                toastStr.append(isCloudWhiteCity ? "" : "云端配置所在城市不在白名单之内\n");
                toastStr.append(isFutureTripCalc ? "未来出行算路\n" : "");
                toastStr.append(isInChina ? "" : "所在城市不在国内\n");
                toastStr.append(notNavBegin ? "" : "导航(路线雷达、模拟导航、专业导航)已经开始\n");
                toastStr.append(isPageExist ? "" : "驾车页不存在\n");
                toastStr.append(intoDrivingMode ? "" : "绑路失败\n");
                toastStr.append(isStartNameMyPosition ? "" : "起点不是我的位置\n");
                toastStr.append(alReadyIntoLightNav ? "本次驾车页生命周期内(只有退出到首页才算销毁)已经进入过路线雷达\n" : "");
                toastStr.append(carNotNull ? "" : "解析出来cars数据为空\n");
                toastStr.append(isSettingOpen ? "" : "设置里自动进入雷达开关关闭\n");
                toastStr.append(onlineRoute ? "" : "不是在线算路\n");
                ToastUtils.show(routeResultPage.getContext(), toastStr.toString());
                SwitchableLog.log(TAG, "isCouldStartAutoEnter --> errorReason is " + toastStr.toString());
            }
        }
        return isCouldStartAutoEnter;
    }

    /**
     * 判读是否可以进入绑路功能
     */
    private boolean canStartBindRoute() {
        // 1.当前完全模拟产线的版地图重新绘制路线
        boolean isDrawRouteByMap = routeResultController != null
                && routeResultController.isDrawRouteByMap();
        // 2.未来出行算路
        boolean isFutureTripCalc = BNRoutePlaner.getInstance().isFutureTripCalc();
        // 3.车数据不能为null存在
        boolean isCarNotNull = CarDataStore.getCars() != null;
        // 4.定位可用
        boolean isGpsEnabled = GpsUtils.getInstance().isGpsEnabled(routeResultPage.getContext());
        // 5.不能到达目的地
        boolean isArriveDest = drivingModeState != null
                && drivingModeState.isNotifyBarShowing();
        // 6.导航已经启动
        boolean isNavBegin = NavFrameworkUtils.isNavBegin();
        // 云端配置是否可用
        boolean isCouldEnterLightNav = drivingModeParams != null
                && drivingModeParams.isEnable();
        // 7.起点为我的位置

        boolean isStartNameMyPosition = TextUtils.equals(
                CarDataStore.getStartName(CarDataStore.getCars()), "我的位置");

        // 8.不能是轻导航到达终点或者从专业导航返回驾车页
        boolean isNotInNaviState = isNotInNaviState();

        boolean isCloudValid;

        boolean isShowingCommuteGuideEntrance = isShowingCommuteGuideEntrance();
        // As in the other checks, a shown commute guide entrance replaces the cloud enable switch.
        if (isShowingCommuteGuideEntrance) {
            isCloudValid = true;
        } else {
            isCloudValid = isCouldEnterLightNav;
        }

        // Used by refresh. It requires GPS but not that the page exists, and it requires
        // isNotInNaviState directly, so returning from navigation with the arrival bar showing
        // blocks binding.
        boolean isCouldStartBindRoute = !isDrawRouteByMap && !isFutureTripCalc && isCarNotNull
                && isGpsEnabled && !isArriveDest && !isNavBegin && isCloudValid
                && isStartNameMyPosition && isNotInNaviState;

        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG,
                    "isCouldStartBindRoute --> isCouldStartBindRoute = " + isCouldStartBindRoute
                            + "\n" + "        isDrawRouteByMap = " + isDrawRouteByMap + "\n"
                            + "        isFutureTripCalc = " + isFutureTripCalc + "\n"
                            + "        isCarsNotNull = " + isCarNotNull + "\n"
                            + "        isGpsEnabled = " + isGpsEnabled + "\n"
                            + "        isArriveDest = " + isArriveDest + "\n" + "        isNavBegin = "
                            + isNavBegin + "\n" + "        isShowingCommuteGuideEntrance = " + isShowingCommuteGuideEntrance + "\n"
                            + "        isLightCloudEnable = " + isCouldEnterLightNav + "\n"
                            + "        isCloudValid = " + isCloudValid + "\n"
                            + "        isStartNameMyLocation = " + isStartNameMyPosition + "\n"
                            + "        isBackFromNavAndBindRoute = " + isNotInNaviState);

            if (isCouldStartBindRoute) {
                SwitchableLog.log(TAG, "isCouldStartBindRoute --> 可以进行绑路!!!");
            } else {
                StringBuilder toastStr = new StringBuilder();
                toastStr.append("测试toast: 绑路失败，可能是:\n");
                toastStr.append(isDrawRouteByMap ? "使用基线图层绘制路线\n" : "");
                toastStr.append(isFutureTripCalc ? "未来出行算路\n" : "");
                toastStr.append(isCarNotNull ? "" : "解析完cars数据为空\n");
                toastStr.append(isGpsEnabled ? "" : "定位不可用\n");
                toastStr.append(isArriveDest ? "已到达终点\n" : "");
                toastStr.append(isNavBegin ? "导航(路线雷达、模拟导航、专业导航)已经开始\n" : "");
                toastStr.append(isCloudValid ? "" : "云端配置不可用\n");
                toastStr.append(isStartNameMyPosition ? "" : "起点不是我的位置\n");
                toastStr.append(isNotInNaviState ? "" : "轻导航到达终点或者从专业导航返回驾车页\n");
                ToastUtils.show(routeResultPage.getContext(), toastStr.toString());
                SwitchableLog.log(TAG, "isCouldStartBindRoute --> errorReason is " + toastStr.toString());
            }
        }
        return isCouldStartBindRoute;
    }

    /**
     * 判断是否在国内，没有算路模型时视为国内
     */
    private boolean isInChina() {
        RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        // Region code 0 counts as domestic; with no RoutePlanModel registered the code falls back
        // to 0, so a missing model also counts as domestic.
        boolean isInChina = (routePlanModel != null ? routePlanModel.getRegionCode() : 0) == 0;
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "isInChina --> isInChina = " + isInChina);
        }
        return isInChina;
    }

    /**
     * 判断是否在进入驾车模式
     */
    private boolean isInDrivingMode() {
        // Driving mode is read from the UGC panel flag of the shared state; a null state reads as
        // not in driving mode.
        boolean inDrivingMode = false;
        if(drivingModeState != null){
            inDrivingMode = drivingModeState.isUgcPanelShowing() ;
        }
        return inDrivingMode;
    }

    /**
     * 获取自动进入雷达设置状态
     */
    private boolean isAutoEnterSettingOpen() {
        // Light navigation auto-enter switch from settings; it is used only when the commute guide
        // entrance is not shown.
        boolean isAutoEnterOpen = BNSettingManager.getAutoEnterLightNavi();
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "isSettingOpen --> isSettingOpen = " + isAutoEnterOpen);
        }
        return isAutoEnterOpen;
    }

    /**
     * Asks the page synchronously with a view config request and reads its boolean paramA, giving
     * false when there is no page or no result. All three eligibility checks and
     * canAutoEnterCommuteGuide call it, so each of them makes this request.
     */
    private boolean isShowingCommuteGuideEntrance() {
        if (routeResultPage == null) {
            return false;
        }
        ApiResult apiResult = routeResultPage.executeRequest(new com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig(262197));
        return apiResult != null && apiResult.getBoolean("paramA");
    }


    /**
     * 重置之前选择的路线
     */
    private void resetSelectRoute() {
        // Acts once per finished calculation: clearing the flag first means repeated selectRoute
        // calls before the next calculation finishes schedule no further reselect.
        if (calcRouteModel != null && calcRouteModel.isCalcFinished()) {
            calcRouteModel.setCalcFinished(false);
            //异步完成
            WorkerCenter.getInstance().postTaskWithDelay(new WorkerTask<String, String>(
                    "Driver.selectRoute", null) {

                @Override
                protected String doInBackground() {
                    // Runs on a worker about 1000 ms later and reselects whatever index is
                    // selected at that moment, not necessarily the index passed to selectRoute.
                    BNRoutePlaner.getInstance().reselectRoute(BNRoutePlaner.getInstance().getSelectRouteIndex(), 67, 0);
                    return null;
                }
            }, new WorkerConfig(99, 0), 1000);
        }
    }

    /**
     * 进入驾车模式
     */
    private void startDrivingCar() {

        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "startDrivingCar --> isStartDriving : "
                    + drivingModeState.isUgcPanelShowing());
        }

        // Does nothing when the flag already shows driving mode.
        if (isInDrivingMode()) {
            SwitchableLog.log(TAG, "is in driving mode!!!");
            return;
        }

        // Locate mode is switched to 1 before the planner call and stays switched even if that
        // call fails.
        BNRouteGuider.getInstance().setLocateMode(1);

        // The flag is set only on success, so a failed start keeps canStartAutoEnterLightNav false
        // and no timers start.
        if (BNRoutePlaner.getInstance().startDrivingCar()) {
            drivingModeState.setUgcPanelShowing(true);
            SwitchableLog.log(TAG, "startDrivingCar --> 成功 ");
        } else {
            if (SwitchableLog.DEBUG) {
                SwitchableLog.log(TAG, "startDrivingCar --> 失败 ");
            }
        }
    }

    /**
     * Builds the three-stage countdown and starts its first stage. cancelTimers runs first, so
     * each call restarts from the foreground stage with all reached flags cleared; the eligibility
     * check follows, so a failed check leaves everything stopped. The location listener is
     * registered so tryEnterLightNav can retry on position updates.
     */
    private void startTimers() {
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "startTimer!!!");
        }

        cancelTimers();

        if (!canStartAutoEnterLightNav()) {
            return;
        }

        LocationManager.getInstance().addLocationChangeLister(this);

        // Of the three stages, only the local stage's finish calls tryEnterLightNav; that call may
        // still decline, leaving retries to onLocationChange.
        localTimer = new CountdownTimer(NO_TOUCH_TIMEOUT_MS) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (SwitchableLog.DEBUG) {
                    SwitchableLog.log(TAG, "noTouchLocalCheckerTimer --> 已达成本地配置的无操作倒计时判断!");
                    ToastUtils.show(
                            routeResultPage.getContext(),
                            "测试toast: 已达成自动进入雷达本地配置的无操作倒计时判断，开始自动进入雷达");
                }
                localNoTouchReached = true;

                tryEnterLightNav();
            }

        };

        // Seconds are converted to milliseconds; an idle time of 0 leaves this stage unused,
        // because the foreground finish skips it.
        cloudTimer = new CountdownTimer(drivingModeParams.getIdleTime() * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (SwitchableLog.DEBUG) {
                    SwitchableLog.log(TAG, "noTouchCloudCheckerTimer --> 已达成云端配置的无操作倒计时判断!");
                    if (drivingModeParams.getIdleTime() != 0) {
                        ToastUtils.show(
                                routeResultPage.getContext(),
                                "测试toast: 已达成自动进入雷达云端配置的无操作倒计时判断，开始自动进入雷达本地配置的无操作倒计时");
                    }
                }
                cloudNoTouchReached = true;

                // Cancel before start so the local stage always runs its full length.
                localTimer.cancel();
                localTimer.start();
            }

        };

        // First stage, the foreground time in seconds, counted regardless of user activity because
        // reset ignores activity until it finishes.
        foregroundTimer = new CountdownTimer(drivingModeParams.getForegroundTime() * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (SwitchableLog.DEBUG) {
                    SwitchableLog.log(TAG, "startForegroundTimer --> 已达成前台倒计时判断!");

                    String toastStr = drivingModeParams.getIdleTime() == 0 ?
                            "测试toast: 已达成自动进入雷达前台倒计时判断，开始本地配置的无操作倒计时！" :
                            "测试toast: 已达成自动进入雷达前台倒计时判断，开始云端配置的无操作倒计时！";
                    ToastUtils.show(routeResultPage.getContext(), toastStr);
                }
                foregroundTimeReached = true;

                // Example: idle time 30 starts the 30 000 ms cloud stage; idle time 0 marks the
                // cloud stage reached at once and jumps to the 5 000 ms local stage.
                if (drivingModeParams != null && drivingModeParams.getIdleTime() > 0) {
                    // 启动云端无操作倒计时器
                    cloudTimer.cancel();
                    cloudTimer.start();
                } else {
                    cloudNoTouchReached = true;
                    localTimer.cancel();
                    localTimer.start();
                }
            }

        };

        // Only the foreground stage is started here; each finish starts the next.
        foregroundTimer.start();
        timerStarted = true;
    }


    /**
     * 退出驾车模式
     */
    private void stopDrivingCar() {

        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "stopDrivingCar --> isStartDriving : "
                    + drivingModeState.isUgcPanelShowing());
        }

        // Nothing to undo when the flag shows driving mode is off.
        if (!isInDrivingMode()) {
            return;
        }

        // The flag is cleared before the planner call, so it reads off even if stopDrivingCar
        // fails.
        drivingModeState.setUgcPanelShowing(false);

        if (BNRoutePlaner.getInstance().stopDrivingCar()) {
            SwitchableLog.log(TAG, "stopDrivingCar --> 成功 ");
        } else {
            if (SwitchableLog.DEBUG) {
                SwitchableLog.log(TAG, "stopDrivingCar --> 失败 ");
            }
        }
    }

    /**
     * Final gate for automatic entry, reached from localTimer and from location updates.
     */
    private void tryEnterLightNav() {
        // Without car data there is no start point to measure from.
        if (CarDataStore.getCars() == null) {
            return;
        }

        // Value that CarDataStore.toDistance derives from the route's start point, compared below
        // with the configured minimum distance.
        double distance = CarDataStore.toDistance(CarDataStore
                .getStartPoint(CarDataStore.getCars()));
        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "calRouteToEntryLightNav --> isReachForegroundTime = " + foregroundTimeReached
                    + "\n       isReachCloudNoTouchTime = " + cloudNoTouchReached
                    + "\n       isReachLocalNoTouchTime = " + localNoTouchReached
                    + "\n       intoDrivingMode = " + drivingModeState.isRecalcPending()
                    + "\n       distance = " + distance
                    + "\n       speed = " + locData.speed
                    + "\n       isPageExist = " + RouteResultPageController.getInstance().isPageExist()
                    + "\n       isOfflineRoutePlan = " + BNRoutePlaner.getInstance().isOfflineRoutePlan());
        }
        // Every condition must hold: all three stages reached, not already entered, distance and
        // current speed strictly above the configured thresholds, page still present, and a route
        // not planned offline. If any fails nothing changes, and a later location update can try
        // again while the listener stays registered.
        if (foregroundTimeReached && cloudNoTouchReached && localNoTouchReached
                && !drivingModeState.isRecalcPending()
                && distance > drivingModeState.getModeParams().getDistance()
                && locData.speed > drivingModeState.getModeParams().getSpeed()
                && RouteResultPageController.getInstance().isPageExist()
                && !BNRoutePlaner.getInstance().isOfflineRoutePlan()) {
            // The listener is removed before posting, so later location updates do not post the
            // entry task again.
            LocationManager.getInstance().removeLocationChangeLister(this);
            // The statistics log and the requests below are sent from a worker task, not from the
            // calling thread.
            WorkerCenter.getInstance().postTask(new WorkerTask<String, String>(
                    "calRouteToEntryLightNav", null) {

                @Override
                protected String doInBackground() {
                    if (SwitchableLog.DEBUG) {
                        SwitchableLog.log(TAG, "entryLightNavi --> entry Driving Mode");
                    }

                    //自动进入雷达算路成功
                    ControlLogStatistics.getInstance()
                            .addLog("CarRouteDMapPG.lightNaviAutoStart");

                    // Order of requests: this one first, then exactly one RouteResultConfig request,
                    // chosen by canAutoEnterCommuteGuide.
                    routeResultPage.sendRequest(new com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig(262187));

                    if (canAutoEnterCommuteGuide()) {
                        routeResultPage.sendRequest(new RouteResultConfig(2));
                    } else {
                        routeResultPage.sendRequest(new RouteResultConfig(1));
                    }

                    return null;
                }

            }, new WorkerConfig(1, 0));
        }
    }

    /**
     * Full reset of the chain: removes the location listener, cancels every timer that exists, and
     * clears all reached flags and timerStarted. The timer objects are kept, so setVisible later
     * restarts them from the foreground stage instead of rebuilding them.
     */
    private void cancelTimers() {
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "cancelTimer!!!");
        }
        LocationManager.getInstance().removeLocationChangeLister(this);
        if (foregroundTimer != null) {
            foregroundTimer.cancel();
        }
        if (localTimer != null) {
            localTimer.cancel();
        }
        if (cloudTimer != null) {
            cloudTimer.cancel();
        }
        foregroundTimeReached = false;
        cloudNoTouchReached = false;
        localNoTouchReached = false;
        timerStarted = false;
    }

    /**
     * 判断是否在城市白名单，只要有城市限制就返回false
     */
    private boolean checkWhiteCity() {
        // Without params the city check fails.
        if (drivingModeParams == null) {
            if (SwitchableLog.DEBUG) {
                SwitchableLog.log(TAG, "checkWhiteCity --> mDrivingModeParams is null!!!");
            }
            return false;
        }

        // An empty city list passes; any listed city makes this return false, with no comparison
        // against the current city. Example: an empty list gives true, a list with one entry gives
        // false.
        boolean isSupportCity = drivingModeParams.getCityList().isEmpty();
        if (isSupportCity) {
            return true;
        }

        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "checkWhiteCity --> isSupportCity is " + isSupportCity);
        }
        return isSupportCity;
    }

    /**
     * 判断是否不是轻导航到达终点或者从专业导航返回驾车页
     */
    private boolean isNotInNaviState() {
        boolean isBackFromAR = false;

        boolean isShowingNotificationBar = false;

        if (drivingModeState != null) {
            isShowingNotificationBar = drivingModeState
                    .isNotifyBarShowing();
        }
        // 只有从轻导航或通勤导航返回时才保留到达终点状态
        if (routeResultController == null) {
            // Without the logic model the arrival state is ignored and the result is true.
            isShowingNotificationBar = false;
        } else if (!routeResultController.isBackFromLightNav() && !routeResultController.isBackFromCommuteNav()) {
            isShowingNotificationBar = false;
            isBackFromAR = routeResultController.isInternationalNoNav();
        }
        // Example: returning from light navigation with the arrival bar showing gives false; not
        // returning from light or commute navigation gives the negation of isInternationalNoNav.
        return !(isBackFromAR || isShowingNotificationBar);
    }


    /**
     * 回到路线规划页面，是否需要触发重新算路
     */
    public boolean selectRoute(int index) {
        // Schedules the delayed reselect first, then selects synchronously and returns the
        // planner's result; the reselect runs about a second after this call returns.
        SwitchableLog.log(TAG, "selectRoute --> routeIndex = " +index);
        resetSelectRoute();
        return BNRoutePlaner.getInstance().selectRoute(index);
    }

    /**
     * 设置是否进入过导航
     */
    public void setEntryFlag(boolean isEntry) {
        // Stored as recalc pending, which canStartAutoEnterLightNav, tryEnterLightNav and
        // onLocationChange read as light navigation already entered.
        if (drivingModeState != null) {
            drivingModeState.setRecalcPending(isEntry);
        }
    }

    /**
     * 设置是否到达终点
     */
    public void setReachedFlag(boolean isReached) {
        // Stored as notify bar showing, which the bind checks read as having arrived.
        if (drivingModeState != null) {
            drivingModeState.setNotifyBarShowing(isReached);
        }
    }

    /**
     * Sets the driving-mode flag directly, without calling the planner.
     */
    public void setDrivingCarState(boolean setDown) {
        if (this.drivingModeState != null) {
            drivingModeState.setUgcPanelShowing(setDown);
        }
    }

    @Override
    public void onEnter() {
        // Pauses the timers without marking the pause as view-caused, so a later setVisible(false)
        // can resume them.
        this.setFocused(false);
    }

    @Override
    public void onExit() {
        // Stops driving mode and pauses the timers, again without setting either view-pause flag.
        this.setLocked(false);
    }

    public void onDestroy() {

    }

    /**
     *
     * @param showByView Whether is controlled by view exiting or entering.
     */
    @Override
    public void setVisible(boolean showByView) {
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "resumeTimer --> resumeByView = " + showByView
                    + ", isPausedBindRouteByView = " + pausedBindRouteByView
                    + ", isPausedAutoEnterLightNavByView = " + pausedAutoEnterByView
                    + ", isStartedAutoEnterLightNavTimer = " + timerStarted);
        }
        // Only a view-caused resume clears the view-caused timer pause; a non-view resume cannot
        // override it.
        if (showByView) {
            pausedAutoEnterByView = false;
        }

        // Either view pause blocks the resume, including a binding pause set by setLocked(true).
        if (pausedBindRouteByView || pausedAutoEnterByView) {
            return;
        }

        if (!canStartAutoEnterLightNav()) {
            SwitchableLog.log(TAG, "resumeTimer --> could not auto enter light nav!!!");
            return;
        }

        LocationManager.getInstance().addLocationChangeLister(this);

        // Timers are built only on first use. Afterwards the pending stage is started and later
        // stages are cancelled, while reached stages stay reached. Example: foreground reached but
        // cloud not, so cloudTimer starts and localTimer is cancelled.
        if (foregroundTimer == null || cloudTimer == null || localTimer == null) {
            startTimers();
        } else {
            if (!foregroundTimeReached) {
                foregroundTimer.start();
                cloudTimer.cancel();
                localTimer.cancel();
            } else if (!cloudNoTouchReached) {
                cloudTimer.start();
                localTimer.cancel();
            } else if (!localNoTouchReached) {
                localTimer.start();
            }
            timerStarted = true;
        }
    }

    @Override
    public void show() {
        // Non-view resume of the timers.
        setVisible(false);
    }

    @Override
    public void hide() {
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "cancelBindRoute --> isInDrivingMode= " + drivingModeState.isUgcPanelShowing());
        }
        // Clears both view pauses so later calls are not blocked, then leaves driving mode and
        // resets the countdown chain.
        pausedBindRouteByView = false;
        pausedAutoEnterByView = false;
        stopDrivingCar();
        cancelTimers();
    }

    @Override
    public void setLocked(boolean pauseByView) {
        // Only a view-caused pause sets the flag that blocks setExpanded(false) and clear.
        if (pauseByView) {
            pausedBindRouteByView = true;
        }

        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "pauseBindRoute --> isStartedAutoEnterLightNavTimer = "
                    + timerStarted + ", pausedByView = " + pauseByView);
        }
        // Binding and timers pause together; setFocused gets the same argument, so a view pause
        // also sets the timer pause flag.
        stopDrivingCar();
        this.setFocused(pauseByView);
    }

    @Override
    public void setExpanded(boolean resumeByView) {
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "resumeBindRoute --> isStartedAutoEnterLightNavTimer = "
                    + timerStarted + ", resumeByView = " + resumeByView
                    + ", isPausedBindRouteByView = " + pausedBindRouteByView);
        }

        if (resumeByView) {
            pausedBindRouteByView = false;
        }

        // A view-caused binding pause is lifted only by setExpanded(true) or hide.
        if (pausedBindRouteByView) {
            return;
        }

        // Binding must be restored before the timer check, because canStartAutoEnterLightNav
        // requires driving mode to be on.
        if (canResumeBindRoute()) {
            startDrivingCar();
        }
        if (canStartAutoEnterLightNav()) {
            // The same resumeByView value is forwarded, so a view resume also clears the view
            // timer pause.
            this.setVisible(resumeByView);
        }
    }

    @Override
    public void reset() {
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "resetNoTouchTimer --> isReachForegroundTime = " + foregroundTimeReached
                            + "\n        isReachCloudNoTouchTime = " + cloudNoTouchReached
                            + "\n        isReachLocalNoTouchTime = " + localNoTouchReached
                            + "\n        isPausedBindRouteByView = " + pausedBindRouteByView
                            + "\n        isPausedAutoEnterLightNavByView = " + pausedAutoEnterByView
            );
        }

        // Called on user activity; before the foreground stage finishes there is no idle countdown
        // to restart.
        if (!foregroundTimeReached) {
            return;
        }

        // Restarts the pending idle stage from full length, the cloud stage if it is not reached
        // and otherwise the local stage. While a view pause is set the stage is only cancelled,
        // and setVisible starts it again later.
        if (!cloudNoTouchReached && cloudTimer != null) {
            cloudTimer.cancel();
            if (!pausedBindRouteByView && !pausedAutoEnterByView) {
                cloudTimer.start();
            }
            return;
        }

        if (!localNoTouchReached && localTimer != null) {
            localTimer.cancel();
            if (!pausedBindRouteByView && !pausedAutoEnterByView) {
                localTimer.start();
            }
            return;
        }
    }

    @Override
    public void refresh() {
        // When binding may start, marks that the route needs binding and passes the page's car
        // plate count to selectRoute as the route index.
        if (canStartBindRoute()) {
            drivingModeState.setNeedBindRoute(true);
            selectRoute(routeResultPage.getCarPlateCount());
        }
    }

    @Override
    public void dismiss() {
        // Non-view resume of binding and, when eligible, of the timers.
        setExpanded(false);
    }


    @Override
    public void setFocused(boolean pauseByView) {

        // Only a view-caused pause sets the flag that blocks setVisible(false) and the restarts in
        // reset.
        if (pauseByView) {
            pausedAutoEnterByView = true;
        }

        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "pauseTimer --> isPausedBindRouteByView = "
                    + pausedBindRouteByView + ", pauseByView = " + pauseByView);
        }
        // The listener is removed even when no timer runs, so no location update triggers entry
        // while paused.
        LocationManager.getInstance().removeLocationChangeLister(this);

        if (!timerStarted) {
            return;
        }

        // Pauses only the pending stage; timerStarted stays true.
        if (foregroundTimer != null && cloudTimer != null && localTimer != null) {
            if (!foregroundTimeReached) {
                foregroundTimer.pause();
            } else if (!cloudNoTouchReached) {
                cloudTimer.pause();
            } else if (!localNoTouchReached) {
                localTimer.pause();
            }
            return;
        }

    }

    @Override
    public void clear() {
        String startName = CarDataStore.getStartName(CarDataStore.getCars());
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "startBindRoute --> isInDrivingMode = "
                    + drivingModeState.isUgcPanelShowing() + ", startName = " + startName);
        }

        // Binding is attempted only when the start name is the user's own location, as in the
        // eligibility checks.
        if (!TextUtils.equals(startName, "我的位置")) {
            if (SwitchableLog.DEBUG) {
                SwitchableLog.log(TAG, "startBindRoute --> " + "强制不绑路");
            }
            return;
        }

        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "startBindRoute --> isPausedBindRouteByView = "
                    + pausedBindRouteByView + ", isPausedAutoEnterLightNavByView = "
                    + pausedAutoEnterByView);
        }
        // A view-caused binding pause wins over this request.
        if (pausedBindRouteByView) {
            return;
        }
        // startDrivingCar runs before startTimers because the timer eligibility check requires
        // driving mode; if binding fails, startTimers only cancels any earlier chain and stops.
        if (RouteResultPageController.getInstance().isPageExist()) {
            startDrivingCar();
            startTimers();
        }
    }

    @Override
    public LocationChangeListener.CoordType onGetCoordType() {
        // Location updates arrive in BD09 coordinates.
        return LocationChangeListener.CoordType.CoordType_BD09;
    }

    @Override
    public void onLocationChange(LocationManager.LocData locData) {
        if (SwitchableLog.DEBUG) {
            SwitchableLog.log(TAG, "onLocationChange --> locData = " + locData
                    + ", isReachForegroundTime = " + foregroundTimeReached
                    + ", isReachCloudNoTouchTime = " + cloudNoTouchReached
                    + ", isReachLocalNoTouchTime = " + localNoTouchReached
                    + ", isAlreadyIntoNaviPage = " + drivingModeState.isRecalcPending());
        }
        // Retries entry on each update once all three stages are reached and light navigation has
        // not been entered; until then updates are ignored.
        if (foregroundTimeReached && cloudNoTouchReached && localNoTouchReached
                && !drivingModeState.isRecalcPending()) {
            SwitchableLog.log("mDrivingModel", "locationChange for entryDrivingMode");
            tryEnterLightNav();
        }
    }
}
