/*
 * Reads boolean system properties through android.os.SystemProperties, a platform class that is
 * not in the public SDK, so it is reached by reflection.
 */
package com.baidu.speech.utils;

/**
 * Debug switches read from system properties, all off unless set to true.
 */
public class PropUtils {

    public static boolean needSaveAsrAudio() {
        return prop("debug.bdspeech.save_asr_audio");
    }

    public static boolean needSaveWpAudio() {
        return prop("debug.bdspeech.save_wp_audio");
    }

    public static boolean needFetchWpAudio() {
        return prop("debug.bdspeech.fetch_wp_audio");
    }

    private static boolean prop(String key) {
        try {
            return (Boolean) Class.forName("android.os.SystemProperties")
                    .getMethod("getBoolean", String.class, boolean.class).invoke(null, key, false);
        } catch (Exception e) {
            return false;
        }
    }
}
