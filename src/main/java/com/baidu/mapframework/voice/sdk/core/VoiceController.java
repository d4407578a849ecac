/*
 * Coordinates a voice-assistant session across the recognizer (VoiceManager), the voice panel
 * (VoiceUIController) and speech playback (VoiceTTSPlayer), all reached as singletons.
 * initListeners wires a panel callback, a recognition event listener and a playback listener.
 * After that, a start from the panel launches recognition. onFinish either handles an error, runs
 * the guided practice-task checks, or picks a domain handler from result.domain. When playback
 * ends, the controller decides whether to listen again, finish the panel or stay quiet. Shared
 * mutable fields such as started, startAfterPlay, errorCount, retryCount, intentResponse and
 * domainHandler link these callbacks, and reset() clears part of them when a session ends.
 */
package com.baidu.mapframework.voice.sdk.core;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.voice2.utils.MapContextUtil;
import com.baidu.baidumaps.voice2.utils.VoiceTipHelper;
import com.baidu.baidumaps.voice2.utils.VoiceTipProvider;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.VoiceEventListener;
import com.baidu.mapframework.voice.sdk.VoiceManager;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.domain.BaseDomainController;
import com.baidu.mapframework.voice.sdk.domain.BroadcastController;
import com.baidu.mapframework.voice.sdk.domain.CallVoiceHandler;
import com.baidu.mapframework.voice.sdk.domain.CommonPlaceVoiceHandler;
import com.baidu.mapframework.voice.sdk.domain.FavoriteVoiceHandler;
import com.baidu.mapframework.voice.sdk.domain.LbsInstructionHandler;
import com.baidu.mapframework.voice.sdk.domain.MultiResultList;
import com.baidu.mapframework.voice.sdk.domain.NavigateDomainController;
import com.baidu.mapframework.voice.sdk.domain.NavigationCommandDomain;
import com.baidu.mapframework.voice.sdk.domain.OrderConfirmDomain;
import com.baidu.mapframework.voice.sdk.domain.PlaceNavigation;
import com.baidu.mapframework.voice.sdk.domain.RouteSearchDomain;
import com.baidu.mapframework.voice.sdk.domain.RouteVoiceController;
import com.baidu.mapframework.voice.sdk.domain.SearchDomainController;
import com.baidu.mapframework.voice.sdk.domain.TrafficDomain;
import com.baidu.mapframework.voice.sdk.domain.TripCreateDomain;
import com.baidu.mapframework.voice.sdk.domain.TtsIntentHandler;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceRetryState;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.sdk.utils.VoiceSessionState;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceToastHelper;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.mapframework.voice.wakeup.WakeUpService;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.ThreadUtils;

import app.lifecycle2.AppState;
import voice.model.VoiceRecordModel;

import java.util.HashMap;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as one lazily created instance; every listener below reads and writes its fields, so all
 * session state lives here rather than in the callbacks.
 */
public class VoiceController {

    private static VoiceController instance;
    /**
     * Set to true on every start request and otherwise changed only through setActive; reported by
     * isActive.
     */
    private boolean active = true;
    public boolean firstIn = false;
    /**
     * Guards against a double start: startVoiceInternal and startVoiceWithResult skip the
     * recognizer and panel while this is true; reset() and the recognizer's onExit clear it.
     */
    private boolean started = false;
    private boolean taskSuccess;
    /**
     * When true, the next playback end starts a fresh recognition round instead of finishing the
     * panel. It is set when a start arrives during playback, for ignorable first errors and for
     * multi-result broadcasts.
     */
    public boolean startAfterPlay = false;
    private VoiceViewInterface.VoiceCallback voiceCallback;
    /**
     * Set by the panel's onStop; on a repeated recognition error it decides between finishing the
     * panel quietly and speaking the page tip first.
     */
    public boolean stoppedByUser;
    /**
     * Consecutive recognition errors. Zero selects the first-error branch in onFinish; a usable
     * result or a non-first panel start clears it.
     */
    public int errorCount = 0;
    /**
     * Counts panel stops since the last reset; while errorCount is above zero, the third stop
     * finishes the panel.
     */
    public int stopCount;
    public boolean ready;
    /**
     * Rebuilt by playNewTaskPrompt from the current practice query before it is spoken.
     */
    public String newTaskPrompt = "正在体验新手任务，请说故宫在哪里";
    /**
     * Failed attempts in the guided practice task; reaching 2 ends the task with the failure
     * prompt and sets it back to zero. reset() does not clear it.
     */
    public int retryCount = 0;
    /**
     * Last successful intent response; onPlayEnd reads needVoiceInput from it to open a follow-up
     * round and then nulls it.
     */
    private VoiceIntentResponse intentResponse;
    public VoiceResult.VoicePackageInfo resultInfo;

