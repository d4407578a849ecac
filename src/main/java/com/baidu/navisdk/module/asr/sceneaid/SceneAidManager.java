package com.baidu.navisdk.module.asr.sceneaid;

import com.baidu.navisdk.module.asr.AsrSceneUtil;

public class SceneAidManager {
    private static final SceneAidManager INSTANCE = new SceneAidManager();

    public static SceneAidManager getInstance() {
        return INSTANCE;
    }

    public void onResult(boolean isFinal, String text) {
        if (isFinal) {
            AsrSceneUtil.setResultText(text);
        }
    }
}
