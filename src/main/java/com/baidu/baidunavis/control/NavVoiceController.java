package com.baidu.baidunavis.control;

public class NavVoiceController {
    private static final NavVoiceController INSTANCE = new NavVoiceController();

    public static NavVoiceController getInstance() {
        return INSTANCE;
    }
}
