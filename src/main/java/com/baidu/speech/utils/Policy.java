/*
 * Gathers the identity fields that speech requests send, each taken from another helper: app from
 * CFun, version from SpeechEventManager, platform from Util and uid from DeviceId.
 */
package com.baidu.speech.utils;

import android.content.Context;

import com.baidu.android.common.util.DeviceId;
import com.baidu.speech.asr.SpeechEventManager;

/**
 * The identity fields the speech requests carry, and where the packaged model files lie.
 */
public class Policy {

    public static String app(Context context) {
        return CFun.app(context);
    }

    public static String ver(Context context) {
        return SpeechEventManager.getSdkVersion();
    }

    public static String pfm(Context context, boolean withCuid) {
        return Util.pfm(context);
    }

    /**
     * The uid is the CUID that DeviceId gives for this context.
     */
    public static String uid(Context context) {
        return DeviceId.getCUID(context);
    }

    /** Model files ship as native libraries, so they lie in the app's native library folder. */
    public static String getDefaultResPath(Context context) {
        return context.getApplicationInfo().nativeLibraryDir;
    }
}
