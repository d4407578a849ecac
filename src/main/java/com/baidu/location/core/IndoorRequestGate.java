/*
 * A singleton that keeps one pending listener and answers it later on the thread of
 * ApplicationProxy's handler. The answer depends only on whether IndoorJniBridge reports itself
 * loaded at the moment the posted task runs, not when request was called.
 */
package com.baidu.location.core;

import android.os.Handler;

import com.baidu.location.indoor.IndoorJniBridge;
import com.baidu.location.service.ApplicationProxy;

/**
 * Admits indoor locating once the indoor engine is usable. A request is answered on the service
 * thread with state 2 (granted) or 1 (refused); release drops a pending listener.
 */
public class IndoorRequestGate {
    private static final IndoorRequestGate INSTANCE = new IndoorRequestGate();

    public interface GateListener {
        void onStateChanged(int state);
    }

    private GateListener listener;

    public static IndoorRequestGate getInstance() {
        return INSTANCE;
    }

    public boolean isGranted() {
        return IndoorJniBridge.isLoaded();
    }

    public synchronized void request(GateListener l) {
        // A second request before the first post runs replaces the listener. Both posted tasks
        // then call the newer listener, so it can be answered twice.
        listener = l;
        Handler handler = ApplicationProxy.getHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                GateListener current;
                // The listener is read under the lock when the task runs, so a release between
                // request and run suppresses the callback.
                synchronized (IndoorRequestGate.this) {
                    current = listener;
                }
                if (current != null) {
                    // Invoked outside the lock, so the listener runs without holding this gate's
                    // monitor.
                    current.onStateChanged(isGranted() ? 2 : 1);
                }
            }
        });
    }

    public synchronized void release() {
        listener = null;
    }
}
