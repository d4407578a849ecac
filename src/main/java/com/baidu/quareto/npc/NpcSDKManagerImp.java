/*
 * Shows an NPC character through the com.baidu.ar ARController. It builds the controller and a
 * pair of GL textures wrapped as source and target, attaches a DuMixGLSurfaceView, fetches cases
 * by token, and forwards script commands and rotations to the controller. Calls are expected in
 * this order: initArController, then initArView, then switchCase. The first switchCase runs setup
 * and later ones switch cases. The inner ARDuMixCallback turns controller state codes and script
 * messages into flag changes and follow-up scripts, sent through the NpcSDKManager singleton.
 * Download and token changes are published by changing one shared NpcManagerStatus in place and
 * passing it to the registered listener.
 */
package com.baidu.quareto.npc;

import com.baidu.walknavi.R;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.ar.ARCallback;
import com.baidu.ar.ARController;
import com.baidu.ar.BusinessType;
import com.baidu.ar.DuMixSource;
import com.baidu.ar.DuMixTarget;
import com.baidu.ar.adapter.draw.DuMixGLSurfaceView;
import com.baidu.ar.base.RequestController;
import com.baidu.ar.bean.ARResource;
import com.baidu.ar.bean.DuMixARConfig;
import com.baidu.ar.resloader.ArCaseDownloadListener;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.ui.WalkUIController;
import com.baidu.walknavi.ui.subui.UIPanel;
import com.baidu.quareto.widget.WNaviDialog;
import com.baidu.wnplatform.statistics.FootStatistics;
import com.baidu.wnplatform.tts.TtsBusyGuard;
import com.baidu.wnplatform.ui.NaviUiModule;
import com.baidu.wnplatform.util.ScreenUtil;
import com.baidu.wnplatform.util.FileSoundPlayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

import util.log.FileLogger;

public class NpcSDKManagerImp {
    public static final String TAG = "NpcSDKManagerImp";
    private static final int mNpcAdapter = 56;
    /**
     * When true, logPrint adds the milliseconds elapsed since the start time it is given. Because
     * it is public and static, it applies to every instance.
     */
    public static  boolean performanceTestFlag = true;
    /**
     * Holds the result of the last hasArController check; onDestroy clears it again.
     */
    private boolean isCreate;
    /**
     * Set false when a scripted action starts and true when some of them report finished; callers
     * read it through isHandleSuccess.
     */
    private boolean isHandleSuccess;
    private LooperTask listenDelayTask;
    private DuMixGLSurfaceView mARView;
    private ARController mArController;
    private UIPanel.UIPanelCtrlCallBack mCallBack;
    private ARCallback mDuMixCallback;
    private SurfaceTexture.OnFrameAvailableListener mDuMixFrameListener;
    private DuMixSource mDuMixSource;
    private DuMixTarget mDuMixTarget;
    WNaviDialog mExitDialog;
    private ViewGroup mParentView;
    /**
     * GL texture name behind the target SurfaceTexture, passed to the view's setup in initArView.
     */
    private int mTargetTextureID;
    private INpcManagerStatusListener mUpdateListener;
    /**
     * Gate for setEuler: rotations are forwarded only while this is true. setLuaEnable writes it,
     * and setNpcForWard and onDestroy clear it.
     */
    private boolean mTag = false;
    /**
     * Name of the last script sent by runScript, used to drop repeated commands; set to null by
     * onDestroy and by every switchCase after the first.
     */
    private String lastLua = null;
    private boolean npcVoicePlay = false;
    private boolean isNpcCreating = false;
    /**
     * Chooses between the full setup and a plain case switch inside switchCase; setFirstSwitchCase
     * can set it back.
     */
    private boolean isFirstSwitchCase = true;
    /**
     * Turns true when the callback receives state 1201; forward and Euler rotations are skipped
     * until then.
     */
    private boolean isSoLoad = false;
    public String mCurToken = "";
    private boolean allowInterrupted = true;
    /**
     * Case type given to the source in initArController and to every later switchCase call.
     */
    private int mArType = 4;
    private String mArPath = "/sdcard/AR/kl";
    /**
     * Key of the last case passed to switchCase; switching to the same key again does not raise
     * the creating flag.
     */
    private String lastValidToken = "";
    private boolean isDownLoading = false;
    /**
     * Last progress value seen by the download listener. It is reset to -1 for each download, so
     * an initial 0 still counts as a change.
     */
    private int lastProgress = -1;
    /**
     * One status object, changed in place and handed to the listener on each update, so a listener
     * that keeps it sees later changes.
     */
    public NpcManagerStatus managerStatus = new NpcManagerStatus();

    /**
     * Receives the shared status after token changes and download progress steps.
     */
    public interface INpcManagerStatusListener {
        void update(NpcManagerStatus managerStatus);
    }

