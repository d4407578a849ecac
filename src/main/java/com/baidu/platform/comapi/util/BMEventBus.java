/*
 * Delivers each posted object to every subscription that lists a class the object is an instance
 * of, at most once per subscription per post. Delivery always ends on the main thread: directly
 * when posting from there, otherwise through a main-looper Handler, and the delayed variants run
 * their post there as well. Sticky events are stored one per exact runtime class and replayed when
 * a subscriber registers as sticky. Both lists are copy-on-write, so subscribing and unsubscribing
 * during a post cannot throw ConcurrentModificationException.
 */
package com.baidu.platform.comapi.util;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapframework.nirvana.module.Module;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按事件类型分发的事件总线。订阅者登记关心的事件类，事件在主线程交给 onEvent；
 * 粘性事件按类保存最新一个，粘性登记时立即收到已有的粘性事件。
 */
public final class BMEventBus {

    public interface OnEvent {
        void onEvent(Object event);
    }

    private static final class Subscription {
        final OnEvent subscriber;
        /**
         * Copy-on-write, so unregist(type, subscriber) can drop a class while post is iterating
         * the same list.
         */
        final List<Class<?>> types;

        Subscription(OnEvent subscriber, Class<?>[] types) {
            this.subscriber = subscriber;
            this.types = new CopyOnWriteArrayList<>(Arrays.asList(types));
        }
    }

    private static final BMEventBus INSTANCE = new BMEventBus();

    /**
     * Bound to the main looper, so delayed and off-thread deliveries run on the main thread
     * whichever thread first uses the bus.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    /**
     * A plain HashMap, only touched inside blocks synchronized on itself.
     */
    private final Map<Class<?>, Object> stickyEvents = new HashMap<>();

    private BMEventBus() {
    }

    public static BMEventBus getInstance() {
        return INSTANCE;
    }

    public void regist(OnEvent subscriber, Class<?>... types) {
        // Each call adds a new Subscription even for a subscriber that is already registered, so a
        // subscriber registered twice for a type receives each event twice.
        subscriptions.add(new Subscription(subscriber, types));
    }

    public void regist(OnEvent subscriber, Module module, Class<?>... types) {
        regist(subscriber, types);
    }

    public void registSticky(OnEvent subscriber, Class<?>... types) {
        regist(subscriber, types);
        // Replay looks up each listed class exactly, so a stored sticky event of a subclass is not
        // replayed, although a live post of it would be delivered.
        for (Class<?> type : types) {
            Object event;
            // Only the lookup holds the lock. Delivery runs outside it, so onEvent never blocks
            // postSticky on other threads.
            synchronized (stickyEvents) {
                event = stickyEvents.get(type);
            }
            if (event != null) {
                deliver(subscriber, event);
            }
        }
    }

    public void registSticky(OnEvent subscriber, Module module, Class<?>... types) {
        registSticky(subscriber, types);
    }

    public void unregist(OnEvent subscriber) {
        // Removing inside the loop is allowed because iteration runs over a snapshot. Every
        // subscription of this subscriber is dropped, compared by identity.
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                subscriptions.remove(s);
            }
        }
    }

    /**
     * 只取消对 type 这一类事件的订阅
     */
    public void unregist(Class<?> type, OnEvent subscriber) {
        for (Subscription s : subscriptions) {
            if (s.subscriber == subscriber) {
                // The Subscription stays registered even with no types left, and from then on
                // matches nothing.
                s.types.remove(type);
            }
        }
    }

    public void post(Object event) {
        for (Subscription s : subscriptions) {
            for (Class<?> type : s.types) {
                // For example, a subscription listing Object and String receives a String event
                // once, because break stops at the first matching type.
                if (type.isInstance(event)) {
                    deliver(s.subscriber, event);
                    break;
                }
            }
        }
    }

    public void postDelay(final Object event, long delay) {
        // The delay is in milliseconds. Subscribers are matched when the delay ends, not when
        // postDelay is called.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        }, delay);
    }

    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            // The key is the event's exact class, so a newer event of that class replaces the
            // older one. A null event throws here.
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public void postStickyDelay(final Object event, long delay) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                postSticky(event);
            }
        }, delay);
    }

    public <T> T getStickyEvent(Class<T> type) {
        synchronized (stickyEvents) {
            // Returns null when nothing is stored for exactly this class. A stored event's class
            // always equals its key, so the cast succeeds.
            return type.cast(stickyEvents.get(type));
        }
    }

    public void removeStickyEvent(Class<?> type) {
        synchronized (stickyEvents) {
            // Affects only later replays. Subscribers that already received the event are not
            // told.
            stickyEvents.remove(type);
        }
    }

    private void deliver(final OnEvent subscriber, final Object event) {
        // On the main thread the subscriber runs synchronously inside post. From any other thread
        // it is queued, so post returns before delivery.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subscriber.onEvent(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    subscriber.onEvent(event);
                }
            });
        }
    }
}
