// Stand-in for the TTS SDK's engine modes.
package com.baidu.tts.enumtype;

public enum EngineEnum {
    ONLINE, OFFLINE, MIX
}
