package com.baidu.mapframework.bmes;

/**
 * <p>
 * class has a subscribe method, which will be called by following two cases:
 * </p>
 * <ul>
 * <li>New {@link EventSubscriber} instance is register by a {@link BmesEventBus}.</li>
 * <li>{@link BmesMessage} is broadcasted by {@link BmesEventBus}</li>
 * </ul>
 *
 * @param <T> BmesMessage sub class
 */
public abstract class EventSubscriber<T extends BmesMessage> {
    private final Class<T> eventType;

    @SuppressWarnings("unchecked")
    public EventSubscriber(Class<?> eventType) {
        // Unchecked cast: nothing ties the passed class to T. BmesEventBus uses it as the routing key
        // and to build replayed messages, so a mismatch surfaces as ClassCastException in onEvent.
        this.eventType = (Class<T>) eventType;
    }

    public final Class<?> getEventType() {
        return eventType;
    }

    /**
     * Call when new message arrived.
     *
     * @param event result
     */
    public abstract void onEvent(T event);
}
