/*
 * Stops the running AsrEngine when a voice interaction ends. After register() subscribes it on the
 * MessageBus for StateItem messages, each item whose state is CANCEL or FINISH triggers a stop.
 */
package com.baidu.navisdk.asr;

import app.model2.StateItem;
import com.baidu.navisdk.framework.message.MessageBus;

public class AsrLifeHelper implements MessageBus.MessageListener {

    public static final String LOG_TAG = "BNAsrLifeHelper";

    public void register() {
        MessageBus.getInstance().registerListener(this, StateItem.class);
    }

    @Override
    public void onEvent(Object msg) {
        if (msg instanceof StateItem) {
            StateItem.VoiceState state = ((StateItem) msg).state;
            // The isRunning check keeps stop from being called on an engine that is not running.
            if ((state == StateItem.VoiceState.CANCEL || state == StateItem.VoiceState.FINISH) && AsrEngine.getInstance().isRunning()) {
                AsrEngine.getInstance().stop();
            }
        }
    }

    @Override
    public String getName() {
        return LOG_TAG;
    }

}
