// Stand-in for the car navigation engine's message dispatch (native side).
package com.baidu.navisdk.vi;

import com.baidu.navisdk.comapi.base.MessageHandler;

public class EngineRegistry {
    public static void registerMessageHandler(MessageHandler handler) {
        MessageDispatcher.register(handler);
    }

    public static void unregisterMessageHandler(MessageHandler handler) {
        MessageDispatcher.unregister(handler);
    }
}
