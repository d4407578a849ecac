// Stand-in for the security SDK's plugin activity: it knows no plugin, so no package/signature pair is given.
package com.baidu.sofire;

import android.content.Context;

public class NCActivity {

    public static String[] a(Context context) {
        return new String[0];
    }
}
