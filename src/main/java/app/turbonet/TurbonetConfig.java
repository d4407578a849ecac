/*
 * Both entry points turn Turbonet off in the speech recognizer, so the main process and the voice
 * process use the same network setting.
 */
package app.turbonet;

import android.content.Context;

import com.baidu.speech.asr.SpeechEventManager;

/**
 * Network stack of the speech recognizer in each process. No Turbonet engine ships with the app,
 * so recognition uses the recognizer's own HTTP stack.
 */
public class TurbonetConfig {
    public static void initMainProcess() {
        SpeechEventManager.setUseTurbonet(false);
    }

    public static void initVoiceProcess(Context context) {
        SpeechEventManager.setUseTurbonet(false);
    }
}
