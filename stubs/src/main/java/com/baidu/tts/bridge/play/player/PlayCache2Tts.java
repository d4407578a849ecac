// Stand-in for the TTS SDK's hand-over of played audio to echo cancellation.
package com.baidu.tts.bridge.play.player;

public class PlayCache2Tts {
    private static boolean sEnableAecPlay = false;
    private static int sSampleRate = 16000;

    public static boolean getEnableAecPlay() {
        return sEnableAecPlay;
    }

    public static void setSampleRate(int sampleRate) {
        sSampleRate = sampleRate;
    }
}
