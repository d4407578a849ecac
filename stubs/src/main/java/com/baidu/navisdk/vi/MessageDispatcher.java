// Stand-in for the car navigation engine's message dispatch (native side).
package com.baidu.navisdk.vi;

import android.os.Message;

import com.baidu.navisdk.comapi.base.MessageHandler;

import java.util.concurrent.CopyOnWriteArrayList;

public class MessageDispatcher {
    private static final CopyOnWriteArrayList<MessageHandler> HANDLERS = new CopyOnWriteArrayList<>();

    public static void register(MessageHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static void unregister(MessageHandler handler) {
        HANDLERS.remove(handler);
    }

    /** Sends an engine message to every handler that observes its what. */
    public static void dispatch(int what, int arg1, int arg2, Object obj) {
        for (MessageHandler h : HANDLERS) {
            if (h.isObserved(what)) {
                Message.obtain(h, what, arg1, arg2, obj).sendToTarget();
            }
        }
    }
}
