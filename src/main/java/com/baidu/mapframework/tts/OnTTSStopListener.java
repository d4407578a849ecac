/*
 * Single-method callback that receives an int identifying the speech whose playback stopped.
 */
package com.baidu.mapframework.tts;

public interface OnTTSStopListener {
    void onPlayStop(int speech);

}
