/*
 * Process-wide registry of config listeners, kept in a CopyOnWriteArrayList so it can change while
 * another thread iterates it.
 */
package com.baidu.navisdk.module.userclassification;

import java.util.concurrent.CopyOnWriteArrayList;

public class UserClassificationManager {
    private static final UserClassificationManager INSTANCE = new UserClassificationManager();

    private final CopyOnWriteArrayList<UserClassificationListener> listeners = new CopyOnWriteArrayList<>();

    public static UserClassificationManager getInstance() {
        return INSTANCE;
    }

    public void addListener(UserClassificationListener listener) {
        // addIfAbsent uses equals, so registering the same listener twice keeps one entry.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(UserClassificationListener listener) {
        listeners.remove(listener);
    }
}