    /**
     * Holds download progress, the token being downloaded (empty when idle) and the current token.
     * It is an inner class, so each instance is tied to an outer manager.
     */
    public class NpcManagerStatus {
        public int downLoadProgress;
        public String downLoadingToken;
        public String curToken;
    }

    /**
     * Receives controller lifecycle results, state codes and script messages. It keeps click
     * timing state to tell single clicks from double clicks.
     */
    private class ARDuMixCallback implements ARCallback {
        /**
         * Time of the last click that started a single or double click; 0 at first, so the first
         * click always counts as a single click.
         */
        private long mLastClickTime = 0;
        /**
         * Set true by a single click, which arms the double-click path. The first fast follow-up
         * clears it, so further fast clicks do nothing until a slow click comes.
         */
        private boolean doubleClickThumbleFinished = true;
        private Activity mActivity;
        /**
         * Last state code and when it was recorded. They are updated only when the code changes or
         * more than 1000 ms have passed since the last update.
         */
        private int currentState = -1;
        private long currentTime = 0;
        /**
         * Pending delayed single-click action; a quick second click cancels it.
         */
        private LooperTask mSingleClickTask;

        /**
         * Keeps the activity that owns the dialogs built on state 30001 and in userNoWifi.
         */
        public ARDuMixCallback(Activity activity) {
            mActivity = new WeakReference<>(activity).get();
        }

        public void destroy() {
            mActivity = null;
        }

        @Override // com.baidu.ar.ARCallback
        public void onSetup(boolean success) {
            // Only a successful setup attaches the GL view to its parent, through NpcSDKManager.
            SwitchableLog.info(TAG, "onSetup result: " + String.valueOf(success));
            if (success) {
                NpcSDKManager.getInstance().addSurfaceView();
            }
        }

        @Override // com.baidu.ar.ARCallback
        public void onRelease(boolean success) {
            showToast("onRelease result: " + String.valueOf(success));
        }

        @Override // com.baidu.ar.ARCallback
        public void onResume(boolean success) {
            showToast("onResume result: " + String.valueOf(success));
        }

        @Override // com.baidu.ar.ARCallback
        public void onPause(boolean success) {
            showToast("onPause result: " + String.valueOf(success));
        }

        @Override // com.baidu.ar.ARCallback
        public void onReset(boolean success) {
            showToast("onReset result: " + String.valueOf(success));
        }

        @Override // com.baidu.ar.ARCallback
        public void onCaseChange(boolean success) {
            showToast("onCaseChange result: " + String.valueOf(success));
        }

        @Override // com.baidu.ar.ARCallback
        public void onCaseCreated(ARResource arResource) {
        }

