/*
 * Fills in missing defaults for caller JSON or map parameters, then posts the result as named
 * events ("asr.start", "wp.start", "uploader.start" and others) to engine managers that handle
 * recognition, wake-up, upload and streamed event posting. Each start method derives a log level
 * from a directory on external storage and from Android log properties. It then creates the
 * matching manager on first use, registers the listener and sends the request. The managers,
 * sDecoder and CommonParam.Audio_MILS are shared static state, so a start call has to come before
 * the matching stop, exit or config call, and release() drops the managers so the next start
 * builds new ones. The other methods copy model files, forward switches to ConfigUtil, the AEC and
 * QUIC helpers, and adjust the wake-up engine while it runs.
 */
package com.baidu.speech.asr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.speech.PlayCache;
import com.baidu.speech.audio.PrivateMicrophoneInputStream;
import com.baidu.speech.client.ClientManager;
import com.baidu.speech.core.BDSHttpRequestMaker;
import com.baidu.speech.spil.sdk.aec.AecManager;
import com.baidu.speech.utils.CommonParam;
import com.baidu.speech.utils.ConfigUtil;
import com.baidu.speech.utils.LogUtil;
import com.baidu.speech.utils.Policy;
import com.baidu.speech.utils.PropUtils;
import com.baidu.speech.utils.Util;
import com.baidu.speech.utils.audioproc.HPFManager;
import com.baidu.speech.utils.quic.QuicEngine;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state; the private constructor keeps it from being instantiated.
 */
public final class SpeechEventManager {

    private static String TAG = "SpeechEventManager";

    /**
     * Product id put into the recognition request when the caller gives no "pid".
     */
    private static final int defaultPid = 706;

    private static final String defaultKey = "YOUR_ASR_APP_KEY";

    /**
     * Server address used by recognition and streamed event posting when neither
     * "decoder-server.url" nor "url" is present.
     */
    private static final String defaultUrl = "https://vse.speech.example/v2";
    /**
     * Wake word written as "wakeup_words" in oneshot requests: the fallback for "wpWords" when
     * wakeupTime is positive, and the fixed value for touch trigger-mode 2.
     */
    private static final String WP_WD = "小度小度";
    /**
     * These managers are created on first use by a start or register method and kept until
     * release() sets them to null; stop, exit and config calls that find them null send nothing.
     */
    private static EventManager mAsrManager;
    private static EventManager mWpManager;
    private static EventManager mSlotManager;

    /**
     * Created by the first streamed event post and registered with DcsPostEventThread's shared
     * listener; release() leaves it in place.
     */
    private static EventManager mEventPostManager;

    /**
     * Decoder chosen by the last startAsr; a non-zero value means "asr.kws.load" was sent, so
     * exitASR also sends the matching "asr.kws.unload".
     */
    private static int sDecoder = 0;

    private SpeechEventManager() {
    }

