/*
 * Receives playback events keyed by the speechId of each text; listeners are registered through
 * ITTSPlayer.addOnTTSStateChangeListener.
 */
package com.baidu.mapframework.tts;

/**
 * Told when the speech player starts, ends or fails a text.
 */
public interface OnTTSStateChangedListener {
    void onPlayStart(String speechId);

    void onPlayEnd(String speechId);

    void onPlayError(int error, String speechId);
}
