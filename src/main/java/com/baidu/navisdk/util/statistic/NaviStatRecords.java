package com.baidu.navisdk.util.statistic;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Timing records of navigation performance, by label.
 */
public class NaviStatRecords {

    public static final ConcurrentHashMap<String, Long> records = new ConcurrentHashMap<>();

    /** Start time of the current route calculation. */
    public static long routePlanStartTime;
}
