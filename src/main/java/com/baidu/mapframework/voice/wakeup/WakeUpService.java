/*
 * Singleton that starts and stops the speech SDK's wake-word engine. Depending on
 * VoiceProcessPolicy, it does this either in this process through SpeechSdkProxyFactory or in a
 * separate voice process through VoiceCalls. SDK events reach the shared listener, which drops
 * "wp.audio" and hands every other event to dispatchEvent; off the main thread it does so through
 * a LooperManager task. Two fields drive restarts: nextStatus is the wanted state, set by
 * startWakeUp and stopWakeUp, and sdkStatus is the state the SDK last reported through wp.ready,
 * wp.exit or wp.error. When the SDK stops while nextStatus is still ready, the WakeUpCallback
 * given to setCallback is asked to start wakeup again, so setCallback has to run before such
 * events arrive. Exit, ready and error results are posted as sticky WakeUpEvent objects on
 * BMEventBus.
 */
package com.baidu.mapframework.voice.wakeup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.voice.VoiceCalls;
import com.baidu.baidumaps.voice.VoiceProcessPolicy;
import com.baidu.baidumaps.voice.callback.CallbackCache;
import com.baidu.baidumaps.voice.sdk.proxy.MainThreadChecker;
import com.baidu.baidumaps.voice.sdk.proxy.SpeechSdkProxyFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.utils.VoiceRetryState;
import com.baidu.mapframework.voice.sdk.utils.VoiceSessionState;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.speech.EventListener;
import com.baidu.speech.asr.SpeechConstant;

import org.json.JSONObject;

import voice.model.VoiceSpeechConfig;

public class WakeUpService {

    public static class ServiceHolder {

        public static WakeUpService instance = new WakeUpService();
    }

    public static WakeUpService getInstance() {
        return ServiceHolder.instance;
    }

    public static final String wakeWord = "小度小度";

    public static final String wakeupLibName = "lib_esis_wp.pkg.so";
    private static final String licenseLibName = "libSpeechLicense20170329.so";

    public boolean wakeUpEnabled = false;
    /**
     * Count of consecutive wp.error events; wakeup success, wp.ready and oneshot events reset it
     * to zero.
     */
    public int errorCount;
    public VoiceViewInterface.Model viewModel;


    private static final int STATUS_READY = 1;
    private static final int STATUS_STOPPED = 0;

    /**
     * State last reported by the SDK: READY after wp.ready, STOPPED after wp.exit, wp.error or
     * stopWithHeartBeat.
     */
    private int sdkStatus = STATUS_STOPPED;
    /**
     * Wanted state, set by startWakeUp and stopWakeUp; onSdkStopped and handleError read it to
     * decide whether to restart.
     */
    private int nextStatus = STATUS_STOPPED;

    private WakeUpCallback executor;

    /**
     * Sends ASR upload parameters either straight to the in-process SDK proxy or, when the voice
     * process is in use, as a JSON string under the "asrUploadBundle" key of a Bundle passed to
     * VoiceCalls.callFunction.
     */
    public void uploadAsrData(Context context,JSONObject params){
        if (!VoiceProcessPolicy.shouldUseVoiceProcess()) {
            SpeechSdkProxyFactory.getInstance().asrUpload(params);
        } else {
            Bundle finish = new Bundle();
            finish.putString("asrUploadBundle", params.toString());
            VoiceCalls.callFunction(3,"",finish);
        }
    }


    /**
     * Goes through startWakeUp, so no new engine is launched while sdkStatus still says ready;
     * then runs the heartbeat hook.
     */
    public void startWithHeartBeat() {
        startWakeUp();
        startHeartBeat();
    }

