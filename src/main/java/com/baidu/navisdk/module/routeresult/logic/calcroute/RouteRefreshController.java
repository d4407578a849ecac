/*
 * Decides, after a delay, whether to recalculate a route because the device's location has changed
 * since the first route calculation, and starts that recalculation if so. Callers wire in the
 * collaborators through the chaining setters and call recordFirstCalRouteLocData to store the
 * reference location. startTimer then submits a single delayed worker task. When the task runs,
 * checkRefreshConditions applies an ordered chain of state checks and then compares distance and
 * accuracy between the stored and current locations. Only a zero result sets the refreshed flag
 * and asks the calculation controller to refresh the route; release cancels a task that is still
 * pending.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute;

import androidx.annotation.NonNull;

import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.location.LocationManager.LocData;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogic;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogicModel;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteState;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

/**
 * 定位变化后刷新算路的控制类
 */
public class RouteRefreshController {
    private static final String TAG = "BNRRRefreshRouteController";
    /*******重算判断结果*******/
    private static final int RESULT_DEFAULT = 0;
    private static final int RESULT_OK = 0;
    private static final int RESULT_FLAG_ONE = 1;
    /**
     * Supplies the calculation state and route type, and receives the refreshRoute call. It may be
     * null: the checks that read it test for null first, or run only after such a test has passed.
     */
    private CalcRouteController calcRouteController;
    /**
     * 判断是否已经重算过
     */
    private boolean refreshed;

    /**
     * 参考{@link RouteResultLogic}，谁用谁赋值
     */
    private RouteResultLogic routeResultLogic;

    /**
     * 参考{@link RouteResultLogicModel}，谁用谁赋值
     */
    private RouteResultLogicModel routeResultPanel;

