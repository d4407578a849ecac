// Stand-in for the TTS SDK's audio decoder service; this one decodes nothing and is never loaded.
package com.baidu.tts.decodeservice;

public class StreamDecoderService {
    private static final StreamDecoderService INSTANCE = new StreamDecoderService();

    public static StreamDecoderService getInstance() {
        return INSTANCE;
    }

    public boolean isOverLoad() {
        return false;
    }
}
