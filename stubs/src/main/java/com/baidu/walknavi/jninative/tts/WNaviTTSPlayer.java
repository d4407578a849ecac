// Stand-in for the walk/bike navigation engine's native TTS bridge: holds the paused flag.
package com.baidu.walknavi.jninative.tts;

public class WNaviTTSPlayer {
    private static boolean paused;

    public static void pauseVoiceTTSOutput() {
        paused = true;
    }

    public static void resumeVoiceTTSOutput() {
        paused = false;
    }
}
