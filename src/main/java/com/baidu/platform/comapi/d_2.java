package com.baidu.platform.comapi;

import android.content.Context;

/**
 * 取应用 Context
 */
public class d_2 {
    public static Context c() {
        return AppContextProvider.c();
    }
}
