/*
 * Speech-engine operations for the voice code: starting and stopping wakeup and recognition, and
 * uploads, with events delivered to the given EventListener.
 */
package com.baidu.baidumaps.voice.sdk.proxy;

import com.baidu.speech.EventListener;

import org.json.JSONObject;

public interface SpeechSdkProxy {
    void exitASR();
    void stopASR();
    void exitWakeup();
    void startWakeUp(EventListener eventListener);
    void startAsr(JSONObject paramsJson, EventListener eventListener);
    void asrUpload(JSONObject paramsJson);
    void startUpload(JSONObject paramsJson, EventListener eventListener);
}
