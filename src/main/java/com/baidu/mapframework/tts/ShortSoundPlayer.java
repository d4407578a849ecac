/*
 * Plays one short sound resource through a SoundPool, at a volume matching the device's music
 * stream. The constructor starts an asynchronous load, and a load-complete callback sets the
 * loaded flag, so play() returns false until loading succeeds. After release(), play() returns
 * false.
 */
package com.baidu.mapframework.tts;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class ShortSoundPlayer {
    public static final int STREAM_TYPE = AudioManager.STREAM_MUSIC;
    public static final int MAX_SIMULTANEOUS = 8;

    private Context context = null;
    private SoundPool soundPool = null;
    private int soundId = -1;
    private boolean loaded = false;

    public ShortSoundPlayer(Context context, int resourceId) {
        this.context = context;
        load(context, resourceId);
    }

    private void load(Context context, int resourceId) {
        if ((context != null) && (resourceId > 0)) {

            // Pool of up to 3 simultaneous streams on the alarm stream.
            soundPool = new SoundPool(3, AudioManager.STREAM_ALARM, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Status 0 means success; any other status leaves play() refusing to play.
                    loaded = (status == 0);
                }
            });

            soundId = soundPool.load(context, resourceId, 1);
        } else {
            loaded = false;
        }
    }

    public boolean play() {
        if ((context == null) || (!loaded) || (soundPool == null)) {
            return false;
        }

        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = (float) audioManager
                .getStreamMaxVolume(STREAM_TYPE);
        float streamVolume = (float) audioManager
                .getStreamVolume(STREAM_TYPE);
        // Scales the volume to 0..1: a music volume of 5 out of a maximum of 15 gives about 0.33
        // for both channels.
        streamVolume = streamVolume / maxVolume;

        // Priority 1, loop 0 (play once), rate 1 (normal speed).
        soundPool.play(soundId, streamVolume, streamVolume, 1, 0, 1);

        return true;
    }

    public void release() {
        if (soundPool != null) {
            if (loaded) {
                soundPool.unload(soundId);
            }

            soundPool.release();
            // With the pool nulled, later play() calls return false and repeated release() calls
            // do nothing.
            soundPool = null;
        }
    }
}
