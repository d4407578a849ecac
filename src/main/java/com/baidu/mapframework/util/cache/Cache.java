/*
 * Wraps LruCache with its default size of one per entry, so the limit counts entries, not bytes.
 */
package com.baidu.mapframework.util.cache;

import android.util.LruCache;

/**
 * A memory cache holding at most a given number of entries, least recently used out first.
 */
public class Cache<K, V> {
    private final LruCache<K, V> cache;

    public Cache(int maxEntries) {
        cache = new LruCache<>(maxEntries);
    }

    public V get(K key) {
        return cache.get(key);
    }

    public void put(K key, V value) {
        cache.put(key, value);
    }

    public boolean contains(K key) {
        // Goes through get, so a check counts as a use and refreshes the entry's recency.
        return cache.get(key) != null;
    }

    public void clear() {
        cache.evictAll();
    }
}
