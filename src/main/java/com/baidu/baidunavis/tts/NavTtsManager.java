package com.baidu.baidunavis.tts;

public class NavTtsManager {
    private static final NavTtsManager INSTANCE = new NavTtsManager();

    public static NavTtsManager getInstance() {
        return INSTANCE;
    }
}
