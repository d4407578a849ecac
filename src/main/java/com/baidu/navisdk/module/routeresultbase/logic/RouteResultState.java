package com.baidu.navisdk.module.routeresultbase.logic;

import android.text.TextUtils;

import com.baidu.navisdk.context.support.modelstore.BaseModel;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteData;
import com.baidu.navisdk.util.common.NavLogger;

/**
 * Besides the abstract page state, holds the trajectory restore id and type. The type is 0 until
 * set.
 */
public abstract class RouteResultState extends BaseModel implements RouteResultInfo {
    private String trajectoryRestoreId;
    private int trajectoryRestoreType = 0;
    public abstract boolean isFromFavorite();

    public abstract boolean isFromOpenApi();

    public abstract boolean isReturnedFromNavi();

    public abstract boolean isOfflineMode();

    public abstract boolean isRouteResultShowing();

    public abstract boolean isCalculating();

    public abstract void setPanelExpanded(boolean panelExpanded);

    public abstract boolean isNaviMapAttached();

    public abstract void setOfflineFallback(boolean offlineFallback);

    public abstract void setRouteChanged(boolean routeChanged);

    public abstract CalcRouteData getRouteCalcModel();

    public abstract void setRouteRequestId(String routeRequestId);

    public abstract void setPackageId(int packageId);

    public abstract void setRoutePlanNid(String routePlanNid);

    public abstract boolean isNavigating();

    public abstract void setRefreshPending(boolean refreshPending);

    public abstract String getSessionId();

    public abstract int getPreferType();

    public abstract String getRequestSource();

    public abstract int getVehicleType();

    public abstract boolean isFromVoice();

    public abstract boolean isRouteDirty();

    /**
     * True only with a non-empty id and type 1 or 2. For example, ("abc", 3) or ("", 1) give
     * false, as does the initial state with type 0.
     */
    public boolean isTrajectoryRestoring() {
        return !TextUtils.isEmpty(trajectoryRestoreId)
            && (trajectoryRestoreType == 1 || trajectoryRestoreType == 2);
    }

    /**
     * 设置轨迹恢复相关数据
     */
    public void setTrajectoryRestoreData(String trajectoryRestoreId, int trajectoryType) {
        // Both values are stored as given, with no validation. A null id or an unknown type is
        // accepted, and isTrajectoryRestoring() alone decides whether they count.
        if (NavLogger.ROUTE_RESULT.isEnabled()) {
            NavLogger.ROUTE_RESULT.log("setTrajectoryRestoreData: "
                + trajectoryRestoreId + ",trajectoryType: " + trajectoryType);
        }
        this.trajectoryRestoreId = trajectoryRestoreId;
        this.trajectoryRestoreType = trajectoryType;
    }

    public String getTrajectoryRestoreId() {
        return trajectoryRestoreId;
    }

    public int getTrajectoryRestoreType() {
        return trajectoryRestoreType;
    }
}
