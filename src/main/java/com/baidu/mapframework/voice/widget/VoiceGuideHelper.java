/*
 * Keeps a show counter in Preferences under one key. It decides whether to show the guide by
 * checking the global wake-up switch first, then the cloud VoiceSpeechConfig, then the counter.
 */
package com.baidu.mapframework.voice.widget;

import android.content.Context;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.voice.sdk.utils.VoiceSessionState;
import com.baidu.platform.comapi.map.config.Preferences;

import voice.model.VoiceSpeechConfig;

/**
 * Decides whether the voice panel shows the wake-up guide, and counts how often it was shown.
 */
public class VoiceGuideHelper {
    private static final String SHOW_TIME_KEY = "voice_wakeup_guide_show_time";

    /**
     * How many times the guide has been shown so far.
     */
    public static int getCurrentShowTime(Context context) {
        return Preferences.build(context).getInt(SHOW_TIME_KEY, 0);
    }

    /**
     * True while wake-up is off, the cloud allows the guide (wakeup 1, the default without cloud
     * config) and it has been shown fewer times than allowed (5 by default). Each true answer counts
     * as one more show. lastPanelState is the panel mode of the previous opening.
     */
    public static boolean isVoiceWakeUpOff(int showTime, int lastPanelState, Context context) {
        // With wake-up on, the guide never shows and the counter is left untouched.
        if (GlobalConfig.getInstance().isVoiceWakeUpOn()) {
            return false;
        }
        VoiceSpeechConfig config = VoiceSessionState.getInstance().callbackHandler;
        int maxShowTime = config != null ? config.wakeupMaxShowTime : 5;
        // Example: with no config, showTime 4 passes and 5 is stored; showTime 5 then fails.
        if ((config != null && config.wakeup != 1) || showTime >= maxShowTime) {
            return false;
        }
        // The count written is showTime + 1, taken from the argument rather than reread from
        // Preferences.
        Preferences.build(context).putInt(SHOW_TIME_KEY, showTime + 1);
        return true;
    }
}
