/*
 * Builds a request from text, keeps it as the latest one and hands it to AsrEngine.speak, which
 * may drop it while disabled.
 */
package com.baidu.navisdk.asr;

import com.baidu.navisdk.module.asr.instructions.AsrVoiceCommandUtil;

public class AsrRequestFactory {

    /**
     * Null until createRequest first runs.
     */
    private static AsrRequest request;

    public static AsrRequest createRequest(String text, boolean isFromTts) {
        request = AsrVoiceCommandUtil.buildRequest(text, isFromTts);
        AsrEngine.getInstance().speak(request);
        return request;
    }

    public static AsrRequest getRequest() {
        return request;
    }
}
