/*
 * Keeps a process-wide list of TTS play state listeners and sends voice reply text to
 * NavTtsManager for playback. The list is a CopyOnWriteArrayList, so it can be iterated while
 * other threads add or remove listeners.
 */
package com.baidu.navisdk.comapi.tts;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TTSPlayerControl {
    private static final List<TTSPlayStateListener> playStateListeners = new CopyOnWriteArrayList<>();

    public static void addTTSPlayStateListener(TTSPlayStateListener listener) {
        // Adding a listener that is already registered is ignored, so the list holds each listener
        // at most once.
        if (!playStateListeners.contains(listener)) {
            playStateListeners.add(listener);
        }
    }

    public static void removeTTSPlayStateListener(TTSPlayStateListener listener) {
        playStateListeners.remove(listener);
    }

    /** 播报小度语音回复，priority 为播报优先级 */
    public static void playXDTTSText(String text, int priority) {
        // Priority comes first in this call, which is the reverse of this method's parameter
        // order.
        com.baidu.baidunavis.tts.NavTtsManager.getInstance().playXDTTSTextForResult(priority, text, null, false);
    }

    public interface TTSPlayStateListener {
        void onPlayStart(String text);

        void onPlayStop(int reason);

        void onPlayEnd(String text);
    }

    /**
     * This no-op base lets a listener override only the callbacks it needs.
     */
    public static class TTSPlayStateAdapter implements TTSPlayStateListener {
        @Override
        public void onPlayStart(String text) {
        }

        @Override
        public void onPlayStop(int reason) {
        }

        @Override
        public void onPlayEnd(String text) {
        }
    }

}
