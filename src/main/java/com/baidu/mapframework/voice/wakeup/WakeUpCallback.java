/*
 * Declares the wake-up events VoiceWakeUpManager receives from WakeUpService.
 */
package com.baidu.mapframework.voice.wakeup;

public interface WakeUpCallback {
    void callOldModel(String params);
    void callOneShot(String params);
    void startVoiceWakeup();
    void stopVoiceWakeup();
}
