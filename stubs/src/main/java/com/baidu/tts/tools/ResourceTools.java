// Stand-in for the TTS SDK's device helpers.
package com.baidu.tts.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

public class ResourceTools {
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager tm = context == null ? null
                : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }
}
