/*
 * Holds the speech, speech-extension and text model paths and a speaker attribute string as plain
 * mutable values. Each setter stores its argument as given, and each getter returns it; every
 * field stays null until it is set.
 */
package com.baidu.tts.param;

/**
 * 模型相关参数
 */
public class ModelParams {
    /**
     * speech 模型路径
     */
    private String mSpeechModelPath;
    /**
     * Extra speech model path, kept apart from mSpeechModelPath.
     */
    private String mSpeechExtModelPath;
    /**
     * 文本模型路径
     */
    private String mTextModelPath;

    private String mTacSubganSpeakerAttr;

    public String getSpeechExtModelPath() {
        return mSpeechExtModelPath;
    }

    public String getSpeechModelPath() {
        return mSpeechModelPath;
    }

    public String getTacSubganSpeakerAttr() {
        return mTacSubganSpeakerAttr;
    }

    public String getTextModelPath() {
        return mTextModelPath;
    }

    public void setSpeechExtModelPath(String speechExtModelPath) {
        this.mSpeechExtModelPath = speechExtModelPath;
    }

    public void setSpeechModelPath(String speechModelPath) {
        this.mSpeechModelPath = speechModelPath;
    }

    public void setTacSubganSpeakerAttr(String speakerAttr) {
        this.mTacSubganSpeakerAttr = speakerAttr;
    }

    public void setTextModelPath(String textModelPath) {
        this.mTextModelPath = textModelPath;
    }

}
