/*
 * Turns route binding on and off for the car result page: binding switches the route guider to
 * locate mode 1 and starts BNRoutePlaner's drive, and the DrivingModel's startDriving flag records
 * whether that drive is on. startBindRoute begins binding when the start point is the my-location
 * label and the route detail view is loading. A pause stops a running drive and records this in
 * pausedBindRoute, and a resume restarts the drive only when that mark is set and
 * canResumeBindRoute holds. cancelBindRoute stops the drive and clears the mark so that no later
 * resume restarts it, and onDestroy cancels and then clears the driving flag.
 */
package com.baidu.navisdk.carresult.core.driving;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.carresult.CarResultPage;
import app.format.CarDataStore;
import app.navi.ui.CarRouteViewFactory;
import app.navi.ui.RouteDetailView;

import com.baidu.navisdk.carresult.core.CoreService;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.logic.GpsUtils;

public class AgingDrivingService extends CoreService<DrivingModel> implements BindRouteController {
    private static final String TAG = "AgingDrivingService";
    /**
     * True only between a pause that actually stopped a running drive and the next resume that
     * passes its checks, or a cancel; it keeps resume from starting a drive that pause never
     * stopped.
     */
    private boolean pausedBindRoute;

    public AgingDrivingService(@NonNull CarResultPage coreContext, @NonNull DrivingModel model) {
        super(coreContext, model);
    }

