/*
 * Callbacks of one recognition session: readiness, speech start and end, partial text, the final
 * VoiceResult, volume level, cancel and exit.
 */
package com.baidu.mapframework.voice.sdk;

import com.baidu.mapframework.voice.sdk.model.VoiceResult;

/**
 * Follows one speech recognition session from ready to its result.
 */
public interface VoiceEventListener {
    void onReady();

    void onSpeechBegin();

    void onSpeechEnd();

    void onPartial(String result);

    void onFinish(VoiceResult result);

    void onVolume(int value);

    void onCancel();

    void onExit();
}
