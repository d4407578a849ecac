/*
 * Controls voice wake-up through a singleton that registers itself as WakeUpService's callback.
 * begin, start, stop and release post tasks to the voice module, all on one queue token from
 * obtainSingleTaskQueue. start and begin run canStart inside the task, so its gates are read when
 * the task runs, not when it is queued. When the service reports a wake-up, handleOldModel or
 * handleOneShot resets the voice state, may play a spoken reply, and then opens the voice panel,
 * hands over to XdVoiceController, or posts a sticky WakeUpPlaceholder, depending on enabledFlag
 * and inVoiceMainPage. An audio focus listener stops wake-up on focus loss and starts it again on
 * gain.
 */
package com.baidu.mapframework.voice.wakeup;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.voice.VoiceProcessHelper;
import com.baidu.baidumaps.voice.VoiceProcessPolicy;
import com.baidu.baidumaps.voice2.utils.TipData;
import com.baidu.baidumaps.voice2.utils.VoiceTipHelper;
import com.baidu.baidumaps.voice2.utils.VoiceTipProvider;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.baidunavis.control.XdVoiceController;
import com.baidu.baidunavis.tts.NavTtsManager;
import com.baidu.baidunavis.tts.NaviTtsLogger;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.concurrent.QueueToken;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceStatistics;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceAsrExecutor;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.platform.comapi.PlatformContext;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comjni.util.NativeDiagnostics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.lifecycle2.AppState;
import app.turbonet.TurbonetConfig;

public class VoiceWakeUpManager implements WakeUpCallback {

    /**
     * Set true by both wake-up handlers; only setIsWakeUp changes it, and getIsWakeUp reads it.
     */
    private boolean wakeUp = false;
    /**
     * While true, canStart refuses, so queued start and begin tasks do nothing.
     */
    public boolean channelIntercept = false;
    /**
     * startVoiceforNoWake resets this to NULL after opening the panel.
     */
    public WakeUpClickType voiceWakeUpClickType = WakeUpClickType.NULL;

    /**
     * Static and set from outside through setInVoiceMainPage; when true, a wake-up posts a sticky
     * WakeUpPlaceholder instead of starting the voice UI.
     */
    static private boolean inVoiceMainPage = false;


    /**
     * Static; written only by setEnable and checked by canStart when a queued task runs.
     */
    private static boolean enabled = true; // 语音唤醒开关

    /**
     * Stored by registerAudioFocusChangeListener; unregisterAudioFocusChangeListener fetches it
     * itself if registration never ran.
     */
    private AudioManager audioManager;
    private AudioFocusListener audioFocusListener;


    private static final String TAG = "MapVoiceService";

    /**
     * Static and shared by every task this class posts, so start, stop, begin, release and the
     * Turbonet init all go through the same queue.
     */
    private static QueueToken voiceQueueToken = ConcurrentManager.obtainSingleTaskQueue(Module.VOICE_MODULE);

    /**
     * Runs on the first getInstance call, which is also when WakeUpService starts delivering
     * callbacks to this manager.
     */
    private VoiceWakeUpManager() {
        WakeUpService.getInstance().setCallback(this);
    }

    public static class SingletonHolder {
        public static VoiceWakeUpManager instance = new VoiceWakeUpManager();
    }

    public enum WakeUpClickType {
        GUIDE, BUBBLE, IMAGE, WEBBDAPI, WEBOPENAPI, FAVOURITE, OTHER, KEYBOARD, SCENIC, NULL
    }

    public static VoiceWakeUpManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Stores the switch and queues a start or stop at once; a queued start still does nothing if
     * any other canStart gate fails.
     */
    public void setEnable(boolean isEnable) {
        VoiceLogger.error(TAG, "setEnable = " + isEnable);
        enabled = isEnable;
        if (isEnable) {
            start();
        } else {
            stop();
        }
    }

    /**
     * True after enable and false after restore; the wake-up handlers read it to choose between
     * resetting XdVoiceController and opening the voice panel.
     */
    private boolean enabledFlag;

    public void enable() {
        enabledFlag = true;
    }

    public void restore() {
        enabledFlag = false;
    }

