/*
 * Lazily created singleton that reports a sandbox state as one of three integer constants; the
 * state is static, so it starts at 0, which equals STATE_IDLE, until something assigns it.
 */
package com.baidu.mapframework.sandbox.sapi;

import android.content.SharedPreferences;

public class SandboxStatus {

    public static final int STATE_IDLE = 0;

    public static final int STATE_ACTIVE = 1;

    public static final int STATE_DONE = 2;

    private static int state;


    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;

    private SandboxStatus() {
    }

    private static class InstanceHolder {
        private static SandboxStatus INSTANCE = new SandboxStatus();
    }

    public static SandboxStatus getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public int getState() {
        return state;
    }
}
