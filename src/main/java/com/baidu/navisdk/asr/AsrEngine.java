/*
 * Process-wide speech hub kept as one eager instance. Requests enter through speak, either
 * directly or via putParam, which turns a raw value into a request through the session registered
 * under its key. speak records the request and passes it to the data listener. start and stop set
 * the running flag and notify the result callback and event listener. setEnabled(false) blocks new
 * requests and also ends a running session. release drops every listener.
 */
package com.baidu.navisdk.asr;

import com.baidu.navisdk.asr.i.AsrCallback;
import com.baidu.navisdk.asr.i.AsrController;
import com.baidu.navisdk.asr.i.AsrDataListener;
import com.baidu.navisdk.asr.i.AsrEventListener;
import com.baidu.navisdk.asr.i.AsrStatusListener;
import com.baidu.navisdk.module.asr.AsrSceneUtil;

import java.util.HashMap;
import java.util.Locale;

import app.navi.scene.VoiceCommand;

public class AsrEngine {
    private static final AsrEngine INSTANCE = new AsrEngine();

    /**
     * Keyed by domain; registerSession replaces any session already under that domain, and
     * putParam looks sessions up by the same key.
     */
    private final HashMap<String, AsrSession> sessions = new HashMap<>();
    private AsrController.AsrResultCallback resultCallback;
    private AsrEventListener eventListener;
    private AsrStatusListener statusListener;
    private AsrCallback asrCallback;
    private AsrDataListener dataListener;
    private AsrRequest currentRequest;
    private boolean running;
    private boolean enabled = true;
    private boolean continuous;
    private boolean fullViewMode;
    private boolean powerSaveEnabled;
    private boolean powerSaveGuideDone;

    public static AsrEngine getInstance() {
        return INSTANCE;
    }

    public void registerSession(String domain, AsrSession session) {
        sessions.put(domain, session);
    }

    public void speak(AsrRequest request) {
        // While disabled, or when given a null request, nothing changes: currentRequest, running
        // and the data listener stay as they were.
        if (!enabled || request == null) {
            return;
        }
        currentRequest = request;
        running = true;
        if (dataListener != null) {
            dataListener.handleAsrRequest(request);
        }
    }

    public void start() {
        // Unlike stop, start is refused while disabled, and it always reports onStart(false).
        if (!enabled) {
            return;
        }
        running = true;
        if (resultCallback != null) {
            resultCallback.onStart(false);
        }
    }

    public void stop() {
        // stop runs even while disabled, which lets setEnabled(false) end a session through it.
        running = false;
        if (eventListener != null) {
            eventListener.stopVoice();
        }
        if (resultCallback != null) {
            resultCallback.onStop();
        }
    }

    public void release() {
        // Stopping first means the event listener and result callback still receive stopVoice and
        // onStop before they are cleared.
        stop();
        resultCallback = null;
        eventListener = null;
        statusListener = null;
        asrCallback = null;
        dataListener = null;
        currentRequest = null;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isWakeup() {
        return asrCallback != null && asrCallback.isWakeUpOn();
    }

    public void putParam(String key, String value) {
        // An unknown key does nothing; otherwise the path is VoiceCommand.parse(value), then
        // session.parseResult, then speak, which still drops the result when disabled or when it
        // is null.
        AsrSession session = sessions.get(key);
        if (session != null) {
            speak(session.parseResult(VoiceCommand.parse(value)));
        }
    }

    public String getText() {
        // Returns the TTS text of the last request speak accepted, or null before any.
        return currentRequest == null ? null : currentRequest.ttsString;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public void setCurrentType(int type) {
        AsrSceneUtil.setScene(type);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling while running stops at once; enabling again does not restart anything.
        if (!enabled && running) {
            stop();
        }
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public void setFullViewMode(boolean fullViewMode) {
        this.fullViewMode = fullViewMode;
    }

    public void setPowerSaveEnabled(boolean powerSaveEnabled) {
        this.powerSaveEnabled = powerSaveEnabled;
    }

    public void setPowerSaveGuideDone(boolean powerSaveGuideDone) {
        this.powerSaveGuideDone = powerSaveGuideDone;
    }

    public void setWakeUpEnabled(boolean enable) {
        if (asrCallback != null) {
            asrCallback.setXdWakeEnable(enable);
        }
    }

    public void setResultCallback(AsrController.AsrResultCallback callback) {
        resultCallback = callback;
    }

    public void setEventListener(AsrEventListener listener) {
        eventListener = listener;
    }

    public void setStatusListener(AsrStatusListener listener) {
        statusListener = listener;
    }

    public void setAsrCallback(AsrCallback callback) {
        asrCallback = callback;
    }

    public void setDataListener(AsrDataListener listener) {
        dataListener = listener;
    }
}
