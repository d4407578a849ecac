/*
 * Loads one raw sound resource into a SoundPool when constructed and plays it once as soon as
 * loading finishes; play() can sound it again later. Loading is asynchronous: loaded turns true
 * only in the load-complete callback, so play() returns false until then. release() unloads the
 * sound and frees the pool, after which play() returns false. isPrepared reports a flag that is
 * set only when the main-looper handler receives MSG_READY.
 */
package com.baidu.wnplatform.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import util.log.FileLogger;

/**
 * 音频播放
 */
public class SoundPlayer {

    private Context context = null;
    private SoundPool soundPool = null;
    private int soundId = -1;
    private boolean loaded;
    private boolean prepared = false;
    private static final int MSG_READY = 1;
    private static final int VALUE_4000 = 4000;
    private static final int VALUE_6000 = 6000;
    private static final int VALUE_7000 = 7000;
    private static final int VALUE_9000 = 9000;
    private int resId;
    /**
     * The handler is bound to the main looper, so handleMessage runs on the UI thread whichever
     * thread sends the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MSG_READY) {
                prepared = true;
            }
            super.handleMessage(msg);
        }
    };

    public SoundPlayer(Context context, int resId) {
        loaded = false;
        this.context = context;
        this.resId = resId;
        loadSound(context, resId);
    }

    @SuppressLint("NewApi")
    private void loadSound(Context context, int resId) {
        // Resource id 0 is never valid, so both early exits leave soundPool null and play()
        // returns false.
        if (context == null || resId == 0) {
            loaded = false;
            return;
        }

        AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
        if (afd == null) {
            loaded = false;
            return;
        }

        // The pool allows a single stream at a time on the alarm stream type.
        soundPool = new SoundPool(1, AudioManager.STREAM_ALARM, 0);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool pool, int soundId, int status) {
                // Status 0 means success; calling play here makes the sound play once, as soon as
                // loading finishes.
                if (status == 0) {
                    loaded = true;
                    play();
                } else {
                    loaded = false;
                }
            }
        });
        // The returned id is the one used by play and unload. The descriptor is closed straight
        // after load is called, and a close failure is only logged.
        soundId = soundPool.load(afd, 1);
        try {
            afd.close();
        } catch (IOException e) {
            FileLogger.logDebugMessage("openRawResourceFd " + e.getMessage());
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean play() {
        if (context == null || !loaded || soundPool == null) {
            return false;
        }

        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float soundCurrentLevel = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        float soundFullLevel = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume follows the music stream level even though playback uses the alarm stream; e.g.
        // music at 5 of 15 gives 0.33 on both channels.
        float volumeRatio = soundCurrentLevel / soundFullLevel;
        // Priority 1, loop 0 (play once), normal rate 1.
        soundPool.play(soundId, volumeRatio, volumeRatio, 1, 0, 1f);

        return true;
    }

    public void release() {
        if (soundPool != null) {
            // Unloads only after a successful load; nulling soundPool makes later play and release
            // calls do nothing.
            if (loaded) {
                soundPool.unload(soundId);
            }
            soundPool.release();
            soundPool = null;
        }
    }
}
