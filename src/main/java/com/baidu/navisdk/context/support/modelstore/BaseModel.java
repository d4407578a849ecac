/*
 * Holds a string-keyed map of arbitrary values for a model, guarded by synchronizing on the map
 * itself. Typed getters fall back to a default when a key is missing or holds another type.
 * releaseAll marks the model released, closes every Closeable value and then calls the onReleased
 * hook. A value put after release is still stored but closed at once.
 */
package com.baidu.navisdk.context.support.modelstore;

import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseModel {

    private final Map<String, Object> store = new HashMap<>();

    /**
     * Volatile so that a put on another thread sees the flag as soon as releaseAll sets it, before
     * the closing loop takes the lock.
     */
    private volatile boolean released = false;

    /**
     * Only Closeable values are closed. An IOException is logged and swallowed, so one failing
     * value does not stop releaseAll from closing the rest.
     */
    private void closeValue(Object value) {
        if (value instanceof Closeable) {
            try {
                ((Closeable) value).close();
            } catch (IOException e) {
                SwitchableLog.printException("close " + value + " exception!", new RuntimeException(e));
            }
        }
    }

    /**
     * Final so subclasses cannot skip the closing loop; they react through onReleased instead.
     * Values stay in the map after being closed.
     */
    public final void releaseAll() {
        released = true;
        synchronized (store) {
            for (Object value : store.values()) {
                closeValue(value);
            }
        }
        // Runs after every value is closed and outside the map lock.
        onReleased();
    }

    protected void onReleased() {
    }

    <T> T getRaw(String key) {
        synchronized (store) {
            return (T) store.get(key);
        }
    }

    public <T> T get(String key, Class<T> clz) {
        return getOrDefault(key, clz, null);
    }

    public <T> T getOrDefault(String key, Class<T> clz, T defaultVal) {
        T value;
        Object _value;
        synchronized (store) {
            _value = store.get(key);
        }
        // isInstance(null) is false, so a missing key and a stored null both yield defaultVal. A
        // stored Integer 5 read with Long.class also yields the default; there is no numeric
        // conversion.
        if (!clz.isInstance(_value)) {
            value = defaultVal;
        } else {
            value = clz.cast(_value);
        }
        return value;
    }

    /**
     * The one-argument getters default to false, 0, 0L and "" respectively.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        Boolean value = get(key, Boolean.class);
        return value != null ? value : defaultVal;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultVal) {
        Integer value = get(key, Integer.class);
        return value != null ? value : defaultVal;
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultVal) {
        Long value = get(key, Long.class);
        return value != null ? value : defaultVal;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultVal) {
        String value = get(key, String.class);
        return value != null ? value : defaultVal;
    }

    <T> void put(String key, T value) {
        synchronized (store) {
            store.put(key, value);
        }
        // The value is stored before the flag is checked, so a late put still lands in the map but
        // is closed immediately.
        if (released) {
            closeValue(value);
        }
    }

    /**
     * 保证key对应的value只会被put一次
     * <p>
     * putIfAbsent
     *
     * @return 返回当前key对应的value
     */
    <T> T putIfAbsent(String key, T value) {
        // A key mapped to null counts as absent and is overwritten. The closing step after release
        // applies to whichever value is returned, stored or passed in.
        T prev;
        synchronized (store) {
            prev = (T) store.get(key);
            if (prev == null) {
                store.put(key, value);
            }
        }
        if (prev != null) {
            value = prev;
        }
        if (released) {
            closeValue(value);
        }
        return value;
    }


}
