/*
 * Requests and releases audio focus for the app through the system AudioManager. Both calls pass
 * the same static listener, whose focus-change callback does nothing, so abandonAudioFocus
 * releases the request that requestAudioFocus registered. Each call returns false instead of
 * throwing when the context or its AudioManager is null.
 */
package com.baidu.wnplatform.routereport.utils;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusUtils {
    private static final String TAG = "a";

    public static AudioManager.OnAudioFocusChangeListener audioFocusListener = (new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    });

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean abandonAudioFocus(Context context) {
        if (context == null) {
            return false;
        }
        AudioManager localAudioManager = getAudioManager(context);
        if (localAudioManager == null) {
            return false;
        }
        localAudioManager.abandonAudioFocus(audioFocusListener);
        return true;
    }

    public static boolean requestAudioFocus(Context context) {
        if (context == null) {
            return false;
        }
        AudioManager localAudioManager = getAudioManager(context);
        if (localAudioManager == null) {
            return false;
        }
        // Only a result equal to 1 counts as success; any other result returns false.
        return localAudioManager.requestAudioFocus(audioFocusListener, 3, 2) == 1;
    }
}
