/*
 * Event bus keyed by event class. register stores a subscriber under its event type. When a
 * channel handler exists for that type, register also replays the last cached payload through
 * dispatch. dispatch posts each subscriber's onEvent as a separate looper task. Every map access
 * runs under the bus's monitor. Cached bytes come from BmesManager's store, and a replay that
 * isn't dispatched on the caller's thread is tried again on a worker thread.
 */
package com.baidu.mapframework.bmes;

import androidx.annotation.NonNull;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import search.util.BmesLogger;
import search.util.ResponseParser;

/**
 * 类似guava的EventBus,用于注册和取消注册EventSubscriber
 */

public class BmesEventBus {
    /**
     * Keyed by exact event class. Lists are copy-on-write, so a dispatch loop iterates a snapshot
     * while unregister removes entries. The map itself is only touched inside synchronized
     * methods.
     */
    private final Map<Class<?>, CopyOnWriteArrayList<EventSubscriber>> subscribers =
            new HashMap<Class<?>, CopyOnWriteArrayList<EventSubscriber>>();

    /*
     * package visibility only
     */
    BmesEventBus() {

    }

    /**
     * Returns null when no store is set or nothing is stored under the key; callers treat null as
     * nothing cached.
     */
    public byte[] readCache(String key) {
        // this method can run on async thread
        return BmesManager.getStore() == null ? null : BmesManager.getStore().readBytes(key);
    }

    /**
     * dispatch msg to all suitable subscribers
     *
     * @param message msg
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    synchronized void dispatch(@NonNull final BmesMessage message) {

        // Lookup uses the message's exact runtime class, so subscribers of a superclass are not
        // reached. The list is used without a null check, so a message type must have been
        // registered at least once before it is dispatched.
        CopyOnWriteArrayList<EventSubscriber> copy = subscribers.get(message.getClass());
        for (final EventSubscriber subscriber : copy) {
            try {
                // Each subscriber runs in its own looper task, so onEvent never runs on the
                // caller's thread. A scheduling failure for one subscriber is logged and the loop
                // continues with the rest.
                LooperManager.executeTask(Module.BMES_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        // Every subscriber receives the same message instance.
                        subscriber.onEvent(message);
                    }
                }, ScheduleConfig.forData());
            } catch (final BmesException e) {
                BmesLogger.logException(e);
            }
        }
    }

    /**
     * register subscriber to this bus, make sure that the same subscriber instance wouldn't be register twice,
     * if your subscribe uses anonymous inner class
     *
     * @param eventSubscriber subscriber instance
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public synchronized void register(EventSubscriber eventSubscriber) {
        // The event type is the map key, and register also uses it to find the channel handler and
        // to build the replay message.
        final Class<?> type = eventSubscriber.getEventType();
        CopyOnWriteArrayList<EventSubscriber> subs = subscribers.get(type);
        // A type's first registration creates its list.
        if (subs == null) {
            subs = new CopyOnWriteArrayList<EventSubscriber>();
            subscribers.put(type, subs);
        }

        // contains uses equals, so the same instance registered twice is rejected and logged. A
        // list stays in the map after its last subscriber is removed.
        if (!subs.contains(eventSubscriber)) {
            subs.add(eventSubscriber);
            //判断是否需要触发上次缓存
            final ChannelHandler handler = BmesManager.getRegistry().findHandler(eventSubscriber.getEventType());
            if (handler != null) {
                // Replays the last cached payload for this type. It goes through dispatch, so
                // every current subscriber of the type receives it, not only the new one.
                byte[] buffer = readCache(handler.key);
                // With nothing stored under the handler's key, registration ends with no replay
                // and no worker task.
                if (buffer == null) {
                    return;
                }

                // Each replay builds a fresh message instead of reusing one.
                BmesMessage messageObj = EventFactory.createEvent(type);

                Class<?> messageType = messageObj.getValueType();

                // Only String payloads are decoded, as UTF-8. JSONObject payloads are logged and
                // not dispatched.
                if (messageType.equals(String.class)) {
                    messageObj.payload = new String(buffer, Charset.forName("UTF-8"));
                    // This nested call re-enters the monitor register already holds; Java monitors
                    // are reentrant, so it doesn't block.
                    dispatch(messageObj);
                    return;
                } else if (messageType.equals(JSONObject.class)) {
                    BmesLogger.log("messageObj type:JSONObject");
                }

                // When the replay above did not dispatch, retries it on a worker thread. Here the value type comes from the
                // class's first generic argument rather than from getValueType.
                ConcurrentManager.executeTask(Module.BMES_MODULE, new ConcurrentTask() {
                    @Override
                    public void run() {
                        // The cache is read again when the task runs, so it sees whatever is
                        // stored at that time.
                        byte[] buffer = readCache(handler.key);
                        if (buffer == null) {
                            return;
                        }
                        BmesMessage messageObj = EventFactory.createEvent(type);
                        Class<?> messageType = ResponseParser.getTypeArgument(type, 0);
                        if (messageType.equals(String.class)) {
                            messageObj.payload = new String(buffer, Charset.forName("UTF-8"));
                            // On the worker thread this waits for the bus monitor, like any other
                            // dispatch.
                            dispatch(messageObj);
                        } else if (messageType.equals(JSONObject.class)) {
                            BmesLogger.log("messageObj type:JSONObject");
                        }
                    }
                }, ScheduleConfig.forData());
            }
        } else {
            SwitchableLog.e("has register the same handler!!");
        }
    }


    /**
     * unregister subcriber from this bus
     *
     * @param eventSubscriber
     */
    @SuppressWarnings("rawtypes")
    public synchronized void unregister(EventSubscriber eventSubscriber) {
        // Uses the same getEventType lookup as register; a type never registered leaves nothing to
        // remove.
        Class<?> type = eventSubscriber.getEventType();
        CopyOnWriteArrayList<EventSubscriber> subs = subscribers.get(type);
        if (subs != null) {
            subs.remove(eventSubscriber);
        }
    }
}
