/*
 * Wraps one BdTTSPlayer behind a lazily created shared instance. Every player state callback goes
 * through the dispatcher, which first releases any caller waiting in synchronous play mode and
 * then forwards the event to the single listener from setOnTTSStateChangedListener and to each
 * added listener. Playback is gated by ttsEnabled; in sync mode, playTTSTextForResult blocks until
 * an end, an error, stop or release clears the playing flag.
 */
package com.baidu.baidunavis.tts;

import android.content.Context;

import com.baidu.mapframework.tts.OnTTSInitListener;
import com.baidu.mapframework.tts.OnTTSStateChangedListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Navigation speech: one BdTTSPlayer, with the state listeners and play modes of the map's TTS
 * interface.
 */
public class NavTtsManager {
    private static NavTtsManager instance;

    private final BdTTSPlayer player = new BdTTSPlayer();
    /**
     * Copy-on-write, so listeners can be added or removed while a callback is iterating over the
     * list, without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<OnTTSStateChangedListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guards playing and serves as the monitor that the synchronous play loop waits on and
     * finishPlay notifies.
     */
    private final Object playLock = new Object();
    private OnTTSStateChangedListener stateListener;
    private OnTTSInitListener initListener;
    private String voiceTaskId;
    private boolean ttsEnabled = true;
    private boolean syncMode;
    private boolean playing;
    /**
     * Volume saved when muting; -1 means nothing has been saved yet, so unmuting before any mute
     * leaves the volume unchanged.
     */
    private int volume = -1;

    private final OnTTSStateChangedListener dispatcher = new OnTTSStateChangedListener() {
        @Override
        public void onPlayStart(String speechId) {
            if (stateListener != null) {
                stateListener.onPlayStart(speechId);
            }
            for (OnTTSStateChangedListener l : listeners) {
                l.onPlayStart(speechId);
            }
        }

        @Override
        public void onPlayEnd(String speechId) {
            // Clears the flag before the listeners run, so a caller blocked in
            // playTTSTextForResult can return even if a listener is slow.
            finishPlay();
            if (stateListener != null) {
                stateListener.onPlayEnd(speechId);
            }
            for (OnTTSStateChangedListener l : listeners) {
                l.onPlayEnd(speechId);
            }
        }

        @Override
        public void onPlayError(int error, String speechId) {
            finishPlay();
            if (stateListener != null) {
                stateListener.onPlayError(error, speechId);
            }
            for (OnTTSStateChangedListener l : listeners) {
                l.onPlayError(error, speechId);
            }
        }
    };

    private NavTtsManager() {
        player.setStateListener(dispatcher);
    }

    /**
     * Synchronized, so two threads arriving together cannot create two instances. getInstance
     * calls this on every access, so the lock is taken each time.
     */
    public static synchronized void createInstance() {
        if (instance == null) {
            instance = new NavTtsManager();
        }
    }

    public static NavTtsManager getInstance() {
        createInstance();
        return instance;
    }

    /**
     * Only stores the listener. It reaches the player when initTTS runs, so this must be called
     * first, or initTTS passes the earlier or null listener.
     */
    public void initTts(OnTTSInitListener listener) {
        initListener = listener;
    }

    public void initTTS(Context context, String voicePath) {
        player.initPlayer(context, voicePath, initListener);
    }

    public int getInitState() {
        return player.getInitState();
    }

    public int getTtsState() {
        return player.getTtsState();
    }

    public int getCurrentProgress() {
        return player.getProgress();
    }

    public int getTtsVersion() {
        return player.getEngineVersion();
    }

    public boolean switchVoiceData(String speechPath, String textPath, boolean supportGlobal) {
        return player.switchVoiceData(speechPath, textPath, supportGlobal, true, null);
    }

    public boolean recoverToNavVoice() {
        return player.recoverToNavVoice();
    }

    public String getVoiceTaskId() {
        return voiceTaskId;
    }

    public void setTtsEnabled(boolean enabled) {
        ttsEnabled = enabled;
        // Disabling also stops current playback, which through finishPlay releases any synchronous
        // waiter.
        if (!enabled) {
            stop();
        }
    }

    public int playText(int priority, String text, boolean isMust) {
        return playTTSTextForResult(priority, text, null, isMust);
    }

    public int playTTSTextForResult(int priority, String text, String taskId, boolean isMust) {
        // With speech disabled, nothing is played, voiceTaskId is left unchanged and -1 is
        // returned.
        if (!ttsEnabled) {
            return -1;
        }
        voiceTaskId = taskId;
        synchronized (playLock) {
            // Set before the play request, so an end callback that arrives while playTtsText is
            // still running clears it, and the wait below ends.
            playing = true;
        }
        // isMust plays over an utterance already playing.
        int ret = player.playTtsText(priority, text, taskId, isMust ? 1 : 0);
        if (syncMode) {
            synchronized (playLock) {
                // Waits in 100 ms slices while the flag is set and the player reports state 2.
                // Each slice rechecks both conditions, so a missed notify delays the return by at
                // most about 100 ms; an interrupt ends the wait early.
                while (playing && player.getTtsState() == 2) {
                    try {
                        playLock.wait(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
        return ret;
    }

    public int playXDTTSTextForResult(int priority, String text, String taskId, boolean isMust) {
        return playTTSTextForResult(priority, text, taskId, isMust);
    }

    public int xdPlayText(int priority, String text, String taskId, boolean isMust) {
        return playTTSTextForResult(priority, text, taskId, isMust);
    }

    private void finishPlay() {
        synchronized (playLock) {
            playing = false;
            playLock.notifyAll();
        }
    }

    public void setPlayModeSync() {
        syncMode = true;
    }

    public void setPlayModeAsync() {
        syncMode = false;
    }

    public int pause() {
        return player.pauseTts();
    }

    public int resume() {
        return player.resumeTts();
    }

    public void pauseForVoice() {
        pause();
    }

    public void resumeAfterVoice() {
        resume();
    }

    public void stop() {
        player.stopTtsWithCause(7);
        finishPlay();
    }

    public void release() {
        player.releaseTtsPlayer();
        finishPlay();
    }

    /**
     * Muting saves the current volume and sets it to 0. Unmuting restores the saved value only
     * when one has been saved.
     */
    public void changeTTSPlayerVolume(boolean mute) {
        if (mute) {
            volume = player.getVolume();
            player.setVolume(0);
        } else if (volume >= 0) {
            player.setVolume(volume);
        }
    }

    public int setTTSPlaySpeed(int speed) {
        return player.setPlaySpeed2(speed);
    }

    public void setOnTTSStateChangedListener(OnTTSStateChangedListener listener) {
        stateListener = listener;
    }

    public void addOnTTSStateChangedListener(OnTTSStateChangedListener listener) {
        // Ignores null and listeners already registered, so each listener receives each event
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTTSStateChangedListener(OnTTSStateChangedListener listener) {
        listeners.remove(listener);
    }
}