    /**
     * SDK监听事件
     */
    final EventListener listener = new EventListener() {
        // Called with every SDK wakeup event, including the frequent "wp.audio" data events.
        @Override
        public void onEvent(final String name, final String params, final byte[] data, final int offset,
                            final int length) {

            // "wp.audio" events are skipped both for logging and for dispatch; every other name is
            // logged and then dispatched.
            if (!"wp.audio".equals(name)) {
                VoiceLogger.e("MapVoiceService", "wankeupEventListener-name=" + name);

            }


            if (!"wp.audio".equals(name)) {


                // Events raised on the main thread are dispatched inline. Any other thread hands
                // dispatchEvent to LooperManager as a voice-module task scheduled with
                // ScheduleConfig.uiPage("voice").
                if (MainThreadChecker.isMainThread()) {
                    dispatchEvent(name, params, data, offset, length);
                } else {
                    LooperManager.executeTask(Module.VOICE_MODULE,
                            new LooperTask() {
                                @Override
                                public void run() {
                                    dispatchEvent(name, params, data, offset, length);
                                }
                            }, ScheduleConfig.uiPage("voice"));
                }

            }

        }
    };

    public EventListener getListener() {
        return listener;
    }

    /**
     * Stops the engine without checking nextStatus and forces both statuses to STOPPED. A
     * following startWakeUp therefore calls startExecutor at once, instead of waiting for a
     * wp.exit.
     */
    public void stopWithHeartBeat() {
        stopExecutor();
        stopHeartBeat();
        sdkStatus = STATUS_STOPPED;
        nextStatus = STATUS_STOPPED;
    }

    public void setCallback(WakeUpCallback callback) {
        executor = callback;
    }

    /**
     * Returns false only when VoiceRetryState reports that retries are exhausted. Otherwise it
     * returns true even if starting threw, because every exception is swallowed. In the
     * voice-process branch, the listener is cached under "wp" before the call so that events from
     * the other process can be routed back to it.
     */
    public boolean startExecutor() {
        try {
            if (VoiceRetryState.isRetryExhausted()) {
                return false;
            }
            VoiceLogger.e("MapVoiceService", "VoiceWakeUpExecutor->start() enter");
            if (!VoiceProcessPolicy.shouldUseVoiceProcess()) {
                SpeechSdkProxyFactory.getInstance().startWakeUp(listener);
            } else {
                CallbackCache.getInstance().put("wp", listener);
                VoiceCalls.callFunction(1, "wp", new Bundle());
            }
            VoiceLogger.e("MapVoiceService", "VoiceWakeUpExecutor->start() leave");
        } catch (Exception ignore) {
        }
        return true;
    }

    /**
     * Same steps as startExecutor, but with a caller-supplied listener; in the voice-process
     * branch that listener is the one cached under "wp" instead of this service's own.
     */
    public boolean startExecutorWithListener(EventListener listener) {
        try {
            if (VoiceRetryState.isRetryExhausted()) {
                return false;
            }
            VoiceLogger.e("MapVoiceService", "VoiceWakeUpExecutor->start() enter");
            if (!VoiceProcessPolicy.shouldUseVoiceProcess()) {
                SpeechSdkProxyFactory.getInstance().startWakeUp(listener);
            } else {
                CallbackCache.getInstance().put("wp", listener);
                VoiceCalls.callFunction(1, "wp", new Bundle());
            }
            VoiceLogger.e("MapVoiceService", "VoiceWakeUpExecutor->start() leave");
        } catch (Exception ignore) {
        }
        return true;
    }

    /**
     * Records the wish to run; the engine is started here only when the SDK last reported stopped.
     * If a stop is still in flight, the later wp.exit reaches onSdkStopped with nextStatus READY,
     * and the restart goes through the callback.
     */
    public boolean startWakeUp() {
        nextStatus = STATUS_READY;
        VoiceLogger.e("MapVoiceService", "startWakeUp-nextStatus:" + nextStatus);
        VoiceLogger.e("MapVoiceService", "startWakeUp-sdkStatus:" + sdkStatus);
        if (sdkStatus == STATUS_STOPPED) {
            startExecutor();
        }
        return true;
    }

