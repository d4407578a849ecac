/*
 * Receives the recognition stages, partial and final results, log lines and volume updates that
 * VoiceAsrExecutor's event listener forwards.
 */
package com.baidu.mapframework.voice.sdk.core;

public interface AsrCallback {

    void onLog(String message);

    void asrReady();

    void asrBegin();

    void onPartialResult(String message, byte[] data);

    void asrEnd();

    void onFinishResult(String message);

    void onVolume(String volume);

}
