/*
 * Holds only the listener interface used to report that audio playback has completed.
 */
package com.baidu.navisdk.comapi.tts;

public class AudioPlayer {

    public interface OnPlayCompleteListener {
        void onComplete();
    }
}
