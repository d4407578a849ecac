/*
 * Implements SpeechSdkProxy by forwarding each call to a static SpeechEventManager method, passing
 * the application context this object read when it was created. Each method logs on entry whether
 * it runs in the main process and under which process name, then logs on exit. startWakeUp is the
 * one method that builds its own parameters. It sends a single wake word, an empty infile and the
 * VAD heuristic flag off. Before starting, it sets IPC off and AEC on for the manager. The other
 * methods pass the caller's JSON and listener through unchanged.
 */
package com.baidu.baidumaps.voice.sdk.proxy;

import android.content.Context;
import android.os.Process;

import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.speech.EventListener;
import com.baidu.speech.asr.SpeechEventManager;
import com.baidu.speech.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeechSdkProxyImpl implements SpeechSdkProxy {
    /**
     * 语音唤醒词
     */
    public static final String WAKE_WORD = "小度小度";
    /**
     * Read once, when the object is constructed. If it is null then, it stays null; startWakeUp
     * logs that case but still calls the manager with it.
     */
    Context context = AppContextProvider.getContext();

    public SpeechSdkProxyImpl() {
    }

    @Override
    public void exitASR(){
        VoiceLogger.e("MapVoiceService", "proxy$$ exitASR ->enter");
        // Every method writes this process check and the process name, so logs show which process
        // drove the engine for each call.
        VoiceLogger.e("MapVoiceService", "ProcessUtil.isMainProcess" + ProcessUtil.isMainProcess(context));
        VoiceLogger.e("MapVoiceService", ProcessUtil.getProcessName(context, Process.myPid()));
        SpeechEventManager.exitASR();
        VoiceLogger.e("MapVoiceService", "proxy$$ exitASR ->leave");
    }

    @Override
    public void stopASR() {
        VoiceLogger.e("MapVoiceService",  "proxy$$ stopASR ->enter");
        VoiceLogger.e("MapVoiceService", "ProcessUtil.isMainProcess" + ProcessUtil.isMainProcess(context));
        VoiceLogger.e("MapVoiceService", ProcessUtil.getProcessName(context, Process.myPid()));
        SpeechEventManager.stopASR();
        VoiceLogger.e("MapVoiceService", "proxy$$ stopASR ->leave");
    }

    @Override
    public void exitWakeup() {
        VoiceLogger.e("MapVoiceService",  "proxy$$ exitWakeup ->enter");
        VoiceLogger.e("MapVoiceService", "ProcessUtil.isMainProcess" + ProcessUtil.isMainProcess(context));
        VoiceLogger.e("MapVoiceService", ProcessUtil.getProcessName(context, Process.myPid()));
        SpeechEventManager.exitWakeup();
        VoiceLogger.e("MapVoiceService", "proxy$$ exitWakeup ->leave");
    }

    @Override
    public void startWakeUp(EventListener eventListener){

        VoiceLogger.e("MapVoiceService","proxy$$ startWakeUp ->enter");
        VoiceLogger.e("MapVoiceService", "ProcessUtil.isMainProcess" + ProcessUtil.isMainProcess(context));
        VoiceLogger.e("MapVoiceService", ProcessUtil.getProcessName(context, Process.myPid()));

        // A raw map is used and later turned into a JSONObject; the JSONArray stays nested as the
        // words value.
        HashMap params = new HashMap<String, Object>();
        JSONArray words = new JSONArray();

        String wakeWord = WAKE_WORD;
        words.put(wakeWord);
        params.put("words", words);
        String infile = "";
        params.put("infile", infile);
        // These engine-wide switches are set on SpeechEventManager before the start call, so they
        // are in effect for this wakeup start.
        SpeechEventManager.setEnableIPC(false);
        SpeechEventManager.setEnableAEC(true);
        params.put("wp.enable-vad-heur-begin", false);

        // Only when the logger's DEBUG flag is on, the SDK log level is raised in two places:
        // globally through LogUtil and in the request parameters.
        if(VoiceLogger.DEBUG) {
            LogUtil.setLogLevel(2);
            params.put("log_level", 8);
        }

        // paramString is used only for the log below; the start call builds a second JSONObject
        // from the same map, so both carry the same content.
        JSONObject json = new JSONObject(params);
        String paramString = json.toString();

        // A null context or listener is only logged here; the start call goes ahead either way.
        if(context==null){
            VoiceLogger.e("MapVoiceService", "SpeechEventManager.startWakeUp context==null");
        }
        if(eventListener==null){
            VoiceLogger.e("MapVoiceService", "SpeechEventManager.startWakeUp listener==null");
        }

        SpeechEventManager.startWakeUp(context, new JSONObject(params),eventListener);

        VoiceLogger.e("MapVoiceService","proxy$$ wp.start paramString = " +paramString);

        VoiceLogger.e("MapVoiceService","proxy$$  startWakeUp->start() leave");


    }

    @Override
    public void startAsr(JSONObject paramsJson, EventListener eventListener) {
        VoiceLogger.e("MapVoiceService", "proxy$$ startAsr ->enter");
        VoiceLogger.e("MapVoiceService",  "ProcessUtil.isMainProcess" + ProcessUtil.isMainProcess(context));
        VoiceLogger.e("MapVoiceService", ProcessUtil.getProcessName(context, Process.myPid()));
        // The caller builds the parameters; they and the listener are handed over as given.
        SpeechEventManager.startAsr(context,paramsJson,eventListener);
        VoiceLogger.e("MapVoiceService","proxy$$ startAsr ->leave");
    }

    @Override
    public void asrUpload(JSONObject paramsJson) {
        VoiceLogger.e("MapVoiceService", "proxy$$ asrUpload ->enter");
        VoiceLogger.e("MapVoiceService", "ProcessUtil.isMainProcess" + ProcessUtil.isMainProcess(context));
        VoiceLogger.e("MapVoiceService", ProcessUtil.getProcessName(context, Process.myPid()));
        // Unlike startUpload, this call takes no listener, so no events come back through this
        // proxy.
        SpeechEventManager.asrUpload(context,paramsJson);
        VoiceLogger.e("MapVoiceService", "proxy$$ asrUpload ->leave");
    }

    @Override
    public void startUpload(JSONObject paramsJson, EventListener eventListener) {
        VoiceLogger.e("MapVoiceService", "proxy$$ startUpload ->enter");
        VoiceLogger.e("MapVoiceService", "ProcessUtil.isMainProcess" + ProcessUtil.isMainProcess(context));
        VoiceLogger.e("MapVoiceService", ProcessUtil.getProcessName(context, Process.myPid()));
        SpeechEventManager.startUpload(context,paramsJson,eventListener);
        VoiceLogger.e("MapVoiceService", "proxy$$ startUpload ->leave");
    }

}
