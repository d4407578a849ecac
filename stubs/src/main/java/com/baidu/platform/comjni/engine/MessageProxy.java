// Stand-in for the native engine's message bridge: keeps handlers by message id and delivers the messages given to it.
package com.baidu.platform.comjni.engine;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageProxy {
    private static final Map<Integer, List<Handler>> handlers = new HashMap<>();

    public static synchronized void registerMessageHandler(int what, Handler handler) {
        List<Handler> list = handlers.get(what);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(what, list);
        }
        if (!list.contains(handler)) {
            list.add(handler);
        }
    }

    public static synchronized void unRegisterMessageHandler(int what, Handler handler) {
        List<Handler> list = handlers.get(what);
        if (list != null) {
            list.remove(handler);
        }
    }

    /** Sends the message to every handler registered for its id. */
    public static synchronized void dispatchMessage(int what, int arg1, int arg2, Object obj) {
        List<Handler> list = handlers.get(what);
        if (list != null) {
            for (Handler handler : list) {
                handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
            }
        }
    }

    public static synchronized void destroy() {
        handlers.clear();
    }
}
