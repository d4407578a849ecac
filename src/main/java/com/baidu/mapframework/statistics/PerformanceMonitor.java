/*
 * A singleton that pairs start and end marks by name and reports the difference to the switchable
 * log and the control log. All mutators synchronise on the instance, so marks may come from any
 * thread. Pending arguments are shared across names, so the next end report of any name takes all
 * of them.
 */
package com.baidu.mapframework.statistics;

import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Times named operations: a start mark, then an end mark that logs the time taken (in the unit of
 * the marks) with the arguments added since the last report.
 */
public class PerformanceMonitor {
    private static final String TAG = "PerformanceMonitor";
    private static final PerformanceMonitor instance = new PerformanceMonitor();

    private final Map<String, Long> startTimes = new HashMap<>();
    private final Map<String, Object> args = new HashMap<>();

    public static PerformanceMonitor getInstance() {
        return instance;
    }

    public synchronized void addStartTime(String name, long time) {
        // A second start for the same name replaces the first, so the cost is measured from the
        // latest start.
        startTimes.put(name, time);
    }

    public synchronized void addArg(String key, String value) {
        args.put(key, value);
    }

    public void addEndTime(String name, long time) {
        addEndTime(name, time, false);
    }

    /**
     * A mark without a start is dropped. hot marks a repeated (not first) occurrence.
     */
    public synchronized void addEndTime(String name, long time, boolean hot) {
        // remove makes each start usable once; a second end for the same name finds nothing and is
        // dropped.
        Long start = startTimes.remove(name);
        if (start == null) {
            return;
        }
        Map<String, Object> log = new HashMap<>(args);
        // The arguments go with whichever end report comes first and are then cleared.
        args.clear();
        // For example, start 1000 and end 1250 give cost 250.
        log.put("cost", time - start);
        if (hot) {
            log.put("hot", 1);
        }
        SwitchableLog.log(TAG, name + " " + log);
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.RD, name, log);
    }
}
