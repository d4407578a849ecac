// Stand-in for the security SDK's device helpers.
package com.baidu.sofire.ac;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.android.common.util.DeviceId;

public class F {
    private static final F INSTANCE = new F();

    public static F getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getCustomMutiProcessSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The device id. */
    public String gzd(Context context) {
        return DeviceId.getCUID(context);
    }

    /** The device check finds nothing here. */
    public boolean cp(Context context) {
        return false;
    }
}
