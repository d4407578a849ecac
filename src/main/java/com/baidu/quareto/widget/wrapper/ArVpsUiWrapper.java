/*
 * Drives the on-screen side of AR visual positioning for indoor walking navigation. It prompts the
 * user to hold the phone up and scan, collects positioning results, turns the first accepted
 * position into an indoor route, and then feeds later positions to guidance. Results from the map
 * drawer's marker listener are posted to mHandler on the main looper, which picks the next step by
 * message code; delayed UI steps run as LooperTasks on the walk module. Progress lives in the
 * static mLocStatus (FIRST_SINGLE, SINGLE, TRACKING) and indoorRouteState (no route, routing, has
 * route), which every instance shares. A repeating 10-second Timer counts failed attempts and, on
 * the third, shows the failure hint and quits.
 */
package com.baidu.quareto.widget.wrapper;

import com.baidu.walknavi.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ar.NavigationConfiguration;
import com.baidu.ar.OnFrmeTrackingStateCallback;
import com.baidu.ar.marker.IMarkerStateListener;
import com.baidu.ar.marker.PositioningModuleAddListener;
import com.baidu.ar.marker.model.LocationMarkerData;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.ui.BaseWalkUIController;
import com.baidu.walknavi.ui.WalkUIControllerV2;
import com.baidu.wnplatform.huawei.HuaweiMapDrawer;
import com.baidu.wnplatform.routeplan.IndoorNaviManager;
import com.baidu.wnplatform.routeplan.WalkRoutePlanner;
import com.baidu.wnplatform.settting.NaviSettings;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.ui.NaviUiModule;
import com.baidu.wnplatform.util.CrossFloorDetector;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import map.location.LocationResult;
import map.location.OrientationData;

import app.sensor3.SensorDataListener;

/**
 * Receives orientation samples as a SensorDataListener once doBeiginUse registers it; updateByMode
 * in non-AR mode removes it again.
 */
public class ArVpsUiWrapper implements SensorDataListener {
    public static final String TAG = "ArVpsUiWrapper";
    /**
     * Start point of the last successfully planned indoor route, set in the route-plan success
     * callback; being static, it outlives this instance.
     */
    public static Point mVpsStartPt;

    /**
     * Starts at FIRST_SINGLE, becomes TRACKING on the first coordinate result and falls back to
     * SINGLE in resetLocation. The literals 0 and 2 tested elsewhere are SINGLE and FIRST_SINGLE.
     */
    public static int mLocStatus = LocStatus.FIRST_SINGLE;
    /**
     * NO_INDOOR_ROUTE until a coordinate result starts planning, INDOOR_ROUTING while the plan
     * request is in flight (coordinate results are dropped then), HAS_INDOOR_ROUTE after success.
     */
    public static int indoorRouteState = IndoorRouteStatus.NO_INDOOR_ROUTE;
    public static final int MOCK_REQ_CODE = 1;
    /**
     * Set only when a single location result with non-zero coordinates is accepted; each timeout
     * tick reports a failure while this is still false.
     */
    private boolean recvLocResult = false;
    private LinearLayout vpsBtn;
    private ImageView scanIv;
    private ImageView scanCloseTv;
    private RelativeLayout vpsHintDlg;
    private ViewGroup mRootView;
    private RelativeLayout mErroMask;
    private RelativeLayout multiResultLayout;
    private TextView mErroBtn;
    private BaseWalkUIController walkUIController;
    /**
     * Floor and building of the latest chosen location result; handleVpsResult will not plan a
     * route while either is empty, and release clears both.
     */
    public String curFloor = "";
    public String curBuilding = "";
    /**
     * Taken from the container activity when the instance is created; used to inflate layouts,
     * load animations and show toasts.
     */
    private Context mContext = TaskManagerFactory.getTaskManager().getContainerActivity();
    /**
     * Call counter for extractCoordinate; cycles from 0 to 29.
     */
    private int mExtractFrameIndex;
    /**
     * Bound to the main looper, so listener callbacks posted here touch views on the UI thread.
     * Only four message codes are handled; any other code falls through the switch.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Msg.ERRO_CODE_RESULT:
                    int errCode = msg.arg1;
                    // Error code 1015 covers the screen with the error mask, whose button restarts
                    // scanning.
                    if (errCode == 1015) {
                        SwitchableLog.log(TAG, "onFrameQueryResult error");
                        showErroMask();
                        return;
                    }
                    // For -86 the reset is scheduled on the walk module and its conditions are
                    // checked there. It is skipped while the arrive-next-floor mask is up, so that
                    // prompt is not overwritten, and it only applies once tracking; needFoot true
                    // adds the extra reset statistic.
                    if (errCode == -86) {
                        WNavigator.getInstance().showUiLog("ERROR_NEED_RESET new!!!");
                        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask() {
                            @Override
                            public void run() {
                                if (!arriNextFlMaskShow && mLocStatus == LocStatus.TRACKING) {
                                    showVpsHintDlg(HintDlg.SCAN_AROUND);
                                    resetLocation(true);
                                }
                            }
                        }, ScheduleConfig.forData());
                    }
                    break;
                case Msg.LOCATION_RESULT:
                    // arg1 is 0 only when the listener reported success; failed results are
                    // ignored here and the timeout timer keeps running.
                    if (msg.arg1 == 0) {
                        @SuppressWarnings("unchecked") List<LocationMarkerData> resData = (List<LocationMarkerData>) msg.obj;
                        // Exactly one candidate is accepted directly. Floor and building are
                        // stored before the coordinate check, so a zero-coordinate result still
                        // updates them.
                        if (resData.size() == 1) {
                            arrangeLocatResult(resData.get(0));
                            double x = resData.get(0).locationPoints[0];
                            double y = resData.get(0).locationPoints[1];
                            // Truncation to int makes any coordinate between -1 and 1 count as
                            // zero, e.g. 0.7 becomes 0; the result is then not accepted and the
                            // timer keeps running.
                            if ((int) x == 0 || (int) y == 0) {
                                return;
                            }
                            recvLocResult = true;
                            showMidHintView(TopHint.LOC_FINISHED);
                            if (timer != null) {
                                timer.cancel();
                            }
                        } else if (resData.size() > 1 && resData.size() <= 3) {
                            showMutilLocDlg(resData, 0);
                            if (timer != null) {
                                timer.cancel();
                            }
                        } else {
                            handleErroHintDlg(ErroType.RESULT_NUM_FAIL);
                            restartTimer();
                        }
                    }
                    break;
                case Msg.COOR_RESULT:
                    long startTime = System.currentTimeMillis();
                    // Exceptions from reading the JSON are printed and dropped, so a malformed
                    // payload just skips this result.
                    try {
                        handleCoorResult((JSONObject) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long endTime = System.currentTimeMillis();
                    break;
                case Msg.HEIGHT_CHANG_MSG:
                    // msg.obj must be a Double. Only state 0 while a stair or elevator hint is
                    // active feeds the value to the cross-floor detector, whose callback runs
                    // doArriveFloor; every other case resets the detector.
                    double z = (Double) msg.obj;
                    int state = msg.arg1;
                    if (state == 0) {
                        if (shouldMonitorCrossHeight) {
                            if (crossHintType == HintDlg.STAIR_HINT || crossHintType == HintDlg.ELEVATOR_HINT) {
                                CrossFloorDetector.getInstance().onPressureChanged(crossHintType, z, arriveFloorCallBack);
                            }
                        } else {
                            CrossFloorDetector.getInstance().reset();
                        }
                    } else {
                        CrossFloorDetector.getInstance().reset();
                    }
                    break;
            }
        }
    };

    /**
     * Turns a posted coordinate into a tracked location: clears a pending arrive-floor reset,
     * marks status TRACKING (sending the single-location statistic first), hides the scan overlay,
     * passes "zero" as longitude and "one" as latitude to handleVpsResult, and stops the timeout
     * timer. getInt and getDouble throw on missing keys, which the caller catches.
     */
    private void handleCoorResult(JSONObject result) throws Exception {
        // resetFlag is set by doArriveFloor, so the first coordinate after a floor change hides
        // the hint dialog.
        if (resetFlag) {
            resetFlag = false;
            hideVpsHintDlg();
        }
        int type = result.getInt("i");
        double zero = result.getDouble("zero");
        double one = result.getDouble("one");
        StringBuilder sb = new StringBuilder();
        sb.append("xy:" + String.format("%.6f", zero) + "," + String.format("%.6f", one));
        sb.append("fl:" + curFloor);

        setLocStatusTracking();
        hideCornerPoint(true);
        WNavigator.getInstance().showUiLog("<--" + sb.toString());
        SwitchableLog.log("++**", "<--" + sb.toString());
        double lon = zero;
        double lat = one;
        // The pure coordinates are passed as 0.0, so handleVpsResult converts (0, 0) for its
        // second point.
        handleVpsResult(lon, lat, 0.0, 0.0);
        if (timer != null) {
            timer.cancel();
        }
    }

