// Stand-in for the device-id (aid) SDK: there is no id service to start here.
package com.baidu.aid;

import android.content.Context;

public class AidManager {
    public static void init(Context context) {
    }
}
