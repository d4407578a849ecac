// Stand-in for the TTS SDK's protocol keys (short and full names).
package com.baidu.tts.enumtype;

public enum KeyEnum {
    ERROR_NUMBER("err_no", "error_number"),
    ERROR_MESSAGE("err_msg", "error_message"),
    SERIAL_NUMBER("sn", "serial_number"),
    INDEX("idx", "index"),
    PERCENT("pct", "percent"),
    RESPONSE_SAMPLE_RATE("rate", "sample_rate");

    private final String mShortName;
    private final String mFullName;

    KeyEnum(String shortName, String fullName) {
        mShortName = shortName;
        mFullName = fullName;
    }

    public String getShortName() {
        return mShortName;
    }

    public String getFullName() {
        return mFullName;
    }
}
