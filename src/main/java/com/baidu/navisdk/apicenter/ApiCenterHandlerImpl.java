/*
 * Keeps the key-to-callback registry in one ConcurrentHashMap, which all three methods share.
 */
package com.baidu.navisdk.apicenter;

import java.util.concurrent.ConcurrentHashMap;

public class ApiCenterHandlerImpl implements ApiCenterHandler {
    private final ConcurrentHashMap<String, ApiCallback> callbacks = new ConcurrentHashMap<>();

    @Override
    public void register(String key, ApiCallback callback) {
        // Registering an existing key replaces its callback; ConcurrentHashMap throws
        // NullPointerException on a null key or callback.
        callbacks.put(key, callback);
    }

    @Override
    public void unregister(String key) {
        callbacks.remove(key);
    }

    @Override
    public void clear() {
        callbacks.clear();
    }
}
