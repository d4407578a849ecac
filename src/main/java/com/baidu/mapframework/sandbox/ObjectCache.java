/*
 * Process-wide registry that stores any object under a fresh numeric id, so code can pass a long
 * id where it cannot pass the object. The object is later fetched with get and dropped with
 * remove. All three operations synchronize on the single lazily created instance.
 */
package com.baidu.mapframework.sandbox;

import java.util.HashMap;

public class ObjectCache {

    private long lastId = 0L;

    private HashMap<Long, Object> entries;

    public static ObjectCache getInstance() {
        return SingletonHolder.instance;
    }

    public synchronized Object get(long objId) {
        if (entries.isEmpty() || objId <= 0)
            return null;
        return entries.get(objId);
    }

    public synchronized void remove(long objId) {
        if (entries.isEmpty() || objId <= 0)
            return;
        entries.remove(objId);
    }

    /**
     * Ids start at 1 and grow by one on each call, so 0 and negative ids are never issued; get and
     * remove treat them as absent.
     */
    public synchronized long put(Object obj) {
        ++lastId;
        if (entries != null) {
            entries.put(lastId, obj);
            return lastId;
        }

        return 0L;
    }

    private static class SingletonHolder {
        static final ObjectCache instance = new ObjectCache();
    }

    private ObjectCache() {
        entries = new HashMap<>();
    }
}
