/*
 * Controls for a speech session's listening and playback. AsrEngine notifies the nested
 * AsrResultCallback: start calls onStart(false) and stop calls onStop.
 */
package com.baidu.navisdk.asr.i;

import android.view.View;

public interface AsrController {

    void cancel();

    void finish();

    void listen(String text);

    void play();

    void play(String scene);

    void play(View view);

    void recognize(String text);

    void setVoiceCallback(AsrResultCallback callback);

    void start(String text);

    void stop();

    void volume(int volume);

    interface AsrResultCallback {
        void onStart(boolean isFromWakeUp);

        void onStop();

        void onCancel();
    }
}
