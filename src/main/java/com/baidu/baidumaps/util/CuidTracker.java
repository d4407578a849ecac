/*
 * Relays DeviceId cuid-change events to one listener per registration, keeps the latest cuid, and
 * runs a sync state cycle. A real change moves the state from IDLE to PENDING, beginSync moves
 * PENDING to DONE, and endSync moves DONE back to IDLE; each step is a compare-and-set, so it
 * succeeds only from its expected state.
 */
package com.baidu.baidumaps.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.common.util.DeviceId;

import java.util.concurrent.atomic.AtomicInteger;

public class CuidTracker {
    private static String cuid;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PENDING = 1;
    private static final int STATE_DONE = 2;
    private static AtomicInteger syncState = new AtomicInteger(STATE_IDLE);

    public static String getCuid() {
        return cuid;
    }

    /**
     * Returns true only when a change is pending, so a second call before the next change returns
     * false.
     */
    public static boolean beginSync() {
        return syncState.compareAndSet(STATE_PENDING, STATE_DONE);
    }

    /**
     * Returns true only after a successful beginSync, which closes the cycle.
     */
    public static boolean endSync() {
        return syncState.compareAndSet(STATE_DONE, STATE_IDLE);
    }

    public static void registerCuidListener(Context context, CuidChangeListener listener) {
        DeviceId.registerCuidChangeEvent(context, new DeviceId.CuidChangeCallback() {
            @Override
            public void onCuidChanged(String oldCuid, String newCuid, DeviceId.CuidChangeReceivedCallback callback) {
                // The event is acknowledged before filtering, so ignored events are acknowledged
                // too.
                callback.onCuidChangeReceived();
                // An empty or unchanged cuid is ignored, leaving the state and the listener
                // untouched.
                if (TextUtils.isEmpty(newCuid) || newCuid.equals(oldCuid)) {
                    return;
                }
                cuid = newCuid;
                // The state moves only from IDLE; while a sync is PENDING or DONE the state stays
                // put, but the listener is still notified.
                syncState.compareAndSet(STATE_IDLE, STATE_PENDING);
                listener.onChanged(oldCuid, newCuid);
            }
        });
    }

    interface CuidChangeListener {
        void onChanged(String oldCuid, String newCuid);
    }

}
