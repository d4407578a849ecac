package com.baidu.baidunavis.tts;

public interface SwitchCallback {
}
