// Stand-in for the Vivo push SDK client: no Vivo push service is present, so push is unsupported and turning it on fails.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    /** State reported when the push service cannot be reached. */
    public static final int STATE_UNSUPPORTED = 101;

    private static PushClient sInstance;

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient();
        }
        return sInstance;
    }

    public void initialize() throws com.vivo.push.util.VivoPushException {
    }

    public boolean isSupport() {
        return false;
    }

    public String getRegId() {
        return null;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_UNSUPPORTED);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_UNSUPPORTED);
        }
    }
}
