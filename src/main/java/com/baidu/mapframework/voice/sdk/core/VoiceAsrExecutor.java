/*
 * Sends speech recognition and contacts upload either straight to the speech SDK proxy or, when
 * VoiceProcessPolicy says to use the voice process, through VoiceCalls with a numeric function
 * code and a Bundle holding the JSON parameters. One shared instance, reached through getInstance,
 * keeps the callbacks and a recognition state. The same AsrEventListener is handed to the SDK or
 * stored in CallbackCache under "asr". It forwards stages and results to the AsrCallback, and
 * cancel or exit to the VoiceEventListener given to startAsr.
 */
package com.baidu.mapframework.voice.sdk.core;

import android.content.Context;
import android.os.Bundle;

import com.baidu.baidumaps.voice.VoiceCalls;
import com.baidu.baidumaps.voice.VoiceProcessPolicy;
import com.baidu.baidumaps.voice.callback.CallbackCache;
import com.baidu.baidumaps.voice.sdk.proxy.SpeechSdkProxyFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.voice.sdk.VoiceEventListener;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.sdk.common.VoiceStats;
import com.baidu.speech.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局asr代码调用入口，方便控制各个asr入口
 */

public class VoiceAsrExecutor {

    /**
     * Set by every startAsr call and never cleared here; while it is null, AsrEventListener drops
     * every event.
     */
    private VoiceEventListener eventListener;
    /**
     * Set this before any recognition event arrives: once eventListener is non-null, the listener
     * calls it without a null check.
     */
    private AsrCallback asrCallback;
    /**
     * Used only when an upload returns a non-zero errorCode, so it must be set before startUpload
     * in that case.
     */
    private UploadCallback uploadCallback;
    /**
     * Starts as NULL, becomes ASR on "asr.ready" and WAKEUP on "asr.exit"; no other code here
     * changes it.
     */
    public AsrState state = AsrState.NULL;

    public enum AsrState {
        WAKEUP,
        ASR,
        NULL
    }

    /**
     * One listener instance, reused by every startAsr call on either path.
     */
    protected EventListener asrListener = new AsrEventListener();


    public void setAsrCallback(AsrCallback asrCallback) {
        this.asrCallback = asrCallback;
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * The instance is created when this holder class is first loaded, on the first getInstance
     * call.
     */
    public static class InstanceHolder {
        public static VoiceAsrExecutor instance = new VoiceAsrExecutor();
    }

    public static VoiceAsrExecutor getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * 开始语音识别
     */
    public void startAsr(Context context, JSONObject startAsrParams, VoiceEventListener eventListener) {
        this.eventListener = eventListener;
        VoiceLogger.logService("MapVoiceService", "VoiceAsrExecutor->startAsr() enter");
        // With the voice process off, the SDK proxy gets the listener directly; otherwise the
        // listener is cached under "asr" and function code 4 carries the parameters as a JSON
        // string.
        if (!VoiceProcessPolicy.shouldUseVoiceProcess()) {
            SpeechSdkProxyFactory.getInstance().startAsr(startAsrParams, asrListener);
        } else {
            CallbackCache.getInstance().put("asr", asrListener);
            Bundle bundle = new Bundle();
            bundle.putString("startAsrBundle", startAsrParams.toString());
            VoiceCalls.callFunction(4, "asr", bundle);
        }
        VoiceLogger.logService("MapVoiceService", "VoiceAsrExecutor->startAsr() leave");

    }

    /**
     * 上传通讯录
     */
    public void startUpload(Context context, JSONObject startAsrParams) {
        // A new listener is built on each call, so each upload's result goes to its own listener.
        EventListener uploadListener = new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {
                VoiceLogger.logTagged("voiceSDK", params);
                try {
                    JSONObject jsonResult = new JSONObject(params);
                    // A missing or non-numeric errorCode, or params that are not JSON, lead to the
                    // empty catch, so neither the success flag nor the callback changes.
                    int errorType = jsonResult.getInt("errorCode");
                    if (errorType == 0) {
                        VoiceLogger.logTagged("voiceUpload", "通讯录上传成功");
                        GlobalConfig.getInstance().setVoiceContactsUploadSuccess(true);
                    } else {
                        VoiceLogger.logTagged("voiceUpload", jsonResult.getString("desc"));
                        GlobalConfig.getInstance().setVoiceContactsUploadSuccess(false);
                        uploadCallback.onUploadFailed();
                    }
                } catch (JSONException e) {

                }

            }
        };
        VoiceLogger.logService("MapVoiceService", "VoiceAsrExecutor->startUpload() enter");
        // Same split as startAsr: on the voice-process path the listener is cached under "slot"
        // and code 7 is sent.
        if (!VoiceProcessPolicy.shouldUseVoiceProcess()) {
            SpeechSdkProxyFactory.getInstance().startUpload(startAsrParams, uploadListener);
        } else {
            CallbackCache.getInstance().put("slot", uploadListener);
            Bundle bundle = new Bundle();
            bundle.putString("startUploadBundle", startAsrParams.toString());
            VoiceCalls.callFunction(7, "slot", bundle);
        }
        VoiceLogger.logService("MapVoiceService", "VoiceAsrExecutor->startUpload() leave");
    }

