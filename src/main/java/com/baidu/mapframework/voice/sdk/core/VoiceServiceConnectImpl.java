/*
 * Heartbeat implementation: when connected it starts VoiceWakeUpManager, and it reports
 * connectionStatus, a public field that callers set, as its heartbeat value.
 */
package com.baidu.mapframework.voice.sdk.core;

import com.baidu.baidumaps.voice.Heartbeat;
import com.baidu.mapframework.voice.sdk.common.VoiceLogger;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;

public class VoiceServiceConnectImpl implements Heartbeat {

    public int connectionStatus;

    @Override
    public void onHeartbeatConnected() {
        VoiceLogger.logService("MapVoiceService", "VoiceServiceConnectImpl-onServiceConnected 初始化语音监听");
        VoiceWakeUpManager.getInstance().start();
    }

    @Override
    public int getHeartbeatValue() {
        return connectionStatus;
    }
}