    /**
     * Always returns true, and failures are swallowed. It clears stopRequested, the value that is
     * copied into the WakeUpEvent posted on wp.exit.
     */
    public boolean stopExecutor() {
        try {
            VoiceLogger.e("MapVoiceService", "VoiceWakeUpExecutor->stop() enter");
            if (!VoiceProcessPolicy.shouldUseVoiceProcess()) {
                SpeechSdkProxyFactory.getInstance().exitWakeup();
            } else {
                VoiceCalls.callFunction(2, "", new Bundle());
            }
            stopRequested = false;
            VoiceLogger.e("MapVoiceService", "    wp.stop");
            VoiceLogger.e("MapVoiceService", "VoiceWakeUpExecutor->stop() leave");
        } catch (Exception ignore) {
        }
        return true;
    }

    /**
     * Acts only while nextStatus is not STOPPED, so repeated calls stop the engine once. sdkStatus
     * is left alone here and only changes when the SDK reports wp.exit or wp.error.
     */
    public boolean stopWakeUp() {
        VoiceLogger.e("MapVoiceService", "stopWakeUp-nextStatus:" + nextStatus);
        VoiceLogger.e("MapVoiceService", "stopWakeUp-sdkStatus:" + sdkStatus);
        if (nextStatus != STATUS_STOPPED) {
            nextStatus = STATUS_STOPPED;
            stopExecutor();
        }

        return true;
    }

    /**
     * Runs on wp.ready and only records the reported state; it starts nothing.
     */
    private void onSdkReady() {
        sdkStatus = STATUS_READY;
        VoiceLogger.e("MapVoiceService", "handlSDKReadyStatus-nextStatus:" + nextStatus);
        VoiceLogger.e("MapVoiceService", "handlSDKReadyStatus-sdkStatus:" + sdkStatus);
    }

    private void onSdkStopped() {
        sdkStatus = STATUS_STOPPED;
        VoiceLogger.e("MapVoiceService", "handlSDKStopStatus-nextStatus:" + nextStatus);
        VoiceLogger.e("MapVoiceService", "handlSDKStopStatus-sdkStatus:" + sdkStatus);

        // A stop that arrives while nextStatus is still READY, for example after startWakeUp was
        // called during a pending stop, triggers a restart through the callback.
        if (nextStatus == STATUS_READY) {
            executor.startVoiceWakeup();
        }

    }

    public boolean pending;
    /**
     * True from wp.ready until the next wp.exit or wp.error.
     */
    public boolean wakeUpActive;
    /**
     * Copied into the WakeUpEvent posted on wp.exit; stopExecutor clears it.
     */
    private boolean stopRequested;

    /**
     * Name of the last exit, ready, error or unloaded event; handleError posts its event under
     * this name.
     */
    private String lastEventName;


    /**
     * The WakeUpEvent most recently built and posted by dispatchEvent.
     */
    private WakeUpEvent lastResult;


