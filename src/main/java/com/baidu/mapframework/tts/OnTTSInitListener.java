/*
 * Receives the engine's state code once initialisation ends.
 */
package com.baidu.mapframework.tts;

/**
 * Told the speech engine's state once its initialisation ends.
 */
public interface OnTTSInitListener {
    void onInitState(int state);
}
