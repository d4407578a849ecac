/*
 * Callbacks a notification reports to its owner; NotifyItem's close button calls onClose with the
 * item's priority and key.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.notify;

public interface NotifyActionListener {
    boolean onClose(int priority, String notificationKey);
    boolean onAction(int tag, Object value);
    boolean onRemoved(int priority, String notificationKey);
}
