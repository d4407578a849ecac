/*
 * Player contract with five state codes, 0 to 4, read through getTTSState, and text playback
 * taking priority, delay and mode.
 */
package com.baidu.wnplatform.tts;

public interface TtsPlayer {

    int STATE_IDLE = 0;
    int STATE_PLAYING = 1;
    int STATE_PAUSED = 2;
    int STATE_STOPPED = 3;
    int STATE_ERROR = 4;

    int getTTSState();
    int playTTSText(String text, int priority, int delay, int mode2);
}
