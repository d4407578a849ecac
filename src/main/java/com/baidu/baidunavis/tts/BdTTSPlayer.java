/*
 * Wraps an offline speech synthesizer for navigation voice prompts: it sets the synthesizer up
 * from model files copied out of app assets, switches voice packages, loads custom and silence
 * resources, and plays text or audio files. initPlayer must run first; it moves initState from
 * STATE_IDLE through STATE_INITING to STATE_READY via initPlayerInner2, and the play, switch and
 * custom-resource entry points check that state before acting. Voice switches go through
 * switchVoiceDataImpl, which holds the switching flag until onSwitchDone clears it. The
 * synthesizer listener, getTtsState and the stop and pause methods keep ttsPlaying, pausing and a
 * playback timeout in step under ttsLock. The chosen voice and text model paths are kept in shared
 * preferences, so a later init or recoverToNavVoice can restore them.
 */
package com.baidu.baidunavis.tts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.baidumaps.common.crash.CrashReporter;
import com.baidu.baidunavis.control.NavVoiceController;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.assets.AssetsManager;
import com.baidu.mapframework.nirvana.assets.AssetsTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.DataTaskType;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.nirvana.schedule.ScheduleTag;
import com.baidu.mapframework.tts.OnTTSInitListener;
import com.baidu.mapframework.tts.OnTTSStateChangedListener;
import com.baidu.mapframework.tts.OnTTSStopListener;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.setting.BNCommSettingManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.comapi.setting.BNVoiceSettingManager;
import com.baidu.navisdk.comapi.tts.AudioPlayer;
import com.baidu.navisdk.debug.SDKDebugFileUtil;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.module.cloudconfig.CloudConfigPrefs;
import com.baidu.navisdk.module.init.InitManager;
import com.baidu.navisdk.skyeye.SkyEye;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;
import com.baidu.navisdk.util.worker.loop.LoopHandler;
import com.baidu.nplatform.comjni.tools.JNITools;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.SynthesizerTool;
import com.baidu.tts.client.TtsMode;

