// Stand-in for the account SDK's one-key login helpers.
package com.baidu.sapi2.onekey;

public class OneKeyLoginUtil {
    /** The sign as it is sent; no device binding is added here. */
    public static String machiningSignWithCuid(String sign) {
        return sign;
    }

    public static String getOperatorStr(String operatorName) {
        return operatorName;
    }

    /** No carrier terms are known here. */
    public static String getOperatorTermsUrl(String operatorName) {
        return "";
    }

    /** Starts one-key sign-in for a caller; without the carrier service nothing starts. */
    public static void getLoginOneKey(long callbackId) {
    }
}