    private VoiceController() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static VoiceController getInstance() {
        if (instance == null) {
            instance = new VoiceController();
        }
        return instance;
    }

    public boolean isTaskSuccess() {
        return taskSuccess;
    }

    /**
     * Clears per-session flags and counters; firstIn, retryCount, stoppedByUser, ready, active and
     * domainHandler keep their values.
     */
    public void reset() {
        started = false;
        startAfterPlay = false;
        intentResponse = null;
        taskSuccess = false;
        errorCount = 0;
        stopCount = 0;
    }

    /**
     * Handler built from the last supported result domain. passBundleToDomain forwards bundles to
     * it, and onPlayEnd checks whether it is a BroadcastController. An unsupported domain leaves
     * the previous handler in place.
     */
    private BaseDomainController domainHandler;

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setTaskSuccess(boolean taskSuccess) {
        this.taskSuccess = taskSuccess;
    }

    public void setFirstIn(boolean firstIn) {
        this.firstIn = firstIn;
    }

    /**
     * Applies an intent handler's response. When the app is in the background it drops the
     * session; otherwise it stops recognition, speaks the TTS text and shows either the response
     * view or its display string.
     */
    public void onIntentResponse(VoiceIntentResponse voiceIntentResponse) {
        VoiceLogger.log("VoiceIntentResponse = " + voiceIntentResponse);
        if (AppState.getCurrent() == AppState.BACKGROUND) {
            VoiceController.getInstance().cancelVoice();
            return;
        }
        if (voiceIntentResponse != null) {
            if (voiceIntentResponse.success) {
                // Only successful responses are stored, so a failed response leaves any earlier
                // one for onPlayEnd to act on.
                intentResponse = voiceIntentResponse;
            }
            // Stops the running recognition before the reply is spoken and shown.
            VoiceManager.getInstance().cancel();
            if (!TextUtils.isEmpty(voiceIntentResponse.ttsString)) {
                // The overload that takes extraInfo is used when the reply needs speech or keeps
                // the session open; otherwise the plain-text overload is used.
                if (voiceIntentResponse.needTts || voiceIntentResponse.keepOpen) {
                    VoiceTTSPlayer.getInstance()
                            .playText(voiceIntentResponse.ttsString, voiceIntentResponse.extraInfo);
                } else {
                    VoiceTTSPlayer.getInstance().playText(voiceIntentResponse.ttsString);
                }
            }
            if (voiceIntentResponse.view != null) {
                VoiceUIController.getInstance().play(voiceIntentResponse.view);
            } else {
                VoiceUIController.getInstance().play(voiceIntentResponse.displayString);
            }
        }
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Always passes true for the panel's quit-pop setting; call startVoiceInternal to choose it.
     */
    public void startVoice(Bundle bundle, boolean isShowView) {
        startVoiceInternal(bundle, isShowView, true);
    }

    /**
     * Marks the controller active even when a session is already running. The recognizer start,
     * the volume check and the panel start happen only when started goes from false to true.
     */
    public void startVoiceInternal(Bundle bundle, boolean isShowView, boolean isQuitPop) {
        active = true;
        if (!started) {
            started = true;
            VoiceManager.getInstance().start(bundle);
            checkVolume();
            if (isShowView) {
                VoiceUIController.getInstance().isQuitPop(isQuitPop);
                VoiceUIController.getInstance().start("");
            }
        }
    }

    /**
     * Works like startVoiceInternal, but hands the result to the panel instead of an empty string
     * and skips the low-volume check. onPlayEnd uses it to restart a broadcast session with its
     * guide text.
     */
    public void startVoiceWithResult(Bundle bundle, boolean isShowView, boolean isQuitPop, VoiceResult voiceResult) {
        active = true;
        if (!started) {
            started = true;
            VoiceManager.getInstance().start(bundle);
            if (isShowView) {
                VoiceUIController.getInstance().isQuitPop(isQuitPop);
                VoiceUIController.getInstance().start(voiceResult);
            }
        }
    }

    /**
     * Does nothing when the panel status is null or already FINISH, CANCEL or STOP, so repeated
     * cancels have no further effect. Otherwise it cancels the panel and the recognizer, drops the
     * wake-up playback listener and resets session state.
     */
    public void cancelVoice() {
        VoiceViewInterface.Status status = getCurrentStatus();
        if (status == null || status == VoiceViewInterface.Status.FINISH || status == VoiceViewInterface.Status.CANCEL
            || status == VoiceViewInterface.Status.STOP) {
            return;
        }
        VoiceUIController.getInstance().cancel();
        VoiceManager.getInstance().cancel();
        VoiceTTSPlayer.getInstance().setOnTTSStateChangedListenerForWake(null);
        reset();
    }

    /**
     * Receives recognizer events once initListeners registers it. Speech start and partial text
     * update the panel's listening view, and onFinish holds the result routing.
     */
    private VoiceEventListener voiceEventListener = new VoiceEventListener() {
        @Override
        public void onReady() {
            VoiceLogger.debug("onReady");
        }

        @Override
        public void onSpeechBegin() {
            VoiceUIController.getInstance().listen("");
        }

        @Override
        public void onSpeechEnd() {

        }

        @Override
        public void onPartial(String result) {
            VoiceUIController.getInstance().listen(result);
        }

        // Logs result statistics, then takes one of three paths: error handling, the guided
        // practice task, or dispatch to a domain handler chosen by result.domain.
        @Override
        public void onFinish(VoiceResult result) {
            if (result == null) {
                return;
            }
            // A failure while building statistics is swallowed, so logging cannot stop the result
            // from being handled.
            try {
                HashMap<String, Object> map = new HashMap<>();
                map.put("errNo", result.error);
                map.put("network", SysOSAPIv2.getInstance().getNetType());
                JSONObject json = new JSONObject(map);
                ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.result", json);
            } catch (Exception e) {
                //
            }
            // mapContext is optional JSON. When its statistics field names the bluetooth broadcast
            // action, the raw text is logged as a replay; unparsable JSON is ignored.
            if (!TextUtils.isEmpty(result.mapContext)) {
                JSONObject jsonRobot = null;
                try {
                    jsonRobot = new JSONObject(result.mapContext);
                } catch (JSONException e) {
                    //
                }
                if (jsonRobot != null) {
                    if ("bluetoothBroadcast.action".equals(jsonRobot.optString("statistics"))) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("content", result.rawText);
                        JSONObject json = new JSONObject(map);
                        ControlLogStatistics.getInstance().addLogWithArgs("bluetoothBroadcast.replay", json);
                    }
                }
            }

            //语义错误的情况
            if (result.error != 0) {
                // First error of a streak: the error tip is looked up from the error and sub-error
                // codes, and the panel's play animation is queued as a looper task.
                if (errorCount == 0) {
                    // 第一次语音识别
                    stoppedByUser = false;
                    // 播放错误提示
                    String errorTip =
                            VoiceTipHelper.getErrorMessage(BaiduMapApplication.getInstance().getResources(),
                                                           result.error, result.subError);
                    LooperManager
                            .executeTask(Module.VOICE_MODULE, new LooperTask(400) {
                                @Override
                                public void run() {
                                    //先播动画
                                    VoiceUIController.getInstance().play();
                                }
                            }, ScheduleConfig.forData());
                    // In the practice task an error counts as a failed attempt. With retryCount at
                    // 0 or 1 the prompt replays and listening restarts; at 2 the session is
                    // cancelled and the failure is shown. Returning here skips errorCount++, so
                    // errorCount stays zero and every error during the task reaches this branch.
                    if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
                        if (retryCount < 2) {
                            playNewTaskPrompt(true);
                            retryCount++;
                        } else {
                            //播放体验结束的prompt，正式结束
                            VoiceController.getInstance().cancelVoice();
                            retryCount = 0;
                            showTaskFailed();
                        }
                        return;
                    }
                    VoiceTTSPlayer.getInstance().playText(errorTip);

                    // On the first entry, an error that VoiceSdkHelper says to ignore arms
                    // startAfterPlay, so listening resumes after the tip is spoken.
                    if (firstIn) {
                        firstIn = false;
                        if (VoiceSdkHelper.shouldIgnoreError(result.error, result.subError)) {
                            startAfterPlay = true;
                        } else if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
                            VoiceTTSPlayer.getInstance().playText("语音识别异常，请重新开启新手教学");
                            VoiceUIController.getInstance().quitNewTaskView();
                        }
                    }

                } else {
                    // Repeated error. In the practice task it fails at once. Otherwise, a user
                    // stop finishes the panel directly, while an error without a stop speaks the
                    // page tip and finishes the panel when that playback ends.
                    if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
                        retryCount = 0;
                        showTaskFailed();
                        return;
                    } else {
                        if (stoppedByUser) {
                            VoiceUIController.getInstance().finish();
                        } else {
                            VoiceUIController.getInstance().play();
                            VoiceTTSPlayer.getInstance().playText(VoiceTipProvider.getInstance().getPageTip());
                            // The one-shot public listener removes itself before finishing, so
                            // later playback does not trigger it.
                            VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(new VoiceTTSPlayer.PublicPlayEndListener() {
                                @Override
                                public void onPlayEnd(String s) {
                                    VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(null);
                                    VoiceUIController.getInstance().finish();
                                }
                            });
                        }
                        stoppedByUser = false;
                    }
                }
                // Counts only errors that reach this line; the practice-task branches return
                // before it.
                errorCount++;
                return;
            }

            // A usable result resets the shared retry state and the error streak before any
            // handling.
            VoiceRetryState.retryLimit = 1;
            VoiceRetryState.retryCount = 0;

            stoppedByUser = false;
            errorCount = 0;

            // Task toasts are shown for every usable result, including results the practice task
            // then consumes.
            handleTask(result);

            NavLogger.TTS.log("XDVoice", "onFinish: " + result.resultsJson);

            // When the practice task consumes the result, the panel does not show the recognized
            // text and normal dispatch is skipped.
            if (handleNewTaskQuery(result)) return;

            VoiceUIController.getInstance().recognize(result.parsedText);

            // Each supported domain string maps to one handler built with the result; for example,
            // lbs_route builds a RouteSearchDomain. A broadcast with isMultiple equal to 1 also
            // arms startAfterPlay, so recognition restarts after playback.
            if ("lbs_poi".equals(result.domain) || "lbs_line".equals(result.domain)) {
                domainHandler = new SearchDomainController(result);
            } else if ("lbs_common_addr".equals(result.domain)) {
                domainHandler = new CommonPlaceVoiceHandler(result);
            } else if ("lbs_route".equals(result.domain)) {
                domainHandler = new RouteSearchDomain(result);
            } else if ("lbs_navigate".equals(result.domain)) {
                domainHandler = new NavigateDomainController(result);
            } else if ("lbs_instruction".equals(result.domain)) {
                domainHandler = new LbsInstructionHandler(result);
            } else if ("lbs_broadtalk".equals(result.domain)) {
                if (1 == result.isMultiple) {
                    startAfterPlay = true;
                }
                domainHandler = new BroadcastController(result);
            } else if ("lbs_traffic".equals(result.domain)) {
                domainHandler = new TrafficDomain(result);
            } else if ("lbs_call".equals(result.domain)) {
                domainHandler = new CallVoiceHandler(result);
            } else if ("lbs_trip".equals(result.domain)) {
                domainHandler = new TripCreateDomain(result);
            } else if ("lbs_favorite".equals(result.domain)) {
                domainHandler = new FavoriteVoiceHandler(result);
            } else if ("lbs_walk_navi".equals(result.domain)) {
                domainHandler = new NavigationCommandDomain(result);
            } else if ("lbs_cycle_navi".equals(result.domain)) {
                domainHandler = new RouteVoiceController(result);
            } else if ("lbs_scenic".equals(result.domain)) {
                domainHandler = new OrderConfirmDomain(result);
            } else if ("lbs_motor_navi".equals(result.domain)) {
                domainHandler = new PlaceNavigation(result);
            } else if ("lbs_audio".equals(result.domain)) {
                domainHandler = new TtsIntentHandler(result);
            } else if ("lbs_multi_results".equals(result.domain)) {
                domainHandler = new MultiResultList(result);
            } else {
                //语义不支持的情况时
                VoiceUIController.getInstance().finish();
            }

        }

        @Override
        public void onVolume(int value) {
            VoiceUIController.getInstance().volume(value);
        }

        // A recognizer cancel drops any restart pending after playback.
        @Override
        public void onCancel() {
            startAfterPlay = false;
        }

        // Clearing started lets the next start request actually start the recognizer.
        @Override
        public void onExit() {
            started = false;
        }
    };

    /**
     * Shows and speaks the practice prompt built from the current query. With restartVoice true,
     * once playback ends it switches the view text, clears the listener and starts a new
     * recognition round carrying the page info. With restartVoice false the listener is not
     * cleared.
     */
    private void playNewTaskPrompt(final boolean restartVoice) {
        newTaskPrompt = "正在体验新手任务，请说" + VoiceUIController.getInstance().getNewTaskQuery();
        VoiceUIController.getInstance().errorNewTaskView(null, "正在体验新手任务,请说");
        VoiceTTSPlayer.getInstance().playText(newTaskPrompt);
        VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(new VoiceTTSPlayer.PublicPlayEndListener() {
            @Override
            public void onPlayEnd(String speechId) {
                if (restartVoice) {
                    VoiceUIController.getInstance().errorNewTaskView(null, "对着手机说");
                    VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(null);
                    Bundle extra = new Bundle();
                    extra.putString("desc", getPageInfo());
                    VoiceManager.getInstance().start(extra);
                }
            }

        });
    }

    public final String skillCenterText = "了解更多小度说技能中心";
    // 体验任务失败提示词
    public final String taskFailedText = "任务失败,下次再试";

    /**
     * Shows and speaks the failure text. When that playback ends, the one-shot listener clears
     * itself, finishes the panel and leaves the practice view.
     */
    private void showTaskFailed() {
        VoiceUIController.getInstance().errorNewTaskView(taskFailedText, null);
        VoiceTTSPlayer.getInstance().playText(taskFailedText);
        VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(new VoiceTTSPlayer.PublicPlayEndListener() {
            @Override
            public void onPlayEnd(String speechId) {
                VoiceTTSPlayer.getInstance().setOnTTSStateChangedPublicListener(null);
                VoiceUIController.getInstance().finish();
                VoiceUIController.getInstance().quitNewTaskView();
            }

        });
    }

    /**
     * Warns when the helper allows a tip and either the ringer is silent or the music stream is
     * below 10% of its maximum. For example, with a maximum of 15, volume 1 gives 0.067 and warns,
     * while volume 2 gives 0.133 and does not. The toast date is recorded before the toast shows.
     */
    private void checkVolume() {
        if (!VoiceSdkHelper.shouldShowLowVolumeTip()) {
            return;
        }
        AudioManager audioManager = (AudioManager) AppContextProvider.getContext().getSystemService(Context.AUDIO_SERVICE);
        int maxCount = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumeCount = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        boolean slient = (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT);
        if (slient || ((float) volumeCount / (float) maxCount) < 0.1) {
            // 校验条件
            GlobalConfig.getInstance().setLowVolumeToastDate();
            MToast.show("手机音量小，请调高音量");
        }
    }

    /**
     * Shows the task toast for daily_task and business_task results. Only success or fail change
     * taskSuccess; any other taskResult leaves it unchanged. Business tasks also pass taskPageUrl
     * to the toast.
     */
    private void handleTask(VoiceResult result) {
        if (!TextUtils.isEmpty(result.taskType)) {
            if (TextUtils.equals(result.taskType, "daily_task")) {
                if (!TextUtils.isEmpty(result.taskResult)) {
                    if (TextUtils.equals(result.taskResult, "success")) {
                        setTaskSuccess(true);
                        VoiceToastHelper.showToast(AppContextProvider.getContext(),
                                                   1,
                                                   true,
                                                   true,
                                                   null);
                    } else if (TextUtils.equals(result.taskResult, "fail")) {
                        setTaskSuccess(false);
                        VoiceToastHelper.showToast(AppContextProvider.getContext(),
                                                   1,
                                                   true,
                                                   false,
                                                   null);
                    }
                }
            } else if (TextUtils.equals(result.taskType, "business_task")) {
                if (TextUtils.equals(result.taskResult, "success")) {
                    setTaskSuccess(true);
                    VoiceToastHelper.showToast(AppContextProvider.getContext(),
                                               1,
                                               true, true, result.taskPageUrl);
                } else if (TextUtils.equals(result.taskResult, "fail")) {
                    setTaskSuccess(false);
                    VoiceToastHelper.showToast(AppContextProvider.getContext(),
                                               1,
                                               true, false, result.taskPageUrl);
                }
            }
        }
    }

    /**
     * Returns true when the practice task consumed the result. The retry limit is checked first,
     * and an empty raw text falls through to normal handling. A mismatch with the expected query
     * counts as a retry: from 0 a mismatch makes 1 and replays the prompt, and a second mismatch
     * makes 2, resets to 0 and shows the failure.
     */
    private boolean handleNewTaskQuery(VoiceResult result) {
        if (GlobalConfig.getInstance().isVoiceNewTaskProgress()) {
            if (retryCount >= 2) {
                // 状态重置
                retryCount = 0;
                showTaskFailed();
                return true;
            }
            if (TextUtils.isEmpty(result.rawText)) {
                return false;
            }
            if (!result.rawText.equals(VoiceUIController.getInstance().getNewTaskQuery())) {
                retryCount++;
                if (retryCount < 2) {
                    playNewTaskPrompt(true);
                    return true;
                } else {
                    // 状态重置
                    retryCount = 0;
                    showTaskFailed();
                    return true;
                }

            }

            // Each of the three fixed practice phrases sets the search-new-task flag read by
            // showPendingNewTask and builds its handler directly. An expected query outside these
            // three returns false and goes through normal dispatch.
            if (TextUtils.equals(result.rawText, "故宫在哪里")) {
                GlobalConfig.getInstance().setVoiceSearchNewTask(true);
                domainHandler = new SearchDomainController(result);
                return true;
            }
            if (TextUtils.equals(result.rawText, "北京什么天气")) {
                GlobalConfig.getInstance().setVoiceSearchNewTask(true);
                VoiceUIController.getInstance().quitNewTaskView();
                domainHandler = new LbsInstructionHandler(result);
                return true;

            }
            if (TextUtils.equals(result.rawText, "五道口到中关村")) {
                GlobalConfig.getInstance().setVoiceSearchNewTask(true);
                VoiceUIController.getInstance().temQuitNewTaskView();
                // The route phrase forces drive mode before the route handler is built.
                result.mode = "drive";
                domainHandler = new RouteSearchDomain(result);
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a stored session whose type is 1; onStart uses it to decide whether wake-up
     * mode may start recognition.
     */
    private boolean hasActiveSession() {
        VoiceRecordModel model = VoiceSessionState.getInstance().getSession();
        return model != null && model.type == 1;
    }

    /**
     * 显示新建任务体验入口
     */
    public void showPendingNewTask() {
        // The search flag is checked first, so when both flags are set only it is cleared on this
        // call and the next-search flag waits for a later call.
        if (GlobalConfig.getInstance().isVoiceSearchNewTask()) {
            // 重置flag
            GlobalConfig.getInstance().setVoiceSearchNewTask(false);
            // 膨胀
            VoiceUIController.getInstance().showNewTaskView(3);
        } else if (GlobalConfig.getInstance().isVoiceNextSearchNewTask()) {
            // 重置flag
            GlobalConfig.getInstance().setVoiceNextSearchNewTask(false);
            // 膨胀
            VoiceUIController.getInstance().showNewTaskView(3);
        }
    }

    /**
     * Packs the permission outcome into a bundle for the current domain handler. The request
     * counts as granted only when the first result is 0, the platform's PERMISSION_GRANTED; an
     * empty result array counts as denied.
     */
    public void onPermissionResult(int requestCode, int[] grantResults) {
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", requestCode);
        if (grantResults.length > 0 && grantResults[0] == 0) {
            bundle.putBoolean("requestResult", true);
        } else {
            bundle.putBoolean("requestResult", false);
        }
        passBundleToDomain(bundle);
    }

    /**
     * Unlike cancelVoice, this runs whatever the panel status is, and it finishes the panel
     * instead of cancelling it.
     */
    public void finishVoice() {
        VoiceUIController.getInstance().finish();
        VoiceManager.getInstance().cancel();
        reset();
    }

    public VoiceViewInterface.VoiceCallback getVoiceCallback() {
        return voiceCallback;
    }

    public boolean isActive() {
        return active;
    }

    public VoiceViewInterface.Status getCurrentStatus() {
        return VoiceUIController.getInstance().getCurrentStatus();
    }

    public VoiceIntentResponse getIntentResponse() {
        if (intentResponse != null) {
            return intentResponse;
        }
        return null;
    }

    /**
     * Drops the bundle without effect when no domain handler has been built yet.
     */
    public void passBundleToDomain(Bundle bundle) {
        if (domainHandler != null) {
            domainHandler.restoreState(bundle);
        }
    }

    /**
     * Describes the top page of the page stack and is sent as the desc extra on starts; returns an
     * empty string when the stack is empty. The casts expect the container activity to be a
     * BaseTask and its pages to be BasePage instances.
     */
    public String getPageInfo() {
        BaseTask container = (BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity();
        Stack<Page> pageStack = container.getPageStack();
        if (!pageStack.isEmpty()) {
            BasePage topPage = (BasePage) pageStack.peek();
            if (topPage != null) {
                return topPage.infoToUpload();
            }
        }
        return "";
    }


    /**
     * Must run before voice events are expected: until then voiceCallback is null, and none of the
     * three listeners is registered with the panel, recognizer or player.
     */
    public void initListeners() {
        voiceCallback = new VoiceViewInterface.VoiceCallback() {
            @Override
            public void onStart(boolean isFirst) {
                VoiceLogger.log("VoiceCallback onStart = " + isFirst);
                VoiceLogger.log("VoiceCallback isTTSPlaying = " + VoiceTTSPlayer.getInstance().isTTSPlaying());
                if (isFirst) {
                    // 下面的startVoice未打开语音识别面板
                    // 停止正在进行的tts
                    VoiceTTSPlayer.getInstance().stopTTS();
                    VoiceController.getInstance().startAfterPlay = false;
                    Bundle extra = new Bundle();
                    extra.putString("desc", getPageInfo());
                    extra.putBoolean("first_in", true);
                    startVoice(extra, false);
                } else {
                    errorCount = 0;
                    // 唤醒已开启且没有active session时不发起识别
                    if (WakeUpService.getInstance().wakeUpEnabled && !hasActiveSession()) {
                        return;
                    }
                    if (!VoiceTTSPlayer.getInstance().isTTSPlaying()) {
                        Bundle extra = new Bundle();
                        extra.putString("desc", getPageInfo());
                        extra.putBoolean("first_in", firstIn);
                        VoiceController.getInstance().startVoice(extra, false);
                    } else {
                        startAfterPlay = true;
                    }
                }
            }

            @Override
            public void onStop() {
                stoppedByUser = true;
                stopCount++;
                VoiceManager.getInstance().stop();
                if (errorCount > 0 && stopCount > 2) {
                    VoiceUIController.getInstance().finish();
                    errorCount = 0;
                    stopCount = 0;
                }
            }

            @Override
            public void onCancel() {
                if (Preferences.build(BaiduMapApplication.getInstance()).getBoolean("voice_bluetooth_playing", false)) {
                    ControlLogStatistics.getInstance().addLog(" bluetoothBroadcast.close");
                }
                cancelVoice();
            }
        };
        VoiceUIController.getInstance().setVoiceCallback(voiceCallback);
        VoiceManager.getInstance().setOnVoiceEventListener(voiceEventListener);
        VoiceTTSPlayer.getInstance().setOnTTSStateChangedListener(new VoiceTTSPlayer.PlayStateListener() {

            @Override
            public void onPlayStart() {

            }

            // Ignored once the panel has ended; otherwise the follow-up decision runs in a posted
            // runnable.
            @Override
            public void onPlayEnd(final String speechId) {
                VoiceViewInterface.Status currentStatus = VoiceUIController.getInstance().getCurrentStatus();
                if (currentStatus == VoiceViewInterface.Status.CANCEL ||
                        (currentStatus == null)
                        || (currentStatus == VoiceViewInterface.Status.FINISH)
                        || (currentStatus == VoiceViewInterface.Status.STOP)) {
                    return;
                }
                VoiceLogger.log("onPlayEnd speechId = " + speechId);
                VoiceLogger.log("onPlayEnd isStartVoiceAfterPlay = " + startAfterPlay);
                VoiceLogger.log("onPlayEnd voiceIntentResponse = " + intentResponse);

                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // The replay-words speech never triggers a follow-up.
                        if ("VOICE-REPLAY-WORDS".equals(speechId)) {
                            return;
                        }
                        if (AppState.getCurrent() == AppState.BACKGROUND) {
                            VoiceController.getInstance().cancelVoice();
                            return;
                        }
                        // A response that asks for more input opens a second round with the panel
                        // shown and wake-up disabled. uploadInfo containing need_call_select is
                        // sent as control_info and otherwise as desc, and map_context is added
                        // when uploadInfo mentions it. The response is then cleared, so it
                        // triggers only once.
                        if (intentResponse != null && intentResponse.needVoiceInput) {
                            // 本次语音提供了 二轮识别
                            Bundle extra = new Bundle();
                            WakeUpService.getInstance().wakeUpEnabled = false;
                            if (!TextUtils.isEmpty(intentResponse.uploadInfo) && intentResponse.uploadInfo
                                    .indexOf("need_call_select") != -1) {
                                extra.putString("control_info", intentResponse.uploadInfo);
                            } else {
                                extra.putString("desc", intentResponse.uploadInfo);
                            }

                            if (!TextUtils.isEmpty(intentResponse.uploadInfo) && intentResponse.uploadInfo
                                    .indexOf("map_context") != -1) {
                                extra.putString("map_context", MapContextUtil.getInstance().getMapContext());
                            }

                            VoiceController.getInstance().startVoiceInternal(extra, true, intentResponse.quitVoicePop);
                            intentResponse = null;
                        } else {
                            // Without a pending restart, the panel finishes unless it is already
                            // starting or listening.
                            if (!startAfterPlay) {
                                if (getCurrentStatus() != VoiceViewInterface.Status.START &&
                                        getCurrentStatus() != VoiceViewInterface.Status.LISTEN) {
                                    VoiceUIController.getInstance().finish();
                                }
                            }
                        }

                        // A pending restart runs after the branch above, so it can follow a
                        // follow-up round started just before; the start then only marks the
                        // controller active because started is already true. A broadcast handler
                        // with guide text restarts with its result, so the panel shows that text.
                        if (startAfterPlay) {
                            startAfterPlay = false;
                            WakeUpService.getInstance().wakeUpEnabled = false;
                            Bundle extra = new Bundle();
                            extra.putString("desc", getPageInfo());
                            if (domainHandler instanceof BroadcastController && domainHandler.voiceResult != null &&
                                    !TextUtils.isEmpty(domainHandler.voiceResult.guideText)) {
                                startVoiceWithResult(extra, true, true, domainHandler.voiceResult);
                            } else {
                                startVoice(extra, true);
                            }
                        }
                    }
                });
            }

            @Override
            public void onPlayError(int i, String s) {
                VoiceLogger.log("onPlayError");
            }
        });
    }

    public boolean isReady() {
        return this.ready;
    }
}