    /**
     * 定位刷新手动重算的task，timer机制，用于定位模式变化判断
     */
    private WorkerTask<String, String> recalOnLocParamChangeTask = new WorkerTask<String, String>("mRecalOnLocParamChange", null) {
        @Override
        protected String execute() {
            // Runs on a worker thread. The flag is set before refreshRoute is called, so
            // isRefreshed already reports true while the refresh is being started.
            int result = checkRefreshConditions();
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "judge ret:" + result);
            }
            // 条件满足时重算
            if (result == RESULT_OK) {
                refreshed = true;
                triggerCalcRoute();
            }
            return null;
        }
    };

    /**
     * 把定位点，分类成适用于重算的类型
     */
    private int classifyLocData(@NonNull LocData loc) {
        // The type test runs first, so a fix with type 61 is class 1 even when its networkLocType
        // is "cl". Every other fix falls into class 3.
        if (loc.type == 61) {
            return 1;
        } else if ("cl".equals(loc.networkLocType)) {
            return 2;
        } else {
            return 3;
        }
    }

    private int classifyLocDataAt(@NonNull LocData loc, int index) {
        return classifyLocData(loc);
    }

    /**
     * 获取重算模式配置
     *
     * @param type 0起点；1为当前
     * @return 1、2、3对应{@link #classifyLocData}的分类，未配置返回-1
     */
    private int getLocModeSetting(int type) {
        // A type of 0 reads the enter key, and any other value reads the current key. Only stored
        // values 1 to 3 are returned; a missing key or any other stored value gives -1.
        final String key = type == 0 ? "rr_loc_mode_enter"
                : "rr_loc_mode_cur";
        final int defaultType = -1;
        int type2 = BNSettingManager.getInt(key, defaultType);
        switch (type2) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }
        return defaultType;
    }

    private boolean isAccuracyValid(LocData locDataEnter, LocData locDataCur) {
        int ret = getAccuracyValidCode(locDataEnter, locDataCur);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "isAccuracyValid,ret:" + ret);
        }
        // Only positive codes pass, so the -1 returned when there is no config and the -2 returned
        // when no rule matches are both rejected.
        return ret > 0;
    }

    /**
     * 场景:最新定位点+配置的定位精度；返回定位是否合法的决策标识
     *
     * @return >0合法，<=0不合法。
     */
    private int getAccuracyValidCode(LocData locDataEnter, LocData locDataCur) {
        // 没有配置，不合法
        if (CloudConfig.getInstance().locationRefreshConfig == null) {
            return -1;
        }
        // If either fix is null, or the pair of classes matches none of the four rules, the result
        // falls through to -2.
        if (locDataCur != null && locDataEnter != null) {
            final String TAG = RouteRefreshController.TAG;
            int locTypeDataEnter = classifyLocDataAt(locDataEnter, 0);
            int locTypeDataCur = classifyLocDataAt(locDataCur, 1);
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "isAccuracyValidInner,enterLocType:" + locTypeDataEnter + ",curLocType:" + locTypeDataCur);
            }
            // Each rule needs the entry fix's accuracy to be strictly above that rule's enter
            // threshold and the current fix's accuracy to be strictly below its current threshold.
            // The class pairs are (1,1) giving 1, (3,1) giving 2, (2,1) giving 3 and (2,3) giving
            // 4. For example, entry class 2 with accuracy 80 against a threshold of 50, and
            // current class 3 with accuracy 20 against 30, gives 4. A value equal to its threshold
            // fails.
            if (locTypeDataEnter == 1 && locTypeDataCur == 1 && locDataEnter.accuracy > CloudConfig.getInstance().locationRefreshConfig.getGpsEnterAccuracy() && locDataCur.accuracy < CloudConfig.getInstance().locationRefreshConfig.getGpsCurAccuracy()) {
                return 1;
            } else if (locTypeDataEnter == 3 && locTypeDataCur == 1 && locDataEnter.accuracy > CloudConfig.getInstance().locationRefreshConfig.getNetToGpsEnterAccuracy() && locDataCur.accuracy < CloudConfig.getInstance().locationRefreshConfig.getNetToGpsCurAccuracy()) {
                return 2;
            } else if (locTypeDataEnter == 2 && locTypeDataCur == 1 && locDataEnter.accuracy > CloudConfig.getInstance().locationRefreshConfig.getCellToGpsEnterAccuracy() && locDataCur.accuracy < CloudConfig.getInstance().locationRefreshConfig.getCellToGpsCurAccuracy()) {
                return 3;
            } else if (locTypeDataEnter == 2 && locTypeDataCur == 3 && locDataEnter.accuracy > CloudConfig.getInstance().locationRefreshConfig.getCellToNetEnterAccuracy() && locDataCur.accuracy < CloudConfig.getInstance().locationRefreshConfig.getCellToNetCurAccuracy()) {
                return 4;
            }
        }
        return -2;
    }

    private boolean isCalcRouteLoading() {
        // No null test is needed because checkRefreshConditions calls this only after
        // isCalcRouteSuccess has returned true, which requires a non-null controller.
        return calcRouteController.getCalcModel() == CalcRouteState.CALC_ROUTE_LOADING;
    }

    private boolean isCalcRouteSuccess() {
        return calcRouteController != null && calcRouteController.getCalcModel() == CalcRouteState.CALC_ROUTE_SUCCESS;
    }

    private boolean isRouteResultPanelBusy() {
        return routeResultPanel != null && routeResultPanel.isDrawRouteByMap();
    }

    /**
     * 检查定位点是否符合重算的要求
     */
    private boolean isLocationDataValid() {
        final String TAG = RouteRefreshController.TAG;
        // The reference location must have been stored by recordFirstCalRouteLocData before the
        // task runs, or this check fails.
        if (routeResultLogic == null || routeResultLogic.getFirstCalRouteLocData() == null) {
            return false;
        }
        LocData locDataEnter = routeResultLogic.getFirstCalRouteLocData();
        LocData locDataCur = LocationManager.getInstance().getCurLocation(null);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "isDataValid,locDataCur:" + locDataToString(locDataCur));
        }
        // The checks short-circuit, so the accuracy rules are evaluated only when a current fix
        // exists and the distance test has passed.
        return locDataCur != null
                && isDistanceValid(locDataEnter, locDataCur)
                && isAccuracyValid(locDataEnter, locDataCur);
    }

    private boolean isDistanceValid(LocData locDataEnter, LocData locDataCur) {
        if (locDataEnter == null || locDataCur == null) {
            return false;
        }
        double dis = StringUtils.calcDistance(locDataEnter.latitude, locDataEnter.longitude, locDataCur.latitude, locDataCur.longitude);
        if (CloudConfig.getInstance().locationRefreshConfig != null) {
            double disCfg = CloudConfig.getInstance().locationRefreshConfig.getStandardDistance();
            final String TAG = RouteRefreshController.TAG;
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(TAG, "isDistanceValid,dis:" + dis + ",standardDis:" + disCfg);
            }
            // The comparison is strict: with a standard distance of 100, a distance of 120 passes
            // and a distance of exactly 100 fails.
            return dis > disCfg;
        } else {
            // If no config is present, the distance test always fails.
            return false;
        }
    }

    /**
     * 判断如果RoutePlaner正在算路
     */
    private boolean isRoutePlanInProgress() {
        return BNRoutePlaner.getInstance().isCalculating();
    }

    /**
     * 算路页类型是否为530或531
     */
    private boolean isRouteErrorState() {
        // The route type is read twice, so a different value returned between the two calls could
        // change the outcome.
        return calcRouteController != null && (calcRouteController.getRouteType() == 530 ||
                calcRouteController.getRouteType() == 531);
    }

    private boolean isRoutePlanerFlagSet() {
        return BNRoutePlaner.getInstance().isRoutePlanPending();
    }

    /**
     * 起点是否为我的位置
     */
    private boolean isFromMyLocation() {
        RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        // Either a start node named with the literal "我的位置" or a start node whose getFrom is 3
        // counts as starting from the current location.
        return routePlanModel != null
                && routePlanModel.getStartNode() != null
                && ("我的位置".equals(routePlanModel.getStartNode().getName()) || routePlanModel.getStartNode().getFrom() == 3);
    }

    private boolean isRouteResultPanelCalculating() {
        return routeResultPanel != null && routeResultPanel.isUserClickedRefreshBtn();
    }

    /**
     * 检查重算条件
     */
    private int checkRefreshConditions() {
        // The checks run in this order and the first one that fails decides the result, so the
        // negative codes are not in numeric order. The location check, which reads the location
        // manager and computes a distance, runs last and returns -4.
        if (isRouteResultPanelCalculating()) {
            return -11;
        } else if (RouteResultUtils.hasRoutePlanModel()) {
            return -1;
        } else if (isRouteErrorState()) {
            return -2;
        } else if (!isCalcRouteSuccess()) {
            return -3;
        } else if (isRoutePlanerFlagSet()) {
            return -5;
        } else if (isCalcRouteLoading()) {
            return -6;
        } else if (isRefreshDisabled()) {
            return -7;
        } else if (isRoutePlanInProgress()) {
            return -8;
        } else if (!isFromMyLocation()) {
            return -9;
        } else if (isRouteResultPanelBusy()) {
            return -10;
        } else if (!isLocationDataValid()) {
            return -4;
        }
        // Zero is returned only when every check in the chain has passed.
        return RESULT_DEFAULT;
    }

    /**
     * 定位数据转字符串，便于调试
     */
    private String locDataToString(LocData locData) {
        // Used only in debug logs; a null fix is printed as "null".
        if (locData != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("locData2String{");
            sb.append("type=").append(locData.type);
            sb.append(", networkLocType=").append(locData.networkLocType);
            sb.append(", latitude=").append(locData.latitude);
            sb.append(", longitude=").append(locData.longitude);
            sb.append(", accuracy=").append(locData.accuracy);
            sb.append('}');
            return sb.toString();
        } else {
            return "null";
        }
    }

    /**
     * 重算开关，当前始终返回false
     */
    private boolean isRefreshDisabled() {
        return false;
    }

    /**
     * 触发重算算路
     */
    private void triggerCalcRoute() {
        if (calcRouteController != null) {
            calcRouteController.refreshRoute();
        }
    }

    /**
     * Each setter returns this so that the wiring calls can be chained.
     */
    public RouteRefreshController setRouteResultLogic(RouteResultLogic routeResultLogic) {
        this.routeResultLogic = routeResultLogic;
        return this;
    }

    public RouteRefreshController setRouteResultPanel(RouteResultLogicModel routeResultPanel) {
        this.routeResultPanel = routeResultPanel;
        return this;
    }

    /**
     * Lets the owner reset the flag so that a later timer run can report a new refresh through
     * isRefreshed.
     */
    public void setRefreshed(boolean refreshed) {
        this.refreshed = refreshed;
    }

    /**
     * 开始定时检查
     */
    public void startTimer() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "startTimer,BNRRLocationRefreshConfig:" + CloudConfig.getInstance().locationRefreshConfig);
        }
        // The task is scheduled only when the location-refresh config exists and both the check
        // interval and the standard distance are positive. Otherwise no check ever runs.
        if (CloudConfig.getInstance().locationRefreshConfig != null) {
            if (CloudConfig.getInstance().locationRefreshConfig.getCheckInterval() > 0 && CloudConfig.getInstance().locationRefreshConfig.getStandardDistance() > 0) {
                // The delay passed is the interval times 1000, so an interval of 5 becomes 5000.
                // Every call submits the same task instance.
                WorkerCenter.getInstance().submitDelayedTask(recalOnLocParamChangeTask, new WorkerConfig(99, 0),
                        CloudConfig.getInstance().locationRefreshConfig.getCheckInterval() * 1000);
            }
        }
    }

    public boolean isRefreshed() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "isRefreshed:" + refreshed);
        }
        return refreshed;
    }

    /**
     * 用来判断当前定位是否有效
     */
    public void recordFirstCalRouteLocData() {
        if (routeResultLogic == null) {
            return;
        }
        // The current fix is stored as the reference even when it is null. In that case
        // isLocationDataValid returns false, and the later check ends with -4.
        LocData curLocation = LocationManager.getInstance().getCurLocation(null);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "recordFirstCalRouteLocData,curLocation:" + locDataToString(curLocation));
        }
        routeResultLogic.setFirstLocData(curLocation);
    }

    public void release() {
        if (SwitchableLog.LOGGABLE) {
            String TAG = RouteRefreshController.TAG;
            SwitchableLog.debug(TAG, "release");
        }
        // Cancels the shared task through WorkerCenter with true as the second argument, so a
        // check that has not yet run will not trigger a refresh after release.
        WorkerCenter.getInstance().cancelTask(recalOnLocParamChangeTask, true);
    }

    public RouteRefreshController setCalcRouteController(CalcRouteController calcRouteController) {
        this.calcRouteController = calcRouteController;
        return this;
    }
}
