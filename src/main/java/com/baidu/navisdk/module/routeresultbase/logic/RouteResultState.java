/*
 * Abstract model for route result pages. Subclasses supply the page and route flags, while this
 * class itself keeps the trajectory-restore data and a range-lock flag.
 * BaseLogicController.restoreTrajectoryArguments writes the id and type through
 * setTrajectoryRestoreData, and isTrajectoryRestoring uses both to decide whether a restore is in
 * progress.
 */
package com.baidu.navisdk.module.routeresultbase.logic;

import android.text.TextUtils;

import com.baidu.navisdk.context.support.modelstore.BaseModel;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteData;
import com.baidu.navisdk.util.common.NavLogger;

public abstract class RouteResultState extends BaseModel implements RouteResultInfo {
    private String trajectoryRestoreId;
    /**
     * Starts at 0, which isTrajectoryRestoring rejects, so a new model is not restoring.
     */
    private int trajectoryRestoreType = 0;
    private boolean showRangeLocked;
    public abstract boolean isAlreadyPreCalcRoute();

    public abstract boolean isBack();

    public abstract boolean isBackFromNav();

    public abstract boolean isFavoriteCalcRoute();

    public abstract boolean isHasUpdate();

    public abstract boolean isMultiRoute();

    public abstract void setGoToCarPlateChangePage(boolean goToCarPlateChangePage);

    public abstract boolean isDrawRouteByMap();

    public abstract void setLastLimitState(boolean lastLimitState);

    public abstract void setUserClickedRefreshBtn(boolean userClickedRefreshBtn);

    public abstract CalcRouteData getCalcRouteResultModel();

    public abstract void setAddApproachPoiType(String addApproachPoiType);

    public abstract void setCarPlateCount(int carPlateCount);

    public abstract void setCurPlateNum(String curPlateNum);

    public abstract boolean isExitNotChangeMapMode();

    public abstract void setGoToCarPlateSettingPage(boolean goToCarPlateSettingPage);

    public abstract String getAddApproachPoiType();

    public abstract int getCarPlateCount();

    public abstract String getCurPlateNum();

    public abstract int getEntry();

    public abstract boolean isFromVoice();

    public abstract boolean isNeedSearch();

    public boolean isTrajectoryRestoring() {
        // Needs a non-empty id and a type of exactly 1 or 2: ("abc", 2) gives true, while ("abc",
        // 3) and ("", 1) give false.
        return !TextUtils.isEmpty(trajectoryRestoreId)
            && (trajectoryRestoreType == 1 || trajectoryRestoreType == 2);
    }

    /**
     * 设置轨迹恢复相关数据
     */
    public void setTrajectoryRestoreData(String trajectoryRestoreId, int trajectoryType) {
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log("setTrajectoryRestoreData: "
                + trajectoryRestoreId + ",trajectoryType: " + trajectoryType);
        }
        // Both values are overwritten together without checks, so passing a null or empty id ends
        // a restore whatever the type.
        this.trajectoryRestoreId = trajectoryRestoreId;
        this.trajectoryRestoreType = trajectoryType;
    }

    public String getTrajectoryRestoreId() {
        return trajectoryRestoreId;
    }

    public int getTrajectoryRestoreType() {
        return trajectoryRestoreType;
    }

    /** 锁定时地图不再随面板调整显示范围 */
    public boolean isShowRangeLocked() {
        return showRangeLocked;
    }
}
