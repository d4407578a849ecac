package com.baidu.mapframework.voice.sdk.utils;

/**
 * Shared retry state of the voice pipeline.
 */
public class VoiceRetryState {

    public static String lastQuery;

    /** Number of retry attempts so far */
    public static int retryCount;

    public static int retryLimit;

    /**
     * Whether all retry attempts have been exhausted
     * @return true once the retry count has reached 5
     */
    public static boolean isRetryExhausted() {
        // The threshold of 5 is fixed here.
        return retryCount >= 5;
    }
}
