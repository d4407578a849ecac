package com.baidu.wnplatform.tts;

public interface TtsPlayerListener {
}
