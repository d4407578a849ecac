// Stand-in for the TTS SDK's error factory.
package com.baidu.tts.flyweight.error;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.enumtype.TtsErrorEnum;

public class TtsErrorPool {
    private static final TtsErrorPool INSTANCE = new TtsErrorPool();

    public static TtsErrorPool getInstance() {
        return INSTANCE;
    }

    public TtsError getTtsError(TtsErrorEnum errorEnum) {
        return new TtsError(errorEnum, errorEnum.getId(), errorEnum.getDesc());
    }

    public TtsError getTtsError(TtsErrorEnum errorEnum, int detailCode, String detailMessage) {
        return new TtsError(errorEnum, detailCode, detailMessage);
    }
}
