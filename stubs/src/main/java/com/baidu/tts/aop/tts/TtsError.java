// Stand-in for the TTS SDK's error value.
package com.baidu.tts.aop.tts;

import com.baidu.tts.enumtype.TtsErrorEnum;

public class TtsError {
    private final TtsErrorEnum mErrorEnum;
    private final int mDetailCode;
    private final String mDetailMessage;
    private String mSN;

    public TtsError(TtsErrorEnum errorEnum, int detailCode, String detailMessage) {
        mErrorEnum = errorEnum;
        mDetailCode = detailCode;
        mDetailMessage = detailMessage;
    }

    public TtsErrorEnum getErrorEnum() {
        return mErrorEnum;
    }

    public int getDetailCode() {
        return mDetailCode;
    }

    public String getDetailMessage() {
        return mDetailMessage;
    }

    public String getMessage() {
        return "(" + mErrorEnum.getId() + ")" + mErrorEnum.getDesc() + "[(" + mDetailCode + ")" + mDetailMessage + "]";
    }

    public String getSN() {
        return mSN;
    }

    public void setSN(String sn) {
        mSN = sn;
    }
}
