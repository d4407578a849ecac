/*
 * Provides one process-wide named worker thread, "BNLocationHandlerThread", created lazily on the
 * first getInstance call. The private constructor makes getInstance the only way to obtain it, and
 * the second null check under the class lock stops racing callers from creating two.
 */
package com.baidu.navisdk.util.logic;

import com.baidu.navisdk.util.common.NamedWorkerThread;

public class LocationHandlerThread extends NamedWorkerThread {

    private static LocationHandlerThread instance;

    private LocationHandlerThread(String name) {
        super(name);
    }

    public static LocationHandlerThread getInstance() {
        if (instance == null) {
            synchronized (LocationHandlerThread.class) {
                if (instance == null) {
                    instance = new LocationHandlerThread(
                            "BNLocationHandlerThread");
                }
            }
        }
        return instance;
    }

}
