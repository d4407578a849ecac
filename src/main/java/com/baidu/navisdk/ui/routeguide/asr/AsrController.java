/*
 * Singleton that stops the shared AsrEngine's voice input only while it is running, so a close
 * call while idle has no effect.
 */
package com.baidu.navisdk.ui.routeguide.asr;

import com.baidu.navisdk.asr.AsrEngine;

/**
 * Voice input of the route guide.
 */
public class AsrController {
    private static final AsrController INSTANCE = new AsrController();

    public static AsrController getInstance() {
        return INSTANCE;
    }

    /** Stops a voice input that is running. */
    public void closeVoiceInput() {
        if (AsrEngine.getInstance().isRunning()) {
            AsrEngine.getInstance().stop();
        }
    }
}
