/*
 * A single process-wide key-value store reached through getInstance. Its get, remove and put are
 * synchronized on that one instance, so threads can share it. get returns null both for a missing
 * key and for a key stored with a null value.
 */
package com.baidu.baidumaps.voice.callback;

import java.util.HashMap;

public class CallbackCache {
    /**
     * 唤醒回调
     */
    public static final String WAKEUP_TYPE = "wp";
    /**
     * 识别回调
     */
    public static final String ASR_TYPE = "asr";
    /**
     * 语义槽位回调
     */
    public static final String SLOT_TYPE = "slot";
    /**
     * 心跳回调
     */
    public static final String HEARTBEAT_TYPE = "heartbeat";

    private HashMap<Object, Object> cache = new HashMap<>();
    private long lastUpdateTime = 0;

    /**
     * The holder class is loaded only when getInstance first reads it, and class initialization
     * runs once, so the instance is created lazily and exactly once.
     */
    private static class SingletonHolder {
        static final CallbackCache INSTANCE = new CallbackCache();
    }

    public static CallbackCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CallbackCache() {
    }

    public synchronized Object get(String key) {
        if (cache.isEmpty() || !cache.containsKey(key)) {
            return null;
        }
        return cache.get(key);
    }

    public synchronized void remove(String key) {
        if (cache.isEmpty() || !cache.containsKey(key)) {
            return;
        }
        cache.remove(key);
    }

    public synchronized void put(String key, Object value) {
        if (cache != null) {
            cache.put(key, value);
        }
    }

}
