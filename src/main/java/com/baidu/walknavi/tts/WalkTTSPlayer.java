/*
 * Wraps one TtsEngine: setTTSPlayerListener stores it, ready initialises it and release frees it.
 * The engine must be set before ready, since ready skips init when none is held.
 */
package com.baidu.walknavi.tts;

import com.baidu.wnplatform.tts.TtsEngine;
import com.baidu.wnplatform.tts.TtsModule;

/**
 * Voice of walk navigation: speaks through the engine the page hands in.
 */
public class WalkTTSPlayer extends TtsModule {
    private TtsEngine engine;
    private boolean playEnd;

    @Override
    public boolean ready() {
        if (engine != null) {
            engine.init();
        }
        // Reports ready even when no engine is held.
        return true;
    }

    @Override
    public void release() {
        if (engine != null) {
            engine.release();
            // Nulled so that a second release, or a ready after release, does nothing until an
            // engine is set again.
            engine = null;
        }
    }

    @Override
    public void setTTSPlayerListener(TtsEngine ttsEngine) {
        engine = ttsEngine;
    }

    /** Whether the arrival announcement has been played. */
    @Override
    public void setPlayEnd(boolean flag) {
        playEnd = flag;
    }
}
