package com.baidu.navisdk.asr.i;

import android.os.Bundle;

public interface AsrEventListener {

    void stopRecognition();

    void sendVoiceEvent(String event, Bundle bundle);

    void playTone(int resId);

    boolean isVoiceActive();

    void exitNavi2();

    void stopTts();

    void registNaviViewController2(AsrController asr);

    void playText(String extraInfo);

    void startVoiceUi(String gps);

    void cancelVoice();

    void stopVoice();

    void startRecording2(Bundle bundle);

    void recognizeVoice();

    void playVoice();
}
