/*
 * Callback NotifyQueue implements so an item can report its dismissal.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.notify;

public interface QueueListener {
    boolean onDismissed(boolean tryNextTime);
}
