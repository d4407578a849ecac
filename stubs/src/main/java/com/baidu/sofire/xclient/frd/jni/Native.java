// Stand-in for the security SDK's native device-check bridge: no native library, so nothing loads and controls answer "".
package com.baidu.sofire.xclient.frd.jni;

import android.content.Context;

public class Native {
    private static Native instance;

    public static synchronized Native getInstance(Context context) {
        if (instance == null) {
            instance = new Native();
        }
        return instance;
    }

    public boolean isLoadLibSuccess() {
        return false;
    }

    public String frdControl(int cmd, String payload, int arg) {
        return "";
    }
}
