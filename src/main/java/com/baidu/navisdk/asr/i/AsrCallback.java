/*
 * Wake-up control given to AsrEngine, which reads isWakeUpOn for isWakeup and forwards
 * setWakeUpEnabled to setXdWakeEnable.
 */
package com.baidu.navisdk.asr.i;

public interface AsrCallback {

    boolean isWakeUpEnabled();

    void setWakeUpOn(boolean on);

    void setWakeUpActive(boolean active);

    void enableWakeUp();

    boolean isWakeUpAvailable();

    boolean isWakeUpOn();

    void setNaviVoiceEnable(boolean isEnable);

    void setXdWakeEnable(boolean isEnable);
}