    /**
     * startVoiceforNoWake reuses it and fetches the default tip only when it is null; the handlers
     * replace it with the default tip when not on the voice main page.
     */
    public TipData tipData;

    public void setInVoiceMainPage(boolean isIn) {
        inVoiceMainPage = isIn;
    }

    public boolean isEnable() {
        return enabled;
    }

    /**
     * Unlike start, this starts the service with its heartbeat and first initializes Turbonet for
     * the main process when the voice process policy is off; that init runs even when canStart
     * then refuses.
     */
    public void begin() {
        VoiceLogger.error(TAG, "begin");
        if (VoiceLogger.debugEnabled) {
            VoiceLogger.error(TAG, NativeDiagnostics.getStackString(new Throwable()));
        }
        ConcurrentTask delayTask = new ConcurrentTask() {
            @Override
            public void run() {
                if (!VoiceProcessPolicy.shouldUseVoiceProcess()) {
                    TurbonetConfig.initMainProcess();
                }
                if (!canStart()) {
                    return;
                }
                WakeUpService.getInstance().startWithHeartBeat();
            }
        };
        delayTask.setQueueToken(voiceQueueToken);
        ConcurrentManager.executeTask(Module.VOICE_MODULE, delayTask, ScheduleConfig.uiPage("voiceWakeup"));
    }

    public void initVoiceProcessTurbonet() {
        // The voice process is launched when already in it or when the debug flag is set; the
        // Turbonet init for the voice process is queued in every case.
        if (VoiceProcessHelper.isVoiceProcess() || VoiceLogger.debugVoiceProcess) {
            VoiceProcessHelper.startVoiceProcess();
        }
        ConcurrentTask initTask = new ConcurrentTask() {
            @Override
            public void run() {
                TurbonetConfig.initVoiceProcess(PlatformContext.getContext());
            }
        };
        initTask.setQueueToken(voiceQueueToken);
        ConcurrentManager.executeTask(Module.VOICE_MODULE, initTask, ScheduleConfig.uiPage("voiceWakeup"));
    }

    /**
     * 启动语音wakeup
     */
    public boolean start() {
        // Logs the caller's stack only in debug builds.
        if (VoiceLogger.debugEnabled) {
            VoiceLogger.error(TAG, NativeDiagnostics.getStackString(new Throwable()));
        }
        ConcurrentTask delayTask = new ConcurrentTask() {
            @Override
            public void run() {
                if (!canStart()) {
                    return;
                }
                WakeUpService.getInstance().startWakeUp();
            }
        };
        delayTask.setQueueToken(voiceQueueToken);
        ConcurrentManager.executeTask(Module.VOICE_MODULE, delayTask, ScheduleConfig.uiPage("voiceWakeup"));
        // Always returns true, because whether wake-up really starts is decided later inside the
        // task.
        return true;
    }

    /**
     * The checks run in a fixed order (channel intercept, popup flag, cloud switch, local switch,
     * foreground), and the first one that fails returns false; popupWindowflag is read through
     * getInstance, which is this same singleton.
     */
    private boolean canStart() {
        if (channelIntercept) {
            VoiceLogger.error(TAG, "channelIntercept=true  return");
            return false;
        }
        VoiceLogger.error(TAG, "    wp.start isEnable = " + enabled);

        if (VoiceWakeUpManager.getInstance().popupWindowflag) {
            VoiceLogger.error(TAG, "VoiceWakeUpManager->start() leave, VoiceWakeUpManager.getInstance().popupWindowflag=true ");
            return false;
        }

        boolean regionOn = GlobalConfig.getInstance().isVoiceWakeUpOn();
        VoiceLogger.error(TAG, "is-wakeon:" + regionOn);
        if (!regionOn) {
            VoiceLogger.error(TAG, "VoiceWakeUpManager->start() leave, return directly by cloud control ");
            return false;
        }
        if (!enabled) {
            VoiceLogger.error(TAG, "VoiceWakeUpManager->start() leave, return directly by isEnable or isOnPause ");
            return false;
        }
        // Wake-up starts only while the app is in the foreground; any other state refuses.
        if (AppState.getCurrent() != AppState.FORGROUND) {
            return false;
        }
        return true;
    }