import app.base.BaseActivityDelegate;
import app.mapdata.StreamUtils;
import app.navi.ui.CarRouteViewFactory;
import navi.RoutePageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class BdTTSPlayer {
    /**
     * Values stored in initState. STATE_IDLE means not set up or failed, STATE_INITING is held by
     * initPlayer while it works, and STATE_READY means the synthesizer may be used. The same
     * numbers are passed to OnTTSInitListener.onInitState.
     */
    public final static int STATE_IDLE = 0;
    public final static int STATE_INITING = 1;
    public final static int STATE_READY = 2;

    public final static boolean LOG_ENABLED = false;
    private final static String logTag = "BdTTSPlayer";

    /**
     * A saved voice path that contains this segment is erased from preferences and ignored by
     * getLastVoiceDataPath.
     */
    private final static String TTS_DIR_MARKER = "/BaiduMap/tts/";

    /**
     * These three files are copied from assets into ttsDir by copyResourceFiles. They serve as the
     * default text model, the default speech model and the licence, and they are also what
     * initPlayerInner2 falls back to when initTts fails.
     */
    private final static String textDefaultModelFile = "bd_etts_ch_text_default.dat";
    private final static String speechModelFile = "bd_etts_ch_speech.dat";
    private final static String licenceFile = "baidu_tts_licence.dat";

    private final static String appId = "YOUR_TTS_APP_ID";
    /**
     * Fallback custom resource inside ttsDir. It is used only when the saved custom file is
     * missing and the active voice is voiceModel159740Path.
     */
    private final static String customResourceFile = "1-00001.dat";

    /**
     * Cause codes handed to OnTTSStopListener.onPlayStop by stopTts. StopTTsCauser exposes the
     * same values under public names.
     */
    private static final int CAUSE_SWITCH_CUSTOM = 1;
    private static final int CAUSE_FREE_CUSTOM = 2;
    private static final int CAUSE_LOAD_CUSTOM = 3;
    private static final int CAUSE_GRAB = 4;
    private static final int CAUSE_RELEASE = 5;
    private static final int CAUSE_RESET_FOR_TIMEOUT = 6;
    private static final int CAUSE_STOP = 7;
    private static final int NO_CAUSE = 0;
    /**
     * MAX_VOLUME is the volume getVolumeParam returns unless the Java log setting is on.
     * DEFAULT_SPEED is forced for the default voice and for the 129798 and 207176 models, and
     * setPlaySpeed2 falls back to it when a speed is outside 0 to 9.
     */
    private static final int MAX_VOLUME = 9;
    private static final int DEFAULT_SPEED = 6;
    private static final int MID_VOLUME = 5;

    /**
     * Every public play, switch and custom entry point reads this. It is written by initPlayer,
     * initPlayerInner2, and by each failure path that drops the synthesizer back to null.
     */
    private int initState = STATE_IDLE;
    private Context context = null;
    /**
     * dataPath is set by initPlayer, and initPlayerInner2 refuses to run while it is null or
     * empty. ttsDir is the app-private "tts" directory that holds the copied default models and
     * licence.
     */
    private String dataPath = null;
    private String ttsDir = null;
    /**
     * A value of 0 means not yet fetched. initPlayerInner2 and getEngineVersion fill it from
     * SynthesizerTool.
     */
    private int engineVersion;
    private String currentVoiceName;

    /**
     * Reports whether the device audio mode is ringing or in a call or communication session. It
     * returns false for a null context or a missing AudioManager, so callers treat "unknown" as
     * "not calling".
     */
    public static boolean isCalling2(Context cxt) {
        if (cxt == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) cxt.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        int mode = audioManager.getMode();
        boolean ret;
        // MODE_CALL_SCREENING exists only from API 30, so it is tested only on those versions.
        // Older devices check the three earlier modes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ret = mode == AudioManager.MODE_RINGTONE
                    || mode == AudioManager.MODE_IN_CALL
                    || mode == AudioManager.MODE_IN_COMMUNICATION
                    || mode == AudioManager.MODE_CALL_SCREENING;
        } else {
            ret = mode == AudioManager.MODE_RINGTONE
                    || mode == AudioManager.MODE_IN_CALL
                    || mode == AudioManager.MODE_IN_COMMUNICATION;
        }
        return ret;
    }

    /**
     * getTtsState combines these playback flags: pausing gives state 3, and none of ttsPlaying and
     * audioPlaying gives 1. phoneIn is set from outside and blocks playTtsTextInner, and
     * timeoutEnabled decides whether getTtsState arms the message-5 watchdog.
     */
    private boolean phoneIn = false;
    private boolean ttsPlaying = false;
    private boolean audioPlaying = false;
    private boolean pausing = false;
    private boolean timeoutEnabled = false;
    private boolean switching = false;

    /**
     * Hand-off for an asynchronous switch. switchVoiceDataImpl stores these before posting message
     * 3, and the worker task started by that message reads them back.
     */
    private String pendingVoicePath = null;
    private String pendingTextPath = null;
    private boolean saveConfig = true;

    /**
     * Receives the outcome of the current switch through onSwitchDone. It is replaced on each call
     * to switchVoiceDataImpl, and switchVoiceDataSync passes null.
     */
    private SwitchCallback switchCallback = null;

    /**
     * currentVoicePath is the speech model actually handed to the engine, including the default
     * one. currentVoiceDataPath stays null for the default voice, and recoverToNavVoice compares
     * it with the saved path.
     */
    private String currentVoicePath;
    private String currentVoiceDataPath = null;
    private String currentTextPath = null;

    /**
     * switchLock guards switching. ttsLock guards the playback flags and is also the monitor that
     * switch, free and load wait on for up to 10 seconds until onSpeechFinish notifies it.
     * initLock is the monitor initPlayer notifies when it finishes, so a waiting switch can
     * proceed.
     */
    private final Object switchLock = new Object();
    private final Object ttsLock = new Object();
    private final Object initLock = new Object();

    /**
     * Starts at 7 (MAX_VOLUME minus 2). setVolume changes it on every call, even when no
     * synthesizer exists yet.
     */
    private int volume = MAX_VOLUME - 2;

    /**
     * Last progress value reported by onSpeechProgressChanged. onSpeechStart resets it to 0.
     */
    private int progress = 0;

    /**
     * Preferences file "map_asr_pre" holds the counters asr_maidou and asr_normal. They are
     * reopened each time a voice is initialized, switched or updated.
     */
    private SharedPreferences asrPreferences;
    private SharedPreferences.Editor asrPreferencesEditor;

    private MediaPlayer mediaPlayer = null;

    /**
     * Holds keys of the form pageTag==playEvent so that doSpeak records each statistic only once
     * per instance. It only grows, and contains() scans it linearly.
     */
    private ArrayList speakHistory = new ArrayList();

    /**
     * Full paths to three specific downloaded voice models. The constructor builds them under the
     * current storage data path, and they are compared by string equality to choose speed and
     * custom-resource fallbacks.
     */
    private String voiceModel129798Path;
    private String voiceModel159740Path;
    private String voiceModel207176Path;

    /**
     * Handles the deferred work of this class. Message 3 runs an async voice switch, 4 shows the
     * init-failure toast, 5 is the playback timeout, 6 frees the custom resource and 7 loads it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new LoopHandler() {
        @Override
        public void onMessage(Message msg) {
            // msg.obj carries supportGlobal from switchVoiceDataImpl. The other arguments come
            // from the pending fields, and the switch runs off this looper on a worker task.
            if (3 == msg.what) {
                final boolean supportGlobal = (Boolean) msg.obj;
                WorkerCenter.getInstance().submitNormalTask(new WorkerTask<String, String>("AudioUtils", null) {
                    @Override
                    protected String execute() {
                        switchVoiceDataInner(pendingVoicePath, pendingTextPath, supportGlobal, saveConfig);
                        return null;
                    }
                }, new WorkerConfig(101, 0));
            } else if (msg.what == 4) {
                // Sent by initPlayerInner2 when setup throws. Any exception from the toast itself
                // is ignored.
                if (context != null) {
                    try {
                        MToast.show(AppContextProvider.getContext(), 2131820789);
                    } catch (Exception e) {}
                }
            } else if (5 == msg.what) {
                // Posted by getTtsState 20 seconds after playback is seen as active, and removed
                // by onSpeechFinish and setTimeoutEnabled(false). If it still fires, the stuck
                // playback is stopped.
                resetTtsOnTimeout();
            } else if (6 == msg.what) {
                logDebug(logTag, "MSG_FREE_CUSTOM_TTS_VOICE mInitState:" + initState);
                // While initPlayer is still running, the request re-posts itself every 1000 ms.
                // Once init has finished, success or failure, it queues the work on the "TTS"
                // worker queue.
                if (initState == STATE_INITING) {
                    logDebug(logTag, "freeCustomTTSVoice waiting");
                    handler.sendEmptyMessageDelayed(6, 1000);
                } else {
                    WorkerCenter.getInstance().submitQueueTask(new WorkerTask<String, String>("TTS", null) {
                        @Override
                        protected String execute() {
                            freeCustomTtsVoiceInner();
                            return null;
                        }
                    }, new WorkerConfig(99, 0));
                }
            } else if (7 == msg.what) {
                logDebug(logTag, "MSG_LOAD_CUSTOM_TTS_VOICE mInitState:" + initState);
                // Uses the same retry-until-not-initing rule as message 6, but loads the custom
                // resource instead of freeing it.
                if (initState == STATE_INITING) {
                    logDebug(logTag, "loadCustomTTSVoice waiting");
                    handler.sendEmptyMessageDelayed(7, 1000);
                } else {
                    WorkerCenter.getInstance().submitQueueTask(new WorkerTask<String, String>("TTS", null) {
                        @Override
                        protected String execute() {
                            loadCustomTtsVoiceInner();
                            return null;
                        }
                    }, new WorkerConfig(99, 0));
                }
            }
        }

    };

    /**
     * Receives the synthesizer's playback callbacks. It updates the playback flags and progress
     * and forwards start, end and error to stateListener.
     */
    private SpeechSynthesizerListener synthesizerListener = new SpeechSynthesizerListener() {

        @Override
        public void onError(String arg0, SpeechError arg1) {
            // onError only logs and forwards the error code and description. It does not clear
            // ttsPlaying, so the flag stays set until stop or the timeout clears it.
            NavLogger.TTS.error(" BdTTSPlayer onSpeechFinish onError() arg1=" + arg1.toString());
            if (stateListener != null) {
                stateListener.onPlayError(arg1.code, arg1.description);
            }
        }

        @Override
        public void onSpeechFinish(String arg0) {
            logDebug(logTag, "onSpeechFinish() arg0=" + arg0);

            // Clearing ttsPlaying and removing the pending timeout happen together under ttsLock,
            // so getTtsState cannot re-arm the timeout for a finished utterance.
            synchronized (ttsLock) {
                ttsPlaying = false;
                if (handler != null && handler.hasMessages(5)) {
                    handler.removeMessages(5);
                }
            }
            // Wakes a switch that is waiting on ttsLock for playback to end. The notify happens
            // only while switching is set, and it takes switchLock before ttsLock.
            synchronized (switchLock) {
                if (switching) {
                    synchronized (ttsLock) {
                        ttsLock.notifyAll();
                    }
                }
            }

            if (stateListener != null) {
                stateListener.onPlayEnd(arg0);
            }
        }

        @Override
        public void onSpeechProgressChanged(String arg0, int arg1) {
            logDebug(logTag, "onSpeechProgressChanged arg0=" + arg0 + " arg1=" + arg1);
            // Stored without a lock; getProgress returns the latest value.
            progress = arg1;
        }

        @Override
        public void onSpeechStart(String arg0) {
            logDebug(logTag, "onSpeechStart() arg0=" + arg0);
            // Progress resets and the listener is told before ttsPlaying is set true again.
            // doSpeak has usually already set the flag when the call was accepted.
            progress = 0;

            if (stateListener != null) {
                stateListener.onPlayStart(arg0);
            }
            synchronized (ttsLock) {
                ttsPlaying = true;
            }
        }

        // Synthesis and lip-data callbacks are not used by this player.
        @Override
        public void onSynthesizeDataArrived(String arg0, byte[] arg1, int arg2, int arg3) {
        }

        @Override
        public void onSynthesizeStart(String arg0) {
        }

        @Override
        public void onSynthesizeFinish(String arg0) {
        }

        @Override
        public void onLipDataArrived(String arg0, byte[] arg1) {
        }

    };

    private SpeechSynthesizer synthesizer;

    private OnTTSStopListener stopListener;
    private OnTTSStateChangedListener stateListener;

    /**
     * Directories for the 16 kHz and 24 kHz silence and keyword resources. They are fixed in the
     * static block below.
     */
    private final static String dataDir16k;
    private final static String dataDir24k;

    private final static String tagvalue16k = "tagvalue_16k";
    private final static String tagvalue24k = "tagvalue_24k";

    private final static String tagvalueFile = "tagvalue";
    private final static String keywordFile = "keyword";

    private final static String keyword16k = "keyword_16k";
    private final static String keyword24k = "keyword_24k";

    /**
     * Assets dynamic_16k.dat and dynamic_24k.dat are both copied under the single name dynamic.dat
     * into their own rate directory. The keyword and tagvalue assets are copied the same way.
     */
    private final static String dynamicFile = "dynamic.dat";
    private final static String dynamic16kFile = "dynamic_16k.dat";
    private final static String dynamic24kFile = "dynamic_24k.dat";

    static {
        // Runs when the class loads, so StorageSettings must already report a current storage.
        // Later storage changes do not move these directories.
        String commomFolder = StorageSettings.getInstance().getCurrentStorage().getDataPath() + File.separator
                + "baiduvoicedata" + File.separator + "common";

        String speechDir16k = commomFolder + File.separator + "16k";
        String speechDir24k = commomFolder + File.separator + "24k";

        dataDir16k = speechDir16k;
        dataDir24k = speechDir24k;
    }

    /**
     * Builds the three known model paths as dataPath/baiduvoicedata/<id>/<id>.dat under the
     * current storage.
     */
    public BdTTSPlayer() {
        voiceModel129798Path = StorageSettings.getInstance().getCurrentStorage().getDataPath() + File.separator
                + "baiduvoicedata" + File.separator + "2-129798" + File.separator + "2-129798.dat";
        voiceModel159740Path = StorageSettings.getInstance().getCurrentStorage().getDataPath() + File.separator
                + "baiduvoicedata" + File.separator + "2-159740" + File.separator + "2-159740.dat";
        voiceModel207176Path = StorageSettings.getInstance().getCurrentStorage().getDataPath() + File.separator
                + "baiduvoicedata" + File.separator + "2-207176" + File.separator + "2-207176.dat";
    }

    /**
     * Stops with cause UNDEFINE, which is -1. Like stopTts, it expects synthesizer to be non-null.
     */
    private void stopTtsDefault() {
        stopTts(StopTTsCauser.UNDEFINE);
    }

    /**
     * Returns the persisted state to the built-in voice. It disables custom voice and empties the
     * saved voice and text paths, clears the low-performance path, and sets task id putonghua99
     * with personality 0.
     */
    private void resetToDefaultVoice() {
        resetCustomVoice();
        clearCurrentPaths();
        clearLowPerfVoicePath();
        BNSettingManager.setVoiceTaskId("putonghua99");
        BNSettingManager.setVoicePersonality(0);
    }

    /**
     * Stops the engine and then reports the cause to stopListener. It does not touch ttsPlaying or
     * pausing; stopTtsWithCause clears those.
     */
    private void stopTts(int causer) {
        long start = SystemClock.elapsedRealtime();
        if (NavLogger.TTS.isOpen()) {
            NavLogger.TTS.info("BdTTSPlayer", "stopTTS-begin");
        }

        synthesizer.stop();

        if (NavLogger.TTS.isOpen()) {
            NavLogger.TTS.info("BdTTSPlayer", "stopTTS-end cost:" + (SystemClock.elapsedRealtime() - start));
        }

        if (stopListener != null) {
            stopListener.onPlayStop(causer);
        }
    }

    /**
     * Acts only when the synthesizer exists and init reached STATE_READY. Otherwise the timeout is
     * just logged.
     */
    private void resetTtsOnTimeout() {
        NavLogger.TTS.error(" BdTTSPlayer resetTTSForTimeout 111: ");
        if (synthesizer != null && initState == STATE_READY) {
            logDebug(logTag, "resetTTSForTimeout() ");
            stopTtsWithCause(CAUSE_RESET_FOR_TIMEOUT);
        }
    }

    /**
     * Custom-voice settings use two preference files. The enabled flag lives in file and key
     * CUSTOM_PRE_NAME, and the path lives in file and key CUSTOM_PRE_NAME + "path_".
     */
    private final static String CUSTOM_PRE_NAME = "_navi_sdk_tts_custom_";

    /**
     * Stores the custom resource path with a synchronous commit. It does nothing when context or
     * path is null, so a null path cannot clear the stored value.
     */
    private void saveCustomPath(String path) {
        if (context == null || path == null) {
            return;
        }
        String prefName = CUSTOM_PRE_NAME + "path_";
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        if (edit == null) {
            return;
        }
        edit.putString(prefName, path);
        edit.commit();
    }

    /**
     * Stores the custom-enabled flag with a synchronous commit. isCustomEnabled reads it back.
     */
    private void saveCustomEnabled(boolean enabled) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(CUSTOM_PRE_NAME, Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        if (edit == null) {
            return;
        }
        edit.putBoolean(CUSTOM_PRE_NAME, enabled);
        edit.commit();
    }

    /**
     * Worker-side part of message 6. It waits up to 10 seconds for playback to finish, stops the
     * engine with CAUSE_FREE_CUSTOM and frees the custom resource, returning true on success.
     */
    private boolean freeCustomTtsVoiceInner() {
        if (context == null) {
            return false;
        }

        try {
            synchronized (ttsLock) {
                if (ttsPlaying) {
                    try {
                        ttsLock.wait(10000);
                    } catch (Exception e) {}
                }
            }
            stopTts(CAUSE_FREE_CUSTOM);
            synthesizer.freeCustomResource();
            logDebug(logTag, "freeCustomTTSVoiceDataInner");
        } catch (Throwable e) {
            synthesizer = null;
            initState = STATE_IDLE;
            CrashReporter.reportException(e);
            return false;
        }
        return true;
    }

    /**
     * Stores the version string under low_perf_tips_ver. showLowPerfTipsIfNeeded compares against
     * it so the tip is shown once per version string.
     */
    private void saveLowPerfTipsVersion(String version) {
        SharedPreferences.Editor editor = getNaviPreferences().edit();
        if (editor == null) {
            return;
        }
        String key = "low_perf_tips_ver";
        String value = version;
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * For the default voice (true), the speed is fixed at "6". For a downloaded voice it is the
     * user's speed setting; callers pass isNormalAsr here.
     */
    private String getSpeedParam(boolean isRinTiao) {
        String speedParam;
        if (isRinTiao) {
            speedParam = String.valueOf(DEFAULT_SPEED);
        } else {
            speedParam = String.valueOf(BNSettingManager.getTTSSpeedParam());
        }
        return speedParam;
    }

    /**
     * Uses the stored TTS volume setting only when the Java log setting is on. Otherwise it always
     * returns MAX_VOLUME, which is 9.
     */
    private int getVolumeParam() {
        int volymeParam;
        if (BNSettingManager.isShowJavaLog()) {
            volymeParam = BNSettingManager.getTTSVolParam();
        } else {
            volymeParam = MAX_VOLUME;
        }
        return volymeParam;
    }

    private final static String voicePathKey = "tts_voice_data_path";

    /**
     * Reads the saved voice path and rebases it with adjustPath. A null context, a missing value
     * or an empty value gives null.
     */
    private String getLastVoiceDataPath() {
        if (context == null) {
            return null;
        }

        SharedPreferences sharedPreferences = getNaviPreferences();

        if (sharedPreferences == null) {
            return null;
        }

        String path = sharedPreferences.getString(voicePathKey, "");
        if (path == null || path.length() == 0) {
            return null;
        }

        path = adjustPath(path);
        // A path that contains TTS_DIR_MARKER is erased from preferences and reported as null, so
        // init and recovery fall back to the default voice.
        if (path.contains(TTS_DIR_MARKER)) {
            NavLogger.TTS.info(logTag, "getLastTTSVoiceDataPath() contains old map mengmengda");
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit == null) {
                return null;
            }

            edit.putString(voicePathKey, "");
            edit.commit();

            return null;
        }
        return path;
    }

    /**
     * Applies the vocoder level from voice settings to the engine. It does nothing before a
     * synthesizer exists.
     */
    private void applyVocoderLevel() {
        int level = BNVoiceSettingManager.getInstance().getVocoderOptimLevel();

        if (synthesizer != null) {
            if (NavLogger.TTS.isOpen()) {
                NavLogger.TTS.info(logTag, "setVocoderLevel " + level);
            }
            synthesizer.setParam(SpeechSynthesizer.PARAM_VOCODER_OPTIM_LEVEL, String.valueOf(level));
        }
    }

    /**
     * Only a low-performance voice with the cloud flag on (default true) qualifies. During a
     * switch, the version is recorded without a toast. On init, the toast shows only when the
     * stored version differs, so it appears once.
     */
    private void showLowPerfTipsIfNeeded(boolean isLowPerfVoice, boolean isSwitch) {
        if (!isLowPerfVoice) {
            return;
        }
        if (!CloudConfigPrefs.getInstance().getBoolean("show_low_perf_voice_tips", true)) {
            return;
        }
        if (isSwitch) {
            saveLowPerfTipsVersion("15.7.101");
        } else if (!TextUtils.equals(getNaviPreferences().getString("low_perf_tips_ver", null), "15.7.101")) {
            saveLowPerfTipsVersion("15.7.101");
            MToast.show(AppContextProvider.getContext(), 2131820991);
        }
    }

    /**
     * Path of the native engine log file under the storage data path. It is set only when
     * NavLogger.LOGGABLE is on during init.
     */
    private static String getEngineLogPath() {
        String path = StorageSettings.getInstance().getCurrentStorage().getDataPath();
        return path + File.separator + "bnav" + File.separator + "log" + File.separator + "tts_engine_log.txt";
    }

    /**
     * 切换语音包，sync 为 false 时交给 handler 异步切换
     */
    private boolean switchVoiceDataImpl(String speechPath, String textPath, boolean supportGlobal,
                                        boolean saveConfig, SwitchCallback callback, boolean sync) {
        // The switching flag is taken under switchLock. A second switch started before
        // onSwitchDone runs is rejected with false and its callback is never called.
        if (handler == null) {
            return false;
        }
        synchronized (switchLock) {
            if (switching) {
                return false;
            }
            switching = true;
        }
        // Pending values are stored before the message is posted, so the message-3 worker sees
        // them. A new switch cannot overwrite them while this one holds the flag.
        pendingVoicePath = speechPath;
        pendingTextPath = textPath;
        this.saveConfig = saveConfig;
        switchCallback = callback;
        // In async mode, true only means the switch was queued. The real result arrives through
        // callback.onResult.
        if (!sync) {
            Message message = handler.obtainMessage(3);
            message.obj = supportGlobal;
            message.sendToTarget();
            return true;
        }
        return switchVoiceDataInner(speechPath, textPath, supportGlobal, saveConfig);
    }

    /**
     * Does the switch and must end through onSwitchDone on every path, because that is the only
     * place the switching flag is released. It returns true only when a model loaded, or when a
     * full re-init succeeded.
     */
    private boolean switchVoiceDataInner(String speechPath, String textPath, boolean supportGlobal,
                                         boolean saveConfig) {
        // A switch cannot start before initPlayer has at least begun.
        if (context == null || initState == STATE_IDLE) {
            onSwitchDone(false);
            return false;
        }
        // Waits up to 10 seconds for the current utterance to finish. onSpeechFinish notifies
        // ttsLock because switching is set; after the timeout the switch continues regardless.
        synchronized (ttsLock) {
            if (ttsPlaying) {
                try {
                    NavLogger.TTS.info("BdTTSPlayer", "switchTTSVoiceDataInner->is tts playing!wait.");
                    ttsLock.wait(10000L);
                } catch (Exception e) {
                    if (NavLogger.TTS.isOpen()) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // If init is still running, waits up to 3 seconds for initPlayer's notify on initLock,
        // then requires STATE_READY.
        synchronized (initLock) {
            if (initState == STATE_INITING) {
                try {
                    NavLogger.TTS.info("BdTTSPlayer", "switchTTSVoiceDataInner->is tts initing!wait.");
                    initLock.wait(3000L);
                } catch (Exception e) {
                    if (NavLogger.TTS.isOpen()) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (initState != STATE_READY) {
            onSwitchDone(false);
            return false;
        }
        NavLogger.TTS.warn("BdTTSPlayer", "switchTTSVoiceDataInner newTTSPath=" + speechPath + ", textPath="
                + textPath + ", supportGlobal=" + supportGlobal + ", saveConfig=" + saveConfig);
        currentVoicePath = speechPath;
        boolean needLoadEnglish;
        // With supportGlobal, the 2-207499 model keeps its path and also gets the English model.
        // An English-capable voice with no text model or the default one instead switches to the
        // default speech model plus English, and saveConfig is forced on.
        if (supportGlobal && speechPath != null && speechPath.endsWith("2-207499.dat")) {
            needLoadEnglish = true;
        } else if (supportGlobal && (TextUtils.isEmpty(textPath) || VoiceModelUtil.isDefaultModelPath(textPath))
                && VoiceModelUtil.isEnglishCapableVoice(speechPath) && VoiceModelUtil.isEnglishModelAvailable()) {
            speechPath = null;
            needLoadEnglish = true;
            saveConfig = true;
        } else {
            needLoadEnglish = false;
        }

        // A non-empty speech path bumps asr_maidou and commits. An empty one takes the default or
        // low-performance voice and bumps asr_normal.
        asrPreferences = context.getSharedPreferences("map_asr_pre", Context.MODE_PRIVATE);
        asrPreferencesEditor = asrPreferences.edit();
        boolean isLowPerfVoice;
        boolean isNormalAsr;
        if (speechPath != null && speechPath.length() != 0) {
            int asr_maidou = asrPreferences.getInt("asr_maidou", 0);
            asrPreferencesEditor.putInt("asr_maidou", ++asr_maidou);
            asrPreferencesEditor.commit();
            isLowPerfVoice = false;
            isNormalAsr = false;
        } else {
            // An empty speech path prefers a verified low-performance voice over the bundled
            // default. A low-performance voice never loads the English model.
            String lowPerfVoicePath = getLowPerfVoicePath();
            if (TextUtils.isEmpty(lowPerfVoicePath)) {
                currentVoicePath = ttsDir + File.separator + speechModelFile;
                isLowPerfVoice = false;
            } else {
                currentVoicePath = lowPerfVoicePath;
                isLowPerfVoice = true;
                needLoadEnglish = false;
            }
            int asr_normal = asrPreferences.getInt("asr_normal", 0);
            asrPreferencesEditor.putInt("asr_normal", ++asr_normal);
            isNormalAsr = true;
        }

        // Rejects a speech or text model whose resource does not match the engine (see
        // voiceNeedUpdate). Nothing is loaded and the callback gets false.
        if (voiceNeedUpdate(currentVoicePath) || (!TextUtils.isEmpty(textPath) && voiceNeedUpdate(textPath))) {
            onSwitchDone(false);
            return false;
        }

        // Releasing an English or Cantonese model drops the synthesizer. Listeners are told
        // playback stopped, and the following null check forces a full re-init.
        if (VoiceModelUtil.releaseEnglishModel(synthesizer)) {
            logDebug(logTag, "releaseEnglishModel ttsplayer null");
            if (stopListener != null) {
                stopListener.onPlayStop(StopTTsCauser.UNDEFINE);
            }
            synthesizer = null;
        }
        if (releaseYueChineseVoice(textPath)) {
            logDebug(logTag, "releaseYueChineseTTsVoice ttsplayer null");
            if (stopListener != null) {
                stopListener.onPlayStop(StopTTsCauser.UNDEFINE);
            }
            synthesizer = null;
        }
        // With no synthesizer, the switch becomes a full initPlayerInner2 with isSwitch true, so
        // its true or false result is passed straight back. The default voice passes null so init
        // chooses the default path itself.
        if (synthesizer == null) {
            boolean ret = initPlayerInner2(isNormalAsr ? null : currentVoicePath, textPath, supportGlobal,
                    saveConfig, true);
            onSwitchDone(ret);
            return ret;
        }

        try {
            // The new model must pass VoiceModelUtil.isTrustedModel or SynthesizerTool
            // verification. A low-performance voice is loaded even when verification fails.
            stopTts(CAUSE_SWITCH_CUSTOM);
            boolean verifyRet = VoiceModelUtil.isTrustedModel(currentVoicePath)
                    || SynthesizerTool.verifyModelFile(currentVoicePath);
            logDebug(logTag, "switchTTSVoiceData() verifyRet=" + verifyRet);
            boolean loaded;
            if (!verifyRet && !isLowPerfVoice) {
                UserOpStatistics.getInstance().add("7.2", "111", null, null);
                NavLogger.TTS.error("switchTTSVoiceDataInner failed to verify tts. path=" + currentVoicePath);
                loaded = false;
            } else {
                // The 129798 and 207176 models always play at speed 6. Other voices use
                // getSpeedParam: 6 for the default voice, the user setting otherwise.
                if (currentVoicePath != null && (currentVoicePath.equals(voiceModel129798Path)
                        || currentVoicePath.equals(voiceModel207176Path))) {
                    synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, DEFAULT_SPEED + "");
                    NavLogger.TTS.info("BdTTSPlayer", "switchTTSVoiceDataInner() set4.speed=6");
                } else {
                    String speedParam = getSpeedParam(isNormalAsr);
                    synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speedParam);
                    NavLogger.TTS.info("BdTTSPlayer", "switchTTSVoiceDataInner() set5.speed=" + speedParam);
                }
                setVolume(getVolumeParam());
                applyVocoderLevel();
                String textFile;
                if (StringUtils.isEmpty(textPath)) {
                    textFile = ttsDir + File.separator + textDefaultModelFile;
                } else {
                    textFile = textPath;
                }
                // loadModel returns 0 on success. When a low-performance voice fails to load, its
                // saved path is cleared and the bundled default speech model is loaded in its
                // place.
                int loadModel = synthesizer.loadModel(currentVoicePath, textFile);
                if (isLowPerfVoice && loadModel != 0) {
                    NavLogger.TTS.error("switchTTSVoiceDataInner isLowPerfVoice loadModel() ret= " + loadModel
                            + " mSpeechPath " + currentVoicePath + " textPath " + textPath);
                    clearLowPerfVoicePath();
                    currentVoicePath = ttsDir + File.separator + speechModelFile;
                    loadModel = synthesizer.loadModel(currentVoicePath, textFile);
                }
                if (needLoadEnglish) {
                    loadEnglishModel2(currentVoicePath);
                }
                NavLogger.TTS.error(" BdTTSPlayer switchTTSVoiceDataInner loadModel() ret= " + loadModel
                        + " mSpeechPath " + currentVoicePath + " textPath " + textPath);
                // Any non-zero load result is recorded. The switch then fails without persisting
                // anything.
                if (loadModel != 0) {
                    UserOpStatistics.getInstance().add("7.2", "110", "" + loadModel, null);
                }
                loaded = loadModel == 0;
            }
            if (!loaded) {
                onSwitchDone(false);
                return false;
            }

            // XML input and custom synthesis are turned on for each loaded voice. Any previous
            // custom resource is freed before a new one is loaded.
            synthesizer.setParam(SpeechSynthesizer.PARAM_OPEN_XML, "1");
            synthesizer.setParam(SpeechSynthesizer.PARAM_CUSTOM_SYNTH, "1");
            final boolean isCustom = isCustomEnabled();
            final String customPath = getCustomPath();
            NavLogger.TTS.info("BdTTSPlayer", "switchTTSVoiceData custom = " + isCustom + " customPath = "
                    + customPath);
            synthesizer.freeCustomResource();
            if (isCustom && customPath != null && customPath.length() > 0) {
                File customFile = new File(customPath);
                if (!customFile.exists()) {
                    // When the saved custom file is missing and the voice is the 159740 model, the
                    // custom resource bundled in ttsDir is used. If neither file exists, nothing
                    // is loaded.
                    if (currentVoicePath != null && currentVoicePath.equals(voiceModel159740Path)) {
                        customFile = new File(ttsDir + File.separator + customResourceFile);
                    }
                }
                if (customFile.exists()) {
                    synthesizer.freeCustomResource();
                    synthesizer.loadCustomResource(customFile.getPath());
                }
            } else {
                // Without a custom voice, a silence resource matching the model's sample rate may
                // be loaded (see loadBlankVoiceFile2).
                loadBlankVoiceFile2(currentVoicePath);
            }
            currentTextPath = textPath;
            if (isNormalAsr) {
                currentVoiceDataPath = null;
            } else {
                currentVoiceDataPath = currentVoicePath;
            }
            // Persisted paths use "" for the default voice and the default text model.
            // getLastVoiceDataPath and getLastTextModelPath turn those back into null.
            if (saveConfig) {
                saveVoiceDataPath(isNormalAsr ? "" : currentVoicePath);
                saveTextModelPath(StringUtils.isEmpty(textPath) ? "" : textPath);
            }
            onSwitchDone(true);
            showLowPerfTipsIfNeeded(isLowPerfVoice, true);
            return true;
        } catch (Throwable e) {
            UserOpStatistics.getInstance().add("7.2", "112", null, null);
            NavLogger.TTS.error(" BdTTSPlayer switchTTSVoiceDataInner 222: " + e.toString());
            synthesizer = null;
            initState = STATE_IDLE;
            onSwitchDone(false);
            CrashReporter.reportException(e);
            return false;
        }
    }

    /**
     * Preference file that stores the voice path, the text model path and the low-performance tip
     * version. It expects context to be set.
     */
    private SharedPreferences getNaviPreferences() {
        String prefName = "_navi_sdk_pres_";
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * The result depends only on whether the speech model verifies; the text model's result does
     * not change it. An Error thrown by the native check gives false.
     */
    private boolean verifyVoiceModels(String speechPath, String textPath) {
        boolean ret = true;
        try {
            if (SynthesizerTool.verifyModelFile(speechPath) && SynthesizerTool.verifyModelFile(textPath)) {
                ret = true;
            } else if (SynthesizerTool.verifyModelFile(speechPath)) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (Error e) {
            ret = false;
        }

        return ret;
    }

    /**
     * Cached copy of the bluetooth_blank_voice_enabled setting. It is loaded once, on the first
     * call to isBlankVoiceEnabled.
     */
    @Deprecated
    private boolean bluetoothBlankVoiceEnabled;
    private boolean blankVoiceStateLoaded;

    /**
     * Reads the setting with default false. isBlankVoiceEnabled calls this only while
     * blankVoiceStateLoaded is still false.
     */
    private void initBlankVoiceStateFromSp() {
        final String key = "bluetooth_blank_voice_enabled";
        bluetoothBlankVoiceEnabled = BNSettingManager.getBoolean(key, false);
        if (NavLogger.TTS.isOpen()) {
            NavLogger.TTS.info(logTag, "initBlueToothBlankVoiceEnabledStateFromSp:" + bluetoothBlankVoiceEnabled);
        }
    }

    /**
     * True only when the file verifies as a model and SynthesizerTool.matchResEngine returns
     * non-zero. Empty paths and files that fail verification give false, so they are not treated
     * as needing an update.
     */
    public static boolean voiceNeedUpdate(String speechPath) {
        if (NavLogger.TTS.isOpen()) {
            NavLogger.TTS.info(logTag, " voiceNeedUpadte, path = " + speechPath);
        }
        if (TextUtils.isEmpty(speechPath)) {
            return false;
        }
        if (SynthesizerTool.verifyModelFile(speechPath)) {
            if (SynthesizerTool.matchResEngine(speechPath) != 0) {
                if (NavLogger.TTS.isOpen()) {
                    NavLogger.TTS.info(logTag, " voiceNeedUpadte, yes");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Builds and starts the synthesizer. It is synchronized so init and re-init from a switch
     * cannot overlap. If a synthesizer already exists it only marks STATE_READY and returns true.
     * With isSwitch false it returns true even when initTts failed and it fell back to the default
     * voice; with isSwitch true it returns that fallback's false.
     */
    private synchronized boolean initPlayerInner2(String speechPath, String textPath, boolean supportGlobal,
                                                  boolean saveConfig, boolean isSwitch) {
        String ttsVoiceDataPath = speechPath;
        String textFile = textPath;
        boolean ret;

        // Without a context or data path there is nothing to load, so the state becomes IDLE.
        if (context == null || dataPath == null || dataPath.length() == 0) {
            initState = STATE_IDLE;

            NavLogger.TTS.error(" BdTTSPlayer initPlayerInner 1111: ");

            return false;
        }

        long start = SystemClock.elapsedRealtime();

        try {
            boolean isSwitchGlobal;
            // Uses the same global rules as switchVoiceDataInner, except this one does not require
            // the English model file to exist. An English-capable voice on the default text model
            // drops its speech path so the default model is used.
            if (supportGlobal && (speechPath != null && speechPath.endsWith("2-207499.dat"))) {
                isSwitchGlobal = true;
            } else if (supportGlobal && (TextUtils.isEmpty(textPath)
                    || VoiceModelUtil.isDefaultModelPath(textPath))
                    && VoiceModelUtil.isEnglishCapableVoice(speechPath)) {
                isSwitchGlobal = true;
                ttsVoiceDataPath = null;
            } else {
                isSwitchGlobal = false;
            }

            // A requested voice that is missing, fails verification, or fails verifyVoiceModels is
            // dropped. The personality resets to 0 and init continues with the default voice.
            if (ttsVoiceDataPath != null && ttsVoiceDataPath.length() > 0) {
                if (new File(ttsVoiceDataPath).exists()) {
                    if (!(VoiceModelUtil.isTrustedModel(ttsVoiceDataPath)
                            || SynthesizerTool.verifyModelFile(ttsVoiceDataPath))) {
                        UserOpStatistics.getInstance().add("7.2", "103", "0", null);
                        BNSettingManager.setVoicePersonality(0);
                        SkyEye.getInstance()
                                .report(NavLogger.TTS,
                                        "verifyGlobalVoice  verifyModelFile fail");
                        ttsVoiceDataPath = null;
                    } else if (!verifyVoiceModels(ttsVoiceDataPath, textPath)) {
                        UserOpStatistics.getInstance().add("7.2", "103", "1", null);
                        BNSettingManager.setVoicePersonality(0);
                        SkyEye.getInstance().report(NavLogger.TTS,
                                "verifyYueChineseVoice fail");
                        ttsVoiceDataPath = null;
                    }
                } else {
                    UserOpStatistics.getInstance().add("d.1.1", "103", "2", null);
                    BNSettingManager.setVoicePersonality(0);
                    SkyEye.getInstance().report(NavLogger.TTS,
                            "ttsVoiceDataPath not exist");
                    ttsVoiceDataPath = null;
                }
            }

            asrPreferences = context.getSharedPreferences("map_asr_pre", Context.MODE_PRIVATE);
            asrPreferencesEditor = asrPreferences.edit();
            boolean isNormalAsr = false;
            boolean isLowerPerVoice = false;
            // With no usable requested voice, the path becomes a verified low-performance voice if
            // one is saved, otherwise the bundled default. A low-performance voice cancels English
            // loading.
            if ((ttsVoiceDataPath == null || ttsVoiceDataPath.length() == 0)) {
                isNormalAsr = true;
                // 优先使用低性能语音包
                String lowPerfVoicePath = getLowPerfVoicePath();
                if (TextUtils.isEmpty(lowPerfVoicePath)) {
                    ttsVoiceDataPath = ttsDir + File.separator + "bd_etts_ch_speech.dat";
                } else {
                    ttsVoiceDataPath = lowPerfVoicePath;
                    isLowerPerVoice = true;
                    isSwitchGlobal = false;
                }

                NavLogger.TTS.error("BdTTSPlayer initPlayerInner isLowerPerVoice = " + isLowerPerVoice
                        + "isSwitchGlobal =" + isSwitchGlobal + "ttsVoiceDataPath =" + ttsVoiceDataPath);

                int asr_normal = asrPreferences.getInt("asr_normal", 0);
                asrPreferencesEditor.putInt("asr_normal", ++asr_normal);
                asrPreferencesEditor.commit();

            } else {
                int asr_maidou = asrPreferences.getInt("asr_maidou", 0);
                asrPreferencesEditor.putInt("asr_maidou", ++asr_maidou);
                asrPreferencesEditor.commit();
            }

            // Only a low-performance or requested path can be missing here. The default path was
            // created by copyResourceFiles during initPlayer.
            if (ttsVoiceDataPath != null && ttsVoiceDataPath.length() > 0
                    && !new File(ttsVoiceDataPath).exists()) {
                initState = STATE_IDLE;

                NavLogger.TTS.error(" BdTTSPlayer initPlayerInner 2222: ");

                return false;
            } else {
                if (synthesizer == null) {

                    if (NavLogger.LOGGABLE) {
                        NavLogger.TTS.warn("BdTTSPlayer",
                                "initPlayer() start, supportGlobal=" + supportGlobal
                                        + ", textPath=" + textPath + ", speechPath="
                                        + speechPath + ", saveConfig = " + saveConfig);
                        LoggerProxy.printable(true);
                        LoggerProxy.saveNativeLogFile(getEngineLogPath());
                        NavLogger.TTS.info("BdTTSPlayer SynthesizerTool.getEngineVersion() = ",
                                "" + SynthesizerTool.getEngineVersion());
                        NavLogger.TTS.info("BdTTSPlayer SynthesizerTool.getEngineInfo() = ",
                                SynthesizerTool.getEngineInfo());
                    }

                    // Cached for getEngineVersion. SpeechSynthesizer.getInstance returns the
                    // synthesizer that later calls reuse until a failure path sets it back to
                    // null.
                    engineVersion = SynthesizerTool.getEngineVersion();

                    synthesizer = SpeechSynthesizer.getInstance();

                    synthesizer.setContext(context);
                    synthesizer.setSpeechSynthesizerListener(synthesizerListener);

                    // The speed is set twice: first from getSpeedParam, then overridden with 6 for
                    // the two fixed-speed models, or set again from getSpeedParam for the others.
                    String speedParam = getSpeedParam(isNormalAsr);
                    synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speedParam);

                    NavLogger.TTS.info(logTag, "initPlayerInner() set1.speed=" + speedParam);

                    if (ttsVoiceDataPath != null
                            && (ttsVoiceDataPath.equals(voiceModel129798Path) || ttsVoiceDataPath
                            .equals(voiceModel207176Path))) {
                        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED,
                                DEFAULT_SPEED + "");

                        NavLogger.TTS.info(logTag, "initPlayerInner() set2.speed=" + DEFAULT_SPEED);
                    } else {
                        speedParam = getSpeedParam(isNormalAsr);

                        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speedParam);

                        NavLogger.TTS.info(logTag, "initPlayerInner() set3.speed=" + speedParam);
                    }

                    setVolume(getVolumeParam());

                    logDebug(logTag, "initPlayer() tts data path=" + ttsVoiceDataPath
                            + ", time=" + (SystemClock.elapsedRealtime() - start) + "/ms");

                    // 文本模型文件路径 (离线引擎使用)
                    if (StringUtils.isEmpty(textPath)) {
                        textFile = ttsDir + File.separator + textDefaultModelFile;
                    }
                    synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textFile);

                    // 声学模型文件路径 (离线引擎使用)
                    String speechModelPath;
                    // VoiceModelUtil.isDefaultModelPath decides whether the engine gets the speech
                    // model in ttsDir instead of the given path.
                    if (VoiceModelUtil.isDefaultModelPath(ttsVoiceDataPath)) {
                        speechModelPath = ttsDir + File.separator + speechModelFile;
                    } else {
                        speechModelPath = ttsVoiceDataPath;
                    }
                    synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                            speechModelPath);

                    logDebug(logTag, "initPlayer() tts data textPath=" + textPath + ", textFile=" + textFile
                            + ", ttsVoiceDataPath=" + ttsVoiceDataPath);

                    // 校验声音文件
                    if (isNormalAsr) {
                        // A voice chosen by fallback (default or low-performance) must still
                        // verify. Otherwise init stops with the synthesizer dropped and the state
                        // IDLE.
                        boolean voiceCheck = false;

                        if (VoiceModelUtil.isTrustedModel(ttsVoiceDataPath) || SynthesizerTool
                                .verifyModelFile(ttsVoiceDataPath)) {
                            voiceCheck = true;
                        }

                        logDebug(logTag,
                                "initPlayer() verifyRet=" + voiceCheck + ", time=" + (SystemClock
                                        .elapsedRealtime()
                                        - start) + "/ms");

                        if (!voiceCheck) {
                            NavLogger.TTS.warn("BdTTSPlayer",
                                    "initPlayer() failed to verify tts. path="
                                            + ttsVoiceDataPath);
                            synthesizer = null;
                            initState = STATE_IDLE;
                            UserOpStatistics.getInstance().add("d.1.1", null, null, "111");
                            return false;
                        }
                    }

                    // The licence from ttsDir, the app id and the city code of the current
                    // location are set before initTts. doSpeak refreshes the city code before each
                    // utterance.
                    String licencePath = ttsDir + File.separator + licenceFile;

                    synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_LICENCE_FILE, licencePath);
                    // 设置appId
                    synthesizer.setAppId(appId);

                    // 动态修改城市id
                    synthesizer.setParam(SpeechSynthesizer.PARAM_CITYID,
                            LocationManager.getInstance().getCurLocation(null).cityCode);

                    // Whether the engine uploads logs follows the cloud TTS config on each init.
                    if (CloudConfig.getInstance().getTtsConfig().isUpLogEnabled()) {
                        synthesizer.setParam(SpeechSynthesizer.PARAM_KEY_ENABLE_UPLOG, "true");
                    } else {
                        synthesizer.setParam(SpeechSynthesizer.PARAM_KEY_ENABLE_UPLOG, "false");
                    }
                    applyVocoderLevel();
                    // initTts returns 0 on success. The result is always recorded in statistics.
                    int initTTSResult = synthesizer.initTts(TtsMode.OFFLINE);
                    UserOpStatistics.getInstance().add("d.1.1", null, null, "" + initTTSResult);
                    NavLogger.TTS.debug("initPlayerInner initTts-initTTSResult" + initTTSResult);

                    // On failure the player recovers: it shows a toast (only on first init),
                    // copies the assets again, points the engine at the bundled default models,
                    // retries initTts, and resets the persisted voice to default. The retry result
                    // is logged but does not change ret.
                    if (initTTSResult != 0) { // 失败，恢复默认资源，重新加载
                        if (!isSwitch) {
                            LooperManager.executeTask(Module.NAV_TTS_MODULE,
                                    new LooperTask() {
                                        @Override
                                        public void run() {
                                            MToast.show(context,
                                                    "语音包加载失败，已切换至默认语音包");
                                        }
                                    }, ScheduleConfig.forData());
                        }

                        UserOpStatistics.getInstance().add("7.2", "113", null, "" + initTTSResult);

                        UserOpStatistics.getInstance().add("7.2", "9", textPath, ttsVoiceDataPath);

                        NavLogger.TTS.error(" BdTTSPlayer initPlayerInner failed, initTTSResult="
                                + initTTSResult + "tts data textPath=" + textPath +
                                ", textFile=" + textFile + ", ttsVoiceDataPath="
                                +
                                ttsVoiceDataPath);

                        // If the assets cannot be copied there is nothing to fall back to. The
                        // synthesizer is dropped and the state is IDLE.
                        boolean copyRes = copyResourceFiles();

                        if (!copyRes) {
                            NavLogger.TTS.error(" BdTTSPlayer initPlayerInner fail to copy res files");
                            synthesizer = null;
                            initState = STATE_IDLE;
                            return false;
                        }

                        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
                                ttsDir + File.separator + speechModelFile);
                        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
                                ttsDir + File.separator + textDefaultModelFile);
                        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_LICENCE_FILE, licencePath);
                        initTTSResult = synthesizer.initTts(TtsMode.OFFLINE);
                        NavLogger.TTS.error(
                                " BdTTSPlayer initPlayerInner init again initTTSResult ="
                                        + initTTSResult);

                        resetToDefaultVoice();
                        ret = false;
                        isNormalAsr = true;
                    } else {
                        ret = true;
                    }

                    // As in a switch, XML and custom synthesis are enabled before the custom
                    // resource is chosen.
                    synthesizer.setParam(SpeechSynthesizer.PARAM_OPEN_XML, "1");
                    synthesizer.setParam(SpeechSynthesizer.PARAM_CUSTOM_SYNTH, "1");

                    final boolean isCustom = isCustomEnabled();
                    final String customPath = getCustomPath();
                    NavLogger.TTS.info(logTag, "initPlayerInner initTts-afterFailRecoverResult = "
                            + initTTSResult + ", custom = " +
                            isCustom + " path = " + customPath);

                    if (isCustom && customPath != null && customPath.length() > 0) {
                        File customFile = new File(customPath);

                        // Falls back to the bundled custom resource only for the 159740 voice.
                        if (!customFile.exists() && ttsVoiceDataPath != null
                                && ttsVoiceDataPath.equals(voiceModel159740Path)) {
                            customFile = new File(ttsDir + File.separator + customResourceFile);
                        }

                        if (customFile.exists()) {
                            synthesizer.loadCustomResource(customFile.getPath());
                        } else {
                            // A custom voice whose file is gone is disabled, but only when on the
                            // default voice with saveConfig set. Otherwise the setting is left as
                            // it was.
                            if (isNormalAsr && saveConfig) {
                                resetCustomVoice();
                                BNSettingManager.setVoicePersonality(0);
                            }
                        }
                    } else {
                        loadBlankVoiceFile2(ttsVoiceDataPath);
                    }

                    if (isSwitchGlobal) {
                        loadEnglishModel2(ttsVoiceDataPath);
                    }

                    // The text path is not kept as current here, so recoverToNavVoice sees any
                    // saved text model as a difference. A default voice clears the persisted paths
                    // only when saveConfig is set.
                    currentTextPath = null;
                    if (isNormalAsr) {
                        currentVoiceDataPath = null;
                        if (saveConfig) {
                            clearCurrentPaths();
                        }
                    } else {
                        currentVoiceDataPath = ttsVoiceDataPath;
                        if (saveConfig) {
                            saveVoiceDataPath(ttsVoiceDataPath);
                            saveTextModelPath(textPath);
                        }
                    }

                    logDebug(logTag, "initPlayer() end, initTime="
                            + (SystemClock.elapsedRealtime() - start) + "/ms");
                } else {
                    // An existing synthesizer is reused as is. None of the requested paths are
                    // applied.
                    ret = true;
                }
                // Reached on both the success and the fallback path, so the engine is marked
                // usable even when the requested voice was replaced by the default.
                initState = STATE_READY;

                showLowPerfTipsIfNeeded(isLowerPerVoice, isSwitch);
            }
        } catch (Throwable e) {
            // Any exception leaves the player uninitialized. Message 4 asks the handler to show
            // the failure toast, and false is returned even when isSwitch is false.
            UserOpStatistics.getInstance().add("7.2", "104", null, null);
            NavLogger.TTS.error(" BdTTSPlayer initPlayerInner 3333: " + e.toString());
            synthesizer = null;
            initState = STATE_IDLE;
            if (handler != null) {
                handler.sendEmptyMessage(4);
            }
            CrashReporter.reportException(e);
            return false;
        }

        // With isSwitch, the caller sees whether the requested voice loaded. The first init
        // reports success as long as the fallback completed.
        if (isSwitch) {
            return ret;
        }
        return true;
    }

    /**
     * Loads the silence resource only when the blank-voice setting is on and the model file
     * exists. Sample rate 16000 uses dataDir16k/dynamic.dat and 24000 uses dataDir24k; any other
     * rate, including -1 for an unverifiable file, loads nothing.
     */
    private void loadBlankVoiceFile2(String path) {
        if (!isBlankVoiceEnabled()) {
            return;
        }

        if (new File(path).exists()) {
            long sampleRate = getSpeechSampleRate(path);
            if (NavLogger.TTS.isOpen()) {
                NavLogger.TTS.info(logTag, "loadBlankVoiceFile(), filePath=" + path + ", sampleRate=" + sampleRate);
            }

            if (sampleRate == 16000L) {
                File blankVoiceFile = new File(dataDir16k + File.separator + dynamicFile);

                if (blankVoiceFile.exists()) {
                    synthesizer.freeCustomResource();
                    synthesizer.loadCustomResource(blankVoiceFile.getPath());
                }
            } else if (sampleRate == 24000L) {
                File blankVoiceFile = new File(dataDir24k + File.separator + dynamicFile);

                if (blankVoiceFile.exists()) {
                    synthesizer.freeCustomResource();
                    synthesizer.loadCustomResource(blankVoiceFile.getPath());
                }
            }
        }
    }

    /**
     * Worker-side part of message 7. It waits up to 10 seconds for playback to finish, stops the
     * engine, then loads the saved custom resource if custom voice is enabled and the file exists.
     * It returns false only when something throws.
     */
    private boolean loadCustomTtsVoiceInner() {
        if (context == null) {
            return false;
        }

        try {
            synchronized (ttsLock) {
                if (ttsPlaying) {
                    try {
                        ttsLock.wait(10000);
                    } catch (Exception e) {}
                }
            }
            stopTts(CAUSE_LOAD_CUSTOM);

            synthesizer.setParam(SpeechSynthesizer.PARAM_OPEN_XML, "1");
            synthesizer.setParam(SpeechSynthesizer.PARAM_CUSTOM_SYNTH, "1");

            final boolean custom = isCustomEnabled();
            final String cp = getCustomPath();
            logDebug(logTag, "load custom = " + custom + " customPath = " + cp);
            if (custom && cp != null && cp.length() > 0) {
                File customFile = new File(cp);
                if (customFile.exists()) {
                    synthesizer.freeCustomResource();
                    synthesizer.loadCustomResource(cp);
                }
            }
        } catch (Throwable e) {
            // As in the other worker tasks, a throw drops the synthesizer and returns the state to
            // IDLE.
            synthesizer = null;
            initState = STATE_IDLE;
            CrashReporter.reportException(e);
            return false;
        }
        return true;
    }

    /**
     * Loads the English model only for an English-capable voice when that model is available. A
     * non-zero load result deletes the English model file, so later inits see it as unavailable.
     * The loaded flag is reset to false in every other case.
     */
    private void loadEnglishModel2(String path) {
        boolean yueModelLoaded = false;
        if (VoiceModelUtil.isEnglishCapableVoice(path) && VoiceModelUtil.isEnglishModelAvailable()) {
            int ret = VoiceModelUtil.loadEnglishModel(synthesizer, VoiceModelUtil.getEnglishModelPath());
            NavLogger.TTS.warn(logTag, "loadEnglishModel(), path=" + path + ", ret=" + ret);

            if (ret == 0) {
                yueModelLoaded = true;
            } else {
                UserOpStatistics.getInstance().add("7.2", "105", null, null);

                String englishVoicePath = VoiceModelUtil.getEnglishModelPath();
                File englishVoiceFile = new File(englishVoicePath);
                if (englishVoiceFile.exists()) {
                    englishVoiceFile.delete();
                }
            }
        }
        VoiceModelUtil.setEnglishModelLoaded(yueModelLoaded);
    }

    /**
     * The tag argument is not used. Messages go to the TTS logger only when it is open.
     */
    private static void logDebug(String tag, String msg) {
        if (NavLogger.TTS.isOpen()) {
            NavLogger.TTS.log(msg);
        }
    }

    /**
     * Uses mkdir, not mkdirs, so dataPath and the parent of ttsDir must already exist for these to
     * be created.
     */
    private void ensureTtsDirs() {
        File ttsOld = new File(dataPath + File.separator + "tts");
        if (!ttsOld.exists()) {
            ttsOld.mkdir();
        }

        File tts = new File(ttsDir);
        if (!tts.exists()) {
            tts.mkdir();
        }
    }

    /**
     * The only place that releases the switching flag. The callback runs after the flag is
     * cleared, so it may start another switch.
     */
    private void onSwitchDone(boolean success) {
        synchronized (switchLock) {
            switching = false;
        }
        if (switchCallback != null) {
            switchCallback.onResult(success);
        }
    }

    /**
     * Rebases a stored absolute path onto the current storage root, so paths saved under an
     * earlier storage still resolve. For example, root /new and path /old/BaiduMap/tts/a.dat give
     * /new/BaiduMap/tts/a.dat. A path outside the root must contain a separator followed by
     * BaiduMap, because the suffix is cut from that index.
     */
    private String adjustPath(String path) {

        String mengmengdaPath = StorageSettings.getInstance().getCurrentStorage().getRootPath();

        if (!path.startsWith(mengmengdaPath)) {
            path = mengmengdaPath
                    + path.substring(path.indexOf(File.separator + "BaiduMap"));
        }
        if (NavLogger.TTS.isOpen()) {
            NavLogger.TTS.info(logTag, "adjustPath :" + path);
        }
        return path;
    }

    /**
     * 引擎初始化后替换多音字，NaviEngine 发起的播报不处理
     */
    private String checkPolyphone(String speech, String speechId) {
        // Polyphone replacement needs the navigation engine to be initialized; until then the text
        // passes through unchanged.
        if (!InitManager.getInstance().isEngineInitSuccess()) {
            return speech;
        }
        String result = speech;
        // Utterances whose id starts with "NaviEngine" are left as they are. For the others, an
        // empty replacement result keeps the original text.
        if (TextUtils.isEmpty(speechId) || !speechId.startsWith("NaviEngine")) {
            String replaced = JNITools.ReplacePolyphoneWords(BNSettingManager.getVoiceTaskId(), speech);
            if (!TextUtils.isEmpty(replaced)) {
                result = replaced;
            }
        }
        NavLogger.TTS.info(logTag, "checkPolyphone before:" + speech + " after:" + result);
        return result;
    }

    /**
     * Turns off custom voice and, through updateVoiceDataPath(null), saves an empty voice path.
     * The asr_normal counter is bumped as a side effect.
     */
    private void resetCustomVoice() {
        saveCustomEnabled(false);
        updateVoiceDataPath(null);
    }

    /**
     * Saves empty voice and text paths, which getLastVoiceDataPath and getLastTextModelPath report
     * as null.
     */
    private void clearCurrentPaths() {
        saveVoiceDataPath("");
        saveTextModelPath("");
    }

    /**
     * 将 assets 中的文件拷贝到目标目录，目标文件长度和 MD5 一致时不再拷贝
     */
    private static boolean copyAssetFile(String assetName, String destDir, String destFileName) {
        // Opens the asset through AssetsManager and reads it from the task's input stream. A null
        // stream fails the copy.
        InputStream in = null;
        OutputStream out = null;
        try {
            ScheduleConfig config = new ScheduleConfig(DataTaskType.forUpdateData(), ScheduleTag.NULL);
            AssetsTask task = new AssetsTask(AppContextProvider.getContext(), assetName);
            AssetsManager.open(Module.NAV_MODULE, task, config);
            in = task.getInputStream();
            if (in == null) {
                return false;
            }
            File file = new File(destDir + File.separator + destFileName);
            long fileLen = file.length();
            int assetLen = in.available();
            String assetMd5 = MD5Utils.getAssetMd5(assetName);
            String fileMd5 = MD5Utils.getFileMd5(file);
            logDebug(logTag, "copyAssetsFile desFileName" + destFileName + "\uff0c fileLen = " + fileLen
                    + ", assetLen=" + assetLen);
            logDebug(logTag, "copyAssetsFile assetMD5:" + assetMd5 + ",fileMD5:" + fileMd5);
            // The copy is skipped when the target exists with the same length as in.available()
            // and the same MD5 as the asset, so repeated inits do not rewrite unchanged models.
            if (file.exists() && fileLen == assetLen && TextUtils.equals(assetMd5, fileMd5)) {
                return true;
            }
            File dir = new File(destDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File destFile = new File(destDir + File.separator + destFileName);
            logDebug(logTag, "copyAssetsFile path = " + destDir + File.separator + destFileName);
            // An outdated target is deleted and then rewritten in 1 KB chunks. Both streams are
            // closed quietly in finally, on success or failure.
            if (destFile.exists()) {
                destFile.delete();
                logDebug(logTag, "copyAssetsFile file exists -> delete");
            }
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            logDebug("", e.toString());
            return false;
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
        }
    }

    /**
     * Treats the voice as Cantonese when the new text path, or failing that the saved one,
     * contains "2-204082". It then releases the synthesizer and returns true, so the caller
     * rebuilds it.
     */
    private boolean releaseYueChineseVoice(String textPath) {
        boolean isYueChinese;
        if (StringUtils.isEmpty(textPath) || !textPath.contains("2-204082")) {
            String lastTextPath = getLastTextModelPath();
            isYueChinese = !StringUtils.isEmpty(lastTextPath) && lastTextPath.contains("2-204082");
        } else {
            isYueChinese = true;
        }
        if (isYueChinese && synthesizer != null) {
            synthesizer.release();
            return true;
        }
        return false;
    }

    /**
     * Copies the default speech and text models, the silence resources when blank voice is
     * enabled, and finally the licence. Needs context set.
     */
    private boolean copyResourceFiles() {
        if (context == null) {
            return false;
        }
        boolean speechCopied = copyAssetFile(speechModelFile, ttsDir, speechModelFile);
        logDebug(logTag, "initPlayer() copy, ret=" + speechCopied + ", path=" + ttsDir + "/bd_etts_ch_speech.dat");
        // Non-short-circuit & runs every copy even after one fails, but any failure makes ret
        // false. For example, a failed speech copy still copies the text model, and the licence
        // copy is then skipped.
        boolean ret = speechCopied & copyAssetFile(textDefaultModelFile, ttsDir, textDefaultModelFile);
        logDebug(logTag, "initPlayer() copy text, ret=" + ret + ", path=" + ttsDir
                + "/bd_etts_ch_text_default.dat");
        if (isBlankVoiceEnabled()) {
            boolean copied16k = ret & copyAssetFile(dynamic16kFile, dataDir16k, dynamicFile)
                    & copyAssetFile(keyword16k, dataDir16k, keywordFile)
                    & copyAssetFile(tagvalue16k, dataDir16k, tagvalueFile);
            ret = copied16k & copyAssetFile(dynamic24kFile, dataDir24k, dynamicFile)
                    & copyAssetFile(keyword24k, dataDir24k, keywordFile)
                    & copyAssetFile(tagvalue24k, dataDir24k, tagvalueFile);
        }
        // The licence is copied only when all earlier copies succeeded; its result becomes the
        // return value.
        return ret ? copyAssetFile(licenceFile, ttsDir, licenceFile) : ret;
    }

    /**
     * Shortcut for speak with no extra data; it goes through doSpeak without the ready, call or
     * switching checks of playTtsTextInner.
     */
    public void speak(int playEvent, String playText) {
        speak(playEvent, playText, null);
    }

    /**
     * Clears pausing before resuming, so getTtsState stops reporting 3 and can arm the timeout
     * again. It returns the engine result, or -1 without a synthesizer.
     */
    public int resumeTts() {
        logDebug(logTag, "resumeTTS");
        if (synthesizer != null) {
            synchronized (ttsLock) {
                pausing = false;
            }
            return synthesizer.resume();
        }
        return -1;
    }

    /**
     * Like the two-argument speak, this sends the text to doSpeak without a speech id.
     */
    public void speak(int playEvent, String playText, String extra) {
        doSpeak(playEvent, playText, extra, null);
    }

    /**
     * tts合成播放
     *
     * @param playText：待播放文本
     */
    public void doSpeak(int playEvent, String playText, String extra, String speechId) {
        // Speaks straight to the engine. Callers that need the ready, phone-call and switching
        // checks go through playTtsTextInner.
        if (synthesizer == null) {
            NavLogger.TTS.error(" BdTTSPlayer dospeak ttsplayer == null ");
            return;
        }
        RoutePageInfo pageInfo = CarRouteViewFactory.getInstance().getPageInfo();
        String pageTag;
        if (pageInfo != null) {
            pageTag = pageInfo.getPageTag();
        } else {
            pageTag = null;
        }
        // With no page info the key uses the string "null", for example "null==5". Each distinct
        // page/event pair is recorded in statistics once per instance.
        String historyKey = pageTag + "==" + playEvent;
        if (!speakHistory.contains(historyKey)) {
            UserOpStatistics.getInstance().add("d.1.2", "" + playEvent, pageTag, null);
            speakHistory.add(historyKey);
            NavLogger.TTS.error("dospeak module " + playEvent + "speech = " + playText);
        }
        // ttsPlaying is set before speak is called, so getTtsState reports playing at once. A
        // non-zero return or an exception clears it again, since no finish callback will follow.
        synchronized (ttsLock) {
            ttsPlaying = true;
        }
        try {
            long start = SystemClock.elapsedRealtime();
            String speech = checkPolyphone(playText, speechId);
            if (NavLogger.TTS.isOpen()) {
                NavLogger.TTS.info("BdTTSPlayer", "checkPolyPhone cost:" + (SystemClock.elapsedRealtime() - start));
            }
            // The city code is refreshed from the current location on each utterance.
            synthesizer.setParam(SpeechSynthesizer.PARAM_CITYID,
                    LocationManager.getInstance().getCurLocation(null).cityCode);
            int ret;
            if (!StringUtils.isEmpty(speechId)) {
                ret = synthesizer.speak(speech, speechId);
            } else {
                ret = synthesizer.speak(speech);
            }
            if (NavLogger.TTS.isOpen()) {
                NavLogger.TTS.info("BdTTSPlayer", "dospeak() ret=" + ret + ", speech=" + speech + ", speechId="
                        + speechId);
            }
            if (ret != 0) {
                NavLogger.TTS.error(" BdTTSPlayer dospeak ret=" + ret + ", speech=" + speech);
                synchronized (ttsLock) {
                    ttsPlaying = false;
                }
            }
        } catch (Throwable e) {
            NavLogger.TTS.error(" BdTTSPlayer dospeak Throwable " + e.getMessage());
            synchronized (ttsLock) {
                ttsPlaying = false;
            }
        }
    }

    /**
     * Only queues message 6, which waits while init is running. True means it was queued, not that
     * the resource was freed.
     */
    public boolean freeCustomTtsVoice(String path, SwitchCallback callback) {
        if (initState == STATE_IDLE) {
            logDebug(logTag, "freeCustomTTSVoice fail state:" + initState);
            return false;
        }
        if (handler != null) {
            handler.obtainMessage(6).sendToTarget();
            return true;
        }
        return false;
    }

    /**
     * A null path or a null context is ignored. "" is the stored form of the default voice.
     */
    public void saveVoiceDataPath(String path) {
        if (context != null && path != null) {
            SharedPreferences sharedPreferences = getNaviPreferences();
            if (sharedPreferences == null) {
                return;
            }
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (edit == null) {
                return;
            }
            edit.putString(voicePathKey, path);
            edit.commit();
        }
    }

    /**
     * Null is stored as "", which getLastTextModelPath reports as null.
     */
    public void saveTextModelPath(String path) {
        if (context == null) {
            return;
        }
        if (path == null) {
            path = "";
        }
        SharedPreferences sharedPreferences = getNaviPreferences();
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (edit == null) {
            return;
        }
        edit.putString("tts_voice_text_model_path", path);
        edit.commit();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Writes only the stored setting. isBlankVoiceEnabled reads the setting once per instance, so
     * an instance that has already read it keeps its cached value.
     */
    public boolean setBlankVoiceEnabled2Sp(boolean enable) {
        if (NavLogger.TTS.isOpen()) {
            NavLogger.TTS.info(logTag, "setBlueToothBlankVoiceEnabled2Sp,enable:" + enable);
        }
        BNSettingManager.putBoolean("bluetooth_blank_voice_enabled", enable);
        return true;
    }

    public String getCurrentVoiceDataPath() {
        return currentVoiceDataPath;
    }

    /**
     * The value is remembered even without a synthesizer, but it reaches the engine only while one
     * exists. Init and switch apply getVolumeParam through this method.
     */
    public void setVolume(int vol) {
        volume = vol;
        if (synthesizer != null) {
            synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(vol));
        }
    }

    public int getVolume() {
        return volume;
    }

    public boolean setCustomEnabled(boolean enabled) {
        if (context != null) {
            saveCustomEnabled(enabled);
            return true;
        }
        return false;
    }

    /**
     * Returns the saved custom path rebased with adjustPath, or null when it is unset, empty, or
     * context is null.
     */
    public String getCustomPath() {
        if (context == null) {
            return null;
        }
        String prefName = CUSTOM_PRE_NAME + "path_";
        SharedPreferences sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        if (sp == null) {
            return null;
        }
        String path = sp.getString(prefName, "");
        if (path != null && path.length() != 0) {
            return adjustPath(path);
        }
        return null;
    }

    /**
     * Turning the timeout off also cancels a pending message 5. Turning it on takes effect at the
     * next getTtsState call.
     */
    public void setTimeoutEnabled(boolean enabled) {
        timeoutEnabled = enabled;
        if (!enabled) {
            if (handler != null && handler.hasMessages(5)) {
                handler.removeMessages(5);
            }
        }
    }

    /**
     * Returns -1 for an empty path or when SynthesizerTool.CheckDomainFile reports a non-zero
     * code. Otherwise it returns the engine's sample rate for the file.
     */
    public long getDomainSampleRate(String path) {
        if (TextUtils.isEmpty(path) || SynthesizerTool.CheckDomainFile(path) != 0) {
            return -1L;
        }
        return SynthesizerTool.getDomainSampleRate(path);
    }

    public void setStateListener(OnTTSStateChangedListener listener) {
        stateListener = listener;
    }

    public void setStopListener(OnTTSStopListener listener) {
        stopListener = listener;
    }

    public int getInitState() {
        return initState;
    }

    public void setPhoneIn(boolean phoneIn) {
        this.phoneIn = phoneIn;
    }

    public String getCurrentVoiceName() {
        return currentVoiceName;
    }

    /**
     * Speeds 0 to 9 are passed through; anything else becomes the default of 6. For example, 12
     * sets "6". It returns the engine result, or -1 with no synthesizer or on an exception.
     */
    public int setPlaySpeed2(int speed) {
        NavLogger.TTS.info(logTag, "setPlaySpeed() set7.speed=" + speed);
        try {
            if (synthesizer != null) {
                String defaultSpeed = getSpeedParam(true);
                if (speed >= 0 && speed <= 9) {
                    NavLogger.TTS.info(logTag, "setPlaySpeed() set9.speed=" + String.valueOf(speed));
                    return synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, String.valueOf(speed));
                }
                NavLogger.TTS.info(logTag, "setPlaySpeed() set8.speed=" + defaultSpeed);
                return synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, defaultSpeed);
            }
        } catch (Exception e) {}
        return -1;
    }

    /**
     * 按音频流类型设置 AudioAttributes 的 usage 和 content type
     */
    public void setAudioStreamType(int streamType) {
        // Translates an audio stream type into the AudioAttributes usage and content type expected
        // by setAudioAttributes. For example, stream 3 gives content type 2 and usage 1. An
        // unlisted stream type, such as 7, is only logged and leaves the engine unchanged.
        if (synthesizer == null) {
            return;
        }
        int contentType;
        switch (streamType) {
            case 0:
            case 10:
                contentType = 1;
                break;
            case 1:
            case 2:
            case 4:
            case 5:
            case 8:
                contentType = 4;
                break;
            case 3:
                contentType = 2;
                break;
            default:
                if (NavLogger.TTS.isOpen()) {
                    NavLogger.TTS.info(logTag, "Invalid stream type " + streamType + " for AudioAttributes");
                }
                return;
        }
        int usage;
        // Every stream type that reaches this switch was accepted by the first one, so the default
        // usage of 0 is not hit from there.
        switch (streamType) {
            case 0:
                usage = 2;
                break;
            case 1:
                usage = 13;
                break;
            case 2:
                usage = 6;
                break;
            case 3:
                usage = 1;
                break;
            case 4:
                usage = 4;
                break;
            case 5:
                usage = 5;
                break;
            case 8:
                usage = 3;
                break;
            case 10:
                usage = 11;
                break;
            default:
                usage = 0;
                break;
        }
        synthesizer.setAudioAttributes(usage, contentType);
    }

    /**
     * Returns the saved text model path rebased with adjustPath, or null when it is empty, unset,
     * or context is null.
     */
    public String getLastTextModelPath() {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = getNaviPreferences();
        if (sharedPreferences == null) {
            return null;
        }
        String path = sharedPreferences.getString("tts_voice_text_model_path", "");
        if (path != null && path.length() != 0) {
            return adjustPath(path);
        }
        return null;
    }

    /**
     * Bumps the asr_maidou counter for a real path or asr_normal for null or empty, then saves the
     * path or "". It returns false only when context is null or something throws.
     */
    public boolean updateVoiceDataPath(String path) {
        if (context == null) {
            return false;
        }
        try {
            asrPreferences = context.getSharedPreferences("map_asr_pre", Context.MODE_PRIVATE);
            asrPreferencesEditor = asrPreferences.edit();
            boolean isNormalAsr;
            if (path != null && path.length() != 0) {
                int asr_maidou = asrPreferences.getInt("asr_maidou", 0);
                asrPreferencesEditor.putInt("asr_maidou", ++asr_maidou);
                asrPreferencesEditor.commit();
                isNormalAsr = false;
            } else {
                int asr_normal = asrPreferences.getInt("asr_normal", 0);
                asrPreferencesEditor.putInt("asr_normal", ++asr_normal);
                asrPreferencesEditor.commit();
                isNormalAsr = true;
            }
            if (isNormalAsr) {
                saveVoiceDataPath("");
            } else {
                saveVoiceDataPath(path);
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns the saved low-performance voice only when the rebased file exists, is non-empty and
     * passes model verification; otherwise null. It does not clear a bad saved value.
     */
    public String getLowPerfVoicePath() {
        String lowPerfVoicePath = BNSettingManager.getLowPerfVoicePath();
        if (TextUtils.isEmpty(lowPerfVoicePath)) {
            return null;
        }
        String path = adjustPath(lowPerfVoicePath);
        File file = new File(path);
        if (file.exists() && file.length() > 0L) {
            if (!SynthesizerTool.verifyModelFile(path)) {
                return null;
            }
            return path;
        }
        return null;
    }

    /**
     * Equals ttsDir plus the default speech model, since initPlayer takes ttsDir from the same
     * getDir("tts", 0) call. Needs context set.
     */
    public String getDefaultSpeechModelPath() {
        return context.getDir("tts", 0).getPath() + File.separator + speechModelFile;
    }

    /**
     * Returns -1 for an empty path or a file that fails model verification. loadBlankVoiceFile2
     * then loads no silence resource.
     */
    public long getSpeechSampleRate(String path) {
        if (TextUtils.isEmpty(path) || !SynthesizerTool.verifyModelFile(path)) {
            return -1L;
        }
        return SynthesizerTool.getSpeechSampleRate(path);
    }

    /**
     * Safe to call before init. Stopping also clears ttsPlaying and pausing, so getTtsState
     * reports idle and no timeout is re-armed. Exceptions from the engine are ignored.
     */
    public void stopTtsWithCause(int causer) {
        logDebug(logTag, "stopTTS");
        try {
            if (synthesizer != null) {
                stopTts(causer);
                synchronized (ttsLock) {
                    ttsPlaying = false;
                    pausing = false;
                }
            }
        } catch (Throwable e) {}
        logDebug(logTag, "stopTTS-end-1");
    }

    /**
     * Fetched lazily when still 0, then written to settings when it differs from the saved engine
     * version.
     */
    int getEngineVersion() {
        if (engineVersion == 0) {
            engineVersion = SynthesizerTool.getEngineVersion();
            BNSettingManager.init(AppContextProvider.getContext());
            int savedVersion = BNSettingManager.getTTSEngineVersion();
            if (savedVersion != engineVersion) {
                BNSettingManager.setTTSEngineVersion(engineVersion);
            }
        }
        return engineVersion;
    }

    /**
     * Always asynchronous; true means the switch was queued and callback receives the real result.
     */
    public boolean switchVoiceData(String speechPath, String textPath, boolean supportGlobal, boolean saveConfig,
                                   SwitchCallback callback) {
        return switchVoiceDataImpl(speechPath, textPath, supportGlobal, saveConfig, callback, false);
    }

    /**
     * Returns 0 without a synthesizer, 3 while paused, 1 when neither TTS nor audio plays, and 2
     * otherwise. Callers such as playTtsTextInner poll it, which also arms or clears the timeout.
     */
    public int getTtsState() {
        if (synthesizer == null) {
            NavLogger.TTS.error(" BdTTSPlayer getTTSState !is");
            return 0;
        }
        synchronized (ttsLock) {
            // With the timeout enabled, active unpaused playback posts message 5 for 20 seconds
            // later, unless one is already pending. Pausing or idling removes it, so only a stuck
            // utterance is reset.
            if (timeoutEnabled) {
                if (ttsPlaying && !pausing) {
                    if (!handler.hasMessages(5)) {
                        handler.sendEmptyMessageDelayed(5, 20000L);
                    }
                } else if (handler.hasMessages(5)) {
                    handler.removeMessages(5);
                }
            }
            int state;
            if (pausing) {
                state = 3;
            } else if (!ttsPlaying && !audioPlaying) {
                state = 1;
            } else {
                state = 2;
            }
            if (SDKDebugFileUtil.getInstance().isShowCoreLog(3, 0, state, null, null)) {
                NavLogger.TTS.error(" BaseTTSPlayer getTTSState mTmpTTSState: " + state
                        + ", mIsTTSPlaying: " + ttsPlaying + ", mIsAudioPlaying: " + audioPlaying
                        + ", mIsPausing: " + pausing + ", isTimeOutEnable: " + timeoutEnabled);
            }
            if (NavLogger.TTS.isOpen()) {
                NavLogger.TTS.info("BdTTSPlayer", "TTSState: " + state + ", mIsTTSPlaying: " + ttsPlaying
                        + ", mIsAudioPlaying: " + audioPlaying + ", mIsPausing: " + pausing
                        + ", isTimeOutEnable: " + timeoutEnabled);
            }
            return state;
        }
    }

    /**
     * Reads the flag stored by saveCustomEnabled; false when it is unset or context is null.
     */
    public boolean isCustomEnabled() {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(CUSTOM_PRE_NAME, Context.MODE_PRIVATE);
        if (sp == null) {
            return false;
        }
        return sp.getBoolean(CUSTOM_PRE_NAME, false);
    }

    /**
     * Runs the switch on the calling thread and returns its real result. Unlike switchVoiceData,
     * saveConfig comes before supportGlobal in this method's arguments.
     */
    public boolean switchVoiceDataSync(String speechPath, String textPath, boolean saveConfig,
                                       boolean supportGlobal) {
        return switchVoiceDataImpl(speechPath, textPath, supportGlobal, saveConfig, null, true);
    }

    /**
     * Runs only from STATE_IDLE with a non-null context and non-empty path. Otherwise the listener
     * just gets STATE_IDLE. The listener sees INITING first and then READY or IDLE, and initLock
     * is notified at the end so a waiting switch can continue.
     */
    public void initPlayer(Context cxt, String path, OnTTSInitListener listener) {
        if (cxt != null && path != null && path.length() != 0 && initState == STATE_IDLE) {
            initState = STATE_INITING;
            if (listener != null) {
                listener.onInitState(STATE_INITING);
            }
            VoiceConfig.curPersonaliseTaskId = BNSettingManager.getCurPuTongHuaPersonaliseTaskId();
            VoiceConfig.curGlobalVoiceTaskId = BNSettingManager.getCurGlobalVoiceTaskId();
            // Files in the obsolete voice directory are deleted before init. A subdirectory that
            // is not empty cannot be deleted by File.delete.
            File obsoleteDir = new File(VoiceModelUtil.getObsoleteDir());
            if (obsoleteDir.exists()) {
                for (File child : obsoleteDir.listFiles()) {
                    if (child.exists()) {
                        child.delete();
                    }
                }
                obsoleteDir.delete();
            }
            // Only the application context is kept, so the player does not hold an activity.
            context = cxt.getApplicationContext();
            dataPath = path;
            ttsDir = cxt.getDir("tts", 0).getPath();
            ensureTtsDirs();
            // Init depends on the bundled models being in ttsDir. If copying fails, the state
            // stays IDLE and the engine is never created.
            if (copyResourceFiles()) {
                String lastTaskId = NavVoiceController.getInstance().getLastTaskId();
                String lastVoicePath = getLastVoiceDataPath();
                String lastTextPath = getLastTextModelPath();
                NavLogger.TTS.warn("BdTTSPlayer", "initPlayer lastTaskId = " + lastTaskId
                        + ", lastTTsVoiceDataPath=" + lastVoicePath + ", lastTTsTextModel=" + lastTextPath);
                // For the default task ids (2-207499, putonghua99 or none), the custom voice is
                // rebuilt from the 2-207545 voice data or the saved personalise address.
                // Personality becomes 4 when one exists and 0 otherwise, and the saved voice path
                // is ignored in favour of the default model.
                if ("2-207499".equals(lastTaskId) || "putonghua99".equals(lastTaskId)
                        || TextUtils.isEmpty(lastTaskId)) {
                    if (!"putonghua99".equals(lastTaskId)) {
                        UserOpStatistics.getInstance().add("5.2", lastTaskId, "putonghua99", null);
                    }
                    String customVoiceDataPath = NavVoiceController.getInstance().getVoiceDataPath("2-207545", false);
                    if (TextUtils.isEmpty(customVoiceDataPath)) {
                        customVoiceDataPath = BNSettingManager.getCurPuTongHuaPersonaliseTaskAddress();
                    }
                    NavLogger.TTS.error("initPlayer() --> customVoiceDataPath = " + customVoiceDataPath);
                    setCustomEnabled(!TextUtils.isEmpty(customVoiceDataPath));
                    setCustomPath(customVoiceDataPath);
                    if (TextUtils.isEmpty(customVoiceDataPath)) {
                        BNSettingManager.setVoicePersonality(0);
                    } else {
                        BNSettingManager.setVoicePersonality(4);
                        BNSettingManager.setVoiceTaskId("putonghua99");
                    }
                    lastVoicePath = null;
                }
                // First init: supportGlobal and saveConfig are on and isSwitch is off, so a failed
                // voice falls back to the default with a toast instead of failing.
                boolean ret = initPlayerInner2(lastVoicePath, lastTextPath, true, true, false);
                if (listener != null) {
                    listener.onInitState(ret ? STATE_READY : STATE_IDLE);
                }
            } else {
                UserOpStatistics.getInstance().add("7.2", "102", null, null);
                SkyEye.getInstance().report(NavLogger.TTS, "copyRes fail");
                initState = STATE_IDLE;
                if (listener != null) {
                    listener.onInitState(STATE_IDLE);
                }
            }
            synchronized (initLock) {
                initLock.notifyAll();
            }
            return;
        }
        NavLogger.TTS.error(" BdTTSPlayer initPlayer 1111: ");
        if (listener != null) {
            listener.onInitState(STATE_IDLE);
        }
    }

    /**
     * Loads the stored flag once; later calls return the cached value.
     */
    public boolean isBlankVoiceEnabled() {
        if (!blankVoiceStateLoaded) {
            blankVoiceStateLoaded = true;
            initBlankVoiceStateFromSp();
        }
        if (NavLogger.TTS.isOpen()) {
            NavLogger.TTS.info(logTag, "isBlueToothBlankVoiceEnabled:" + bluetoothBlankVoiceEnabled);
        }
        return bluetoothBlankVoiceEnabled;
    }

    /**
     * Compares the model most recently given to the engine, which switches and releases update.
     * recoverToNavVoice compares the saved path instead.
     */
    public boolean isVoiceModel129798() {
        return currentVoicePath != null && currentVoicePath.equals(voiceModel129798Path);
    }

    private boolean isPhoneInCall() {
        if (phoneIn) {
            NavLogger.TTS.error(" BdTTSPlayer playTTSText mPhoneIn " + phoneIn);
            return true;
        }
        return false;
    }

    /**
     * Requires both a synthesizer and STATE_READY. A failure path that nulls the synthesizer makes
     * this false even if initState was not reset.
     */
    public boolean isReady() {
        if (synthesizer != null && initState == STATE_READY) {
            return true;
        }
        NavLogger.TTS.error(" BdTTSPlayer playTTSText mInitState = " + initState);
        return false;
    }

    /**
     * Reads switching under switchLock, so it returns true from the moment a switch is accepted
     * until onSwitchDone.
     */
    public boolean isSwitching() {
        synchronized (switchLock) {
            if (switching) {
                NavLogger.TTS.error(" BdTTSPlayer playTTSText mIsSwitching " + switching);
                return true;
            }
            return false;
        }
    }

    public boolean setCustomPath(String path) {
        if (context != null) {
            saveCustomPath(path);
            return true;
        }
        return false;
    }

    /**
     * Only queues message 7, which waits while init is running. True means it was queued.
     */
    public boolean loadCustomTtsVoice(String path, SwitchCallback callback) {
        if (initState == STATE_IDLE) {
            logDebug(logTag, "loadCustomTTSVoice fail state:" + initState);
            return false;
        }
        if (handler != null) {
            handler.obtainMessage(7).sendToTarget();
            return true;
        }
        return false;
    }

    /**
     * Sets pausing before pausing the engine, so getTtsState reports 3 and the timeout is removed
     * at the next poll.
     */
    public int pauseTts() {
        logDebug(logTag, "pauseTTS");
        if (synthesizer != null) {
            synchronized (ttsLock) {
                pausing = true;
            }
            return synthesizer.pause();
        }
        return -1;
    }

    /**
     * Plays an audio file through a reused MediaPlayer and returns 0 once preparation has started.
     * It returns 0 without playing when the voice mode setting is 2 and the activity is
     * full-screen, and -1 for an empty path.
     */
    public int playAudio(String audioPath, final AudioPlayer.OnPlayCompleteListener callback) {
        logDebug(logTag, "playAudio");
        boolean islandBottom = false;
        BaseActivityDelegate delegate = CarRouteViewFactory.getInstance().getActivityDelegate();
        if (delegate != null) {
            islandBottom = delegate.isFullScreen();
        }
        if (BNCommSettingManager.getInstance().getVoiceMode() == 2 && islandBottom) {
            logDebug(logTag, "voice mode is Quite, return");
            return 0;
        }
        if (audioPath == null || TextUtils.isEmpty(audioPath)) {
            logDebug(logTag, "audioPath is null or empty");
            return -1;
        }

        // audioPlaying makes getTtsState report 2. In this class it is cleared only by
        // cancelAudio; the completion listener only calls the callback.
        synchronized (ttsLock) {
            audioPlaying = true;
        }
        try {
            // An existing player is reset instead of recreated, which drops any previous source
            // and state before the new one is set.
            if (null == mediaPlayer) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
            });
            mediaPlayer.setDataSource(audioPath);
            // Preparation is asynchronous, and the prepared listener starts playback, so errors
            // found later do not reach this return value.
            mediaPlayer.prepareAsync();
            return 0;
        } catch (Exception e) {
            logDebug(logTag, "playAudio exception");
            // On a setup exception the player is released and audioPlaying is cleared before -1 is
            // returned.
            cancelAudio();
            return -1;
        }
    }

    /**
     * 播报前检查是否可以播报
     *
     * @return 返回是否可以播报
     */
    public boolean canSpeak() {
        // Speaking needs a handler, an initialized context and no switch in progress. It does not
        // check initState or the synthesizer.
        if (handler == null) {
            return false;
        }
        if (context == null) {
            return false;
        }
        boolean isCanSpeak = false;
        synchronized (switchLock) {
            if (switching) {
                return false;
            }
            isCanSpeak = true;
        }
        return isCanSpeak;
    }

    /**
     * 播放tts语音入口
     *
     * @param playEvent  对应播报入口枚举值
     * @param playText   播报文字
     * @param causer     发起方
     */
    public int playTtsText(int playEvent, String playText, int causer) {
        // Forwards with a null speech id.
        return playTtsText(playEvent, playText, null, causer);
    }

    /**
     * 停止音频播放
     */
    public int cancelAudio() {
        // Releases and drops the MediaPlayer, returning 0 if one existed and -1 otherwise or on an
        // exception. audioPlaying is cleared in every case.
        logDebug(logTag, "cancelAudio");
        int r = -1;

        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                r = 0;
                mediaPlayer = null;
            } catch (Exception e) {
                logDebug(logTag, "cancelAudio exception");
                r = -1;
            }
        }

        synchronized (ttsLock) {
            audioPlaying = false;
        }
        return r;
    }

    /**
     * 播放tts语音入口
     *
     * @param playEvent  对应播报入口枚举值
     * @param playText   播报文字
     * @param speechId   播报标识
     * @param causer     发起方
     */
    public int playTtsText(int playEvent, String playText, String speechId, int causer) {
        // The extra argument is always null on this path.
        return playTtsTextInner(playEvent, playText, null, speechId, causer);
    }

    /**
     * Always returns 0, even when nothing is played. Not ready, a phone call reported through
     * setPhoneIn, or a running switch make it return early. During a system call it plays only
     * when the setting to play during calls is on.
     */
    public int playTtsTextInner(int playEvent, String text, String extra, String speechId, int causer) {

        if (!isReady()) {
            return 0;
        }

        if (isPhoneInCall()) {
            return 0;
        }

        if (isSwitching()) { // 正在切换的时候，不接受
            return 0;
        }

        try {
            boolean isCalling = isCalling2(context);
            if (isCalling && !BNCommSettingManager.getInstance().isPlayVoiceWhenCalling()) {
                NavLogger.TTS.error(" BdTTSPlayer playTTSText !isCalling(mContext) " + !isCalling2(context));
            } else {
                // Causer 1 pre-empts current TTS playback (state 2) with cause CAUSE_GRAB before
                // speaking. Other causers just queue behind it in the engine.
                if (causer == 1 && getTtsState() == 2) {
                    stopTts(CAUSE_GRAB);
                }
                doSpeak(playEvent, text, extra, speechId);

                if (NavLogger.TTS.isOpen()) {
                    NavLogger.TTS.info("BdTTSPlayer", " BdTTSPlayer dospeak !");
                }
            }
        } catch (Exception e) {
            NavLogger.TTS.error(" BdTTSPlayer playTTSText Exception " + e.toString());
        }

        return 0;
    }

    /**
     * Restores the saved navigation voice and text model when the loaded ones differ. It returns
     * the async switch's queued result, and false unless init reached STATE_READY.
     */
    public boolean recoverToNavVoice() {
        logDebug(logTag, "recoveryToNavVoice state:" + initState);

        if (initState != STATE_READY) {
            return false;
        }

        String voiceDataPath = getLastVoiceDataPath();
        String textPath = getLastTextModelPath();

        // Null and empty count as the same default voice. For example, a null current path with a
        // saved "" path needs no recovery, while a null current path with a saved model path does.
        boolean voiceNeedRecovery = !(TextUtils.isEmpty(currentVoiceDataPath) ?
                TextUtils.isEmpty(voiceDataPath) : currentVoiceDataPath
                .equals(voiceDataPath));

        // Init always leaves currentTextPath null, so after init any saved text model triggers a
        // switch here.
        boolean textNeedRecovery = TextUtils.isEmpty(currentTextPath) ?
                !TextUtils.isEmpty(textPath) : !currentTextPath.equals(textPath);

        logDebug(logTag,
                "lastVoice=" + voiceDataPath + "lastText=" + textPath + ", mCurrentTTSVoiceDataPath="
                        + currentVoiceDataPath + ", mCurrentTTSTextPath=" + currentTextPath);

        logDebug(logTag,
                "voiceNeedRecovery=" + voiceNeedRecovery + ", textNeedRecovery=" + textNeedRecovery);

        if (voiceNeedRecovery || textNeedRecovery) {
            return switchVoiceData(voiceDataPath, textPath, true, true, null);
        } else {
            // When nothing needs switching, only the speed is restored: 6 for the default voice
            // and the two fixed-speed models, the user's speed otherwise.
            if (TextUtils.isEmpty(voiceDataPath) || voiceDataPath.equals(voiceModel129798Path)
                    || voiceDataPath.equals(voiceModel207176Path)) {
                logDebug(logTag, "recover speed = " + DEFAULT_SPEED);
                setPlaySpeed2(DEFAULT_SPEED);
            } else {
                int speed = BNSettingManager.getTTSSpeedParam();
                logDebug(logTag, "recover speed = " + speed);

                setPlaySpeed2(speed);
            }

            logDebug(logTag, "recoveryToNavVoice no need");
            return true;
        }
    }

    /**
     * Only stops playback with CAUSE_RELEASE. The synthesizer and initState are kept.
     */
    public void releaseTtsPlayer() {
        logDebug(logTag, "releaseTTSPlayer");
        stopTtsWithCause(CAUSE_RELEASE);
    }

    /**
     * The empty string makes getLowPerfVoicePath return null, so later inits and switches use the
     * bundled default model.
     */
    public void clearLowPerfVoicePath() {
        BNSettingManager.setLowPerfVoicePath("");
    }


    /**
     * Public names for the stop causes passed to OnTTSStopListener. UNDEFINE (-1) is used for
     * stops without a specific reason. Source retention means the annotation exists only at
     * compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StopTTsCauser {
        int UNDEFINE = -1;
        int SWITCH_CUSTOM = CAUSE_SWITCH_CUSTOM;
        int FREE_CUSTOM = CAUSE_FREE_CUSTOM;
        int LOAD_CUSTOM = CAUSE_LOAD_CUSTOM;
        int GRAB = CAUSE_GRAB;
        int RELEASE = CAUSE_RELEASE;
        int RESET_FOR_TIMEOUT = CAUSE_RESET_FOR_TIMEOUT;
        int STOP = CAUSE_STOP;
    }
}
