/*
 * Callback contract for one speech-recognition session: lifecycle events, partial and final
 * results, tips and wake-up, plus a running-state query.
 */
package com.baidu.navisdk.module.asr.busi;

import com.baidu.navisdk.asr.response.AsrResponse;
import app.navi.scene.VoiceCommand;

public interface AsrCallback {

    void onReady();

    void onPartialResult(String sentence);

    void onResult(VoiceCommand callback, AsrResponse data);

    void onCancel();

    void onStop();

    void onError();

    void onTip(String s);

    void onWakeUp();

    boolean isRunning();
}
