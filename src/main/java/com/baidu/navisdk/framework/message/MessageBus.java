/*
 * Process-wide event bus keyed by exact event class. Listeners register for one or more classes
 * and are kept in a concurrent map of copy-on-write sets. post looks up the set for the event's
 * runtime class and delivers each event on the main thread. A post made on the main thread runs
 * before post returns; a post from any other thread is queued to the main Handler.
 */
package com.baidu.navisdk.framework.message;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 模块间事件总线：按事件类型登记监听者，post 时在主线程分发给该类型的监听者
 */
public class MessageBus {
    private static final MessageBus INSTANCE = new MessageBus();

    /** 接收事件 */
    public interface MessageListener {
        void onEvent(Object event);

        /** 日志里标识监听者 */
        default String getName() {
            return getClass().getName();
        }
    }

    /** 同 MessageListener */
    public interface Subscriber extends MessageListener {
    }

    /**
     * One set per event class. The sets are never removed from the map, even when they become
     * empty, so post must check isEmpty as well as null.
     */
    private final Map<Class<?>, Set<MessageListener>> listeners = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    /**
     * Adding the same listener twice for a type has no effect because the value is a set. Passing
     * no types registers nothing.
     */
    public void register(MessageListener listener, Class<?>... types) {
        for (Class<?> type : types) {
            Set<MessageListener> set = listeners.get(type);
            if (set == null) {
                set = new CopyOnWriteArraySet<>();
                listeners.put(type, set);
            }
            set.add(listener);
        }
    }

    public void subscribe(MessageListener listener, Class<?>... types) { register(listener, types); }
    public void registerListener(MessageListener listener, Class<?>... types) { register(listener, types); }

    /**
     * Removes the listener from every type's set and leaves the empty sets in place.
     */
    public void unregister(MessageListener listener) {
        for (Set<MessageListener> set : listeners.values()) {
            set.remove(listener);
        }
    }

    /** 只取消对一种事件的登记 */
    public void unregister(Class<?> type, MessageListener listener) {
        Set<MessageListener> set = listeners.get(type);
        if (set != null) {
            set.remove(listener);
        }
    }

    public void unsubscribe(MessageListener listener) { unregister(listener); }
    public void unregisterListener(MessageListener listener) { unregister(listener); }
    public void unregisterAll(MessageListener listener) { unregister(listener); }
    public void remove(MessageListener listener) { unregister(listener); }

    /**
     * Lookup uses the exact runtime class, so an event of a subclass does not reach listeners
     * registered for its superclass. A null event throws NullPointerException at getClass.
     */
    public void post(final Object event) {
        final Set<MessageListener> set = listeners.get(event.getClass());
        if (set == null || set.isEmpty()) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Iterates the captured set when the runnable runs, so a queued post reaches
                // listeners added after post was called. An exception thrown by one listener stops
                // delivery to the rest.
                for (MessageListener l : set) {
                    l.onEvent(event);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }
}
