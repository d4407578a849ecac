/*
 * Shares VdrColorArea matching as one process-wide instance for voice stretches and adds no
 * behaviour of its own.
 */
package com.baidu.location.indoor.mapversion.vdr;

/**
 * Voice guidance stretches of the route (colour type 6).
 */
public class VoiceColorManager extends VdrColorArea {
    private static final VoiceColorManager INSTANCE = new VoiceColorManager();

    public static VoiceColorManager getInstance() {
        return INSTANCE;
    }
}
