/*
 * Process-wide entry point that forwards listener setup and start, stop and cancel to one
 * VoiceAsrSession created with the singleton.
 */
package com.baidu.mapframework.voice.sdk;

import android.os.Bundle;

import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceAsrSession;
import com.baidu.mapframework.voice.wakeup.WakeUpService;

public class VoiceManager {
    public VoiceAsrSession voiceManagerImpl;

    private VoiceManager() {
        voiceManagerImpl = new VoiceAsrSession();
    }

    /**
     * JVM class initialization builds the holder's instance once, on first use.
     */
    public static VoiceManager getInstance() {
        return SingletonHolder.instance;
    }

    public void setOnVoiceEventListener(VoiceEventListener listener) {
        voiceManagerImpl.setListener(listener);
    }

    public boolean start() {
        // Any text-to-speech playback is stopped first; start(Bundle) skips this step.
        VoiceTTSPlayer.getInstance().stopTTS();
        return voiceManagerImpl.start(null);
    }

    public boolean start(Bundle bundle) {
        return voiceManagerImpl.start(bundle);
    }

    public boolean stop() {
        // Wake-up is switched off before the session is stopped, and cancel does the same.
        WakeUpService.getInstance().wakeUpEnabled = false;
        return voiceManagerImpl.stop();
    }

    public boolean cancel() {
        WakeUpService.getInstance().wakeUpEnabled = false;
        return voiceManagerImpl.cancel();
    }

    public static class SingletonHolder {
        public static VoiceManager instance = new VoiceManager();
    }

}