        @Override // com.baidu.ar.ARCallback
        public void onLuaMessage(HashMap<String, Object> paramsMap) {
            // Messages that are null or empty are ignored.
            if (paramsMap == null || paramsMap.size() <= 0) {
                return;
            }
            // Messages whose token entry is not this fixed value are dropped. Because equals is
            // called on the constant, a missing token entry is also just rejected.
            if (!"dfk7fghdsf7d33e".equals(paramsMap.get("token"))) {
                return;
            }
            // The branches are tested in order. A message whose action_type is click or play_audio
            // never reaches the finished handling, whatever its state.
            if ("click".equals(paramsMap.get("action_type"))) {
                FileLogger.logError(TAG, "click: onEventClick" + " delta:" + (System.currentTimeMillis() - mLastClickTime));
                // A click less than 300 ms after the last recorded click counts as a double click.
                // Example: clicks at 0 and 200 ms give a single click and then a double click. A
                // third click at 350 ms does nothing, because the flag is now false and
                // mLastClickTime stays at 200.
                if (System.currentTimeMillis() - mLastClickTime < 300) {
                    FileLogger.logError(TAG, "click: onEventClick up " + "：" + doubleClickThumbleFinished);
                    if (doubleClickThumbleFinished) {
                        doubleClickThumbleFinished = false;
                        mLastClickTime = System.currentTimeMillis();
                        // Cancelling the pending task keeps the first click's wave from running
                        // after the tumble has started.
                        if (mSingleClickTask != null) {
                            mSingleClickTask.cancel();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("arKey", NpcSDKManager.getInstance().getCurToken());
                            FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.npcMutiClick", jsonObject);
                        } catch (Exception e) {
                        }
                        // 双击时刻处理的击飞动画
                        NpcSDKManager.getInstance().setNpcForward();
                        NpcSDKManager.getInstance().setHandleSuccess(false);
                        NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_MultiClickAndTumble,
                                "multiClickAndTumble");
                        //双击时小度语音提示
                        if (NpcSDKManager.getInstance().isXiaoDuNpc()) {
                            Context context = TaskManagerFactory.getTaskManager().getContext();
                            if (context != null) {
                                VoiceTTSPlayer.getInstance().playText(context.getResources().getString(R.string.quareto_request_double_click_encourage));
                            }
                        }
                    }
                } else {
                    // A slow click records its time and re-arms double-click detection before it
                    // schedules the delayed single-click action.
                    FileLogger.logError(TAG, "click: onEventClick down " + "：" + doubleClickThumbleFinished);
                    doubleClickThumbleFinished = true;
                    mLastClickTime = System.currentTimeMillis();
                    (mSingleClickTask = new LooperTask() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("arKey", NpcSDKManager.getInstance().getCurToken());
                                FootStatistics.getInstance().sendFootEventWithJson("FootNaviPG.npcSingleClick", jsonObject);
                            } catch (Exception e) {
                            }
                            NpcSDKManager.getInstance().setNpcForward();
                            NpcSDKManager.getInstance().setHandleSuccess(false);
                            NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_TurnAndSayHi, "turnAndSayHi");
                            //单击事件小度语音提示
                            if (NpcSDKManager.getInstance().isXiaoDuNpc()) {
                                Context context = TaskManagerFactory.getTaskManager().getContext();
                                if (context != null) {
                                    VoiceTTSPlayer.getInstance().playText(context.getResources().getString(R.string.quareto_request_click_encourage));
                                }
                            }
                        }
                    }).setDelay(500);
                    // Runs on the walk-module looper once the delay set above has passed.
                    LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, mSingleClickTask, ScheduleConfig.forData());
                }
            } else if ("play_audio".equals(paramsMap.get("action_type"))) {
                // url is a file name relative to the current case's ar folder. With a case path of
                // /p and url a.mp3, the file played is /p/ar/a.mp3. If queryLocalResource returns
                // an empty string, the path becomes /ar/a.mp3.
                String fileName = paramsMap.get("url").toString();
                String token = getCurToken();
                String defaultPath = queryLocalResource(token);
                String fullPath = defaultPath + "/ar/";
                fullPath = fullPath + fileName;
                FileLogger.logError(TAG, "onLuaMessage: onEventMusic full path:" + fullPath);
                // The sound plays only when the voice preference is on (it defaults to on) and TTS
                // is not busy, so NPC audio never overlaps speech.
                if (WNavigator.getInstance().getPreference().getBoolean("QUARETO_VOICE_ON_OFF", true)
                        && !TtsBusyGuard.getInstance().isBusy()) {
                    FileSoundPlayer.getInstance().play(fullPath);
                }
            } else if ("finished".equals(paramsMap.get("state"))) {
                FileLogger.logDebug(TAG, "onLuaMessage: onEventFinished");
                // The action_type of a finished message names the animation that ended. Each case
                // below sets the rotation gate and handle-success flags for what comes next.
                String actionType = (String) paramsMap.get("action_type");
                FileLogger.logError(TAG, "animation end:" + actionType);
                switch (actionType) {
                    case "turnAndSayHi":
                        NpcSDKManager.getInstance().setHandleSuccess(true);
                        NpcSDKManager.getInstance().setLuaEnable(true);
                        break;
                    case "turnLeft":
                        NpcSDKManager.getInstance().setLuaEnable(true);
                        NpcSDKManager.getInstance().setHandleSuccess(true);
                        break;
                    case "turnRight":
                        NpcSDKManager.getInstance().setLuaEnable(true);
                        NpcSDKManager.getInstance().setHandleSuccess(true);
                        break;
                    case "turnAndGuide":
                        NpcSDKManager.getInstance().setHandleSuccess(true);
                        NpcSDKManager.getInstance().setLuaEnable(true);
                        break;
                    // The helpless, withoutGPS and turnAndCry endings re-enable rotation following
                    // but leave the handle-success flag as it was.
                    case "helpless":
                        NpcSDKManager.getInstance().setLuaEnable(true);
                        break;
                    case "withoutGPS":
                        NpcSDKManager.getInstance().setLuaEnable(true);
                        break;
                    case "turnAndCry":
                        NpcSDKManager.getInstance().setLuaEnable(true);
                        break;
                    // Once the goal is reached, the NPC is faced forward and both flags stay off,
                    // so device rotation no longer turns it.
                    case "achieveGoal":
                        NpcSDKManager.getInstance().setNpcForward();
                        NpcSDKManager.getInstance().setLuaEnable(false);
                        NpcSDKManager.getInstance().setHandleSuccess(false);
                        break;
                    case "notice":
                        NpcSDKManager.getInstance().setLuaEnable(false);
                        NpcSDKManager.getInstance().setHandleSuccess(false);
                        break;
                    // For the NPC that isXiaoDuNpc reports, this schedules a task that enables
                    // voice wake-up and shows the entry on the walk UI. It then marks success,
                    // re-enables rotation and runs the stop-breath script.
                    case "enter":
                        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE,
                                new LooperTask() {
                                    @Override
                                    public void run() {
                                        if (NpcSDKManager.getInstance().isXiaoDuNpc()) {
                                            VoiceWakeUpManager.getInstance().setEnable(true);
                                            NaviUiModule controller = WNavigator.getInstance().getUiController();
                                            if (controller instanceof WalkUIController) {
                                                if (controller != null) {
                                                    ((WalkUIController) controller).getXiaoDuEntry().setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                }, ScheduleConfig.forData());
                        NpcSDKManager.getInstance().setHandleSuccess(true);
                        NpcSDKManager.getInstance().setLuaEnable(true);
                        NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_StopBreath, "stopBreath");
                        break;
                    case "multiClickAndTumble":
                        NpcSDKManager.getInstance().setHandleSuccess(true);
                        NpcSDKManager.getInstance().setLuaEnable(true);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override // com.baidu.ar.ARCallback
        public void onStateChange(int msg, Object object) {
            FileLogger.logWarn(TAG, "onStateChange, state = " + String.valueOf(msg)
                    + " msg = " + String.valueOf(object));
            // currentState and currentTime are updated, but the switch below uses msg directly.
            if (msg != currentState || (System.currentTimeMillis() - currentTime) > 1000) {
                currentState = msg;
                currentTime = System.currentTimeMillis();
            }
            switch (msg) {
                // Every rotation call in the manager checks the flag set here.
                case 1201:
                    setSoLoad(true);
                    break;
                // Shows a network toast and ends the creating state, so callers waiting on
                // isNpcCreating do not wait forever.
                case 2299:
                    MToast.show(TaskManagerFactory.getTaskManager().getContext(), "请检查网络连接");
                    NpcSDKManager.getInstance().setNpcCreating(false);
                    break;
                // Shows a dialog that cannot be cancelled, owned by the stored activity; its only
                // button just closes it. The creating state then ends.
                case 30001: {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
                    dialog.setTitle("机型不支持");
                    dialog.setCancelable(false);
                    dialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override // android.content.DialogInterface.OnClickListener
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alertDialog = dialog.create();
                    alertDialog.show();
                    NpcSDKManager.getInstance().setNpcCreating(false);
                    break;
                }
                // Sets the field of view and faces the NPC forward, with rotation following and
                // handle success both off. It may speak a greeting, then runs the enter script,
                // whose finished message turns both flags back on.
                case 1817:
                    // 模型加载完毕
                    FileLogger.logDebugMessage("recv: IMSG_MODEL_LOADED");
                    NpcSDKManager.getInstance().setNpcCreating(false);
                    NpcSDKManager.getInstance().setFrustum();
                    NpcSDKManager.getInstance().setNpcForward();
                    NpcSDKManager.getInstance().setHandleSuccess(false);
                    //小度语音播报
                    if (NpcSDKManager.getInstance().isXiaoDuNpc()) {
                        Context context = TaskManagerFactory.getTaskManager().getContext();
                        if (context != null) {
                            String url = context.getResources().getString(R.string.quareto_request_npc_enter_greeting);
                            VoiceTTSPlayer.getInstance().playText(url);
                        }
                    }
                    NpcSDKManager.getInstance().runScriptWithDelayRunnable(NpcLuaCmd.LUA_CMD_Enter, "enter");
                    break;
                // Ends the creating state without running any script.
                case 1818:
                    NpcSDKManager.getInstance().setNpcCreating(false);
                    break;
                // Starts the request at once, unlike userNoWifi, which asks the user first.
                case 2504:
                    if (object instanceof RequestController) {
                        RequestController controller = (RequestController) object;
                        if (controller != null) {
                            controller.startRequest();
                        }
                    }
                    break;
                // The object for this code is cast straight to Camera.Size.
                case 2505: {
                    Camera.Size size = (Camera.Size) object;
                    showToast("width = " + size.width + ", height = " + size.height);
                    break;
                }
                case 2506:
                    showToast("当前在前置摄像头");
                    break;
                case 2507:
                    showToast("当前在后置摄像头");
                    break;
                case 2508:
                    showToast("声音已关闭");
                    break;
                case 2509:
                    showToast("声音已开启");
                    break;
                case 2510:
                    FileLogger.logDebug(TAG, "onStateChange: MSG_CONTAINMUSIC_SUPPORTFRONTCAMERA --" + (String) object);
                    break;
                default:
                    break;
            }
        }

        @Override // com.baidu.ar.ARCallback
        public void onStateError(int errorcode, String msg) {
            showToast("onStateError error: " + errorcode + " msg:" + msg);
        }

        private void showToast(String text) {

        }

        // 用户没有wifi，弹出是否使用3G/4G继续下载的提示对话框
        public void userNoWifi(Object object) {
            // The object must be a RequestController. The dialog starts that request only if the
            // user confirms mobile-data use.
            showWifiDialog(mActivity, (RequestController) object);

        }
    }

    /**
     * Package-private. Fields start at their declared values, and nothing is built until
     * initArController.
     */
    NpcSDKManagerImp() {
    }

    /**
     * Creates and binds one GL texture for the given target with linear filtering and edge
     * clamping, and returns its name. Like every GLES20 call, it needs a current GL context on the
     * calling thread.
     */
    private int createTextureID(int texTarget) {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(texTarget, texture[0]);
        GLES20.glTexParameterf(texTarget, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameterf(texTarget, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameteri(texTarget, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(texTarget, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        return texture[0];
    }

    /**
     * Every message goes to the "npcApi" log at error level, with the elapsed time added only
     * while performanceTestFlag is set.
     */
    private void logPrint(long startTime, String logMsg) {
        if (performanceTestFlag) {
            FileLogger.logError("npcApi", logMsg + "time:" +
                    (System.currentTimeMillis() - startTime));
        } else {
            FileLogger.logError("npcApi", logMsg);
        }
    }

    /**
     * Does nothing until initArView has stored a parent. It fills the parent with the GL view at
     * full width and height.
     */
    public void addSurfaceView() {
        if (mParentView != null) {
            // Clearing the parent first lets a repeated setup add mARView again without stacking
            // it or failing because the view already has this parent.
            mParentView.removeAllViews();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = ScreenUtil.dip2px(TaskManagerFactory.getTaskManager().getContext(), 0);
            mParentView.addView(mARView, params);
        }
    }

    /**
     * Asks the controller to delete the resources stored under arKey, passing clearAll through;
     * without a controller it only logs.
     */
    public boolean clearARResource(String arKey, boolean clearAll) {
        long startTime = System.currentTimeMillis();
        if (mArController != null) {
            mArController.deleteResourceByArKey(arKey, clearAll);
        }
        logPrint(startTime, "clearARResource");
        return false;
    }

    /**
     * Resets only the local download state and status fields. It makes no controller call and does
     * not notify the listener.
     */
    public void downloadCancel() {
        FileLogger.logError(TAG, "downloadCancel");
        long startTime = System.currentTimeMillis();
        logPrint(startTime, "downloadCancel");
        isDownLoading = false;
        managerStatus.downLoadProgress = 0;
        managerStatus.downLoadingToken = "";
    }


    /**
     * Starts downloading the case for token and reports progress through the shared status. The
     * caller's listener only hears the final result.
     */
    public void downloadNpc(String token, final INpcDownloadListener arDownloadListener) {
        FileLogger.logError(TAG, "download start = ");
        lastProgress = -1;
        isDownLoading = true;
        managerStatus.downLoadingToken = token;
        // The listener learns which token is downloading before the controller is checked.
        if (mUpdateListener != null) {
            mUpdateListener.update(managerStatus);
        }
        // Without a controller, the state set above stays as it is and nothing is downloaded.
        if (mArController == null) {
            return;
        }
        mArController.downloadCase(token, new ArCaseDownloadListener() {

            @Override // com.baidu.ar.resloader.ArCaseDownloadListener
            public void onProgress(String key, int progress) {
                // Repeated progress values are dropped. Starting from -1 means the first 0 passes
                // this check.
                if (lastProgress == progress) {
                    return;
                }
                // At 100 the status is reset and the token recorded as current. The reporting step
                // below then sets progress back to 100, so the last update carries 100 with an
                // empty downloading token.
                if (progress == 100) {
                    isDownLoading = false;
                    managerStatus.downLoadProgress = 0;
                    managerStatus.downLoadingToken = "";
                    managerStatus.curToken = token;
                }
                // Only multiples of 10 are published; for example, 7 and 13 are recorded in
                // lastProgress but never reach the listener.
                if (mUpdateListener != null && (progress % 10 == 0)) {
                    SwitchableLog.info(TAG, "download onProgress = " + String.valueOf(progress));
                    managerStatus.downLoadProgress = progress;
                    mUpdateListener.update(managerStatus);
                }
                lastProgress = progress;
            }

            @Override // com.baidu.ar.resloader.ArCaseDownloadListener
            public void onFinish(String key, boolean success, String msg) {
                SwitchableLog.debug(TAG, "onFinish: " + success);
                SwitchableLog.info(TAG, "download onResponse = " + String.valueOf(arDownloadListener));
                isDownLoading = false;
                managerStatus.downLoadProgress = 0;
                managerStatus.downLoadingToken = "";
                managerStatus.curToken = token;
                if (arDownloadListener != null) {
                    arDownloadListener.onResponse(success, msg);
                }
            }

            @Override // com.baidu.ar.resloader.ArCaseDownloadListener
            public void onCaseUpdate(boolean success, float bytes) {
                FileLogger.logDebug(TAG, "onCaseUpdate: " + success + ", with size: " + bytes);
            }
        });
    }

    public String getCurToken() {
        return this.mCurToken;
    }

    public boolean getNpcVoicePlayState() {
        return this.npcVoicePlay;
    }

    public NpcManagerStatus getStatus() {
        return this.managerStatus;
    }

    /**
     * Besides returning whether a controller exists, it refreshes isCreate.
     */
    boolean hasArController() {
        if (mArController != null) {
            isCreate = true;
        } else {
            isCreate = false;
        }
        return isCreate;
    }

    /**
     * Builds the controller, the callback and both textures, and sizes source and target to the
     * screen. It must run before initArView and switchCase, which use these objects, and on a
     * thread with a GL context because it creates textures.
     */
    public void initArController(UIPanel.UIPanelCtrlCallBack callBack) {
        this.mCallBack = callBack;
        Activity currentActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        DuMixARConfig.setAppId("YOUR_APP_ID");
        DuMixARConfig.setAPIKey("YOUR_API_KEY");
        DuMixARConfig.setSecretKey("");
        // The task manager's context is cast to Activity for the callback, so it must be an
        // Activity.
        mArController = new ARController(TaskManagerFactory.getTaskManager().getContext());
        this.mDuMixCallback = new ARDuMixCallback((Activity) TaskManagerFactory.getTaskManager().getContext());
        // The source and target textures are made with two different GL targets and each wrapped
        // in its own SurfaceTexture.
        int sourceTextureID = createTextureID(36197);
        SurfaceTexture mSourceSurfaceTexture = new SurfaceTexture(sourceTextureID);
        this.mTargetTextureID = createTextureID(3553);
        SurfaceTexture mTargetSurfaceTexture = new SurfaceTexture(mTargetTextureID);
        this.mDuMixSource = new DuMixSource(mSourceSurfaceTexture, ScreenUtil.getScreenWidth(currentActivity),
                ScreenUtil.getScreenHeight(currentActivity) - (ScreenUtil.dip2px(TaskManagerFactory.getTaskManager().getContainerActivity(), 0)), BusinessType.NPC);
        mDuMixSource.setNeedDrawBackground(false);
        mDuMixSource.setArType(mArType);
        // Every new frame on the target requests a render from the view. The null check covers
        // frames that arrive before initArView has stored the view.
        this.mDuMixFrameListener = new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                if (mARView == null) {
                    return;
                }
                mARView.requestRender();
            }
        };
        // The same listener is set on the target texture and handed to DuMixTarget.
        mTargetSurfaceTexture.setOnFrameAvailableListener(mDuMixFrameListener);
        this.mDuMixTarget = new DuMixTarget(mTargetSurfaceTexture, mDuMixFrameListener,
                ScreenUtil.getScreenWidth(currentActivity), ScreenUtil.getScreenHeight(currentActivity) - (ScreenUtil.dip2px(TaskManagerFactory.getTaskManager().getContainerActivity(), 0)), true);
    }

    /**
     * Must follow initArController, since it passes that method's controller, source, target and
     * texture name to the view's setup. It also stores the parent that addSurfaceView fills later.
     */
    void initArView(ViewGroup view, DuMixGLSurfaceView mArView) {
        this.mARView = mArView;
        this.mParentView = view;
        mARView.setup(mArController, mDuMixSource, mDuMixTarget, mTargetTextureID);
    }

    boolean isAllowInterrupted() {
        return allowInterrupted;
    }

    /**
     * The parameter hides the field of the same name: the field picks the rule and the parameter
     * is tested. With no script run yet, only "enter" is allowed. After any script, only
     * withoutGPS, turnRight, turnLeft, helpless and turnAndCry are allowed.
     */
    public boolean isAllowedInterruptedCommand(String lastLua) {
        if (TextUtils.isEmpty(this.lastLua)) {
            return TextUtils.equals(lastLua, "enter");
        }
        return TextUtils.equals(lastLua, "withoutGPS")
                || TextUtils.equals(lastLua, "turnRight")
                || TextUtils.equals(lastLua, "turnLeft")
                || TextUtils.equals(lastLua, "helpless")
                || TextUtils.equals(lastLua, "turnAndCry");
    }

    public boolean isDownLoading() {
        return isDownLoading;
    }

    public boolean isFirstSwitchCase() {
        return isFirstSwitchCase;
    }

    public boolean isHandleSuccess() {
        return isHandleSuccess;
    }

    public boolean isNpcCreating() {
        return isNpcCreating;
    }

    public boolean isSoLoad() {
        return isSoLoad;
    }

    /**
     * Requires a controller, since release is called directly. It holds DuMixGLSurfaceView.LOCK
     * while releasing and clearing the reference, so code that locks the same object never sees
     * the two steps half done. Script and flag state is reset for a later init.
     */
    void onDestroy() {
        synchronized (DuMixGLSurfaceView.LOCK) {
            long startTime = System.currentTimeMillis();
            mArController.release();
            mArController = null;
            lastLua = null;
            isCreate = false;
            mTag = false;
            isHandleSuccess = false;
            logPrint(startTime, "onDestroy");
        }
    }

    /**
     * Covers, then pauses; onResume undoes these steps in reverse order.
     */
    void onPause() {
        if (mArController != null) {
            long startTime = System.currentTimeMillis();
            mArController.onCover();
            mArController.pause();
            logPrint(startTime, "on cover onPause");
        }
    }

    /**
     * Resumes the controller before signalling that it appears, the reverse of onPause.
     */
    void onResume() {
        if (mArController != null) {
            long startTime = System.currentTimeMillis();
            mArController.resume();
            mArController.onAppear();
            logPrint(startTime, "onResume onAppear");
        }
    }

    /**
     * Returns an empty string when there is no controller or arKey is empty. Otherwise it returns
     * the controller's stored path for that key.
     */
    public String queryLocalResource(String arKey) {
        long startTime = System.currentTimeMillis();
        String path = "";
        if (mArController != null && !TextUtils.isEmpty(arKey)) {
            path = mArController.getResourcePathByArKey(arKey);
        }
        logPrint(startTime, "queryLocalResource");
        return path;
    }

    /**
     * Unlike downloadNpc, it passes progress, finish and update callbacks straight to the caller's
     * listener and changes no status fields. It calls the controller directly, so initArController
     * must have run.
     */
    public void queryNpcUpdate(String token, final INpcDownloadListener arDownloadListener) {
        mArController.checkCaseUpdate(token, new ArCaseDownloadListener() {
            @Override // com.baidu.ar.resloader.ArCaseDownloadListener
            public void onProgress(String key, final int progress) {
                FileLogger.logError(TAG, "onProgress: " + progress);
                if (arDownloadListener != null) {
                    arDownloadListener.onProgress(progress);
                }
            }

            @Override // com.baidu.ar.resloader.ArCaseDownloadListener
            public void onFinish(String key, final boolean success, final String msg) {
                FileLogger.logError(TAG, "onFinish: " + success);
                if (arDownloadListener != null) {
                    arDownloadListener.onResponse(success, msg);
                }
            }

            @Override // com.baidu.ar.resloader.ArCaseDownloadListener
            public void onCaseUpdate(boolean success, final float bytes) {
                FileLogger.logError(TAG, "onCaseUpdate: " + success + ", with size: " + bytes);
                if (arDownloadListener != null) {
                    arDownloadListener.onUpdate(success, bytes);
                }
            }
        });
    }

    /**
     * The script is skipped when there is no controller, or when it repeats the last script and is
     * not turnAndSayHi or multiClickAndTumble. For example, sending turnLeft twice runs it once,
     * while turnAndSayHi twice runs twice.
     */
    void runScript(String luaCMD, String cmdName) {
        if (mArController == null || TextUtils.equals(cmdName, lastLua)
                && !TextUtils.equals(cmdName, "turnAndSayHi")
                && !TextUtils.equals(cmdName, "multiClickAndTumble")) {
            return;
        }
        mArController.sendMessage2Lua(luaCMD);
        FileLogger.logDebugMessage("runScript:" + cmdName);
        WNavigator.getInstance().showUiLog("runScript:" + cmdName);
        // Recorded only after sending, so a skipped command never replaces the last name.
        lastLua = cmdName;
    }

    void setAllowInterrupted(boolean allowInterrupted) {
        this.allowInterrupted = allowInterrupted;
    }

    /**
     * Saves the token to preferences, copies it into the status and notifies the listener.
     */
    public void setCurToken(String token) {
        WNavigator.getInstance().getPreference().putString("quareto_current_npc_token", token);
        this.mCurToken = token;
        managerStatus.curToken = mCurToken;
        if (mUpdateListener != null) {
            mUpdateListener.update(managerStatus);
        }
    }

    /**
     * Forwarded only when the rotation gate is on, a controller exists and state 1201 has arrived.
     * The controller receives the angles in the order z, x, y; position is not used.
     */
    void setEuler(double x, double y, double z, String position) {
        if (mTag && mArController != null && isSoLoad()) {
            mArController.setRotation((float) z, (float) x, (float) y);
        }
    }

    public void setFirstSwitchCase(boolean switchCase) {
        isFirstSwitchCase = switchCase;
    }

    /**
     * Sets the controller's field of view to 56 whenever a controller exists.
     */
    public void setFrustum() {
        if (mArController != null) {
            mArController.setFieldOfView(56.0f);
        }
    }

    /**
     * Logs each change before storing it.
     */
    public void setHandleSuccess(boolean handleSuccess) {
        FileLogger.logError("oooola", "setHandleSuccess:" + handleSuccess);
        isHandleSuccess = handleSuccess;
    }

    public void setLastValidToken(String token) {
        lastValidToken = token;
    }

    void setLuaEnable(boolean flag) {
        FileLogger.logError("oooola", "setLuaEnable:" + flag);
        mTag = flag;
    }

    public void setNpcCreating(boolean npcCreating) {
        isNpcCreating = npcCreating;
    }

    /**
     * Sets a fixed facing of (0, -90, 0) when the controller is ready. It always turns the
     * rotation gate off, so setEuler is ignored until setLuaEnable(true).
     */
    void setNpcForWard() {
        FileLogger.logError("oooola", "setNpcForWard");
        if (mArController != null && isSoLoad()) {
            mArController.setRotation(0.0f, -90.0f, 0.0f);
        }
        setLuaEnable(false);
    }

    public void setNpcManagerStatusListener(INpcManagerStatusListener updateListener) {
        mUpdateListener = updateListener;
    }

    public void setNpcVoicePlayState(boolean isPlay) {
        this.npcVoicePlay = isPlay;
    }

    public void setSoLoad(boolean soLoad) {
        this.isSoLoad = soLoad;
    }

    /**
     * 弹窗提示当前为移动网络，询问用户是否继续下载
     */
    public void showWifiDialog(Activity activity, final RequestController requestController) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Dismisses any earlier dialog so only one is on screen and mExitDialog refers to the
            // one being built.
            if (mExitDialog != null) {
                mExitDialog.dismiss();
            }
            mExitDialog = new WNaviDialog(activity).enableBackKey(true)
                    .setTitleText(activity.getResources().getString(R.string.quareto_download_dialog_content4))
                    .setContentMessage("当前为3G/4G网络，是否继续下载？")
                    .setSecondBtnText(activity.getResources().getString(R.string.quareto_download_dialog_btn_3g_text))
                    .setSecondBtnTextColorHighLight()
                    .setOnSecondBtnClickListener(new WNaviDialog.OnNaviClickListener() {
                        @Override // com.baidu.quareto.widget.WNaviDialog.OnNaviClickListener
                        public void onClick() {
                            mExitDialog.dismiss();
                            if (requestController != null) {
                                requestController.startRequest();
                            }
                        }
                    })
                    .setFirstBtnText(activity.getResources().getString(R.string.quareto_navi_cancel_route_btn_ok_text))
                    .setOnFirstBtnClickListener(new WNaviDialog.OnNaviClickListener() {
                        @Override // com.baidu.quareto.widget.WNaviDialog.OnNaviClickListener
                        public void onClick() {
                            mExitDialog.dismiss();
                        }
                    });
            // Shown only if it is not already showing and the activity is still alive.
            if (!mExitDialog.isShowing() && !activity.isFinishing()) {
                mExitDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Loads the case for arKey. The first call runs full setup with the source, target and
     * callback; later calls switch cases. Nothing happens without a controller or with an empty
     * key.
     */
    void switchCase(String arKey) {
        long startTime = System.currentTimeMillis();
        if (mArController == null || TextUtils.isEmpty(arKey)) {
            return;
        }
        // The creating flag is raised only for a key different from the last one. The callback
        // clears it on codes 1817, 1818, 2299 and 30001.
        if (!arKey.equals(lastValidToken)) {
            NpcSDKManager.getInstance().setNpcCreating(true);
        }
        NpcSDKManager.getInstance().setLuaEnable(false);
        // Setup also installs the callback, so state codes and script messages arrive only after
        // this first call.
        if (isFirstSwitchCase) {
            mDuMixSource.setArKey(arKey);
            mArController.setup(mDuMixSource, mDuMixTarget, mDuMixCallback);
            isFirstSwitchCase = false;
            logPrint(startTime, "setup");
        } else {
            mArController.switchCase(arKey, mArType);
            // Forgetting the last script lets the new case run any script, even one with the same
            // name as the last.
            lastLua = null;
            logPrint(startTime, "switchCase");
        }
        // Recorded on both paths, so switching to the same key again skips the creating flag.
        lastValidToken = arKey;
    }
}
