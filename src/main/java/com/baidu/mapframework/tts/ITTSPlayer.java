/*
 * Contract for a speech engine wrapper covering playback, state queries, listener and handler
 * registration, voice switching and voice package downloads.
 */
package com.baidu.mapframework.tts;

import android.os.Bundle;
import android.os.Handler;

/**
 * A speech player: plays texts, reports its state and manages voice packages.
 */
public interface ITTSPlayer {
    /**
     * Listeners added here are taken back by removeOnTTSStateChangeListener.
     */
    void addOnTTSStateChangeListener(OnTTSStateChangedListener listener);

    void changeTTSPlayerVolume(boolean mute);

    Bundle getCurSpecVoiceInfo();

    int getCurrentProgress();

    int getInitState();

    String getSpecTagInText(int speech, String text);

    int getState();

    String getVoicePath(String voiceName);

    String getVoiceTaskId();

    int init();

    int pause();

    /**
     * Downloads are addressed by task id; pauseAllDownload covers all of them at once.
     */
    boolean pauseAllDownload();

    boolean pauseDownload(String taskId);

    int playTTSTextForResult(int priority, String text, String taskId, boolean isMust);

    int playText(int priority, String text, boolean isMust);

    int playXDTTSTextForResult(String text, String taskId, boolean isMust);

    boolean recoveryToNavVoice();

    /**
     * A handler registered here is taken back by unregistCallbackHandler.
     */
    void registCallbackHandler(Handler handler);

    void release();

    void removeOnTTSStateChangeListener(OnTTSStateChangedListener listener);

    int resume();

    void setOnTTSPlayCompleteListener(OnTTSPlayCompleteListener listener);

    void setOnTTSPlayErrorListener(OnTTSPlayErrorListener listener);

    void setOnTTSPlayStartListener(OnTTSPlayStartListener listener);

    /**
     * Play mode is chosen by calling one of these two methods rather than by passing a flag.
     */
    void setPlayModeAsync();

    void setPlayModeSync();

    int setTTSPlaySpeed(int speed);

    boolean startDownload(String taskId);

    void stop();

    boolean switchVoice(String newPakPath, String newMdlPath);

    void unregistCallbackHandler(Handler handler);

    int xdPlayText(String text, boolean isMust);
}