    /**
     * 开启语音识别功能
     *
     * @param context  context
     * @param params   接口参数
     * @param listener 注册的事件回调接口
     */
    public static void startAsr(Context context, JSONObject params,
                                EventListener listener) {
        // An empty JSONObject fails this check just like null, so no manager is created and the
        // user sees a toast, or a log line when context is null.
        if ((null != params) && (params.length() > 0) && (null != context)) {
            LogUtil.i(TAG, "ASR SDK VERSION_NAME: 3.7.2.117, ASR SDK VERSION_NAME_QA:" + getSdkVersion());
            LogUtil.i(TAG, "startAsr params : " + params.toString());
            // The high-pass filter follows the caller's "mic.enable-hpf" and is only initialised
            // when switched on; release() frees it.
            boolean pickEnableHpf = params.optBoolean("mic.enable-hpf", false);
            HPFManager.getInstance().setEnableHpf(pickEnableHpf);
            if (pickEnableHpf) {
                HPFManager.getInstance().init();
            }

            int logLevel = params.optInt("log_level", 0);
            // Log level rule: the bd_log directory forces 6. Otherwise a nonzero caller level is
            // kept, and 0 or a missing value becomes 6 if the BDSPEECH tag is loggable at VERBOSE,
            // 5 if at DEBUG, and stays 0 otherwise. The result is written back so the engine and
            // LogUtil use the same level.
            boolean existsLevel5 = checkeDirExists("/sdcard/bd_log");
            try {
                // 如果bd_log路径存在，直接置为6
                if (existsLevel5) {
                    logLevel = 6;
                } else {
                    // 如果Log Level 为 0 ，进行默认Log Level的选择
                    if (logLevel == 0) {
                        if (Log.isLoggable("BDSPEECH", Log.VERBOSE)) {
                            logLevel = 6;
                        } else if (Log.isLoggable("BDSPEECH", Log.DEBUG)) {
                            logLevel = 5;
                        }
                    }
                }
                params.put("log_level", logLevel);
                LogUtil.setLogLevel(logLevel);
                // Each default below is written only when the caller left the key out, so caller
                // values win. If a put throws JSONException, the catch skips the remaining
                // defaults, but asr.start is still sent with what was set.
                if (!params.has("pid")) {
                    params.put("pid", defaultPid);
                }
                if (!params.has("key")) {
                    params.put("key", defaultKey);
                }
                // Either url key counts as given, so a caller-supplied "url" keeps the default
                // server from being added.
                if (!params.has("decoder-server.url") && !params.has("url")) {
                    params.put("decoder-server.url", defaultUrl);
                }
                if (!params.has("dec-type")) {
                    params.put("dec-type", 1);
                }
                // Supplying "vad" also suppresses the "enable-early-return" default that goes with
                // "dnn".
                if (!params.has("vad")) {
                    params.put("vad", "dnn");
                    params.put("enable-early-return", true);
                }
                if (!params.has("nlu")) {
                    params.put("nlu", "enable");
                }
                if (!params.has("auth")) {
                    params.put("auth", false);
                }
                if (!params.has("infile")) {
                    params.put("infile", "micLeft");
                }
                // Audio is dumped to a fixed file only when logging is on and PropUtils asks for
                // it; a caller-given outfile always turns on "accept-audio-data".
                if (!params.has("outfile")) {
                    if (logLevel > 0 && PropUtils.needSaveAsrAudio()) {
                        params.put("outfile", "/sdcard/bd_asr_outfile.pcm");
                        params.put("accept-audio-data", true);
                    }
                } else {
                    params.put("accept-audio-data", true);
                }
                // Reset on every call, so a start without grammar and without decoder leaves 0 and
                // skips the keyword load.
                sDecoder = 0;
                // Grammar sets decoder 1 unless the caller gave one. It also writes the
                // resource-dir default base file path when the caller gave none.
                if (params.has("grammar")) {
                    sDecoder = 0x01;
                    if (!params.has(SpeechConstant.DECODER))
                        params.put(SpeechConstant.DECODER, sDecoder);
                    if (!params.has("asr-base-file-path"))
                        params.put("asr-base-file-path", Policy.getDefaultResPath(context) + "/libbd_tiny_easr_normal_v1.dat.so");
                }
                // Runs after the grammar block, so an explicit decoder overrides the grammar's 1:
                // grammar plus decoder 2 gives sDecoder 2, while grammar alone gives 1 through the
                // value just written. A non-numeric decoder value reads as 0 through optInt.
                if (params.has(SpeechConstant.DECODER)) {
                    sDecoder = params.optInt(SpeechConstant.DECODER);
                    if (!params.has("asr-base-file-path"))
                        params.put("asr-base-file-path", Policy.getDefaultResPath(context) + "/libbd_tiny_easr_normal_v1.dat.so");
                }

                if (!params.has("enable_combined.tts")) {
                    params.put("enable_combined.tts", true);
                }

                if (!params.has("contact")) {
                    params.put("contact", true);
                }
                params.optInt("wpIsOneshot", 0);
                params.optInt("wpBacktrackFrameLen", -1);

                // Used only in the oneshot branch below, when wakeupTime minus 62 is not negative.
                String oneshot_wakeup_word = params.optString("wpWords", WP_WD);

                // -1 when absent; any positive value marks a oneshot start and sets
                // vad.detect-type to 1.
                long wakeupTime = params.optLong("wakeupTime", -1L);
                params.put("wakeupTime", wakeupTime);
                int vad = 0;

                if (wakeupTime > 0) {
                    LogUtil.d(TAG, "wakeupTime:" + wakeupTime);
                    vad = 1;
                    // Example: wakeupTime 1000 gives Audio_MILS 938 and takes the oneshot branch
                    // with no-speech-size 8000. wakeupTime 50 gives -12, which is clamped to 0 and
                    // handled like a normal start with 6000, though detect-type stays 1.
                    CommonParam.Audio_MILS = wakeupTime - 62;
                    LogUtil.d(TAG, "Audio_MILS:" + CommonParam.Audio_MILS);
                    if (CommonParam.Audio_MILS < 0) {
                        CommonParam.Audio_MILS = 0;
                        params.put("vad.no-speech-size", 6000);
                    } else {
                        vad = 1;
                        params.put("wakeup_words", oneshot_wakeup_word);
                        params.put("wakeup_status", 1);
                        params.put("is_oneshot", 2);
                        params.put("backtrack_time", 200);
                        params.put("vad.no-speech-size", 8000);
                    }
                } else {
                    // Without a wake-up time, the shared Audio_MILS left by an earlier oneshot is
                    // cleared so it does not carry into this session.
                    CommonParam.Audio_MILS = 0;
                    params.put("vad.no-speech-size", 6000);
                    LogUtil.d(TAG, "CommonParam.Audio_MILS : " + CommonParam.Audio_MILS);
                }
                // A caller-supplied map replaces whichever no-speech size was set above.
                if (params.has("vad.no-speech-size.map")) {
                    Object o = params.opt("vad.no-speech-size.map");
                    params.put("vad.no-speech-size", o);
                }

                CommonParam.BackOneshotTime = 0;
                LogUtil.d(TAG, "BackOneshotTime : " + CommonParam.BackOneshotTime);

                // Detect type, minimum speech duration, wait duration and end-back frame are
                // written unconditionally, so caller values for these keys are replaced.
                params.put("vad.detect-type", vad);
                params.put("vad.min-speech-duration", 40);
                // Only an explicit 0 survives; a missing or any other value becomes 690. Example:
                // 500 gives 690, and 0 stays 0.
                if (!params.has(SpeechConstant.VAD_ENDPOINT_TIMEOUT) || params.optInt(SpeechConstant.VAD_ENDPOINT_TIMEOUT) != 0) {
                    params.put(SpeechConstant.VAD_ENDPOINT_TIMEOUT, 690);
                }
                params.put(SpeechConstant.ASR_PARAM_KEY_MAX_WAIT_DURATION, 70);
                params.put(SpeechConstant.ASR_PARAM_KEY_END_BACK_FRAME, 69);
                // Mode 2 switches to touch VAD; any other mode marks the request as not oneshot
                // with -1.
                if (params.has("oneshot_vad_mode")) {
                    int oneshot_vad_mode = params.optInt("oneshot_vad_mode");
                    if (oneshot_vad_mode == 2) {
                        params.put("vad", "touch");
                        params.put("enable-early-return", true);
                        if (params.has("trigger-mode")) {
                            // getInt throws JSONException for a non-numeric trigger-mode, which
                            // jumps to the catch and skips the resource-path and compression
                            // defaults below.
                            int trigger_mode = params.getInt("trigger-mode");
                            if (trigger_mode == 2) {
                                LogUtil.d(TAG, "trigger ---" + trigger_mode);
                                // Trigger-mode 2 sends a timestamp two seconds before now as the
                                // oneshot audio start, together with the fixed wake word and a
                                // backtrack of 200.
                                long audioMills = System.currentTimeMillis() - 2000;
                                params.put("audio.mills", audioMills);
                                params.put("wakeup_words", WP_WD);
                                params.put("wakeup_status", 1);
                                params.put("backtrack_time", 200);
                                params.put("is_oneshot", 2);

                            }
                        }
                    } else {
                        params.put("is_oneshot", -1);
                    }

                }

                // Default VAD models are looked up in the resource directory that Policy returns
                // for this context.
                if (!params.has(SpeechConstant.ASR_LSTM_VAD_RES_PATH)) {
                    params.put(SpeechConstant.ASR_LSTM_VAD_RES_PATH, Policy.getDefaultResPath(context) + "/libesis_vad.pkg.so");
                }

                if (!params.has(SpeechConstant.ASR_LSTM_VAD_NEAR_FIELD_RES_PATH)) {
                    params.put(SpeechConstant.ASR_LSTM_VAD_NEAR_FIELD_RES_PATH, Policy.getDefaultResPath(context) + "/libesis_vad_nearfield.pkg.so");
                }

                if (!params.has("audio_compression_type")) {
                    params.put("audio_compression_type", 3);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Created once and reused; the listener is registered again on every start call.
            if (null == mAsrManager) {
                mAsrManager = EventManagerFactory.create(context, "asr");
            }
            mAsrManager.registerListener(listener);
            String param = params.toString();
            LogUtil.i(TAG, "send asr.start param : " + param);
            // Keyword resources are sent before asr.start, so the load event reaches the manager
            // ahead of the start.
            if (sDecoder != 0) {
                mAsrManager.send("asr.kws.load", param, null, 0, 0);
            }
            mAsrManager.send("asr.start", param, null, 0, 0);
        } else {
            if (null != context) {
                Toast.makeText(context, "语音识别必要参数为空，启动识别失败！", Toast.LENGTH_LONG)
                        .show();
            } else {
                LogUtil.e(TAG, "语音识别必要参数为空，启动识别失败！");
            }
        }

    }

    public static void setEnableOfflineCollection(boolean val) {
        new StringBuilder().append("setEnableOfflineCollection: ").append(val);
        ConfigUtil.setEnableOfflineCollection(val);
    }

    // set the header's params of the Post_Event
    public static void setPostEventHeader(Map<String, String> headers) {
        // A null or empty map is ignored and the previously stored headers stay. Otherwise the
        // caller's map is stored by reference.
        if (null != headers && headers.size() != 0) {
            BDSHttpRequestMaker.postEventHeaders = headers;
        }
    }

    /**
     * Only presence matters: an existing directory switches on verbose logging or data dumps in
     * the callers.
     */
    private static boolean checkeDirExists(String dirPath) {
        File file = new File(dirPath);
        return file.exists();
    }

    // start the event_post with sync-mode.
    public static void startEventStreamPostSync(Context context, HashMap params,
                                                InputStream inputStreamInfo, EventListener listener) {
        // Both context and listener are required here, unlike the other start methods, because the
        // listener is stored with the queued event rather than on the manager.
        if (null != context && null != listener) {
            if (null == params) {
                params = new HashMap();
            }

            // Defaults here are plain strings in a raw map, so pid is the text "1008" rather than
            // a number.
            if (!params.containsKey("pid")) {
                params.put("pid", "1008");
            }
            if (!params.containsKey("key")) {
                params.put("key", "YOUR_DCS_APP_KEY");
            }
            if (!params.containsKey("decoder-server.url") && !params.containsKey("url")) {
                params.put("decoder-server.url", defaultUrl);
            }
            if (!params.containsKey("dumi_client_id")) {
                params.put("dumi_client_id", "dumiclientid");
            }

            if (!params.containsKey("decoder-server.pam")) {
                params.put("decoder-server.pam", "pam");
            }

            int logLevel = 0;
            // Unlike startAsr, an explicit log_level is kept as given even when bd_log exists; the
            // directory and log properties are only checked when the key is absent.
            if (!params.containsKey("log_level")) {
                boolean levelSDCard = checkeDirExists("/sdcard/bd_log");
                // 如果bd_log路径存在，直接置为6
                if (levelSDCard) {
                    logLevel = 6;
                }
                // 如果Log Level 为 0 ，进行默认Log Level的选择
                if (logLevel == 0) {
                    if (Log.isLoggable("BDSPEECH", Log.VERBOSE)) {
                        logLevel = 6;
                    } else if (Log.isLoggable("BDSPEECH", Log.DEBUG)) {
                        logLevel = 5;
                    }
                }
                params.put("log_level", logLevel);
            } else {
                try {
                    // A value that is not an Integer throws ClassCastException here. It is caught,
                    // logging falls back to level 0, and the map keeps the caller's value.
                    logLevel = (Integer) params.get("log_level");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            LogUtil.setLogLevel(logLevel);
            // Manager creation, the queue, the stream map and isStream all change under the
            // queue's lock, so an event and its input stream are added together.
            synchronized (DcsPostEventThread.mDCSEvents) {
                if (null == mEventPostManager) {
                    // Registered with the thread's shared listener, not the caller's; the caller's
                    // listener travels inside the DCSEvents entry.
                    mEventPostManager = EventManagerFactory.create(context, "dcs", false);
                    mEventPostManager.registerListener(DcsPostEventThread.mDcsEventsListener);
                }

                // A fresh UUID per call serves as the request's messageId and as the key that
                // pairs the queued event with its input stream.
                String dcsrequestId = UUID.randomUUID().toString();
                params.put("messageId", dcsrequestId);
                LogUtil.d(TAG, "startEventPost, dcsMessageid=" + dcsrequestId);
                params.put("dcs_data", "stream");

                DcsPostEventThread.DCSEvents events = new DcsPostEventThread.DCSEvents();
                events.setParam(dcsrequestId, params, null, listener);
                DcsPostEventThread.isStream = true;
                DcsPostEventThread.mDCSEvents.add(events);
                DcsPostEventThread.mDcsInputStream.put(dcsrequestId, inputStreamInfo);

                LogUtil.d(TAG, "startEventPost, lists.size()=" + DcsPostEventThread.mDCSEvents.size());

                LogUtil.d(TAG, "startEventPost, mDcsInputStream.size()=" + DcsPostEventThread.mDcsInputStream.size());

            }

            // Called after the lock is released, once the new event and stream are queued.
            DcsPostEventThread.getInstance();
        } else {
            LogUtil.e(TAG, "context or listener为空，EventPost启动失败！");
        }
    }

    // start the asr_upload.
    public static void startUpload(Context context, JSONObject upload_data, EventListener listener) {
        if (null != upload_data && !TextUtils.isEmpty(upload_data.toString()) &&
                null != context) {
            LogUtil.i(TAG, "startUpload params : " + upload_data.toString());
            // Same rule as wake-up: bd_log forces 6, then a level of 0 falls back to 6 for VERBOSE
            // or 5 for DEBUG.
            int logLevel = upload_data.optInt("log_level", 0);
            boolean levelSDCard = checkeDirExists("/sdcard/bd_log");
            // 如果bd_log路径存在，直接置为6
            if (levelSDCard) {
                logLevel = 6;
            }
            // 如果Log Level 为 0 ，进行默认Log Level的选择
            if (logLevel == 0) {
                if (Log.isLoggable("BDSPEECH", Log.VERBOSE)) {
                    logLevel = 6;
                } else if (Log.isLoggable("BDSPEECH", Log.DEBUG)) {
                    logLevel = 5;
                }
            }
            try {
                upload_data.put("log_level", logLevel);
                LogUtil.setLogLevel(logLevel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The slot manager is shared with registerSlotListener and exitUpload.
            if (null == mSlotManager) {
                mSlotManager = EventManagerFactory.create(context, "slot");
            }

            mSlotManager.registerListener(listener);
            if (null != mSlotManager) {
                LogUtil.i(TAG, "send uploader.start param : " + upload_data.toString());
                mSlotManager.send("uploader.start", upload_data.toString(),
                        null, 0, 0);
            }
        } else {
            if (null != context) {
                Toast.makeText(context, "语音通讯录上传必要参数为空，启动失败！", Toast.LENGTH_LONG)
                        .show();
            } else {
                LogUtil.e(TAG, "语音通讯录上传必要参数为空，启动失败！");
            }
        }
    }

    // start the wakeup.
    public static void startWakeUp(Context context, JSONObject params,
                                   EventListener listener) {
        if ((null != params) && !TextUtils.isEmpty(params.toString()) &&
                (null != context)) {
            LogUtil.i(TAG, "startWakeUp params : " + params.toString());
            // With AEC enabled, the AEC engine is initialised before wake-up starts and PlayCache
            // marks the next data as the first; exitWakeup frees AEC again.
            if (ConfigUtil.enableAEC) {
                AecManager.getInstance().init();
                PlayCache.isFirstData = true;
            }
            try {

                int logLevel = params.optInt("log_level", 0);

                boolean existsLevel5 = checkeDirExists("/sdcard/bd_log");
                // 如果bd_log路径存在，直接置为6
                if (existsLevel5) {
                    logLevel = 6;
                }
                // 如果Log Level 为 0 ，进行默认Log Level的选择
                if (logLevel == 0) {
                    if (Log.isLoggable("BDSPEECH", Log.VERBOSE)) {
                        logLevel = 6;
                    } else if (Log.isLoggable("BDSPEECH", Log.DEBUG)) {
                        logLevel = 5;
                    }
                }
                try {
                    params.put("log_level", logLevel);
                    LogUtil.setLogLevel(logLevel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Wake-up audio is dumped when the bd_save directory exists, or when logging is on
                // and PropUtils requests it.
                if (checkeDirExists("/sdcard/bd_save") || (logLevel > 0 && PropUtils.needFetchWpAudio())) {
                    params.put("dump_wakeup_data", true);
                }

                String wakeupFilePath;
                // Wake-up models are looked up in the app's native library directory.
                String resPath = context.getApplicationInfo().nativeLibraryDir;

                wakeupFilePath = String.format("%s/%s", resPath, "lib_esis_wp.pkg.so");
                // Model choice: an engine-mode other than 1 (the default is 1) uses the aks
                // package. In mode 1, one specific first entry in "words" selects another package;
                // any other entry keeps the default. A caller-given wakeup_dat_filepath overrides
                // all three.
                if (params.optInt("wp.engine-mode", 1) != 1) {
                    wakeupFilePath = String.format("%s/%s", resPath, "libesis_aks.pkg.so");
                } else {
                    JSONArray wpStrs = params.optJSONArray("words");
                    if (wpStrs != null && wpStrs.length() > 0) {
                        if ("小鱼小鱼".equals(wpStrs.getString(0))) {
                            wakeupFilePath = String.format("%s/%s", resPath, "lib_esis_wp_xy.pkg.so");
                        }
                    }
                }
                if (!params.has("wakeup_dat_filepath")) {
                    params.put("wakeup_dat_filepath", wakeupFilePath);
                }
                if (!params.has("sample")) {
                    params.put("sample", 16000);
                }

                // Without an infile the engine reads the double-mic source; with one, the shared
                // Audio_MILS offset is cleared.
                if (!params.has("infile")) {
                    params.put("infile", "micDouble");
                } else {
                    CommonParam.Audio_MILS = 0;
                }

                if (!params.has("outfile")) {
                    if (logLevel > 0 && PropUtils.needSaveWpAudio()) {
                        params.put("outfile", "/sdcard/bd_wp_outfile.pcm");
                        params.put("accept-audio-data", true);
                    }
                } else {
                    params.put("accept-audio-data", true);
                }

                // Oneshot begin and end frames default to 8 and 23 when absent.
                if (!params.has(SpeechConstant.ONESHOT_BEGIN_FRAME)) {
                    params.put(SpeechConstant.ONESHOT_BEGIN_FRAME, 8);
                }

                if (!params.has(SpeechConstant.ONESHOT_END_FRAME)) {
                    params.put(SpeechConstant.ONESHOT_END_FRAME, 23);
                }
                if (!params.has("check-oneshot")) {
                    params.put("check-oneshot", 0);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The wake-up manager is shared with registerWpListener, exitWakeup and
            // setWakeupVolume.
            if (null == mWpManager) {
                mWpManager = EventManagerFactory.create(context, "wp");
            }
            mWpManager.registerListener(listener);
            LogUtil.i(TAG, "send wp.start param : " + params.toString());
            mWpManager.send("wp.start", params.toString(), null, 0, 0);

        } else {
            if (null != context) {
                Toast.makeText(context, "语音唤醒必要参数为空，启动唤醒失败！", Toast.LENGTH_LONG)
                        .show();
            } else {
                LogUtil.i(TAG, "语音唤醒必要参数为空，启动唤醒失败！");
            }
        }
    }

    // 退出ASR
    public static void exitASR() {
        LogUtil.i(TAG, "exitASR");
        // Nothing is sent if no start or register call has created the manager. The unload pairs
        // with the asr.kws.load that startAsr sent when sDecoder was non-zero.
        if (null != mAsrManager) {
            mAsrManager.send("asr.cancel", null, null, 0, 0);
            if (sDecoder != 0x0) {
                mAsrManager.send("asr.kws.unload", null, null, 0, 0);
            }
        }
    }

    // 退出上传
    public static void exitUpload() {
        LogUtil.i(TAG, "exitUpload");
        if (null != mSlotManager) {
            mSlotManager.send("uploader.cancel", null, null, 0, 0);
        }
    }

    // 退出唤醒
    public static void exitWakeup() {
        LogUtil.i(TAG, "exitWakeup");
        // AEC is freed before wp.stop is sent, and only when it is enabled in ConfigUtil.
        if (ConfigUtil.enableAEC) {
            AecManager.getInstance().free();
        }
        if (null != mWpManager) {
            mWpManager.send("wp.stop", null, null, 0, 0);
        }
    }

    // upload data
    public static void asrUpload(Context context, JSONObject upload_data) {
        LogUtil.i(TAG, "asrUpload");
        if ((null != upload_data) && !TextUtils.isEmpty(upload_data.toString()) &&
                (null != context)) {
            LogUtil.i(TAG, "asrUpload params : " + upload_data.toString());
            // asr.config goes only to an existing recognition manager; without an earlier start or
            // register, valid data is passed over without any message.
            if (null != mAsrManager) {
                mAsrManager.send("asr.config", upload_data.toString(),
                        null, 0, 0);
            }
        } else {
            if (null != context) {
                Toast.makeText(context, "语音识别上传必要参数为空!", Toast.LENGTH_LONG)
                        .show();
            } else {
                LogUtil.e(TAG, "语音识别上传必要参数为空!");
            }
        }
    }

    // 注销对应ASR的Listener
    public static void unregisterASRListener(EventListener listener) {
        if ((null != mAsrManager) && (null != listener)) {
            mAsrManager.unregisterListener(listener);
        }
    }

    // 注销对应WP的Listener
    public static void unregisterWpListener(EventListener listener) {
        if ((null != mWpManager) && (null != listener)) {
            mWpManager.unregisterListener(listener);
        }
    }

    // 注销对应的ASR Upload的Listener
    public static void unregisterSlotListener(EventListener listener) {
        if ((null != mSlotManager) && (null != listener)) {
            mSlotManager.unregisterListener(listener);
        }
    }

    // 注册对应ASR的Listener
    public static void registerASRListener(Context context, EventListener listener) {
        // A null listener returns before any manager is created, so a call with no listener has no
        // side effect.
        if (null == listener) {
            return;
        }
        if (null == mAsrManager) {
            mAsrManager = EventManagerFactory.create(context, "asr");
        }
        mAsrManager.registerListener(listener);
    }

    // 注册对应WP的Listener
    public static void registerWpListener(Context context, EventListener listener) {
        if (null == listener) {
            return;
        }
        if (null == mWpManager) {
            mWpManager = EventManagerFactory.create(context, "wp");
        }
        mWpManager.registerListener(listener);
    }

    // 注册对应的ASR Upload的Listener
    public static void registerSlotListener(Context context, EventListener listener) {
        if (null == listener) {
            return;
        }
        if (null == mSlotManager) {
            mSlotManager = EventManagerFactory.create(context, "slot");
        }
        mSlotManager.registerListener(listener);
    }

    /**
     * copy 模型文件到指定文件目录下面
     *
     * @param souceFilePath 源文件路径
     * @param targetFilePath 目标文件夹路径
     * @return boolean 返回文件是否copy成功
     */
    public static boolean initModelFile(String souceFilePath, String targetFilePath) {
        LogUtil.i(TAG, "copyFile souceFilePath : " + souceFilePath + " targetFilePath : " + targetFilePath);
        // Empty paths return false without calling the copy; comparing and copying the file are
        // left to Util.CheckMD5AndCopyFile.
        if (TextUtils.isEmpty(souceFilePath) || TextUtils.isEmpty(targetFilePath)) {
            LogUtil.w(TAG, "souceFilePath or targetFilePath is null");
            return false;
        }
        return Util.CheckMD5AndCopyFile(souceFilePath, targetFilePath);
    }

    /**
     * 批量 copy 模型文件将文件拷贝到指定路径
     *
     * @param fileMap 文件map 其中key为源文件 value为目标文件路径
     * @param listener 文件初始化监听器
     */
    public static void initModelFile(final Map<String, String> fileMap, final IModelFileInitListener listener) {

        // Entries are copied one after another on a new background thread, so the caller is not
        // blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (null != fileMap && fileMap.size() > 0) {
                    boolean isSuccess = true;
                    // Maps each source path to its target path on success or to an error text on
                    // failure; entries with an empty path also get a message keyed by the target
                    // path.
                    final JSONObject jsonObject = new JSONObject();
                    for (String souceFilePath : fileMap.keySet()) {
                        String targetFilePath = fileMap.get(souceFilePath);
                        LogUtil.i(TAG, "copyFile souceFilePath : " + souceFilePath + " targetFilePath : " + targetFilePath);
                        if (TextUtils.isEmpty(souceFilePath) || TextUtils.isEmpty(targetFilePath)) {
                            LogUtil.w(TAG, "souceFilePath or targetFilePath is null");
                            try {
                                jsonObject.put(targetFilePath, "sourceFilePath or targetFilePath is empty");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            isSuccess = false;
                        }

                        // Every entry, including one flagged just above, goes through the
                        // single-file copy, which returns false for an empty path.
                        if (initModelFile(souceFilePath, targetFilePath)) {
                            try {
                                jsonObject.put(souceFilePath, targetFilePath);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                jsonObject.put(souceFilePath, "source file not exist or io error");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            isSuccess = false;
                        }
                    }
                    final boolean finalIsSuccess = isSuccess;
                    // The overall result is posted to the main looper, so onFinished runs on the
                    // UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != listener) {
                                listener.onFinished(finalIsSuccess, jsonObject.toString());
                            }
                        }
                    });
                } else {
                    LogUtil.e(TAG, "source file and target file not match");
                    // For a null or empty map, the listener is called directly on the background
                    // thread rather than through the main looper.
                    if (null != listener) {
                        listener.onFinished(false, "source file and target file not match");
                    }
                }

            }
        }).start();
    }

    // stop the recorder.
    public static int stopRecorder() {
        // Returns PrivateMicrophoneInputStream's status code unchanged.
        return PrivateMicrophoneInputStream.stopRecorder();
    }

    public static void release() {

        // Drops the references without sending cancel or stop events. The event-post manager is
        // not touched; destoryEventPost handles the posting side.
        mAsrManager = null;
        mWpManager = null;
        mSlotManager = null;
        HPFManager.getInstance().free();
        // Matches the AEC init done in startWakeUp when the same flag is set.
        if (ConfigUtil.enableAEC) {
            releaseAEC();
        }
    }

    public static void releaseAEC() {
        AecManager.getInstance().free();
    }

    public static void destoryEventPost() {
        DcsPostEventThread.reset();
    }

    /**
     * Read by startWakeUp, exitWakeup and release, so set it before wake-up starts so that AEC
     * init and free stay paired.
     */
    public static void setEnableAEC(boolean enable) {
        ConfigUtil.enableAEC = enable;
        LogUtil.i(TAG, "[setEnableAEC] enableAEC: " + enable);
    }

    public static void setEnableIPC(boolean enable) {
        ConfigUtil.enableIPC = enable;
        LogUtil.i(TAG, "[setEnableIPC] enableIPC" + enable);
    }

    public static void setSampleRateForAEC(int sampleRate) {
        AecManager.getInstance().setSampleRate(sampleRate);
    }

    public static void setSupportDCI(boolean enable) {
        ConfigUtil.supportDCI = enable;
        LogUtil.i(TAG, "[setSupportDCI] supportDCI: " + enable);
    }


    public static void setVadBeginSendToSignal(boolean switcher) {
        ConfigUtil.VAD_BEGIN_SEND_TO_SIGNAL = switcher;
    }

    public static void setSinkRom(boolean enable) {
        ConfigUtil.sinkRom = enable;
        LogUtil.i(TAG, "[setSinkRom] sinkRom: " + enable);
    }

    public static void setRomSocket(boolean enable) {
        ConfigUtil.enableRomSocket = enable;
        LogUtil.i(TAG, "[setRomSocket] romSocket: " + enable);
    }

    /**
     * Stored in ConfigUtil for use by networking code in other classes.
     */
    public static void setUseQuic(boolean useQuic) {
        LogUtil.i(TAG, "setUseQuic : " + useQuic);
        ConfigUtil.useQuic = useQuic;
    }

    public static void setUseTurbonet(boolean useTurbonet) {
        LogUtil.i(TAG, "setUseTurbonet : " + useTurbonet);
        ConfigUtil.useTurbonet = useTurbonet;
    }

    public static void setTurbonetEngine(Object obj) {
        LogUtil.i(TAG, "setTurbonetEngine");
        QuicEngine.getInstance().setTurbonetEngine(obj);
    }


    /**
     * Static switch on QuicEngine; setTurbonetEngine supplies the engine object itself.
     */
    public static void useExternalTurbonetEngine(boolean use) {
        LogUtil.i(TAG, "useExternalTurbonetEngine : " + use);
        QuicEngine.USE_EXTERNAL_ENGINE = use;
    }

    public static HashMap getTurbonetParams() {
        LogUtil.i(TAG, "getTurbonetParams");
        return QuicEngine.getTurbonetParams();
    }

    /**
     * Null until the first startEventStreamPostSync creates the event-post manager.
     */
    public static EventManager getEventManager() {
        return mEventPostManager;
    }

    public static String getSdkVersion() {
        return "3.7.2.117_3";
    }

    public static void setWakeupVolume(int gear) {
        LogUtil.i(TAG, "setWakeupVolume : " + gear + ", sLimit = " + PrivateMicrophoneInputStream.sLimit);

        // Clamps to 0..3: a gear of 5 is sent as 3, and -2 as 0.
        if (gear < 0) {
            gear = 0;
        } else if (gear > 3) {
            gear = 3;
        }

        // When no wake-up manager exists yet, the volume is not kept for later.
        if (null != mWpManager) {
            HashMap map = new HashMap();
            map.put("kwd.volume", gear);
            JSONObject json = new JSONObject(map);
            mWpManager.send("wak.kwd_volume", json.toString(), null, 0, 0);
        }
    }

    public static void requestSigPkgIndex() {
        ClientManager clientManager = ClientManager.getClientManager();
        if (null != clientManager) {
            // Passes the code 300 to ClientManager unchanged; nothing is sent when there is no
            // client manager.
            clientManager.sendDataToRom(300);
        }
    }

    /**
     * Callback for the batch initModelFile; a null listener is skipped.
     */
    public interface IModelFileInitListener {
        /**
         * 文件初始化完成之后回调
         *
         * @param isSuccess         文件是否全部copy成功
         * @param retFileInitResult 文件copy结果 为json格式字符串
         */
        void onFinished(boolean isSuccess, String retFileInitResult);
    }

    public static void stopASR() {
        LogUtil.i(TAG, "stopASR");
        // Sends asr.stop, unlike exitASR, which sends asr.cancel and unloads keyword resources.
        if (null != mAsrManager) {
            mAsrManager.send("asr.stop", null, null, 0, 0);
        }
    }
}
