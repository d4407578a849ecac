// Stand-in for the account SDK's cookie helpers.
package com.baidu.sapi2.ui.util;

public class CookieUtils {
    /** A PTOKEN cookie that has already expired, which clears it. */
    public static String buildExpirePtoken() {
        return "PTOKEN=;expires=Thu, 01 Jan 1970 00:00:00 GMT;path=/;httponly";
    }
}
