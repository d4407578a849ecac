package com.baidu.navisdk.module.asr.sceneaid;

public class SceneAidManager {
}
