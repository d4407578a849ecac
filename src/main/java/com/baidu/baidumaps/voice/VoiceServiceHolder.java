/*
 * Process-wide holder for the voice service binder interface, created lazily by the nested holder
 * class; the service stays null until setVoiceService runs, and callers must handle that.
 */
package com.baidu.baidumaps.voice;

import com.baidu.baidumaps.voice.platform.IMapVoiceService;

public class VoiceServiceHolder {
    private static class InstanceHolder {
        static final VoiceServiceHolder instance = new VoiceServiceHolder();
    }

    public static VoiceServiceHolder getInstance() {
        return InstanceHolder.instance;
    }

    private IMapVoiceService voiceService;

    public IMapVoiceService getVoiceService() {
        return voiceService;
    }

    public void setVoiceService(IMapVoiceService voiceService) {
        this.voiceService = voiceService;
    }

    private VoiceServiceHolder() {
    }
}
