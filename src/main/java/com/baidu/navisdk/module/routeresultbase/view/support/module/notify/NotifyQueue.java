/*
 * Orders notification items by priority and tracks the one currently shown. enqueue rejects a key
 * that is already queued and registers the queue as each item's QueueListener. A close tap or
 * proxied click then calls onDismissed, which can poll and show the next highest item. Lookups and
 * removals build a key-only probe item and rely on NotifyItem's case-insensitive key equality.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.notify;

import android.text.TextUtils;

import java.util.PriorityQueue;

public class NotifyQueue implements QueueListener {

    private static final int INITIAL_CAPACITY = 10;
    private static final String TAG = "BNRRNotificationManager";
    private PriorityQueue<NotifyItem> queue;

    /**
     * Set by showNext when it polls the head, so the current item no longer sits in the queue.
     */
    private NotifyItem current;


    public NotifyQueue() {
        queue = new PriorityQueue<>(INITIAL_CAPACITY, NotifyPriorityComparator.priorityComparator);
    }

    private NotifyItem newProbe(String key) {
        return new NotifyItem.NotifyItemBuilder(key).getItem();
    }


    @Override
    public boolean onDismissed(boolean tryNextTime) {
        new StringBuilder().append("the queue size:").append(size());
        if (tryNextTime) {
            return showNext();
        }
        return false;
    }

    /**
     * The duplicate check is by key, ignoring case. A null item or a repeated key returns false
     * without changing anything.
     */
    public boolean enqueue(NotifyItem notifyItem) {
        if (notifyItem != null) {
            if (this.contains(notifyItem.getNotifyKey())) {
                return false;
            }
            notifyItem.setQueueListener(this);
            return queue.add(notifyItem);
        }
        return false;
    }

    /**
     * PriorityQueue.contains scans linearly and calls probe.equals on each element, which matches
     * on that element's key.
     */
    public boolean contains(String key) {
        return queue.contains(newProbe(key));
    }

    public NotifyItem head() {
        if (queue.isEmpty()) {
            return null;
        } else {
            return queue.element();
        }
    }

    public NotifyItem getCurrent() {
        return current;
    }

    public boolean dismissCurrent() {
        if (current != null) {
            return current.clearContainer();
        }
        return false;
    }

    /**
     * Adds directly, skipping the duplicate check and listener registration that enqueue does.
     */
    public boolean offer(NotifyItem notifyItem) {
        return queue.offer(notifyItem);
    }

    public NotifyItem peek() {
        return queue.peek();
    }

    public NotifyItem poll() {
        return queue.poll();
    }

    /**
     * Removes one element whose key matches, ignoring case; an empty key or an empty queue returns
     * false at once.
     */
    public boolean remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (queue.isEmpty()) {
            return false;
        }
        NotifyItem notifyItem = new NotifyItem.NotifyItemBuilder(key).getItem();
        return queue.remove(notifyItem);
    }

    public void clear() {
        queue.clear();
    }

    public boolean removeCurrent() {
        if (current != null) {
            String key = current.getNotifyKey();
            current = null;
            return remove(key);
        }
        return false;
    }

    public boolean showCurrent() {
        if (current != null) {
            return current.show();
        }
        return false;
    }

    /**
     * Polls the highest-priority item, makes it current and shows it. With priorities 51 and 10
     * queued, 51 is shown and 10 stays. An empty queue leaves current as it was.
     */
    public boolean showNext() {
        if (!queue.isEmpty()) {
            current = poll();
            if (current != null) {
                return current.show();
            }
        }
        return false;
    }


    public int size() {
        return queue.size();
    }


}