    @Override
    protected void onCreate() {
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop() {
    }

    @Override
    protected void onDestroy() {
        // Runs before destroyService nulls model and coreContext, so the stop and the flag reset
        // still reach the model.
        cancelBindRoute();
        setStartDriving(false);
    }

    @Override
    public String getServiceName() {
        return TAG;
    }

    /**
     * 判断能否继续进行绑定路线
     */
    private boolean canResumeBindRoute() {
        boolean carsNotNull = CarDataStore.getCars() != null;
        boolean arriveDest = model != null && model.getArrivedDest();
        boolean navBegin = NavFrameworkUtils.isNavBegin();
        boolean pageExist = isPageExist();
        boolean startNameMyLocation = TextUtils.equals(CarDataStore.getStartName(CarDataStore.getCars()), "我的位置");
        // All five conditions must hold; unlike canStartBindRoute, this requires the route detail
        // view to be loading and does not check GPS.
        boolean couldResumeBindRoute = carsNotNull
                && !arriveDest
                && !navBegin
                && pageExist
                && startNameMyLocation;
        // 只要不是导航刚开始，不是已经到达目的地，路线详情页存在，cars数据存在，起点是我的位置，都可以继续进行绑定路线
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "isCouldResumeBindRoute --> " + "isCouldResumeBindRoute = " + couldResumeBindRoute +
                    "\n        isCarsNotNull = " + carsNotNull +
                    "\n        isArriveDest = " + arriveDest +
                    "\n        isNavBegin = " + navBegin +
                    "\n        isPageExist = " + pageExist +
                    "\n        isStartNameMyLocation = " + startNameMyLocation);
            // With logging enabled, a toast reports success or lists each failed condition, and
            // showing it needs a non-null coreContext.
            if (couldResumeBindRoute) {
                ToastUtils.showToast(coreContext.getContext(), "测试toast: 可以恢复绑路!!!");
                SwitchableLog.log(TAG, "isCouldResumeBindRoute --> 可以进行绑路!!!");
            } else {
                StringBuilder errorReason = new StringBuilder();
                errorReason.append("测试toast: 绑路失败，可能是:\n");
                errorReason.append(carsNotNull ? "" : "解析完cars数据为空\n");
                errorReason.append(arriveDest ? "已到达终点\n" : "");
                errorReason.append(navBegin ? "导航(路线通勤导航、模拟导航、专业导航)已经开始\n" : "");
                errorReason.append(pageExist ? "" : "驾车页不存在\n");
                errorReason.append(startNameMyLocation ? "" : "起点不是我的位置\n");
                ToastUtils.showToast(coreContext.getContext(), errorReason.toString());
                SwitchableLog.log(TAG, "isCouldResumeBindRoute --> errorReason is " + errorReason.toString());
            }
        }
        return couldResumeBindRoute;
    }

    /**
     * 判断能否进行绑定路线
     */
    private boolean canStartBindRoute() {
        boolean carsNotNull = CarDataStore.getCars() != null;
        // Reads the page context unconditionally, so this must run before destroyService nulls
        // coreContext.
        boolean gpsNotNull = GpsUtils.getInstance().isGpsEnabled(coreContext.getContext());
        boolean arriveDest = model != null && model.getArrivedDest();
        boolean navBegin = NavFrameworkUtils.isNavBegin();
        boolean startNameMyLocation = TextUtils.equals(CarDataStore.getStartName(CarDataStore.getCars()), "我的位置");
        // Requires GPS but not a loading route detail view; for example, cars present, GPS on, not
        // arrived, no navigation begun and start name "我的位置" gives true.
        boolean couldStartBindRoute = carsNotNull
                && gpsNotNull
                && !arriveDest
                && !navBegin
                && startNameMyLocation;
        // 只要不是导航刚开始，不是已经到达目的地，cars数据存在，GPS可用，起点是我的位置，都可以直接进行绑路
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "isCouldStartBindRoute --> " + "isCouldStartBindRoute = " + couldStartBindRoute +
                    "\n        isCarsNotNull = " + carsNotNull +
                    "\n        isGpsEnabled = " + gpsNotNull +
                    "\n        isArriveDest = " + arriveDest +
                    "\n        isNavBegin = " + navBegin +
                    "\n        isStartNameMyLocation = " + startNameMyLocation);
            if (couldStartBindRoute) {
                SwitchableLog.log(TAG, "isCouldStartBindRoute --> 可以进行绑路!!!");
            } else {
                StringBuilder errorReason = new StringBuilder();
                errorReason.append("测试toast: 绑路失败，可能是:\n");
                errorReason.append(carsNotNull ? "" : "解析完cars数据为空\n");
                errorReason.append(gpsNotNull ? "" : "定位不可用\n");
                errorReason.append(arriveDest ? "已到达终点\n" : "");
                errorReason.append(navBegin ? "导航(路线通勤导航、模拟导航、专业导航)已经开始\n" : "");
                errorReason.append(startNameMyLocation ? "" : "起点不是我的位置\n");
                ToastUtils.showToast(coreContext.getContext(), errorReason.toString());
                SwitchableLog.log(TAG, "isCouldStartBindRoute --> errorReason is " + errorReason.toString());
            }
        }
        return couldStartBindRoute;
    }

    private boolean isInChina() {
        RoutePlanModel mRoutePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
        // A missing RoutePlanModel gives cityId 0, which makes the result true.
        int cityId = mRoutePlanModel != null ? mRoutePlanModel.getCityId() : 0;
        boolean inChina = cityId == 0;
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "isInChina --> isInChina = " + inChina);
        }
        return inChina;
    }

    private boolean isPageExist() {
        RouteDetailView mRouteDetailView = CarRouteViewFactory.getInstance().getRouteDetailView();
        // A view that exists but is not loading counts as absent.
        return mRouteDetailView != null && mRouteDetailView.isLoading();
    }

    /**
     * 开始驾车绑路，成功后记录为驾车模式
     */
    private void startDrivingCar() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "startDrivingCar --> isStartDriving : " + model.getStartDriving());
        }
        // Returns before touching the route guider when the model already records driving, so
        // startDrive is not requested twice.
        if (isInDrivingMode()) {
            SwitchableLog.log(TAG, "is in driving mode!!!");
            return;
        }
        BNRouteGuider.getInstance().setLocateMode(1);
        // The model flag is set only when startDrive reports success; a failed start leaves it
        // false, so a later call tries again.
        if (BNRoutePlaner.getInstance().startDrive()) {
            model.setStartDriving(true);
            SwitchableLog.log(TAG, "startDrivingCar --> 成功 ");
            return;
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "startDrivingCar --> 失败 ");
        }
    }

    private void stopDrivingCar() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "stopDrivingCar --> isStartDriving : " + model.getStartDriving());
        }
        if (!isInDrivingMode()) {
            return;
        }
        // Cleared before stopDrive is asked, so the model reports not driving even when stopDrive
        // returns false.
        model.setStartDriving(false);
        if (BNRoutePlaner.getInstance().stopDrive()) {
            SwitchableLog.log(TAG, "stopDrivingCar --> 成功 ");
            return;
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "stopDrivingCar --> 失败 ");
        }
    }


    /**
     * 判断是否正在进行绑定路线
     */
    public boolean isInDrivingMode() {
        // False once destroyService has nulled the model.
        return model != null && model.getStartDriving();
    }

    /**
     * 选择当前算路结果中的一条路线
     *
     * @return bool 选择结果
     */
    public boolean selectRoute(int routeIndex) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "selectRoute --> routeIndex = " + routeIndex);
        }
        boolean isSelectRoute = BNRoutePlaner.getInstance().selectRoute(routeIndex);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "selectRoute --> isSelectRoute = " + isSelectRoute);
        }
        return isSelectRoute;
    }

    public void setArrivedDest(boolean arrivedDest) {
        if (model != null) model.setArrivedDest(arrivedDest);
    }

    public void setStartDriving(boolean startDriving) {
        if (model != null) model.setStartDriving(startDriving);
    }

    @Override
    public void cancelBindRoute() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "cancelBindRoute --> isInDrivingMode= " + model.getStartDriving());
        }
        // Cleared first so that a later resume cannot restart the drive this call stops.
        pausedBindRoute = false;
        stopDrivingCar();
    }

    @Override
    public void pauseBindRoute() {
        pauseBindRouteByView(false);
    }

    @Override
    public void pauseBindRouteByView(boolean indexViewFlag) {
        boolean inDrivingMode = isInDrivingMode();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "pauseBindRoute --> pausedByView = " + indexViewFlag + ", isPausedBindRoute = " + pausedBindRoute
                    + ", isInDrivingMode = " + isInDrivingMode());
        }
        // Pausing while not driving, or pausing twice, changes nothing, and indexViewFlag only
        // appears in the log. Example: driving and not yet paused leads to stopDrivingCar, so
        // startDriving becomes false and pausedBindRoute becomes true.
        if (inDrivingMode && !pausedBindRoute) {
            stopDrivingCar();
            pausedBindRoute = true;
        }
    }

    @Override
    public void resumeBindRouteByView(boolean indexViewFlag) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "resumeBindRoute --> resumeByView = " + indexViewFlag + ", isPausedBindRoute = " + pausedBindRoute);
        }
        // canResumeBindRoute is evaluated before the pause mark, so its checks and logging run
        // even when nothing was paused. Continuing the example: a paused drive with all conditions
        // met clears the mark and starts again, and a second resume then does nothing.
        if (canResumeBindRoute() && pausedBindRoute) {
            // Cleared before the restart, so if startDrive fails, the next resume does not retry
            // it.
            pausedBindRoute = false;
            startDrivingCar();
        }
    }

    @Override
    public void autoBindRoute() {
        if (canStartBindRoute()) {
            // Marks the model as bound and selects the route whose index is the page's car count;
            // this does not start the drive itself.
            model.setBound(true);
            selectRoute(coreContext.getCarCount());
        }
    }

    @Override
    public void resumeBindRoute() {
        resumeBindRouteByView(false);
    }

    @Override
    public void startBindRoute() {
        String startName = CarDataStore.getStartName(CarDataStore.getCars());
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "startBindRoute --> isInDrivingMode = " + model.getStartDriving() + ", startName = " + startName);
        }
        // A null start name also returns here.
        if (!TextUtils.equals(startName, "我的位置")) {
            // 起点不是我的位置时不绑路
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "startBindRoute --> 强制不绑路");
            }
            return;
        }
        // Apart from the start name, only the loading route detail view is checked; GPS, arrival,
        // navigation state and pausedBindRoute are not.
        if (isPageExist()) {
            startDrivingCar();
        }
    }
}
