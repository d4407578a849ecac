/*
 * Lazily created singleton flag that marks speech playback as busy; clearing the flag asks the
 * shared TtsQueue to play its next pending text.
 */
package com.baidu.wnplatform.tts;

import util.log.DebugLog;

/**
 * 互斥播放的类
 */
public class TtsBusyGuard {

    private static final String TAG = "e";
    private static TtsBusyGuard instance;
    private boolean busy = false;

    private TtsBusyGuard() {

    }

    public synchronized static TtsBusyGuard getInstance() {
        if (instance == null) {
            instance = new TtsBusyGuard();
        }
        return instance;
    }

    public synchronized boolean isBusy() {
        return busy;
    }

    public synchronized void setBusy(boolean busy) {
        DebugLog.d(TAG + "setBusy:" + busy);
        // playNext runs before the field is updated, so during that call isBusy still reports the
        // previous value.
        if (!busy) {
            TtsQueue.getInstance().playNext();
        }
        this.busy = busy;
    }
}