    /**
     * * 注意这个方法是暂停唤醒！！
     */
    public boolean stop() {
        // No gate is checked here, so a stop is queued whatever the current flags are; the
        // returned true says nothing about the result.
        if (VoiceLogger.debugEnabled) {
            VoiceLogger.error(TAG, NativeDiagnostics.getStackString(new Throwable()));
        }
        ConcurrentTask stopWakeUpTask = new ConcurrentTask() {
            @Override
            public void run() {
                VoiceLogger.error(TAG, "VoiceWakeUpManager->stop() enter ");
                WakeUpService.getInstance().stopWakeUp();
            }
        };
        stopWakeUpTask.setQueueToken(voiceQueueToken);
        ConcurrentManager.executeTask(Module.VOICE_MODULE, stopWakeUpTask, ScheduleConfig.uiPage("voiceWakeup"));
        return true;
    }

    /**
     * * 完全释放唤醒库资源
     */
    public boolean release() {
        // Counterpart of begin: it stops the service together with its heartbeat on the same
        // queue.
        VoiceLogger.error(TAG, "release");
        if (VoiceLogger.debugEnabled) {
            VoiceLogger.error(TAG, NativeDiagnostics.getStackString(new Throwable()));
        }
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                WakeUpService.getInstance().stopWithHeartBeat();
            }
        };
        task.setQueueToken(voiceQueueToken);
        ConcurrentManager.executeTask(Module.VOICE_MODULE, task, ScheduleConfig.uiPage("voiceWakeup"));
        return true;
    }

    /**
     * Opens the voice panel without a wake word, with the view model cleared to NULL and the
     * cached tip or the default one.
     */
    public void startVoiceforNoWake() {
        WakeUpService.getInstance().viewModel = VoiceViewInterface.Model.NULL;
        VoiceController.getInstance().initListeners();
        VoiceController.getInstance().setFirstIn(true);
        if (tipData == null) {
            tipData = VoiceTipProvider.getInstance().getDefaultTip();
        }
        VoiceUIController.getInstance().startForNoWake(tipData, false);
        voiceWakeUpClickType = WakeUpClickType.NULL;
    }

    /**
     * Only staus is used; wakeupWords and result are ignored. For example, "start" gives
     * {"type":"start"}, and a null staus leaves the key out and gives {}.
     */
    public String getResult(String staus, String wakeupWords, byte[] result) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", staus);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    /**
     * Returns the constant "0"; the page-stack lookup before it still runs first.
     */
    public String getKey() {
        BasePage page = (BasePage) (((BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity()).getPageStack().peek());
        return "0";
    }

    /**
     * WakeUpService callbacks are forwarded unchanged: callOldModel and callOneShot go to the
     * handlers below, and the start and stop callbacks go to start() and stop().
     */
    @Override
    public void callOldModel(String params) {

        handleOldModel(params);
    }

    @Override
    public void startVoiceWakeup() {
        start();
    }

    @Override
    public void stopVoiceWakeup() {
        stop();
    }

    @Override
    public void callOneShot(String params) {

        handleOneShot(params);
    }

    /**
     * Ignores the wake-up while speech is already being streamed to the server; otherwise it marks
     * the old view model, enables wake-up handling, clears pending and resets the controller
     * before parsing params.
     */
    public void handleOldModel(final String params) {
        if (VoiceAsrExecutor.getInstance().state == VoiceAsrExecutor.AsrState.ASR) {//已经在向服务器传输语音数据
            return;
        }
        WakeUpService.getInstance().viewModel = VoiceViewInterface.Model.OLD;
        WakeUpService.getInstance().wakeUpEnabled = true;
        WakeUpService.getInstance().pending = false;
        VoiceController.getInstance().reset();
        VoiceLogger.error(TAG, "handleOneShot params = " + params);
        try {
            // If params is not valid JSON, the catch at the end skips everything below, so the
            // state set above stays but no UI starts.
            JSONObject object = new JSONObject(params);
            int oneshot = object.optInt("oneshot");

            setIsWakeUp(true);
            final String playText = VoiceTipHelper.getReplyForMode(2);

            // Only when getTtsState() returns 2 is the spoken reply played; in any other state
            // wake-up handling is switched off and no reply is played.
            if (NavTtsManager.getInstance().getTtsState() == 2) {

                VoiceTTSPlayer.getInstance().setOnTTSStateChangedListenerForWake(new VoiceTTSPlayer.PlayStateListener() {
                    @Override
                    public void onPlayStart() {
                    }

                    @Override
                    public void onPlayEnd(String utteranceId) {
                        // Only the end of the wake reply utterance continues; other utterances
                        // finishing on this listener are ignored.
                        if (!"VOICE-REPLAY-WORDS".equals(utteranceId)) {
                            return;
                        }
                        VoiceViewInterface.Status status = VoiceUIController.getInstance().getCurrentStatus();
                        // If the user cancelled, finished or stopped during playback, or no status
                        // is set, the panel is not opened.
                        if (status == VoiceViewInterface.Status.CANCEL || status == null || status == VoiceViewInterface.Status.FINISH
                                || status == VoiceViewInterface.Status.STOP) {
                            return;
                        }

                        sendWakeUpBundle(params, playText);

                    }

                    @Override
                    public void onPlayError(int type, String msg) {
                        WakeUpService.getInstance().wakeUpEnabled = false;
                    }
                });
                // WAKEUPPLAY is set before the reply starts, so the onPlayEnd check sees a live
                // status unless the user ends the session while it plays.
                VoiceUIController.getInstance().setCurrentStatus(VoiceViewInterface.Status.WAKEUPPLAY);
                VoiceAsrExecutor.getInstance().exitAsr();
                VoiceTTSPlayer.getInstance().playVoiceReplayText(playText);
            } else {
                WakeUpService.getInstance().wakeUpEnabled = false;
            }
            // With enabledFlag set, the wake-up goes to XdVoiceController and the statistics
            // source is "1" while navigating, otherwise "0".
            if (enabledFlag) {
                if (NavigationManager.getInstance().isNavigating()) {
                    VoiceStatistics.showFrom("1");
                } else {
                    VoiceStatistics.showFrom("0");
                }
                VoiceController.getInstance().initListeners();
                VoiceController.getInstance().setFirstIn(true);
                NaviTtsLogger.info("XDVoice", "wake up, params:" + params);
                XdVoiceController.getInstance().resetAsr();
            } else {
                VoiceStatistics.showFrom("0");
                // 在语音主页面（等待唤醒状态），发送粘连事件来处理
                if (inVoiceMainPage) {
                    // Because the event is sticky, a subscriber that registers after the post
                    // still receives it.
                    BMEventBus.getInstance().postSticky(new WakeUpPlaceholder());
                } else { // 唤醒但不在等待唤醒状态页，采用原有的处理。
                    VoiceController.getInstance().initListeners();
                    VoiceController.getInstance().setFirstIn(true);
                    tipData = VoiceTipProvider.getInstance().getDefaultTip();
                    VoiceUIController.getInstance().start(tipData);
                }
            }

            // Logging failures are swallowed, so they never undo the wake-up handling above.
            try {
                HashMap<String, Object> _params = new HashMap<>();
                String _type = "wakeup";
                _params.put("type", _type);
                VoiceSdkHelper.logVoiceRobotShow(_params);
            } catch (Exception e) {
            }
        }
        catch (JSONException e) {
        }
    }

    /**
     * Same flow as handleOldModel with three differences: the view model is ONESHOT, the end of
     * the reply uploads a TTS end time instead of opening the panel, and the panel is started
     * right away below without waiting for the reply to finish.
     */
    public void handleOneShot(final String params) {
        if (VoiceAsrExecutor.getInstance().state == VoiceAsrExecutor.AsrState.ASR) {//已经在向服务器传输语音数据
            return;
        }
        WakeUpService.getInstance().wakeUpEnabled = true;
        WakeUpService.getInstance().pending = false;
        WakeUpService.getInstance().viewModel = VoiceViewInterface.Model.ONESHOT;
        VoiceController.getInstance().reset();
        final String playText = VoiceTipHelper.getReplyForMode(2);
        setIsWakeUp(true);

        if (NavTtsManager.getInstance().getTtsState() == 2) {

            VoiceTTSPlayer.getInstance().setOnTTSStateChangedListenerForWake(new VoiceTTSPlayer.PlayStateListener() {
                @Override
                public void onPlayStart() {
                }

                @Override
                public void onPlayEnd(String utteranceId) {
                    if (!"VOICE-REPLAY-WORDS".equals(utteranceId)) {
                        return;
                    }

                    VoiceViewInterface.Status status = VoiceUIController.getInstance().getCurrentStatus();

                    if (status == VoiceViewInterface.Status.CANCEL || status == null || status == VoiceViewInterface.Status.FINISH
                            || status == VoiceViewInterface.Status.STOP) {
                        return;
                    }

                    // This local map hides the outer params; it carries only the reply end time in
                    // epoch milliseconds as text.
                    Map<String, String> params = new HashMap<>();
                    params.put("tts_end_time", Long.toString(System.currentTimeMillis()));
                    WakeUpService.getInstance().uploadAsrData(BaiduMapApplication.getInstance().getApplicationContext(),
                            new JSONObject(params));

                }

                @Override
                public void onPlayError(int type, String msg) {
                    WakeUpService.getInstance().wakeUpEnabled = false;
                }
            });
            VoiceUIController.getInstance().setCurrentStatus(VoiceViewInterface.Status.WAKEUPPLAY);
            VoiceAsrExecutor.getInstance().exitAsr();
            VoiceTTSPlayer.getInstance().playVoiceReplayText(playText);
        } else {
            WakeUpService.getInstance().wakeUpEnabled = false;
        }
        if (enabledFlag) {
            if (NavigationManager.getInstance().isNavigating()) {
                VoiceStatistics.showFrom("1");
            } else {
                VoiceStatistics.showFrom("0");
            }
            VoiceController.getInstance().initListeners();
            VoiceController.getInstance().setFirstIn(true);
            NavLogger.TTS.info("XDVoice", "wake up, params:" + params);
            XdVoiceController.getInstance().resetAsr();
        } else {
            VoiceStatistics.showFrom("0");

            // 在语音主页面（等待唤醒状态），发送粘连事件来处理
            if (inVoiceMainPage) {
                BMEventBus.getInstance().postSticky(new WakeUpPlaceholder());
            } else { // 唤醒但不在等待唤醒状态页，采用原有的处理。
                VoiceController.getInstance().initListeners();
                VoiceController.getInstance().setFirstIn(true);
                tipData = VoiceTipProvider.getInstance().getDefaultTip();
                VoiceUIController.getInstance().start(tipData);
            }
        }

        // Parsing happens after the UI steps above, so those steps run whatever params holds.
        JSONObject object = null;
        try {
            object = new JSONObject(params);
        }
        catch (JSONException e) {
        }

        long wakeUpTime = -1;
        // A missing "wakeup_time" gives -1, e.g. {"wakeup_time":123} gives 123 and {} gives -1.
        wakeUpTime = object.optLong("wakeup_time", -1);
        Bundle bundle = new Bundle();
        bundle.putString("desc", VoiceController.getInstance().getPageInfo());
        bundle.putBoolean("first_in", VoiceController.getInstance().firstIn);
        bundle.putLong("wakeup_time", wakeUpTime);
        bundle.putString("playText", playText);

        // 检查下当前状态能否展示唤醒页面
        if (VoiceController.getInstance().getCurrentStatus() != VoiceViewInterface.Status.FINISH
                && VoiceController.getInstance().getCurrentStatus() != VoiceViewInterface.Status.CANCEL) {
            VoiceController.getInstance().startVoice(bundle, false);

            try {
                HashMap<String, Object> logParams = new HashMap<>();
                String type = "wakeup";
                logParams.put("type", type);
                VoiceSdkHelper.logVoiceRobotShow(logParams);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clearing the wake listener first stops a later reply completion from calling this again, and
     * initListeners restores the controller's listeners before the panel opens.
     */
    private void sendWakeUpBundle(final String params, final String playText) {
        VoiceTTSPlayer.getInstance().setOnTTSStateChangedListenerForWake(null);
        VoiceController.getInstance().initListeners();

        // 检查下当前状态能否展示唤醒页面
        if (VoiceController.getInstance().getCurrentStatus() != VoiceViewInterface.Status.FINISH
                && VoiceController.getInstance().getCurrentStatus() != VoiceViewInterface.Status.CANCEL) {
            JSONObject object = null;
            try {
                object = new JSONObject(params);
            }
            catch (JSONException e) {
            }

            // Same default as in handleOneShot: -1 when params has no "wakeup_time".
            long wakeUpTime = -1;
            wakeUpTime = object.optLong("wakeup_time", -1);
            Bundle bundle = new Bundle();
            bundle.putString("desc", VoiceController.getInstance().getPageInfo());
            bundle.putBoolean("first_in", VoiceController.getInstance().firstIn);
            bundle.putLong("wakeup_time", wakeUpTime);
            bundle.putString("playText", playText);

            VoiceController.getInstance().startVoice(bundle, false);
        }
    }

    public boolean getIsWakeUp() {
        return wakeUp;
    }

    public void setIsWakeUp(boolean WakeUp) {
        wakeUp = WakeUp;
    }

    /**
     * Asks for transient focus on the music stream only when no music is playing; if music is
     * active, no listener is created and none is registered.
     */
    public void registerAudioFocusChangeListener(Context context) {

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        VoiceLogger.debug("mAudioMgr.isMusicActive()=" + audioManager.isMusicActive());
        if (audioManager != null) {
            if (audioManager.isMusicActive() == false) {
                audioFocusListener = new AudioFocusListener();
                int result = audioManager.requestAudioFocus(audioFocusListener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    VoiceLogger.info("VConstant.TAG", "checkAudioFocus(), result is 1");
                } else {
                    VoiceLogger.info("VConstant.TAG", "checkAudioFocus(), result is not 1");
                }
            }
        }
    }

    /**
     * Gives up focus for whatever listener was last stored; this works even when registration was
     * skipped because music was playing.
     */
    public void unregisterAudioFocusChangeListener(Context context) {
        if (this.audioManager == null && context != null) {
            this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        if (this.audioManager != null) {
            this.audioManager.abandonAudioFocus(this.audioFocusListener);
        }
    }

    /**
     * Set true only when a focus loss really stopped wake-up, and reset to false at the start of
     * every focus change.
     */
    public boolean audioFocusChangeStop;
    /**
     * While true, canStart refuses, so wake-up stays off.
     */
    public boolean popupWindowflag;

    /**
     * An inner class, so it writes the outer audioFocusChangeStop and calls the outer start and
     * stop.
     */
    class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {

            audioFocusChangeStop = false;
            VoiceLogger.info(TAG, "onAudioFocusChange() enter >>>>>>>>>>>>> ");
            VoiceLogger.info(TAG, "focusChange：" + focusChange);
            switch (focusChange) {

                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    VoiceLogger.info(TAG, "    onAudioFocusChange() AUDIOFOCUS_LOSS ~~~~~~~~~~~~~~~~~~");
                    // The stop is deferred to a looper task and skipped while a music view is
                    // playing, so wake-up keeps running in that case.
                    LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask(100) {
                        @Override
                        public void run() {
                            if (!VoiceSdkHelper.isMusicViewPlaying()) {
                                VoiceWakeUpManager.this.stop();
                                audioFocusChangeStop = true;
                            }
                        }
                    }, ScheduleConfig.forData());
                    break;

                // Ducking losses and transient gains are ignored; wake-up stays as it is.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;

                case AudioManager.AUDIOFOCUS_GAIN:
                    VoiceLogger.info(TAG, "    onAudioFocusChange() AUDIOFOCUS_GAIN ~~~~~~~~~~~~~~~~~~");
                    // The restart still goes through start's canStart gates, so focus gain alone
                    // cannot turn on a switched-off or backgrounded wake-up.
                    LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask(100) {
                        @Override
                        public void run() {
                            VoiceWakeUpManager.this.start();
                        }
                    }, ScheduleConfig.forData());
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    break;

                default:
                    break;
            }
            VoiceLogger.info(TAG, "onAudioFocusChange() leave <<<<<<<<<<<<<<< ");
        }
    }
}
