/*
 * Orders notification items by descending priority, so a PriorityQueue using it yields the highest
 * first: 51 before 10.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.notify;

import java.util.Comparator;

public class NotifyPriorityComparator {
    public static Comparator<NotifyItem> priorityComparator = new Comparator<NotifyItem>() {
        @Override
        public int compare(NotifyItem o1, NotifyItem o2) {
            return o2.getPriority() - o1.getPriority();
        }
    };
}