    /**
     * 结束语音识别
     */
    public void stopAsr() {
        VoiceLogger.logService("MapVoiceService", "VoiceAsrExecutor->stopASR() enter");
        // Stopping uses function code 5 with an empty name and an empty Bundle on the
        // voice-process path.
        if (!VoiceProcessPolicy.shouldUseVoiceProcess()) {
            SpeechSdkProxyFactory.getInstance().stopASR();
        } else {
            Bundle bundle = new Bundle();
            VoiceCalls.callFunction(5, "", bundle);
        }
        VoiceLogger.logService("MapVoiceService", "VoiceAsrExecutor->stopASR() leave");
    }


    /**
     * 退出语音识别
     */
    public void exitAsr() {
        VoiceLogger.logService("MapVoiceService", "VoiceAsrExecutor->exitASR() enter");
        // Exiting uses function code 6 on the voice-process path, with the same empty name and
        // Bundle as stop.
        if (!VoiceProcessPolicy.shouldUseVoiceProcess()) {
            SpeechSdkProxyFactory.getInstance().exitASR();
        } else {
            Bundle bundle = new Bundle();
            VoiceCalls.callFunction(6, "", bundle);
        }
        VoiceLogger.logService("MapVoiceService", "VoiceAsrExecutor->exitASR() leave");
    }

    /**
     * Maps event names to callbacks by exact string match; names not listed here are ignored after
     * the log line.
     */
    protected class AsrEventListener implements EventListener {

        @Override
        public void onEvent(String name, String params, byte[] data, int offset, int length) {
            // Every event except volume is logged before the null check, so events that are later
            // dropped still show in the log.
            if (!"asr.volume".equals(name)) {
                VoiceLogger.logMessage("AsrVoiceListener" + "-name=" + name);
            }

            if (eventListener == null) {
                return;//忽略没有监听的事件
            }
            if ("asr.log".equals(name)) {
                asrCallback.onLog(params);
            } else if ("asr.ready".equals(name)) {
                state = AsrState.ASR;
                asrCallback.asrReady();
            } else if ("asr.begin".equals(name)) {
                asrCallback.asrBegin();
            } else if ("asr.end".equals(name)) {
                asrCallback.asrEnd();
            } else if ("asr.partial".equals(name)) {
                asrCallback.onPartialResult(params, data);
            } else if ("asr.finish".equals(name)) {
                VoiceStats.reportAsrBegin();
                asrCallback.onFinishResult(params);
            } else if ("asr.volume".equals(name)) {
                asrCallback.onVolume(params);
            } else if ("asr.cancel".equals(name)) {
                // Cancel and exit go to the VoiceEventListener, not to the AsrCallback.
                eventListener.onCancel();
            } else if ("asr.exit".equals(name)) {
                eventListener.onExit();
                // State changes to WAKEUP only after onExit returns.
                state = AsrState.WAKEUP;
            }
        }
    }

}
