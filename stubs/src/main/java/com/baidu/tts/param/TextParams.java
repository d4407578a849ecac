// Stand-in for the TTS SDK's text to synthesize, with its trace fields.
package com.baidu.tts.param;

import java.util.HashMap;
import java.util.Map;

public class TextParams {
    private final String mText;
    private String mUnsynthesizedText;
    private final Map<String, Object> mTraceInfo = new HashMap<String, Object>();
    private final Map<String, Object> mPublicTraceInfo = new HashMap<String, Object>();

    public TextParams(String text) {
        mText = text;
        mUnsynthesizedText = text;
    }

    public String getText() {
        return mText;
    }

    /** The part not yet synthesized, null once all of it is. */
    public String getUnsynthesizedText() {
        return mUnsynthesizedText;
    }

    public void setUnsynthesizedText(String text) {
        mUnsynthesizedText = text;
    }

    public void addTraceInfo(String key, Object value) {
        mTraceInfo.put(key, value);
    }

    public void addTraceInfoPublic(String key, Object value) {
        mPublicTraceInfo.put(key, value);
    }
}
