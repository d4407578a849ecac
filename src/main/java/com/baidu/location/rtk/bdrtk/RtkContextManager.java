/*
 * One shared instance, created when the class loads, stores the Context last passed to setContext
 * and replaces any earlier value, null included.
 */
package com.baidu.location.rtk.bdrtk;

import android.content.Context;

/**
 * Holds the application context for the RTK module.
 */
public class RtkContextManager {
    private static final RtkContextManager INSTANCE = new RtkContextManager();
    private Context context;

    public static RtkContextManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
