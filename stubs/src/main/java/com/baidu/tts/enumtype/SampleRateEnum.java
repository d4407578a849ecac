// Stand-in for the TTS SDK's sample rates.
package com.baidu.tts.enumtype;

public enum SampleRateEnum {
    HZ8K(8000), HZ16K(16000), HZ24K(24000);

    private final int mHz;

    SampleRateEnum(int hz) {
        mHz = hz;
    }

    public int getHz() {
        return mHz;
    }
}
