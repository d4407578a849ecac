/*
 * A callback without arguments, given to ITTSPlayer.setOnTTSPlayCompleteListener to learn that
 * playback has finished.
 */
package com.baidu.mapframework.tts;

public interface OnTTSPlayCompleteListener {
    void onPlayComplete();
}
