// Stand-in for the account SDK's cookie helpers; with no session there are no session cookies.
package com.baidu.sapi2.utils;

import android.content.Context;

import com.baidu.android.common.util.DeviceId;

public class SapiUtils {
    public static String buildPtokenCookie(String domain, String ptoken) {
        return buildCookie(domain, "PTOKEN", ptoken);
    }

    public static String buildStokenCookie(String domain, String stoken) {
        return buildCookie(domain, "STOKEN", stoken);
    }

    public static String buildBDUSSCookie(String domain, String bduss) {
        return buildCookie(domain, "BDUSS", bduss);
    }

    private static String buildCookie(String domain, String name, String value) {
        return name + "=" + value + ";domain=" + domain + ";path=/;httponly";
    }

    public static String getClientId(Context context) {
        return DeviceId.getCUID(context);
    }

    public static String getCookiePtoken() {
        return "";
    }

    /** Web sign-in: there is no account to sign in with. */
    public static boolean webLogin(Context context, String bduss) {
        return false;
    }

    public static boolean webLogout(Context context) {
        return true;
    }
}
