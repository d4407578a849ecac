package com.baidu.navisdk.comapi.tts;

public class TTSPlayerControl {
}
