package com.baidu.bikenavi.tts;

public class BikeTtsModule {
}
