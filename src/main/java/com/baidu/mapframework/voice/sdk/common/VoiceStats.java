/*
 * Holds the string keys for speech-recognition stats: eight ASR stage event names in AsrEventNames
 * and one performance timing name in PerfEventNames. It also has one static report method per ASR
 * stage, so callers need no instance. The partial-result, final-result and finish methods take a
 * string parameter, and the others take none.
 */
package com.baidu.mapframework.voice.sdk.common;

/**
 * 语音上报相关
 */

public class VoiceStats {

    /**
     * asr事件名
     */
    public static class AsrEventNames {
        public static final String ASR_START = "asr_start";
        public static final String ASR_READY = "asr_ready";
        public static final String ASR_BEGIN = "asr_begin";
        public static final String PARTIAL_RESULT = "partial_result";
        public static final String ASR_END = "asr_end";
        public static final String FINAL_RESULT = "final_result";
        public static final String THIRD_RESULT = "third_result";
        public static final String ASR_FINISH = "asr_finish";
    }

    /**
     * 性能事件名
     */
    public static class PerfEventNames {
        public static final String PERF_VOICE_TIME = "Perf_MS_VoiceTime";
    }

    public static void reportAsrStart() {
    }

    public static void reportAsrReady() {
    }

    public static void reportAsrBegin() {
    }


    public static void reportPartialResult(String param) {
    }

    public static void reportAsrEnd() {
    }


    public static void reportFinalResult(String param) {
    }

    public static void reportThirdResult() {
    }

    public static void reportAsrFinish(String param) {
    }

}
