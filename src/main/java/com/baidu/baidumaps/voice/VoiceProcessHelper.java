/*
 * A static front for the voice process. The check delegates to VoiceProcessPolicy, and the start
 * binds through the shared VoiceServiceConnector using the application context.
 */
package com.baidu.baidumaps.voice;

import com.baidu.platform.comapi.AppContextProvider;

/**
 * Entry to the separate voice process (MapVoiceService).
 */
public class VoiceProcessHelper {

    /**
     * Whether voice work runs in the separate process on this device.
     */
    public static boolean isVoiceProcess() {
        return VoiceProcessPolicy.shouldUseVoiceProcess();
    }

    /**
     * Starts MapVoiceService's process by binding to it.
     */
    public static void startVoiceProcess() {
        // Repeated calls do not bind twice while the connector reports a live connection.
        VoiceServiceConnector.getInstance().bindVoiceService(AppContextProvider.getContext());
    }
}
