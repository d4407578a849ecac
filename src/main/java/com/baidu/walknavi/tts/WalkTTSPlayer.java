package com.baidu.walknavi.tts;

public class WalkTTSPlayer {
}
