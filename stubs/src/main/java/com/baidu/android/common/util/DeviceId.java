// Stand-in for the device-id SDK: a random id kept in the app's preferences serves as the CUID.
package com.baidu.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceId {
    private static final String PREFS = "device_id";

    public interface CuidChangeReceivedCallback {
        void onCuidChangeReceived();
    }

    public interface CuidChangeCallback {
        void onCuidChanged(String oldCuid, String newCuid, CuidChangeReceivedCallback callback);
    }

    public static synchronized String getCUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cuid = sp.getString("cuid", null);
        if (cuid == null) {
            cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString("cuid", cuid).apply();
        }
        return cuid;
    }

    /** The id is made once and never changes here, so the callback is never called. */
    public static void registerCuidChangeEvent(Context context, CuidChangeCallback callback) {
    }
}
