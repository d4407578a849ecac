package com.baidu.navisdk.comapi.tts;

public class AudioPlayer {
}
