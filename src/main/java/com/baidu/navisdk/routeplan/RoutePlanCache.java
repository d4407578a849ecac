/*
 * Bounds entries with Android's LruCache and passes every value that leaves the cache to an
 * optional listener, so the owner can release it.
 */
package com.baidu.navisdk.routeplan;

import android.util.LruCache;

public class RoutePlanCache<K, V> extends LruCache<K, V> {
    private EvictionListener<K, V> evictionListener;
    public RoutePlanCache(int maxSize) {
        super(maxSize);
    }

    public void setEvictionListener(EvictionListener<K, V> evictionListener) {
        this.evictionListener = evictionListener;
    }

    @Override
    protected V create(K key) {
        return super.create(key);
    }

    @Override
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // LruCache calls this for explicit remove, replacement by put and evictAll as well as size
        // eviction, so the listener sees all of them; the evicted flag is not passed on.
        if (oldValue != null) {
            if (evictionListener != null) {
                evictionListener.onEvicted(key, oldValue);
            }
        }
    }

    public interface EvictionListener<K, V> {
        void onEvicted(K key, V value);
    }
}
