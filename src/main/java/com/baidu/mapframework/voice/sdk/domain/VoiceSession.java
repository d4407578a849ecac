/*
 * Eagerly created shared instance holding one public sessionKey string.
 */
package com.baidu.mapframework.voice.sdk.domain;

public class VoiceSession {

    public String sessionKey;

    protected static VoiceSession instance = new VoiceSession();

    public static VoiceSession getInstance() {
        return instance;
    }

}
