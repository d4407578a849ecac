/*
 * Holds at most one pending speech text in a shared singleton and plays it through the map TTS
 * player on request. Callers enqueue text, TtsBusyGuard calls playNext when playback becomes free,
 * and shouldInterrupt decides from the mode and priority codes.
 */
package com.baidu.wnplatform.tts;

import android.text.TextUtils;

import com.baidu.mapframework.tts.MapTTSPlayer;

import java.util.LinkedList;
import java.util.Queue;

public class TtsQueue {
    Queue<String> queue = new LinkedList<>();
    
    public static TtsQueue getInstance() {
        return InstanceHolder.INSTANCE;
    }
    
    private static class InstanceHolder {
        static final TtsQueue INSTANCE = new TtsQueue();
    }
    
    public void enqueue(String ttsTexts) {
        if (TextUtils.isEmpty(ttsTexts)) {
            return;
        }
        // A pending text is dropped and the new one takes its place, so only the latest text
        // waits; empty or null input has already been ignored above.
        if (queue.size() >= 1) {
            String poll = queue.poll();
            if (poll != null) {
                queue.offer(ttsTexts);
            }
        } else {
            queue.offer(ttsTexts);
        }
    }
    
    public void playNext() {
        String ttsText = queue.poll();
        if (!TextUtils.isEmpty(ttsText)) {
            MapTTSPlayer.getInstance().playTTSText(ttsText, false);
        }
    }
    
    public boolean shouldInterrupt(int priority, int mode2) {
        if (mode2 == TtsModule.TtsMode2.MODE_ONE || priority == TtsModule.TtsDelay.DEFAULT_DELAY) {
            return true;
        } else {
            return false;
        }
    }
    
}
