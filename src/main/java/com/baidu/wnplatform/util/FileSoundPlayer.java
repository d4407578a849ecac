/*
 * Plays one sound file at a time through a MediaPlayer held by a singleton. play() releases any
 * earlier player, builds a new one and sets the shared TTS busy flag. It then prepares and starts
 * the file synchronously. The flag is cleared by the completion listener, by a thrown exception,
 * or when the navigator has no context.
 */
package com.baidu.wnplatform.util;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.tts.TtsBusyGuard;
import util.log.FileLogger;

/**
 * Singleton that holds at most one MediaPlayer and marks TTS as busy while a file plays.
 */
public class FileSoundPlayer {

    private static FileSoundPlayer instance;

    private MediaPlayer mediaPlayer = null;

    private FileSoundPlayer() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance; play() itself is not
     * synchronized.
     */
    public static synchronized FileSoundPlayer getInstance() {
        if (instance == null) {
            instance = new FileSoundPlayer();
        }

        return instance;
    }

    private void initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    public boolean play(String path) {

        FileLogger.logDebugMessage("WN player play-->" + path);
        // Stays false on every early exit, and becomes true only after start() returned without
        // throwing.
        boolean bResult = false;
        // A null or empty path returns false without touching the player or the busy flag.
        if (TextUtils.isEmpty(path)) {
            return bResult;
        }

        // A fresh player for every call, so any sound still playing stops before the new one
        // starts.
        releasePlayer();
        initPlayer();

        try {
            TtsBusyGuard.getInstance().setBusy(true);

            // Checked after busy is set, so this path must clear busy itself before returning.
            if (WNavigator.getInstance().getContext() == null) {
                TtsBusyGuard.getInstance().setBusy(false);
                return bResult;
            }

            mediaPlayer.setDataSource(path);
            // prepare() blocks until the file is ready; a bad path or format throws here and lands
            // in the catch.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The listener is set after start(). Busy is cleared when playback completes or when
            // an exception is thrown.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    TtsBusyGuard.getInstance().setBusy(false);
                }
            });

            bResult = true;

        } catch (Exception e) {
            TtsBusyGuard.getInstance().setBusy(false);
        }

        return bResult;
    }

}
