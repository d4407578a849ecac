// Stand-in for the device-id SDK's CUID accessor.
package com.baidu.android.common.util;

import android.content.Context;

public class CommonParam {
    public static String getCUID(Context context) {
        return DeviceId.getCUID(context);
    }
}
