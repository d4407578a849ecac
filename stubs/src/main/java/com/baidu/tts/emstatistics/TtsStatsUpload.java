// Stand-in for the TTS SDK's statistics uploader; nothing is uploaded.
package com.baidu.tts.emstatistics;

public class TtsStatsUpload {
    private static final TtsStatsUpload INSTANCE = new TtsStatsUpload();
    private boolean mOnlineDone;

    public static TtsStatsUpload getInstance() {
        return INSTANCE;
    }

    public void setOnlineDoneFlag(boolean done) {
        mOnlineDone = done;
    }
}