    private boolean resetFlag = false;
    // 检测到上升下降的逻辑
    private CrossFloorDetector.CrossFloorListener arriveFloorCallBack = new CrossFloorDetector.CrossFloorListener() {

        @Override
        public void onArriveFloor() {
            doArriveFloor();
        }
    };
    /**
     * Created with the instance and replaced in restartTimer, because a cancelled java.util.Timer
     * cannot schedule new tasks.
     */
    private Timer timer = new Timer();
    private TimerTask timeOutTask;
    /**
     * Pending delayed quit after the third failure; kept so a later failure can cancel it before
     * scheduling a new one.
     */
    private LooperTask errTask;
    /**
     * Failure count for handleErroHintDlg. Nothing in this class resets it, so it counts over the
     * instance's whole lifetime.
     */
    private int changePlaceCnt = 0;
    /**
     * Set after the third failure; from then on the marker listener stops posting location,
     * coordinate and error results to mHandler.
     */
    private boolean timeOutFlag = false;
    private boolean isPause = false;
    private boolean arEngineSuccess = false;
    /**
     * Time the indoor route started, used by release to report navigation duration; 0 means no
     * route started.
     */
    private long starNavTime = 0;

    /**
     * Which cross-floor hint (STAIR_HINT or ELEVATOR_HINT) is active; read only while
     * shouldMonitorCrossHeight is true.
     */
    private int crossHintType;
    private boolean shouldMonitorCrossHeight = false;
    /**
     * Consecutive low-pitch samples in onSensorDataChange; any upright sample resets it.
     */
    private int lowPitchCnt = 0;
    /**
     * Whether startTrackStateCheck has already run for the current upright period; cleared by the
     * lift-up prompt and by doBeiginUse.
     */
    private boolean scanAroundShow = false;
    /**
     * True means the VPAS run for this track-check cycle is either already triggered or not yet
     * armed; a tracking state of 1 arms it by setting false.
     */
    private boolean hasTriggerScan = true;
    /**
     * Count of tracking-state-1 callbacks since the last track-check start; above 140 the pause
     * scan hint is shown and counting restarts.
     */
    private long pauseCnt = 0;
    /**
     * Passed to runWithInitConfiguration; it only logs whether the module was added.
     */
    private PositioningModuleAddListener listener = new PositioningModuleAddListener() {
        @Override
        public void addPositioningResult(boolean success) {
            WNavigator.getInstance().showUiLog("run VPAS callback!!!" + success);
        }
    };
    /**
     * Time of the last accepted compass reading; -1 lets the first reading through.
     */
    private long lastTime = -1;
    private IMarkerStateListener markerStateListener = new IMarkerStateListener() {

        @Override
        public void onResuourceCreated() {
            WNavigator.getInstance().showUiLog("***onResuourceCreated");
            HuaweiMapDrawer.getInstance().setResourceCreated(true);
        }

        @Override
        public void onSessionCreated(boolean success, String error) {
            SwitchableLog.log(TAG, "onCreateSessionEnd：" + success + error);
            WNavigator.getInstance().showUiLog("onCreateSessionEnd：" + success + error);
        }

        @Override
        public void onLocationResult(boolean success, List<LocationMarkerData> data) {
            if (success) {
                WNavigator.getInstance().showUiLog("***reecv onLocationResult:" + data.size());
            }
            // After the third failure (timeOutFlag) results are dropped, so the scheduled quit is
            // not overridden by new results.
            if (null != mHandler && !timeOutFlag) {
                final Message msg = new Message();
                msg.what = Msg.LOCATION_RESULT;
                msg.arg1 = success ? 0 : -1;
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onCoordinateResult(int i, double[] result) {
            try {
                // Only every 30th call is examined at all, including the -86 check, so an error
                // arriving on a skipped call is not handled.
                if (extractCoordinate()) {
                    SwitchableLog.log(TAG, "***onCoordinateResult:||" + i);
                    if (i == -86) {
                        SwitchableLog.log(TAG, "***onCoordinateResult enter");
                        WNavigator.getInstance().showUiLog("ERROR_NEED_RESET old!!!");
                        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask() {
                            @Override
                            public void run() {
                                // Unlike the ERRO_CODE_RESULT path, this reset does not check the
                                // arrive-next-floor mask.
                                if (mLocStatus == LocStatus.TRACKING) {
                                    showVpsHintDlg(HintDlg.SCAN_AROUND);
                                    resetLocation(true);
                                }
                            }
                        }, ScheduleConfig.forData());
                        return;
                    }
                    // Status 0 carries the position at indices 12 and 13 of result; a shorter
                    // array throws and is caught by the outer catch.
                    if (i == 0) {
                        double zero = result[12];
                        double one = result[13];
                        // Same truncation rule as for location results: values with magnitude
                        // under 1 are treated as missing.
                        if ((int) zero == 0 || (int) one == 0) {
                            return;
                        }
                        // While a route request is in flight, positions are dropped here before
                        // they reach the main looper.
                        if (indoorRouteState == IndoorRouteStatus.INDOOR_ROUTING) {
                            return;
                        }
                        try {
                            // Packed under keys i, zero and one, which handleCoorResult reads back
                            // on the main looper.
                            JSONObject convertJo = new JSONObject();
                            convertJo.put("i", i);
                            convertJo.put("zero", zero);
                            convertJo.put("one", one);
                            if (null != mHandler && !timeOutFlag) {
                                Message msg = new Message();
                                msg.what = Msg.COOR_RESULT;
                                msg.obj = convertJo;
                                mHandler.sendMessage(msg);
                                SwitchableLog.log(TAG, "send COOR_RESULT");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            SwitchableLog.log(TAG, "send COOR_RESULT exec");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            // An errCode of 0 is never posted.
            if (null != mHandler && 0 != errCode && !timeOutFlag) {
                final Message msg = new Message();
                msg.what = Msg.ERRO_CODE_RESULT;
                msg.arg1 = errCode;
                msg.obj = errMsg;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void compassResult(double heading) {
            long now = System.currentTimeMillis();
            // Readings are rate-limited: one arriving 60 ms or less after the last accepted one is
            // dropped, e.g. accepted at 1000 ms, then 1050 dropped and 1061 accepted.
            if (now - lastTime <= 60) {
                return;
            }
            lastTime = now;
            // Every accepted heading goes to guidance; the other sensor arguments are fixed at 0.0
            // with a trailing flag of 1.
            WNavigator.getInstance().getNaviGuidance().updateSensorData(0.0, 0.0, 0.0, heading, 0.0, 0.0, 1);
            if (WNavigator.getInstance().getVpsFlag().enabled) {
                OrientationData data = new OrientationData();
                data.heading = heading;
                NaviUiModule controller = WNavigator.getInstance().getUiController();
                // The heading also goes to the controller's own handler as message 2, but only
                // with the VPS flag on and the controller in AR UI mode.
                if (controller != null && controller instanceof BaseWalkUIController && ((BaseWalkUIController) controller).isArUiMode() && controller.getHandler() != null) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = data;
                    controller.getHandler().sendMessage(msg);
                }
            }
        }
    };

    /**
     * Shows the scan prompt, then waits for the AR controller's tracking state to go to 1 and back
     * to 0 before starting the VPAS run once. hasTriggerScan starts true, so a 0 before any 1 does
     * nothing; after a 1 arms it, the next 0 disarms it, unregisters the callback and schedules
     * the run plus a fresh timeout timer.
     */
    private void startTrackStateCheck() {
        hasTriggerScan = true;
        pauseCnt = 0;
        // Hiding first resets the dialog before it is shown again with the scan prompt.
        hideVpsHintDlg();
        showVpsHintDlg(HintDlg.SCAN_AROUND);
        if (HuaweiMapDrawer.getInstance().getArController() == null) {
            return;
        }
        HuaweiMapDrawer.getInstance().getArController().setTrackingStateCallback(new OnFrmeTrackingStateCallback() {
            @Override
            public void onTrackingState(int trackState) {
                SwitchableLog.log("vpas", "onTrackingState:" + trackState);
                if (trackState == 0) {
                    if (!hasTriggerScan) {
                        hasTriggerScan = true;
                        // Unregistering here makes the run happen at most once per
                        // startTrackStateCheck.
                        HuaweiMapDrawer.getInstance().getArController().setTrackingStateCallback(null);
                        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(0) {
                            @Override
                            public void run() {
                                if (HuaweiMapDrawer.getInstance().getArController() != null) {
                                    WNavigator.getInstance().showUiLog("runVpas!!!");
                                    HuaweiMapDrawer.getInstance().getArController().runWithInitConfiguration(NavigationConfiguration.VPAS, listener);
                                }
                                // The timeout clock starts with the run, so the 10-second ticks
                                // measure time since positioning began.
                                restartTimer();
                            }
                        }, ScheduleConfig.forData());
                    }
                } else if (trackState == 1) {
                    hasTriggerScan = false;
                    pauseCnt += 1;
                    SwitchableLog.log(TAG, "onTrackState:" + pauseCnt);
                    // 140 state-1 callbacks in total since the check started, not necessarily in a
                    // row, show the pause scan hint once; then the count restarts.
                    if (pauseCnt > 70 * 2) {
                        pauseCnt = 0;
                        SwitchableLog.log(TAG, "onTrackState: !!!");
                        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask() {
                            @Override
                            public void run() {
                                showVpsHintDlg(HintDlg.SCAN_HINT_WHEN_PAUSE);
                            }
                        }, ScheduleConfig.forData());
                    }
                }
            }
        });
    }

    public void pause() {
        SwitchableLog.log(TAG, "call pause");
        isPause = true;
    }

    /**
     * Returning in AR mode drops the current position; resetLocation itself acts only while
     * TRACKING.
     */
    public void resume() {
        SwitchableLog.log("xxxxx", "call resume");
        isPause = false;
        if (NaviSettings.getInstance().isArMode()) {
            resetLocation(false);
        }
    }

    /**
     * Floor name shown in the SCAN_AROUND_RESET prompt; when empty, the prompt falls back to a
     * generic next-floor text.
     */
    private String nextFloor = "";

    public void setNextFloor(String nextFloor) {
        WNavigator.getInstance().showUiLog("setNextFloor:" + nextFloor);
        this.nextFloor = nextFloor;
    }

    /**
     * True while the SCAN_AROUND_RESET prompt is up; it blocks the -86 reset in mHandler and is
     * cleared by doArriveFloor.
     */
    private boolean arriNextFlMaskShow = false;
    private View.OnClickListener arriveNextFlBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doArriveFloor();
        }
    };

    /**
     * Shared by the cross-floor detector callback and the arrive button. It acts only while
     * TRACKING, matching resetLocation's own guard, then sends a height-change statistic whose
     * failure is ignored.
     */
    private void doArriveFloor() {
        hideVpsHintDlg();
        arriNextFlMaskShow = false;
        if (mLocStatus == 0 || mLocStatus == 2) {
            return;
        }
        // Set before resetLocation so handleCoorResult hides the hint dialog on the next
        // coordinate result after scanning again.
        resetFlag = true;
        resetLocation(false);
        try {
            JSONObject obj = new JSONObject();
            obj.put("inroute", 1);
            FootStatistics.getInstance().sendFootEventWithJson("VpasPG.heightChange", obj);
        } catch (Exception e) {

        }
    }

    /**
     * Removes the dialog only while it is attached, so a second call does nothing.
     */
    private void hideMutilLocDlg() {
        if (null != multiResultLayout && null != multiResultLayout.getParent()) {
            mRootView.removeView(multiResultLayout);
        }
    }

    /**
     * Sends a statistic for the failure reason (timeout or wrong result count; other types send
     * none), then counts it. The first two failures ask the user to try another place; the third
     * shows the failure hint, stops further results via timeOutFlag and quits after 2 s. Example:
     * timer ticks at 10, 20 and 30 s with no result give CHANGE_PLACE, CHANGE_PLACE, VPS_FAIL.
     */
    private void handleErroHintDlg(int erroType) {
        WNavigator.getInstance().showUiLog("handleErroHintDlg:" + changePlaceCnt);
        try {
            if (ErroType.TIME_OUT == erroType) {
                JSONObject obj = new JSONObject();
                obj.put("reason", "timeout");
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.locFail", obj);
            } else if (ErroType.RESULT_NUM_FAIL == erroType) {
                JSONObject obj = new JSONObject();
                obj.put("reason", "resultNumFail");
                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.locFail", obj);
            }
        } catch (Exception ex) {

        }

        // Pre-increment makes changePlaceCnt 1, 2, 3 on successive calls, so the third call and
        // every later one take this branch.
        if (++changePlaceCnt >= 3) {
            showVpsHintDlg(HintDlg.VPS_FAIL);
            timeOutFlag = true;
            // Cancelling the earlier task keeps at most one quit pending.
            if (errTask != null) {
                errTask.cancel();
            }
            errTask = new LooperTask(1000 * 2) {
                @Override
                public void run() {
                    if (walkUIController != null) {
                        walkUIController.quitByDis();
                    }
                }
            };
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, errTask, ScheduleConfig.forData());
        } else {
            showVpsHintDlg(HintDlg.CHANGE_PLACE);
        }
    }

    /**
     * Replaces the timer with a repeating task, first after 10 s and then every 10 s until
     * cancelled. Each tick hops to the walk module and counts a timeout only if no single result
     * has been accepted.
     */
    private void restartTimer() {
        if (timer != null) {
            timer.cancel();
        }
        SwitchableLog.log(TAG, "restartTimer");
        timer = new Timer();
        timeOutTask = new TimerTask() {
            @Override
            public void run() {
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        SwitchableLog.log(TAG, "timeout**");
                        if (recvLocResult == false) {
                            handleErroHintDlg(ErroType.TIME_OUT);
                        }
                    }
                }, ScheduleConfig.forData());
            }
        };
        timer.schedule(timeOutTask, 10 * 1000, 10 * 1000);
    }

    /**
     * Only a WalkUIControllerV2 has a mid hint; other controllers are left untouched.
     */
    private void hideMidHintView() {
        if (walkUIController != null) {
            if (walkUIController instanceof WalkUIControllerV2) {
                WalkUIControllerV2 controller = (WalkUIControllerV2) walkUIController;
                controller.hideMidHint();
            }
        }
    }

    /**
     * LOC_FINISHED also hides the hint dialog; any other code does nothing, and both codes only
     * reach a WalkUIControllerV2.
     */
    private void showMidHintView(int code) {
        if (code == TopHint.LOC_ONGOING) {
            if (walkUIController != null) {
                if (walkUIController instanceof WalkUIControllerV2) {
                    WalkUIControllerV2 controller = (WalkUIControllerV2) walkUIController;
                    controller.updateMidHint(code);
                }
            }
        } else if (code == TopHint.LOC_FINISHED) {
            hideVpsHintDlg();
            if (walkUIController != null) {
                if (walkUIController instanceof WalkUIControllerV2) {
                    WalkUIControllerV2 controller = (WalkUIControllerV2) walkUIController;
                    controller.updateMidHint(code);
                }
            }
        }
    }

    /**
     * Configures the shared hint dialog for one hint type and shows it. Views are looked up in
     * mRootView on every call; the text size is reset and the arrive button hidden, so only
     * SCAN_AROUND_RESET shows it. Most types schedule a timed follow-up that is not cancelled if
     * another hint is shown meanwhile, so it acts on whatever is showing when it runs. An unknown
     * type gets only the common setup.
     */
    public void showVpsHintDlg(int hintType) {
        // The scan overlay is hidden even when the mask check below returns early.
        hideCornerPoint(false);
        // While the error mask is visible no hint is shown; callers wanting a hint after the mask
        // must hide the mask first.
        if (mErroMask != null && mErroMask.getVisibility() == View.VISIBLE) {
            return;
        }

        RelativeLayout hintDlg = (RelativeLayout) mRootView.findViewById(R.id.vps_hint_dlg);
        ImageView tipPic = (ImageView) mRootView.findViewById(R.id.tips_pic);
        TextView tipTv = (TextView) mRootView.findViewById(R.id.tips_content);
        tipTv.setTextSize(16.0F);
        TextView arriveNextFloorTv = (TextView) mRootView.findViewById(R.id.tips_tv);
        arriveNextFloorTv.setVisibility(View.GONE);
        ImageView hintDlgCloseTv = (ImageView) mRootView.findViewById(R.id.vps_hint_close_tv);
        hintDlgCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (walkUIController != null) {
                    walkUIController.quitByDis();
                }
            }
        });
        // Stops any animation left by the previous hint before the new picture is set.
        tipPic.clearAnimation();
        if (hintType == HintDlg.LIFT_UP) {
            hintDlg.setBackgroundColor(Color.parseColor("#B2000000"));
            tipTv.setText("请抬起手机，确保导航更精准");
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setBackgroundColor(Color.parseColor("#00000000"));

            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) tipPic.getLayoutParams();
            rlParams.width = ScreenUtils.dip2px(200);
            rlParams.height = ScreenUtils.dip2px(200);
            rlParams.topMargin = ScreenUtils.dip2px(0);
            rlParams.bottomMargin = ScreenUtils.dip2px(-20);
            tipPic.setLayoutParams(rlParams);
            tipPic.setBackgroundResource(R.drawable.ar_lift_phone);
        } else if (hintType == HintDlg.SCAN_AROUND) {
            hintDlg.setBackgroundColor(Color.parseColor("#00000000"));
            tipTv.setText("请缓慢移动手机扫描周围");
            tipTv.setVisibility(View.VISIBLE);

            tipTv.setBackgroundResource(R.drawable.ar_bg_tip2_txt);
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) tipPic.getLayoutParams();
            rlParams.width = ScreenUtils.dip2px(53);
            rlParams.height = ScreenUtils.dip2px(105);
            rlParams.topMargin = ScreenUtils.dip2px(0);
            rlParams.bottomMargin = ScreenUtils.dip2px(0);
            tipPic.setLayoutParams(rlParams);
            tipPic.setBackgroundResource(R.drawable.ar_finger_slide);
            Animation scanAnim = AnimationUtils.loadAnimation(mContext, R.anim.walk_ar_tip_slid_anim);
            tipPic.setAnimation(scanAnim);
            tipPic.startAnimation(scanAnim);
            // After 3 s the scan prompt gives way to the corner-point scan overlay.
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(1000 * 3) {
                @Override
                public void run() {
                    hideVpsHintDlg();
                    showCornerPoint();
                }
            }, ScheduleConfig.forData());
        } else if (hintType == HintDlg.SCAN_HINT_WHEN_PAUSE) {
            hintDlg.setBackgroundColor(Color.parseColor("#00000000"));
            tipTv.setText("请对准店铺进行扫描");
            tipTv.setVisibility(View.VISIBLE);

            tipTv.setBackgroundResource(R.drawable.ar_bg_tip2_txt);
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) tipPic.getLayoutParams();
            rlParams.width = ScreenUtils.dip2px(53);
            rlParams.height = ScreenUtils.dip2px(105);
            rlParams.topMargin = ScreenUtils.dip2px(0);
            rlParams.bottomMargin = ScreenUtils.dip2px(0);
            tipPic.setLayoutParams(rlParams);
            tipPic.setBackgroundResource(R.drawable.ar_finger_slide);
            Animation scanAnim = AnimationUtils.loadAnimation(mContext, R.anim.walk_ar_tip_slid_anim);
            tipPic.setAnimation(scanAnim);
            tipPic.startAnimation(scanAnim);
            // The pause hint gives way to the scan overlay after 2.5 s.
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(1000 * 2 + 500) {
                @Override
                public void run() {
                    hideVpsHintDlg();
                    showCornerPoint();
                }
            }, ScheduleConfig.forData());
        } else if (hintType == HintDlg.SCAN_AROUND_RESET) {
            hintDlg.setBackgroundColor(Color.parseColor("#B2000000"));
            // nextFloor comes from setNextFloor, normally via doOnArrive.
            if (!TextUtils.isEmpty(nextFloor)) {
                tipTv.setText("到达" + nextFloor + "层后请抬起手机重新扫描");
                arriveNextFloorTv.setText("我已经到达" + nextFloor);
            } else {
                tipTv.setText("到达下一层后请抬起手机重新扫描");
                arriveNextFloorTv.setText("我已经到达下一层");
            }

            tipTv.setVisibility(View.VISIBLE);
            tipTv.setBackgroundColor(Color.parseColor("#00000000"));
            arriveNextFloorTv.setVisibility(View.VISIBLE);
            arriveNextFloorTv.setOnClickListener(arriveNextFlBtnListener);

            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) tipPic.getLayoutParams();
            rlParams.width = ScreenUtils.dip2px(200);
            rlParams.height = ScreenUtils.dip2px(200);
            rlParams.topMargin = ScreenUtils.dip2px(0);
            rlParams.bottomMargin = ScreenUtils.dip2px(-20);
            tipPic.setLayoutParams(rlParams);
            tipPic.setBackgroundResource(R.drawable.ar_lift_phone);
            // Stays set until doArriveFloor; until then -86 errors do not reset location.
            arriNextFlMaskShow = true;
            FootStatistics.getInstance().sendFootEvent("VpasPG.arriveScanHint");
            //清除气泡
            if (walkUIController != null) {
                if (walkUIController instanceof WalkUIControllerV2) {

                    WalkUIControllerV2 controller = (WalkUIControllerV2) walkUIController;
                    controller.clearPoiPopWrapperV2();
                }
            }

            HuaweiMapDrawer.getInstance().clearMapDrawing();
        } else if (hintType == HintDlg.NOT_MOVE) {
            hintDlg.setBackgroundColor(Color.parseColor("#00000000"));
            tipTv.setText("保持原地不动扫描四周");
            tipTv.setVisibility(View.VISIBLE);

            tipTv.setBackgroundResource(R.drawable.ar_bg_tip2_txt);
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) tipPic.getLayoutParams();
            rlParams.width = ScreenUtils.dip2px(53);
            rlParams.height = ScreenUtils.dip2px(105);
            rlParams.topMargin = ScreenUtils.dip2px(0);
            rlParams.bottomMargin = ScreenUtils.dip2px(0);
            tipPic.setLayoutParams(rlParams);
            tipPic.setBackgroundResource(R.drawable.ar_finger_slide);
            Animation scanAnim = AnimationUtils.loadAnimation(mContext, R.anim.walk_ar_tip_slid_anim);
            tipPic.setAnimation(scanAnim);
            tipPic.startAnimation(scanAnim);
        } else if (hintType == HintDlg.VPS_FAIL) {
            hintDlg.setBackgroundColor(Color.parseColor("#B2000000"));
            tipTv.setText("抱歉，您当前的位置无法精确定位");
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setBackgroundColor(Color.parseColor("#00000000"));
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) tipPic.getLayoutParams();
            rlParams.width = ScreenUtils.dip2px(140);
            rlParams.height = ScreenUtils.dip2px(100);
            rlParams.topMargin = ScreenUtils.dip2px(0);
            rlParams.bottomMargin = ScreenUtils.dip2px(0);
            tipPic.setLayoutParams(rlParams);
            tipPic.setBackgroundResource(R.drawable.ar_location_fail);
            // The failure hint hides itself after 3 s without bringing back the scan overlay.
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(1000 * 3) {
                @Override
                public void run() {
                    hideVpsHintDlg();
                }
            }, ScheduleConfig.forData());
        } else if (hintType == HintDlg.CHANGE_PLACE) {
            hintDlg.setBackgroundColor(Color.parseColor("#00000000"));
            tipTv.setText("换个位置扫描周围门店试试");
            tipTv.setVisibility(View.VISIBLE);

            tipTv.setBackgroundResource(R.drawable.ar_bg_tip2_txt);
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) tipPic.getLayoutParams();
            rlParams.width = ScreenUtils.dip2px(53);
            rlParams.height = ScreenUtils.dip2px(105);
            rlParams.topMargin = ScreenUtils.dip2px(0);
            rlParams.bottomMargin = ScreenUtils.dip2px(0);
            tipPic.setLayoutParams(rlParams);
            tipPic.setBackgroundResource(R.drawable.ar_finger_slide);
            Animation scanAnim = AnimationUtils.loadAnimation(mContext, R.anim.walk_ar_tip_slid_anim);
            tipPic.setAnimation(scanAnim);
            tipPic.startAnimation(scanAnim);
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(1000 * 3) {
                @Override
                public void run() {
                    hideVpsHintDlg();
                    showCornerPoint();
                }
            }, ScheduleConfig.forData());
        } else if (hintType == HintDlg.STAIR_HINT) {
            hintDlg.setBackgroundColor(Color.parseColor("#B2000000"));
            // Starting height monitoring here lets HEIGHT_CHANG_MSG feed the detector during the
            // floor change; resetLocation turns it off again.
            shouldMonitorCrossHeight = true;
            crossHintType = HintDlg.STAIR_HINT;
            tipTv.setText("注意安全");
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setBackgroundColor(Color.parseColor("#00000000"));
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) tipPic.getLayoutParams();
            rlParams.width = ScreenUtils.dip2px(125);
            rlParams.height = ScreenUtils.dip2px(125);
            rlParams.topMargin = ScreenUtils.dip2px(0);
            rlParams.bottomMargin = ScreenUtils.dip2px(0);
            tipPic.setLayoutParams(rlParams);
            tipPic.setBackgroundResource(R.drawable.ar_stair_up);

            // After 3 s the safety hint is replaced by the reset prompt with the arrive button.
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(1000 * 3) {
                @Override
                public void run() {
                    hideVpsHintDlg();
                    showVpsHintDlg(HintDlg.SCAN_AROUND_RESET);
                }
            }, ScheduleConfig.forData());
            FootStatistics.getInstance().sendFootEvent("VpasPG.securityHint");
            // The AR top and bottom bars are hidden during the floor change; the route success
            // path only shows them again while monitoring is off.
            hideUpAndBottomLayout();
        } else if (hintType == HintDlg.ELEVATOR_HINT) {
            hintDlg.setBackgroundColor(Color.parseColor("#B2000000"));
            shouldMonitorCrossHeight = true;
            crossHintType = HintDlg.ELEVATOR_HINT;
            tipTv.setText("注意安全");
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setBackgroundColor(Color.parseColor("#00000000"));
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) tipPic.getLayoutParams();
            rlParams.width = ScreenUtils.dip2px(125);
            rlParams.height = ScreenUtils.dip2px(125);
            rlParams.topMargin = ScreenUtils.dip2px(0);
            rlParams.bottomMargin = ScreenUtils.dip2px(0);
            tipPic.setLayoutParams(rlParams);
            tipPic.setBackgroundResource(R.drawable.ar_stair_up);
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(1000 * 3) {
                @Override
                public void run() {
                    hideVpsHintDlg();
                    showVpsHintDlg(HintDlg.SCAN_AROUND_RESET);
                }
            }, ScheduleConfig.forData());

            FootStatistics.getInstance().sendFootEvent("VpasPG.securityHint");
            hideUpAndBottomLayout();
        }
        // Visibility is set last, so the dialog appears already configured.
        if (vpsHintDlg.getVisibility() != View.VISIBLE) {
            vpsHintDlg.setVisibility(View.VISIBLE);
        }
    }

    private void hideUpAndBottomLayout() {
        if (walkUIController != null) {
            if (walkUIController instanceof WalkUIControllerV2) {
                WalkUIControllerV2 controller = (WalkUIControllerV2) walkUIController;
                if (controller != null) {
                    controller.arBottomBarWrapper.showRootLayout(false);
                    controller.showArGuideLayout(false);
                }
            }
        }
    }

    /**
     * Relies on vpsHintDlg having been found in initWrapper.
     */
    private void hideVpsHintDlg() {
        vpsHintDlg.setVisibility(View.GONE);
    }

    /**
     * Shown only before tracking (FIRST_SINGLE or SINGLE) and in AR mode; the in-progress mid hint
     * is added only when no hint dialog covers the screen.
     */
    private void showCornerPoint() {
        if (mLocStatus == LocStatus.FIRST_SINGLE || mLocStatus == LocStatus.SINGLE) {
            SwitchableLog.log(TAG, "showCornerPoint");
            if (NaviSettings.getInstance().isArMode()) {
                scanIv.setVisibility(View.VISIBLE);
                scanCloseTv.setVisibility(View.VISIBLE);
                Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.walk_ar_translate_anim);
                scanIv.startAnimation(operatingAnim);
                hideUpAndBottomLayout();
                if (vpsHintDlg != null && vpsHintDlg.getVisibility() != View.VISIBLE) {
                    showMidHintView(TopHint.LOC_ONGOING);
                }
            }
        }
    }

    /**
     * Always stops the scan animation and hides the overlay, its close button and the mid hint,
     * whatever the argument.
     */
    private void hideCornerPoint(boolean showBottomLayout) {
        SwitchableLog.log(TAG, "hideCornerPoint");
        scanIv.clearAnimation();
        scanIv.setVisibility(View.GONE);
        scanCloseTv.setVisibility(View.GONE);
        hideMidHintView();
    }

    /**
     * Without network, or without a current location (which also shows a toast), it returns before
     * resetting anything, leaving the previous states. Otherwise it starts a fresh session: no
     * route, FIRST_SINGLE, height monitoring off.
     */
    private void initMarkerManager() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            return;
        }
        if (LocationManager.getInstance().getCurLocation(null) == null) {
            MToast.show(mContext, "定位异常，初始化算法失败");
            return;
        }
        SwitchableLog.log(TAG, "initMarkerManager");
        indoorRouteState = IndoorRouteStatus.NO_INDOOR_ROUTE;
        mLocStatus = LocStatus.FIRST_SINGLE;
        shouldMonitorCrossHeight = false;

    }

    /**
     * Hides the scan overlay and stops the timeout timer.
     */
    private void closeAlgo() {
        hideCornerPoint(false);
        if (timer != null) {
            timer.cancel();
        }

        SwitchableLog.log(TAG, "algoClose+++");
        WNavigator.getInstance().showUiLog("algoClose+++");
    }

    /**
     * Only shows the in-progress mid hint and logs.
     */
    private void openAlgo() {
        showMidHintView(TopHint.LOC_ONGOING);
        SwitchableLog.log(TAG, "algoOpen");
    }

    // 每 30 帧只处理一次坐标结果
    private boolean extractCoordinate() {
        // Example: calls 1 to 29 return false, call 30 returns true and resets the counter, so
        // call 60 is the next true one.
        mExtractFrameIndex++;
        if (mExtractFrameIndex == 30) {
            mExtractFrameIndex = 0;
            return true;
        }
        return false;
    }

    /**
     * Reports which kind of position became tracking: type 0 from FIRST_SINGLE, 1 from SINGLE;
     * when already TRACKING the event goes out without a type. The status is set even if the
     * statistic throws.
     */
    private void setLocStatusTracking() {
        try {
            JSONObject obj = new JSONObject();
            if (mLocStatus == LocStatus.FIRST_SINGLE) {
                obj.put("type", 0);
            } else if (mLocStatus == LocStatus.SINGLE) {
                obj.put("type", 1);
            }

            FootStatistics.getInstance().sendFootEventWithJson("VpasPG.singleLocSuc", obj);

        } catch (Exception ex) {

        }

        mLocStatus = LocStatus.TRACKING;
    }

    /**
     * Drops the current position so scanning starts again, but only while TRACKING; in
     * FIRST_SINGLE or SINGLE it returns at once. It clears route state, popups and map drawing,
     * moves to SINGLE, shows the scan overlay and tells the navigator listener, under code 7, to
     * clear; needFoot adds a second reset statistic.
     */
    public void resetLocation(boolean needFoot) {
        if (mLocStatus == 0 || mLocStatus == 2) {
            return;
        }
        indoorRouteState = IndoorRouteStatus.NO_INDOOR_ROUTE;
        if (walkUIController != null) {
            if (walkUIController instanceof WalkUIControllerV2) {
                WalkUIControllerV2 controller = (WalkUIControllerV2) walkUIController;
                controller.clearPoiPopWrapperV2();
            }
        }

        // Status must be SINGLE before showCornerPoint, which only shows the overlay in
        // FIRST_SINGLE or SINGLE.
        mLocStatus = 0;
        if (shouldMonitorCrossHeight) {
            shouldMonitorCrossHeight = false;
        }

        HuaweiMapDrawer.getInstance().resetLocating();
        HuaweiMapDrawer.getInstance().clearMapDrawing();

        showCornerPoint();

        WNavigator.getInstance().showUiLog("resetLocation");
        try {
            JSONObject obj = new JSONObject();
            obj.put("clear", "1");
            WNavigator.getInstance().getNavigatorListener().onInvoke(7, obj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        FootStatistics.getInstance().sendFootEvent("VpasPG.reset");
        if (needFoot) {
            FootStatistics.getInstance().sendFootEvent("VpasPG.vpasReset");
        }
    }

    /**
     * Handles each accepted position by indoorRouteState: dropped while routing, used to plan a
     * route when none exists, otherwise pushed to guidance followed by a route redraw for
     * curFloor. Both coordinate pairs are converted with CoordinateUtil; the second pair fills the
     * last two arguments of updateLocation.
     */
    public void handleVpsResult(final double lon, final double lat, final double pureLon,
                                final double pureLat) {
        SwitchableLog.log(TAG, "handleVpsResult:" + indoorRouteState + "x:" + lon + "y:" + lat);
        if (indoorRouteState == IndoorRouteStatus.INDOOR_ROUTING) {
            return;
        }

        Point p1 = CoordinateUtil.gcj02Tobd09ll(lon, lat);
        Point p2 = CoordinateUtil.gcj02Tobd09ll(pureLon, pureLat);
        if (indoorRouteState == IndoorRouteStatus.NO_INDOOR_ROUTE) {
            // Planning needs floor and building from an earlier location result; without them the
            // position is dropped and the state stays NO_INDOOR_ROUTE, so a later result tries
            // again.
            if (TextUtils.isEmpty(curFloor) || TextUtils.isEmpty(curBuilding)) {
                return;
            }
            // The route start uses the projected form of the same position; a failed conversion
            // returns null and skips planning.
            Point start = CoordinateUtil.gcj02Tobd09mc(lon, lat);
            if (start == null) {
                return;
            }
            final PlanNodeInfo planNodeInfo = new PlanNodeInfo();
            planNodeInfo.pt = start;
            planNodeInfo.floorId = curFloor;
            planNodeInfo.buildingId = curBuilding;
            planNodeInfo.type = 1;
            planNodeInfo.keyword = "我的位置";
            // Marked ROUTING before the request, so positions arriving meanwhile are dropped and
            // only one request is in flight.
            indoorRouteState = IndoorRouteStatus.INDOOR_ROUTING;
            SwitchableLog.log(TAG, "reRoute send tid:" + Process.myTid());
            final long sendTime = System.currentTimeMillis();
            WalkRoutePlanner.getInstance().planRouteToEnd(planNodeInfo,
                    new WalkRoutePlanner.RoutePlanCallback() {
                        @Override
                        public void onSuccess(int type, int totalTime) {
                            SwitchableLog.log(TAG, "reRoute success cost:" + (System.currentTimeMillis() - sendTime));
                            // Success must set HAS_INDOOR_ROUTE so later positions take the update
                            // branch below.
                            indoorRouteState = IndoorRouteStatus.HAS_INDOOR_ROUTE;
                            mVpsStartPt = planNodeInfo.pt;
                            WNavigator.getInstance().switchToIndoorMode();
                            WNavigator.getInstance().getNaviGuidance().setIndoorNavi(true);
                            FootStatistics.getInstance().sendFootEvent("VpasPG.vpasNavStart");
                            // Start of navigation for the duration that release reports.
                            starNavTime = System.currentTimeMillis();
                            LocationResult result = new LocationResult();
                            result.longitude = p1.getDoubleX();
                            result.latitude = p1.getDoubleY();
                            result.buildingId = curBuilding;
                            result.floorId = curFloor;
                            WNavigator.getInstance().getNaviGuidance().setLocationMode(1);
                            WNavigator.getInstance().getNaviGuidance().updateLocation(result.longitude, result.latitude, result.speed, result.direction,
                                    result.accuracy, (float) result.altitude, result.buildingId, result.floorId,
                                    result.getLocType(), 2,
                                    result.nmeaCount, result.radius, result.address, result.satelliteNumber,
                                    0.0F, p2.getDoubleX(), p2.getDoubleY());
                            if (walkUIController != null && walkUIController instanceof WalkUIControllerV2) {
                                final WalkUIControllerV2 walkUIControllerV2 = (WalkUIControllerV2) walkUIController;
                                // The bars stay hidden while a stair or elevator hint is
                                // monitoring height; otherwise the bottom bar shows now and the
                                // guide layout 1 s later.
                                if (!shouldMonitorCrossHeight) {
                                    walkUIControllerV2.arBottomBarWrapper.showRootLayout(true);
                                    LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(1000) {
                                        @Override
                                        public void run() {
                                            if (walkUIControllerV2 != null) {
                                                walkUIControllerV2.showArGuideLayout(true);
                                            }
                                        }
                                    }, ScheduleConfig.forData());
                                }
                            }
                        }

                        @Override
                        public void onFail() {
                            SwitchableLog.log(TAG, "reRoute fail");
                            // Back to NO_INDOOR_ROUTE so the next accepted position plans again.
                            indoorRouteState = IndoorRouteStatus.NO_INDOOR_ROUTE;
                        }
                    });
        } else if (indoorRouteState == IndoorRouteStatus.HAS_INDOOR_ROUTE) {
            LocationResult result = new LocationResult();
            result.longitude = p1.getDoubleX();
            result.latitude = p1.getDoubleY();
            result.buildingId = curBuilding;
            result.floorId = curFloor;
            WNavigator.getInstance().getNaviGuidance().setLocationMode(1);
            WNavigator.getInstance().getNaviGuidance().updateLocation(result.longitude, result.latitude, result.speed, result.direction,
                    result.accuracy, (float) result.altitude, result.buildingId, result.floorId,
                    result.getLocType(), 2,
                    result.nmeaCount, result.radius, result.address, result.satelliteNumber,
                    0.0F, p2.getDoubleX(), p2.getDoubleY());
            // The route is redrawn after every position update while a route exists.
            drawRoute();

        }
    }

    /**
     * Posts the route for curFloor, which is empty after release.
     */
    public void drawRoute() {
        IndoorNaviManager.getInstance().postRouteFloor(curFloor);
    }

    /**
     * Type 1 leads to the elevator hint and any other value to the stair hint, each 2 s later
     * after hiding the top hint. nextFloorName is stored first so the following reset prompt can
     * name it.
     */
    public void doOnArrive(int type, String nextFloorName) {
        if (type == 1) {
            setNextFloor(nextFloorName);
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(1000 * 2) {
                @Override
                public void run() {
                    if (walkUIController != null && walkUIController instanceof WalkUIControllerV2) {
                        WalkUIControllerV2 controller = (WalkUIControllerV2) walkUIController;
                        controller.hideTopHint();
                    }
                    showVpsHintDlg(HintDlg.ELEVATOR_HINT);
                }
            }, ScheduleConfig.forData());
        } else {
            setNextFloor(nextFloorName);
            LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new LooperTask(1000 * 2) {
                @Override
                public void run() {
                    if (walkUIController != null && walkUIController instanceof WalkUIControllerV2) {
                        WalkUIControllerV2 controller = (WalkUIControllerV2) walkUIController;
                        controller.hideTopHint();
                    }
                    showVpsHintDlg(HintDlg.STAIR_HINT);
                }
            }, ScheduleConfig.forData());
        }
    }

    /**
     * Dropping back to NO_INDOOR_ROUTE makes the next accepted position plan a new route.
     */
    public void doOnNoMatchFloor() {
        indoorRouteState = IndoorRouteStatus.NO_INDOOR_ROUTE;
        SwitchableLog.log("BDQuareTo", "reroute");
    }

    /**
     * Shows one floor button per candidate so the user picks the position. The layout is inflated
     * once and re-added on each call, removed first if still attached, since an Android view can
     * have only one parent. Listeners are set on every call, so they use the latest results list;
     * mHandler calls this with two or three results.
     */
    private void showMutilLocDlg(final List<LocationMarkerData> results, long delay) {
        if (multiResultLayout == null) {
            multiResultLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.walk_ar_location_multi_result_layout, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            multiResultLayout.setLayoutParams(layoutParams);
            mRootView.addView(multiResultLayout);
            multiResultLayout.setVisibility(View.VISIBLE);
        } else {
            if (null != multiResultLayout.getParent()) {
                mRootView.removeView(multiResultLayout);
            }
            mRootView.addView(multiResultLayout);
            multiResultLayout.setVisibility(View.VISIBLE);
        }

        if (null != multiResultLayout) {
            ImageView closeTv = (ImageView) multiResultLayout.findViewById(R.id.close_tv);
            closeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideMutilLocDlg();
                }
            });
            final TextView firstBtn = (TextView) multiResultLayout.findViewById(R.id.first_floor_btn);
            firstBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideMutilLocDlg();
                    // Choosing a floor stores its floor and building for routing and tells the
                    // drawer which result to use.
                    arrangeLocatResult(results.get(0));
                    HuaweiMapDrawer.getInstance().selectLocation(results.get(0));
                }
            });
            final TextView secondBtn = (TextView) multiResultLayout.findViewById(R.id.second_floor_btn);
            secondBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideMutilLocDlg();
                    arrangeLocatResult(results.get(1));
                    HuaweiMapDrawer.getInstance().selectLocation(results.get(1));
                }
            });
            final TextView thirdBtn = (TextView) multiResultLayout.findViewById(R.id.third_floor_btn);
            thirdBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideMutilLocDlg();
                    arrangeLocatResult(results.get(2));
                    HuaweiMapDrawer.getInstance().selectLocation(results.get(2));
                }
            });
            TextView changePlaceBtn = (TextView) multiResultLayout.findViewById(R.id.muti_result_change_place);
            changePlaceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Change place discards the candidates and starts scanning again.
                    hideMutilLocDlg();
                    showVpsHintDlg(HintDlg.SCAN_AROUND);
                    resetLocation(false);
                }
            });
            // Two results hide the third button and three show all; other sizes leave the buttons
            // as they were.
            if (results.size() == 2) {
                firstBtn.setText(results.get(0).floorId);
                firstBtn.setVisibility(View.VISIBLE);
                secondBtn.setText(results.get(1).floorId);
                secondBtn.setVisibility(View.VISIBLE);
                thirdBtn.setVisibility(View.GONE);
            } else if (results.size() >= 3) {
                firstBtn.setText(results.get(0).floorId);
                firstBtn.setVisibility(View.VISIBLE);
                secondBtn.setText(results.get(1).floorId);
                secondBtn.setVisibility(View.VISIBLE);
                thirdBtn.setText(results.get(2).floorId);
                thirdBtn.setVisibility(View.VISIBLE);
            }

            multiResultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Covers the screen with an error layer, inflated once and re-added on later calls, and hides
     * the hint dialog; while the mask is visible showVpsHintDlg does nothing.
     */
    private void showErroMask() {
        SwitchableLog.log(TAG, "showErroMask:" + mErroMask);
        if (mErroMask == null) {
            mErroMask = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.walk_ar_location_erro_mask_layout, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mErroMask.setLayoutParams(layoutParams);
            mRootView.addView(mErroMask);
            // The button is looked up only after the mask has been added to mRootView, so the
            // search reaches it.
            mErroBtn = (TextView) mRootView.findViewById(R.id.erro_mask_btn);
            mErroBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The mask is hidden before showVpsHintDlg, which would otherwise return
                    // early; resetLocation then restarts positioning if tracking.
                    mErroMask.setVisibility(View.GONE);
                    showVpsHintDlg(HintDlg.SCAN_AROUND);
                    resetLocation(false);
                    if (null != mErroMask.getParent()) {
                        mRootView.removeView(mErroMask);
                    }
                }
            });
        } else {
            if (null != mErroMask.getParent()) {
                mRootView.removeView(mErroMask);
            }
            mRootView.addView(mErroMask);
        }
        if (null != mErroMask) {
            mErroMask.setVisibility(View.VISIBLE);
        }

        hideVpsHintDlg();
    }

    /**
     * Stores the result's floor and building, which handleVpsResult and drawRoute read later; the
     * formatted coordinates are only logged. locationPoints must hold at least two values.
     */
    private void arrangeLocatResult(LocationMarkerData data) {
        String x = "x:" + String.format("%.3f", data.locationPoints[0]);
        String y = "y:" + String.format("%.3f", data.locationPoints[1]);
        String floor = "fl:" + data.floorId;
        String building = "bui:" + data.buildingId;
        curFloor = data.floorId;
        curBuilding = data.buildingId;
        WNavigator.getInstance().showUiLog("onLocat-->" + x + y + floor + building);
    }

    /**
     * rootview must already contain scan_close_tv and vps_hint_dlg, since both are used without
     * null checks.
     */
    public ArVpsUiWrapper(ViewGroup rootview, BaseWalkUIController walkwrapper) {
        mRootView = rootview;
        walkUIController = walkwrapper;
        initWrapper();
    }

    private void initWrapper() {
        timeOutFlag = false;
        recvLocResult = false;
        scanIv = new ImageView(mContext);
        // The scan image is 340 dp wide with a -340 dp left margin, so it sits just left of its
        // container's left edge until animated.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(340), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(-ScreenUtils.dip2px(340), 0, 0, 0);
        scanIv.setImageResource(R.drawable.ar_scan_img);
        scanIv.setLayoutParams(layoutParams);
        RelativeLayout relativeLayout = (RelativeLayout) mRootView.findViewById(R.id.nsdk_rl_idrv_ar_bottombar_layout);
        // Without the bottom bar layout the image is never attached, though its visibility is
        // still changed later.
        if (relativeLayout != null) {
            relativeLayout.addView(scanIv);
        }
        scanCloseTv = (ImageView) mRootView.findViewById(R.id.scan_close_tv);
        scanCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (walkUIController != null) {
                    walkUIController.quitByDis();
                }
            }
        });
        vpsHintDlg = (RelativeLayout) mRootView.findViewById(R.id.vps_hint_dlg);
        vpsBtn = (LinearLayout) mRootView.findViewById(R.id.vps_btn);
        // The VPS button follows the VPS flag at creation; doBeiginUse hides it again if the AR
        // engine fails. Tapping it restarts scanning.
        if (vpsBtn != null) {
            boolean flag = WNavigator.getInstance().getVpsFlag().enabled;
            if (flag) {
                vpsBtn.setVisibility(View.VISIBLE);
            } else {
                vpsBtn.setVisibility(View.GONE);
            }
            vpsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVpsHintDlg(HintDlg.SCAN_AROUND);
                    resetLocation(false);
                }
            });
        }
    }

    // fake
    private List<LocationMarkerData> makeFakeResult() {
        // Builds a one-element list with fixed values in the shape the LOCATION_RESULT branch of
        // mHandler reads.
        List<LocationMarkerData> results = new ArrayList<>();
        LocationMarkerData result = new LocationMarkerData("", "", "1260176407175102463", "F1", 116.336161, 40.0303506, 0f, 0f, 0, 0, "");
        results.add(result);

        return results;
    }

    /**
     * Initializes the AR engine, then either registers for sensor data or hides the VPS button
     * depending on the outcome.
     */
    private void tryInitArEngineThenUse(boolean show) {
        tryInitArEngineOnly();
        doBeiginUse();
    }

    /**
     * Failure reasons for handleErroHintDlg, each sending its own statistic reason.
     */
    public class ErroType {
        public static final int TIME_OUT = 0;
        public static final int RESULT_NUM_FAIL = 1;
    }

    /**
     * Codes for showMidHintView; LOC_FINISHED also hides the hint dialog.
     */
    public class TopHint {
        public static final int LOC_ONGOING = 0;
        public static final int LOC_FINISHED = 1;
    }

    /**
     * Hint types for showVpsHintDlg; they are only compared by value, so their order does not
     * matter.
     */
    public class HintDlg {
        public static final int LIFT_UP = 0;
        public static final int SCAN_AROUND = 1;
        public static final int VPS_FAIL = 2;
        public static final int CHANGE_PLACE = 3;
        public static final int NOT_MOVE = 4;
        public static final int STAIR_HINT = 6;
        public static final int ELEVATOR_HINT = 5;
        public static final int SCAN_AROUND_RESET = 7;
        public static final int SCAN_HINT_WHEN_PAUSE = 8;
    }

    /**
     * Values of Message.what for mHandler.
     */
    public class Msg {
        public static final int ERRO_CODE_RESULT = 0;
        public static final int LOCATION_RESULT = 1;
        public static final int DETECT_CORNERPOINT_MSG = 2;
        public static final int SCAN_ANIM_MSG = 3;
        public static final int COOR_RESULT = 4;
        public static final int HEIGHT_CHANG_MSG = 5;
    }

    /**
     * Values of indoorRouteState; resetLocation, initMarkerManager, doOnNoMatchFloor and a failed
     * plan all return it to NO_INDOOR_ROUTE.
     */
    public class IndoorRouteStatus {
        public static final int NO_INDOOR_ROUTE = 0;
        public static final int HAS_INDOOR_ROUTE = 1;
        public static final int INDOOR_ROUTING = 2;
    }

    /**
     * Values of mLocStatus; resetLocation and doArriveFloor test SINGLE and FIRST_SINGLE through
     * the literals 0 and 2.
     */
    public class LocStatus {
        public static final int SINGLE = 0;
        public static final int TRACKING = 1;
        public static final int FIRST_SINGLE = 2;
    }

    /**
     * In AR mode it initializes the engine and starts use; in non-AR mode it releases, hides the
     * overlays and unregisters the sensor listener. If neither mode is set nothing happens.
     */
    public void updateByMode() {
        if (NaviSettings.getInstance().isArMode()) {
            tryInitArEngineThenUse(false);
            SwitchableLog.log("xxxxx", "enter");
        } else if (NaviSettings.getInstance().isNonArMode()) {
            release();
            hideCornerPoint(false);
            WNavigator.getInstance().getSensorManager().removeSensorListener(this);
            if (null != vpsHintDlg) {
                vpsHintDlg.clearAnimation();
                vpsHintDlg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ends a session: stops the timer, removes the error mask, clears floor, building and the
     * pending reset, resets the detector and indoor manager, and reports the close plus the
     * duration.
     */
    public void release() {
        hideVpsHintDlg();
        if (timer != null) {
            timer.cancel();
        }
        if (mErroMask != null && mErroMask.getParent() != null) {
            mRootView.removeView(mErroMask);
        }

        curFloor = "";
        curBuilding = "";
        resetFlag = false;
        CrossFloorDetector.getInstance().reset();
        IndoorNaviManager.getInstance().release();

        FootStatistics.getInstance().sendFootEvent("VpasPG.vpasNavClose");
        if (starNavTime != 0) {
            try {
                // The cast applies to the millisecond difference before dividing, so whole seconds
                // are sent: 125,400 ms gives 125.
                int s = (int) (System.currentTimeMillis() - starNavTime) / 1000;
                JSONObject obj = new JSONObject();
                obj.put("time", s);
                FootStatistics.getInstance().sendFootEventWithJson("VpasPG.vpasNavTime", obj);
            } catch (Exception ex) {
            }
        }
        starNavTime = 0;
    }

    /**
     * Sets the marker listener and session state before the engine starts; initArEngine runs even
     * when initMarkerManager returned early, and its result decides what doBeiginUse does.
     */
    public void tryInitArEngineOnly() {
        HuaweiMapDrawer.getInstance().setMarkerStateListener(markerStateListener);
        initMarkerManager();
        arEngineSuccess = HuaweiMapDrawer.getInstance().initArEngine();
        WNavigator.getInstance().showUiLog("ArEngine resume:" + arEngineSuccess);
    }

    /**
     * On success it registers for orientation data and clears scanAroundShow, so the next upright
     * sample starts the track check; on failure it hides the VPS button.
     */
    public void doBeiginUse() {
        if (arEngineSuccess) {
            WNavigator.getInstance().getSensorManager().addSensorListener(this);
            scanAroundShow = false;
        } else {
            if (vpsBtn != null) {
                vpsBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts samples whose pitch, truncated, has magnitude under 70; e.g. -75.9 truncates to -75
     * and counts as upright. In FIRST_SINGLE more than 20 low samples in a row show the lift-up
     * prompt; in other states the counter just restarts after 40. The first upright sample after
     * the prompt or after doBeiginUse starts the track check.
     */
    @Override
    public void onSensorDataChange(OrientationData orientationData) {
        if (Math.abs((int) orientationData.pitch) < 70) {
            lowPitchCnt += 1;
            if (mLocStatus == LocStatus.FIRST_SINGLE) {
                if (lowPitchCnt > 10 * 2) {
                    showVpsHintDlg(HintDlg.LIFT_UP);
                    lowPitchCnt = 0;
                    // Clearing scanAroundShow lets the next upright sample start the track check
                    // again.
                    scanAroundShow = false;
                    return;
                }
            } else {
                if (lowPitchCnt > 20 * 2) {
                    lowPitchCnt = 0;
                    return;
                }
            }
        } else {
            if (!scanAroundShow) {
                startTrackStateCheck();
                scanAroundShow = true;
            }
            lowPitchCnt = 0;
        }
    }

}
