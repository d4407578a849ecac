// Stand-in for the speech SDK's native high-pass filter: a first-order DC-blocking filter in Java.
package com.baidu.speech.easr;

public class HPFProcessJni {
    private static double sLastIn;
    private static double sLastOut;

    public static int HPFInit() {
        return HPFReset();
    }

    public static int HPFUninit() {
        return HPFReset();
    }

    public static int HPFReset() {
        sLastIn = 0;
        sLastOut = 0;
        return 0;
    }

    /** Filters the first {@code len} samples in place. */
    public static int HPFProcess(short[] data, int len) {
        for (int i = 0; i < len; i++) {
            double out = data[i] - sLastIn + 0.995 * sLastOut;
            sLastIn = data[i];
            sLastOut = out;
            data[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(out)));
        }
        return 0;
    }
}
