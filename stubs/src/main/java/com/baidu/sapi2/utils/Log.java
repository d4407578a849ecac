// Stand-in for the account SDK's logger.
package com.baidu.sapi2.utils;

public class Log {
    private static final String TAG = "SAPI";

    public static void e(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object m : msgs) {
            sb.append(m);
        }
        android.util.Log.e(TAG, sb.toString());
    }
}