    /**
     * dispatchEvent sets lastEventName to "wp.error" before calling this, so the event posted here
     * carries that name.
     */
    private void handleError(String params) {
        VoiceLogger.e("MapVoiceService", "handleError params = " + params);
        sdkStatus = STATUS_STOPPED;

        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject result = new JSONObject(params);
                result.optInt("error", 0);
                int subErrCode = result.optInt("sub_error", 0);
                result.optString("desc", "");
                // Only these two sub-error codes raise the shared VoiceRetryState.retryCount.
                // Wakeup success and wp.ready set it back to zero.
                if (subErrCode == 9001 || subErrCode == 3001) {
                    VoiceRetryState.retryCount++;
                }
            } catch (Exception e) {
                VoiceLogger.d("handleFinish Exception e = " + e);
            }
        }

        WakeUpEvent event = new WakeUpEvent(false);
        event.eventName = lastEventName;
        BMEventBus.getInstance().postSticky(event);
        wakeUpActive = false;
        // Only the first error in a run restarts wakeup. Example: an error at errorCount 0 with
        // nextStatus READY clears nextStatus, calls the callback and leaves errorCount at 1. A
        // second error before any ready or success sees 1, skips the restart and leaves 2.
        if (errorCount < 1 && nextStatus == STATUS_READY) {
            nextStatus = STATUS_STOPPED;
            executor.startVoiceWakeup();
        }
        errorCount++;
    }

    /**
     * Routes SDK events by name, and unknown names are ignored. Success, ready and oneshot events
     * reset errorCount; success and ready also reset the retry count.
     */
    private void dispatchEvent(String name, String params, byte[] data, int offset, int length) {
        if (SpeechConstant.CALLBACK_EVENT_WAKEUP_SUCCESS.equals(name)) {

            handleWakeUpSuccess(params);
            errorCount = 0;
            VoiceRetryState.retryCount = 0;

        } else if ("wp.exit".equals(name)) {

            lastEventName = "wp.exit";
            VoiceLogger.e("MapVoiceService", "wakeup wp.exit");
            // The exit result carries params and the current stopRequested flag. After posting,
            // wakeUpActive drops and onSdkStopped decides whether to restart.
            lastResult = new WakeUpEvent(false);
            lastResult.eventName = lastEventName;
            lastResult.data = params;
            lastResult.stopRequested = stopRequested;
            BMEventBus.getInstance().postSticky(lastResult);
            wakeUpActive = false;
            onSdkStopped();
        } else if ("wp.ready".equals(name)) {
            VoiceLogger.e("MapVoiceService", "wakeup wp.ready");

            lastEventName = "wp.ready";
            lastResult = new WakeUpEvent(true);
            lastResult.eventName = lastEventName;
            lastResult.data = params;
            BMEventBus.getInstance().postSticky(lastResult);
            wakeUpActive = true;

            onSdkReady();
            errorCount = 0;
            VoiceRetryState.retryCount = 0;
        } else if ("wp.error".equals(name)) {
            VoiceLogger.e("MapVoiceService", "wp.error");
            lastEventName = "wp.error";
            // handleError has already posted its own error event; a further one carrying params is
            // posted after it.
            handleError(params);
            lastResult = new WakeUpEvent(false);
            lastResult.eventName = lastEventName;
            lastResult.data = params;
            BMEventBus.getInstance().postSticky(lastResult);
            wakeUpActive = false;
        } else if ("wp.unloaded".equals(name)) {
            VoiceLogger.e("MapVoiceService", "wp.unloaded");
            // Only records the name; the status fields and flags are not touched.
            lastEventName = "wp.unloaded";
        } else if (SpeechConstant.CALLBACK_EVENT_WAKEUP_ONESHOT.equals(name)) {
            // Oneshot events go straight to the callback, without changing sdkStatus or the retry
            // count.
            executor.callOneShot(params);
            errorCount = 0;
        }
    }

    /**
     * Stops any TTS playback first, then picks the callback path from the session handler. It uses
     * oneshot when the handler exists and has oneshot set, and the old model otherwise, including
     * when the handler is null.
     */
    private void handleWakeUpSuccess(String params) {
        VoiceTTSPlayer.getInstance().stopTTS();

        final VoiceSpeechConfig handler = VoiceSessionState.getInstance().callbackHandler;
        if (handler != null && handler.oneshot) {
            executor.callOneShot(params);
        } else {
            executor.callOldModel(params);
        }
    }

    /**
     * Only logs and evaluates VoiceProcessPolicy.shouldUseVoiceProcess(), discarding the result.
     */
    private void startHeartBeat() {
        VoiceLogger.e("MapVoiceService", "startHeartBeat");
        VoiceProcessPolicy.shouldUseVoiceProcess();
    }

    /**
     * Same steps as startHeartBeat apart from the log text.
     */
    private void stopHeartBeat() {
        VoiceLogger.e("MapVoiceService", "stopHeartBeat");
        VoiceProcessPolicy.shouldUseVoiceProcess();
    }
}
