/*
 * Voice, recording and TTS actions carried out on request; AsrEngine calls stopVoice from stop,
 * including when release or setEnabled(false) triggers it.
 */
package com.baidu.navisdk.asr.i;

import android.os.Bundle;

public interface AsrEventListener {

    void stopRecognition();

    void sendVoiceEvent(String event, Bundle bundle);

    void playTone(int resId);

    boolean isVoiceActive();

    void exitNavi();

    void stopTts();

    void registNaviViewController(AsrController asr);

    void playText(String extraInfo);

    void startVoiceUi(String gps);

    void cancelVoice();

    void stopVoice();

    void startRecording(Bundle bundle);

    void recognizeVoice();

    void playVoice();
}
