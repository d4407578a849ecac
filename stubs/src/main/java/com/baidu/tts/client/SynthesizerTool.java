// Stand-in for the TTS SDK's model file checks: a model is any non-empty file, at 16 kHz.
package com.baidu.tts.client;

import java.io.File;

public class SynthesizerTool {
    private static final int ENGINE_VERSION = 1;

    public static boolean verifyModelFile(String path) {
        return path != null && new File(path).length() > 0;
    }

    /** 0 when the model fits this engine. */
    public static int matchResEngine(String path) {
        return verifyModelFile(path) ? 0 : -1;
    }

    public static int CheckDomainFile(String path) {
        return verifyModelFile(path) ? 0 : -1;
    }

    public static long getDomainSampleRate(String path) {
        return 16000;
    }

    public static long getSpeechSampleRate(String path) {
        return 16000;
    }

    public static int getEngineVersion() {
        return ENGINE_VERSION;
    }

    public static String getEngineInfo() {
        return "text engine stand-in v" + ENGINE_VERSION;
    }
}
