// Stand-in for the TTS SDK's holder of the app context.
package com.baidu.tts.flyweight.persistent;

import android.content.Context;

public class PersistentPool {
    private static final PersistentPool INSTANCE = new PersistentPool();
    private Context mContext;

    public static PersistentPool getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }
}
