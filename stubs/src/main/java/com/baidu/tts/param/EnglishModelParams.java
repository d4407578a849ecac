// Stand-in for the TTS SDK's English model parameters.
package com.baidu.tts.param;

public class EnglishModelParams {
    private String mTextModelPath;
    private String mSpeechModelPath;

    public String getTextModelPath() {
        return mTextModelPath;
    }

    public void setTextModelPath(String path) {
        mTextModelPath = path;
    }

    public String getSpeechModelPath() {
        return mSpeechModelPath;
    }

    public void setSpeechModelPath(String path) {
        mSpeechModelPath = path;
    }
}
