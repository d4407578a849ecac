/*
 * Guards its HashSet and its flag with the object's own monitor, but always calls the members'
 * unsubscribe outside that monitor, so member code never runs while the lock is held.
 */
package subscription;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;

/**
 * A set of subscriptions that are unsubscribed together; one added after unsubscribe() is
 * unsubscribed at once.
 */
public final class SubscriptionSet implements Subscription {
    /**
     * A HashSet, so adding the same subscription twice keeps only one entry.
     */
    private final Set<Subscription> subscriptions = new HashSet<>();
    private boolean unsubscribed;

    /** The whole set as one subscription. */
    public Subscription getSubscription() {
        return this;
    }

    public void add(Subscription s) {
        synchronized (this) {
            if (!unsubscribed) {
                subscriptions.add(s);
                return;
            }
        }
        s.unsubscribe();
    }

    /** Removes s from the set and unsubscribes it. */
    public void remove(Subscription s) {
        synchronized (this) {
            // After unsubscribe() the members have already been unsubscribed, and a subscription
            // that is not in the set is left untouched.
            if (unsubscribed || !subscriptions.remove(s)) {
                return;
            }
        }
        s.unsubscribe();
    }

    @Override
    public synchronized boolean isUnsubscribed() {
        return unsubscribed;
    }

    @Override
    public void unsubscribe() {
        List<Subscription> list;
        synchronized (this) {
            if (unsubscribed) {
                return;
            }
            unsubscribed = true;
            // Copies and then clears inside the lock, so the set is empty before any member runs,
            // and a second call returns at once.
            list = new ArrayList<>(subscriptions);
            subscriptions.clear();
        }
        for (Subscription s : list) {
            s.unsubscribe();
        }
    }
}
