/*
 * A HandlerThread that starts itself during construction, so its looper can be requested right
 * after new returns.
 */
package com.baidu.navisdk.util.common;

import android.os.HandlerThread;

/**
 * A named looper thread, started as soon as it is made.
 */
public class NamedWorkerThread extends HandlerThread {

    public NamedWorkerThread(String name) {
        super(name);
        // Because the thread is already started, a further start() call throws
        // IllegalThreadStateException.
        start();
    }
}
