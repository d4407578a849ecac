/*
 * Reacts to route results that carry a trajectory restore id by logging, cleaning up and reporting
 * them. On a selected route it reads the outcome code from the RoutePlanModel, deletes the stored
 * trajectory when none was found, clears the restore data unless restoring succeeded and no
 * callback is needed, toasts on failure and records a statistic. The change callback, which logs
 * itself as a failed plan, deletes on error code 536, always clears the data and records a
 * failure. Both do nothing when the id is null or empty.
 */
package com.baidu.navisdk.module.routeresultbase.logic.trajectoryrestore;

import android.text.TextUtils;

import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.routeresultbase.logic.RouteResultInfo;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteWorker;

import app.mapui.RouteSelectionListener;

/**
 * 算路成功或失败后处理轨迹还原数据
 */
public class TrajectoryRestorer implements RouteSelectionListener {

    private static final String TAG = "TrajectoryRestoreC";

    // 轨迹还原类型为2时删除对应轨迹
    private void deleteTrajectory(String restoreId, RouteResultInfo state) {
        // Deletion happens only for restore type 2 and runs as a LiteWorker task rather than on
        // the caller's thread; a null info deletes nothing.
        if (state != null && state.getTrajectoryRestoreType() == 2) {
            LiteWorker.post(new LiteTask("deleteTrajectoryId") {
                @Override
                public void run() {
                    NavFrameworkUtils.deleteTrajectoryById(restoreId);
                }
            }, 10001);
        }
    }

    @Override
    public void onRouteSelected(RouteResultInfo info, boolean isNeedCallback) {
        // A null info gives a null id, which TextUtils.isEmpty treats as empty, so the whole body
        // is skipped.
        String restoreId = (info == null) ? null :  info.getTrajectoryRestoreId();
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.logDebug(TAG, "routePlaneSuccess:" + restoreId + ", isForceClear:" + isNeedCallback);
        }
        if (!TextUtils.isEmpty(restoreId)) {
            int trajectoryRestoreType = info != null ? info.getTrajectoryRestoreType() : 0;
            RoutePlanModel routePlanModel = (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
            // With no RoutePlanModel the result falls back to 0, which counts as a failure below
            // and reads as "trajectory failed, normal route succeeded" in the debug toast.
            int trajectoryRestoreResult = routePlanModel != null ? routePlanModel.getResultCode() : 0;
            if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
                NavLogger.ROUTE_RESULT.logDebug(TAG, "routePlaneSuccess:" + restoreId + ", result:" + trajectoryRestoreResult);
            }
            // 2：没找到轨迹
            if (trajectoryRestoreResult == 2) {
                deleteTrajectory(restoreId, info);
            }
            // 1：轨迹还原成功
            if ((isNeedCallback || trajectoryRestoreResult != 1) && info != null) {
                info.setTrajectoryRestoreData(null, 0);
            }
            if (trajectoryRestoreResult != 1) {
                ToastUtils.showToast(FrameworkContext.getInstance().getContext(), 2131821983);
            }
            if (NavLogger.ROUTE_RESULT.isToastEnabled()) {
                // The result code is the task input and is shown as message plus code, e.g. 2
                // becomes the not-found text followed by ":2".
                WorkerCenter.getInstance().postTask(new WorkerTask<Integer, String>("trajectoryCalcDebugToast", trajectoryRestoreResult) {
                    @Override
                    protected String doInBackground() {
                        String msg = getRestoreMessage(inData) + ":" + String.valueOf(inData);
                        ToastUtils.showDebugToast(FrameworkContext.getInstance().getContext(), msg);
                        return null;
                    }
                }, new WorkerConfig(2, 0), 2500);
            }
            // Event fields are the restore type and the result code as decimal strings.
            UserOpStatistics.getInstance().recordEvent("2.12.1", trajectoryRestoreType + "", trajectoryRestoreResult + "");
        }
    }

    @Override
    public void onRouteChanged(RouteResultInfo info, int errorCode, boolean isNeedCallback) {
        String restoreId = info == null ? null : info.getTrajectoryRestoreId();
        if (NavLogger.ROUTE_RESULT.isDebugEnabled()) {
            NavLogger.ROUTE_RESULT.logDebug(TAG, "routePlaneFailed:" + restoreId + ", errorCode:" + errorCode + ", isForceClear:" + isNeedCallback);
        }
        if (!TextUtils.isEmpty(restoreId)) {
            if (errorCode == 536) {
                deleteTrajectory(restoreId, info);
            }
            // Defaults to 0 when info is null, matching the selected path.
            int trajectoryRestoreType = 0;
            if (info != null) {
                trajectoryRestoreType = info.getTrajectoryRestoreType();
                info.setTrajectoryRestoreData(null, 0);
            }
            // The result is reported as "2" whatever the error code was.
            UserOpStatistics.getInstance().recordEvent("2.12.1", trajectoryRestoreType + "",
                    "2");
        }
    }

    /**
     * Maps 0, 1 and 2 to fixed texts; any other code, negatives included, gets the generic-failure
     * text.
     */
    private String getRestoreMessage(int result) {
        String restoreMsg = "";
        switch (result) {
            case 2:
                restoreMsg = "没找到轨迹";
                break;
            case 0:
                restoreMsg = "轨迹失败，正常算路成功";
                break;
            case 1:
                restoreMsg = "轨迹还原成功";
                break;
            default:
                restoreMsg = "轨迹失败其他原因";
                break;
        }
        return restoreMsg;
    }

}
