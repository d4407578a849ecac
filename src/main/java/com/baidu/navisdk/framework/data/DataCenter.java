/*
 * Keeps a keyed store of arbitrary values and, on demand, one LiveData per key through which
 * observers learn of changes. Writers call put, which records the value under a shared lock and
 * then pushes a DataItem carrying the key and value to that key's LiveData, if one has already
 * been created; putSilently only records the value. Observers attach through observe,
 * observeWithOwner or observeForever, each of which creates the LiveData lazily and seeds it with
 * the current value when the key is present. clear drops both maps and the owner that
 * observeWithOwner relies on.
 */
package com.baidu.navisdk.framework.data;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.baidu.navisdk.util.common.LogModule;

import java.util.HashMap;
import java.util.Map;

public class DataCenter {


    /**
     * Creates a center with no owner, so observeWithOwner attaches nothing on it.
     */
    public static DataCenter createInstance() {
        return new DataCenter();
    }

    public static DataCenter createWithOwner(LifecycleOwner owner) {
        DataCenter dataCenter = new DataCenter();
        dataCenter.owner = owner;
        return dataCenter;
    }

    /**
     * Guards both maps; put notifies a LiveData only after releasing it.
     */
    private final Object lock = new Object();
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, MutableLiveData<DataItem>> liveDataMap = new HashMap<>();

    /**
     * Set only by createWithOwner and reset by clear; observeWithOwner uses it as the lifecycle
     * owner.
     */
    private LifecycleOwner owner;

    private DataCenter() {
    }

    private Thread mainThread;

    /**
     * Looks up the main thread once, on the first call, and caches it; put uses the answer to
     * choose between setValue and postValue.
     */
    private boolean isMainThread() {
        if (mainThread == null) {
            mainThread = Looper.getMainLooper().getThread();
        }
        return Thread.currentThread() == mainThread;
    }

    /**
    * Cleanup all the resource
    */
    public void clear() {
        // LiveData objects already handed to observers leave the map here, so later puts no longer
        // reach them; the next getLiveData builds a fresh one.
        synchronized (lock) {
            values.clear();
            liveDataMap.clear();
        }
        owner = null;
    }

    /**
    * Get current value
    */
    public <T> T get(@NonNull String key) {
        // Yields null both when the key is absent and when null was stored; contains tells these
        // cases apart.
        Object value;
        synchronized (lock) {
            value = values.get(key);
        }
        if (value != null) {
            return (T) value;
        }
        return null;
    }

    /**
    * Get current value or default if the value is not present
    */
    public <T> T getOrDefault(@NonNull String key, T defaultValue) {
        // Tests presence rather than nullness, so a key explicitly stored as null yields null, not
        // defaultValue.
        if (!contains(key)) {
            return defaultValue;
        }
        return get(key);
    }

    @NonNull
    public MutableLiveData<DataItem> getLiveData(@NonNull String key) {
        synchronized (lock) {
            MutableLiveData<DataItem> liveData = liveDataMap.get(key);
            if (liveData == null) {
                liveData = new MutableLiveData<>();
                // A present key, even one holding null, seeds the new LiveData so that a new
                // observer receives the current value at once; for an absent key, observers wait
                // for the next put.
                if (values.containsKey(key)) {
                    liveData = new MutableLiveData<>(new DataItem(key, values.get(key)));
                }
                liveDataMap.put(key, liveData);
            }
            return liveData;
        }
    }

    public boolean contains(@NonNull String key) {
        synchronized (lock) {
            return values.containsKey(key);
        }
    }

    @MainThread
    public DataCenter observe(@NonNull String key, @NonNull LifecycleOwner owner, @NonNull Observer<DataItem> observer) {
        // An empty key attaches nothing.
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        getLiveData(key).observe(owner, observer);
        return this;
    }

    @MainThread
    public DataCenter observeWithOwner(@NonNull String key, Observer<DataItem> observer) {
        if (TextUtils.isEmpty(key) || observer == null) {
            return this;
        }
        LiveData<DataItem> liveData = getLiveData(key);
        // Without an owner the LiveData is still created and kept in the map, so later puts keep
        // feeding it, but no observer is attached.
        if (owner != null) {
            liveData.observe(owner, observer);
        }
        return this;
    }

    @MainThread
    public DataCenter observeForever(@NonNull String key, @NonNull Observer<DataItem> observer) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        // The observer ignores lifecycles and stays attached until removeObserver or
        // removeObserverFromAll removes it.
        getLiveData(key).observeForever(observer);
        return this;
    }

    public DataCenter put(@NonNull String key, @Nullable Object value) {
        if (LogModule.F_BASE.isEnabled()) {
            LogModule.F_BASE.log("DataCenter", key + "," + value);
        }
        MutableLiveData<DataItem> liveData;
        synchronized (lock) {
            // Only keys whose LiveData already exists are notified; a value put earlier reaches
            // observers through the seeding in getLiveData.
            values.put(key, value);
            liveData = liveDataMap.get(key);
        }
        if (liveData != null) {
            // setValue delivers synchronously on the main thread; postValue hands off to it, and
            // several posts made before delivery collapse to the last one.
            if (isMainThread()) {
                liveData.setValue(new DataItem(key, value));
            } else {
                liveData.postValue(new DataItem(key, value));
            }
        }
        return this;
    }

    public DataCenter putSilently(@NonNull String key, @Nullable Object value) {
        if (LogModule.F_BASE.isEnabled()) {
            LogModule.F_BASE.log("DataCenter", key + "," + value);
        }
        synchronized (lock) {
            // Observers are not told; an existing LiveData keeps its older DataItem until the next
            // put, while get returns the new value at once.
            values.put(key, value);
            return this;
        }
    }

    @MainThread
    public DataCenter removeObserverFromAll(@NonNull Observer<DataItem> observer) {
        synchronized (lock) {
            // Removes the observer from every key's LiveData; keys that never got a LiveData are
            // untouched.
            for (MutableLiveData<DataItem> liveData : liveDataMap.values()) {
                liveData.removeObserver(observer);
            }
            return this;
        }
    }

    @MainThread
    public DataCenter removeObserver(@NonNull String key, @NonNull Observer<DataItem> observer) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        synchronized (lock) {
            LiveData<DataItem> liveData = liveDataMap.get(key);
            // With no LiveData for the key, no observer can have been registered, so there is
            // nothing to remove.
            if (liveData != null) {
                liveData.removeObserver(observer);
            }
            return this;
        }
    }

}
