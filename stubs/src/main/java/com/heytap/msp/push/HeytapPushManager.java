// Stand-in for the OPPO (HeyTap) push SDK's manager.
package com.heytap.msp.push;

public class HeytapPushManager {
    public static String getSDKVersionName() {
        return "0";
    }
}
