/*
 * Keeps the context it was built with until release drops it.
 */
package ar;

import android.content.Context;

/**
 * AR part of walk navigation, made by the navigator on first use and released with it.
 */
public class ArModule {

    private Context context;

    public ArModule(Context context) {
        this.context = context;
    }

    public void release() {
        context = null;
    }
}
