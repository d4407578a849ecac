/*
 * Tests whether a dialled string exactly equals one of a fixed list of short service and hotline
 * numbers.
 */
package com.baidu.mapframework.voice.sdk.utils;

public class ServiceNumberUtils {
    /**
     * 特殊号码单独枚举所有可能用户打的可能电话
     */
    public static boolean isServiceNumber(String string) {
        final int[] serviceNumbers = {
                110, 119, 120, 122,
                12110, 12395, 12121, 12117, 12119,
                999, 95119, 11185, 12348, 12306, 114, 160, 112, 117,
                121, 10086, 10010, 10000, 17951, 17911, 17900, 95598,
                12318, 12315, 12358, 12365, 12310, 12369, 12333, 12366,
                12345, 12320
        };
        boolean is = false;
        for (int i=0; i < serviceNumbers.length; i++) {
            // Compares each number's decimal text with equals, so "110" matches but "0110" or "110
            // " do not. A null argument throws.
            if (string.equals(serviceNumbers[i] + "")) {
                is = true;
                break;
            }
        }

        return is;
    }
}
