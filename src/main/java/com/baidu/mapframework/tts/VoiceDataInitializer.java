/*
 * Prepares the navigation TTS engine. It creates the NavTtsManager instance and initializes it
 * with a bnav directory under the current storage's data path. This can run either on the calling
 * thread or as a task on the voice module's executor.
 */
package com.baidu.mapframework.tts;

import android.content.Context;

import com.baidu.baidunavis.tts.NavTtsManager;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

import java.io.File;

/**
 * 初始化导航语音包路径
 */
public class VoiceDataInitializer {

    /**
     * 异步初始化导航语音包路径
     */
    public static void initVoiceDataAsync(final Context context) {
        // The path is resolved on the caller's thread before the task is queued, so the task uses
        // whichever storage was current at call time.
        final String voicePath = StorageSettings.getInstance().getCurrentStorage().getDataPath() + File.separator + "bnav";
        ConcurrentManager.executeTask(Module.VOICE_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                NavTtsManager.createInstance();
                NavTtsManager.getInstance().initTTS(context, voicePath);
            }
        }, ScheduleConfig.forData());

    }

    /**
     * 同步初始化导航语音包路径
     */
    public static void initVoiceData(final Context context) {
        final String voicePath = StorageSettings.getInstance().getCurrentStorage().getDataPath() + File.separator + "bnav";
        // Both steps run on the caller's thread.
        NavTtsManager.createInstance();
        NavTtsManager.getInstance().initTTS(context, voicePath);
    }


}
