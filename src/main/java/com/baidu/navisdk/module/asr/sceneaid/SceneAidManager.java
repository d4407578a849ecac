package com.baidu.navisdk.module.asr.sceneaid;

public class SceneAidManager {
    private static final SceneAidManager INSTANCE = new SceneAidManager();

    public static SceneAidManager getInstance() {
        return INSTANCE;
    }
}
