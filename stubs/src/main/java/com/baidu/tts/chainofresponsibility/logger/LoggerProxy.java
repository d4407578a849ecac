// Stand-in for the TTS SDK's logger; printable(false) silences it.
package com.baidu.tts.chainofresponsibility.logger;

import android.util.Log;

public class LoggerProxy {
    private static boolean sPrintable = true;

    public static void printable(boolean printable) {
        sPrintable = printable;
    }

    /** The stand-in engine has no native log to save. */
    public static void saveNativeLogFile(String path) {
    }

    public static void d(String tag, String msg) {
        if (sPrintable) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sPrintable) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sPrintable) {
            Log.e(tag, msg);
        }
    }
}
