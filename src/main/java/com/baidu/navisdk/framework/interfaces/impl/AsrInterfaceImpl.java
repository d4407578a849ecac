/*
 * Adapts the VoiceRecognizer interface onto the shared speech-recognition engine singleton. The
 * listener setters register on the engine under different roles: setEngine stores an event
 * listener, setParser a status listener, setWakeUp an AsrCallback and setCallback a data listener.
 * start, stop and release drive that same engine. onResult, setEnabled, getResultText and setKey
 * go to other components rather than to the engine.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import com.baidu.navisdk.asr.AsrEngine;
import com.baidu.navisdk.asr.i.AsrCallback;
import com.baidu.navisdk.asr.i.AsrDataListener;
import com.baidu.navisdk.asr.i.AsrEventListener;
import com.baidu.navisdk.asr.i.AsrStatusListener;
import com.baidu.navisdk.asr.i.AsrController.AsrResultCallback;
import com.baidu.navisdk.behavrules.BehaviorRules;
import com.baidu.navisdk.module.asr.AsrSceneUtil;
import com.baidu.navisdk.module.asr.AsrSwitchManager;
import com.baidu.navisdk.module.asr.AsrVoiceHelper;
import com.baidu.navisdk.module.asr.sceneaid.SceneAidManager;

import app.navi.ui.VoiceRecognizer;

public class AsrInterfaceImpl implements VoiceRecognizer {

    private AsrEngine asrEngine = AsrEngine.getInstance();

    private BehaviorRules behaviorRules = BehaviorRules.getInstance();

    /**
     * Created per adapter and used only by setKey.
     */
    private AsrVoiceHelper asrVoiceHelper = new AsrVoiceHelper();

    @Override
    public void setAsrListener(AsrResultCallback listener) {
        asrEngine.setResultCallback(listener);
    }

    @Override
    public void start() {
        asrEngine.start();
    }

    @Override
    public void onResult(boolean isFinal, String text) {
        SceneAidManager.getInstance().onResult(isFinal, text);
    }

    @Override
    public String getText() {
        return asrEngine.getText();
    }

    @Override
    public String getLanguage() {
        return asrEngine.getLanguage();
    }

    @Override
    public void setEngine(AsrEventListener listener) {
        asrEngine.setEventListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        AsrSwitchManager.getInstance().setEnabled(enabled);
    }

    @Override
    public void putParam(String key, String value) {
        asrEngine.putParam(key, value);
    }

    @Override
    public String getResultText() {
        return AsrSceneUtil.getResultText();
    }

    @Override
    public void setParser(AsrStatusListener listener) {
        asrEngine.setStatusListener(listener);
    }

    @Override
    public void setContinuous(boolean continuous) {
        asrEngine.setContinuous(continuous);
    }

    @Override
    public void setWakeUp(AsrCallback callback) {
        asrEngine.setAsrCallback(callback);
    }

    @Override
    public void stop() {
        asrEngine.stop();
    }

    @Override
    public void setCallback(AsrDataListener listener) {
        asrEngine.setDataListener(listener);
    }

    @Override
    public void release() {
        asrEngine.release();
    }

    @Override
    public void setKey(String key) {
        asrVoiceHelper.setKey(key);
    }

}
