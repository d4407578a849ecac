// Stand-in for the TTS SDK's synthesis result packet.
package com.baidu.tts.param;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.enumtype.SampleRateEnum;

public class ResponseBag {
    private TtsError mTtsError;
    private int mErrNo;
    private String mSerialNumber;
    private int mCount;
    private int mProgress;
    private SampleRateEnum mSampleRate;
    private byte[] mAudioData;

    public TtsError getTtsError() {
        return mTtsError;
    }

    public void setTtsError(TtsError ttsError) {
        mTtsError = ttsError;
    }

    public int getErrNo() {
        return mErrNo;
    }

    public void setErrNo(int errNo) {
        mErrNo = errNo;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        mSerialNumber = serialNumber;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public SampleRateEnum getSampleRate() {
        return mSampleRate;
    }

    public void setSampleRate(SampleRateEnum sampleRate) {
        mSampleRate = sampleRate;
    }

    public byte[] getAudioData() {
        return mAudioData;
    }

    public void setAudioData(byte[] audioData) {
        mAudioData = audioData;
    }
}
