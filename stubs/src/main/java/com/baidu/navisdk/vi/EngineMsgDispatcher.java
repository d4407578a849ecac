// Stand-in for the car navigation engine's message dispatch (native side).
package com.baidu.navisdk.vi;

import com.baidu.navisdk.comapi.base.MessageHandler;

public class EngineMsgDispatcher {
    public static void registerHandler(MessageHandler handler) {
        MessageDispatcher.register(handler);
    }

    public static void unregisterHandler(MessageHandler handler) {
        MessageDispatcher.unregister(handler);
    }
}
