/*
 * Keeps one object per exact Class key in a concurrent map, so threads can share it without
 * locking. Storing a value under a key replaces whatever object that key held before.
 */
package cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 按类型存放对象的缓存
 */
public class SimpleCache implements Cache {
    private final ConcurrentHashMap<Class<?>, Object> map = new ConcurrentHashMap<>();

    @Override
    public <T> T get(Class<T> cls) {
        // Returns null when nothing is stored for cls, and cls.cast then checks the stored object
        // against that class.
        return cls.cast(map.get(cls));
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public <T> void put(Class<T> cls, T obj) {
        // ConcurrentHashMap accepts no null keys or values, so a null cls or obj throws
        // NullPointerException.
        map.put(cls, obj);
    }

    @Override
    public <T> void remove(Class<T> cls) {
        map.remove(cls);
    }
}
