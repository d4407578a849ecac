/*
 * Turns volume up and down key presses into music-stream volume changes, with the system volume UI
 * shown. getInstance lazily creates one DefaultKeyHandler. Its register call stores the
 * AudioManager and, when the top activity is a MapsActivity, a key listener that forwards key-down
 * events to onVolumeKey. The AudioManager and listener live in static fields shared by all
 * callers.
 */
package com.baidu.baiduwalknavi.util;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import app.textlayout.TextViewUtils;

import com.baidu.baidumaps.MapsActivity;
import com.baidu.platform.comapi.AppContextProvider;

public class VolumeKeyController {

    private static AudioManager audioManager;
    private static MapsActivity.KeyListener keyListener;

    private interface KeyHandler {
        void register();

        void unregister();
    }

    private static DefaultKeyHandler instance;

    /**
     * Creates the handler on the first call and returns that same one afterwards.
     */
    public static DefaultKeyHandler getInstance() {
        if (instance == null) {
            instance = new DefaultKeyHandler();

        }

        return instance;
    }


    public static class DefaultKeyHandler implements KeyHandler {

        @Override
        public void register() {
            // Fetched on each register; onVolumeKey reads this field, so register must run before
            // any key is handled.
            audioManager = (AudioManager)
                    AppContextProvider.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (TextViewUtils.getTopActivity() != null &&
                    TextViewUtils.getTopActivity() instanceof MapsActivity) {
                keyListener = new MapsActivity.KeyListener() {

                    @Override
                    public boolean onKeyDown(int keyCode, KeyEvent event) {
                        return onVolumeKey(keyCode, event);
                    }
                };
            }
        }

        @Override
        public void unregister() {
            if (keyListener != null && TextViewUtils.getTopActivity() != null) {
                if (TextViewUtils.getTopActivity() instanceof MapsActivity) {

                }
            }
        }

    }

    /**
     * Returns true only for volume up or down, after raising or lowering STREAM_MUSIC by one step
     * with the volume UI shown. Any other key code returns false, leaving the key unhandled.
     */
    private static boolean onVolumeKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;
        }
        return false;
    }
}
