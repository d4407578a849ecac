/*
 * Keeps, for each key, a list of values ordered by ascending priority number, so smaller numbers
 * come first and values put without a priority go last. Writes only mark the map dirty, and every
 * list is sorted lazily on the next get, which returns a snapshot copy. All public methods
 * synchronize on the instance, so the map, its lists and the dirty flag are touched only under
 * that lock.
 */
package com.baidu.navisdk.model;

import com.baidu.navisdk.util.common.NavLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class OrderListMap<K, V> {
    private static final String TAG = "OrderListMap";
    // 默认最低优先级
    public static final int LOWEST_PRIORITY = Integer.MAX_VALUE;
    private final PriorityComparator<V> comparator = new PriorityComparator();
    private final HashMap<K, ArrayList<PriorityWrapper<V>>> listsByKey = new HashMap();
    /**
     * Set by every put, and by remove when the key has a list; cleared once sortIfNeeded has
     * sorted or clear has emptied everything.
     */
    private volatile boolean dirty = false;

    /**
     * Reached only from get while the lock is held; it sorts every key's list at once, not just
     * the requested one, and Collections.sort is stable, so equal priorities keep insertion order.
     */
    private void sortIfNeeded() {
        NavLogger logger = NavLogger.B4NAV;
        if (logger.isLoggable()) {
            logger.log(TAG, "sort --> isNeedSort = " + dirty);
        }
        if (!dirty) return;


        // 排序
        for(Map.Entry<K, ArrayList<PriorityWrapper<V>>> entry:listsByKey.entrySet()){
            if(null!=entry){
                ArrayList<PriorityWrapper<V>> list = entry.getValue();
                if(null!=list) {
                    Collections.sort(list, comparator);
                }
            }
        }
        dirty = false;
    }

    public synchronized void clear() {
        NavLogger logger = NavLogger.B4NAV;
        if (logger.isLoggable()) {
            logger.log(TAG, "clear");
        }
        for(Map.Entry<K, ArrayList<PriorityWrapper<V>>> entry:listsByKey.entrySet()){
            if(null!=entry){
                ArrayList<PriorityWrapper<V>> list = entry.getValue();
                if(null!=list) {
                    list.clear();
                }
            }
        }
        listsByKey.clear();
        dirty = false;
    }

    public synchronized ArrayList<PriorityWrapper<V>> get(K key) {
        if (dirty) sortIfNeeded();
        ArrayList<PriorityWrapper<V>> sortedList = listsByKey.get(key);
        // Returns a fresh list so callers can iterate outside the lock, though the wrappers inside
        // are shared; a key never put yields null, while a key whose values were all removed
        // yields an empty list.
        return sortedList == null ? null : new ArrayList(sortedList);
    }

    public synchronized void put(K key, V value) {
        this.put(key, value, LOWEST_PRIORITY);
    }

    public synchronized void put(K key, V value, int priority) {
        NavLogger logger = NavLogger.B4NAV;
        if (logger.isLoggable()) {
            logger.log(TAG, "put --> key = " + key + ", value = " + value + ", priority = " + priority + ", isNeedSort = " + dirty);
        }
        ArrayList<PriorityWrapper<V>> list = this.listsByKey.get(key);
        if (list == null) {
            list = new ArrayList();
            this.listsByKey.put(key, list);
        }

        PriorityWrapper<V> wrapper = new PriorityWrapper(value, priority);
        // Because wrapper equality ignores priority, this drops any earlier entry for the same
        // value, so putting it again updates its priority: put(k,a,5), put(k,b,5), put(k,a,1)
        // leaves [b,a], which get sorts to [a(1), b(5)].
        list.remove(wrapper);
        list.add(wrapper);
        this.dirty = true;
    }

    public synchronized void remove(K key, V value) {
        NavLogger logger = NavLogger.B4NAV;
        if (logger.isLoggable()) {
            logger.log(TAG, "remove --> key = " + key + ", value = " + value + ", isNeedSort = " + dirty);
        }
        ArrayList<PriorityWrapper<V>> list = this.listsByKey.get(key);
        if (list != null) {
            // The priority passed here plays no part in matching, since equals compares only
            // values; the list stays in the map even when emptied.
            list.remove(new PriorityWrapper(value, LOWEST_PRIORITY));
            this.dirty = true;
        }
    }

    private static final class PriorityComparator<V> implements Comparator<PriorityWrapper<V>> {
        private PriorityComparator() {
        }

        @Override
        public int compare(PriorityWrapper<V> lhs, PriorityWrapper<V> rhs) {

            // A null wrapper ranks as Integer.MAX_VALUE, tied with values put without a priority.
            int priority1 = lhs == null ? Integer.MAX_VALUE : lhs.priority;
            int priority2 = rhs == null ? Integer.MAX_VALUE : rhs.priority;
            // Comparing instead of subtracting avoids int overflow, for example MAX_VALUE minus a
            // negative priority.
            return priority1 < priority2 ? -1 : (priority1 == priority2 ? 0 : 1);
        }
    }

    public static class PriorityWrapper<V> {
        private final V value;
        private final int priority;

        PriorityWrapper(V value, int priority) {
            this.value = value;
            this.priority = priority;
        }

        public int getPriority() {
            return this.priority;
        }

        public V getValue() {
            return this.value;
        }

        // equality depends only on the value, not the priority
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                PriorityWrapper<?> wrapper = (PriorityWrapper) o;

                if (this.value != null) {
                    if (this.value.equals(wrapper.value)) {
                        return true;
                    }
                } else if (wrapper.value == null) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Hashes only the value to stay consistent with equals, which ignores priority.
            return this.value != null ? this.value.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Wrapper{priority=" + this.priority + ", value=" + this.value + '}';
        }
    }
}
