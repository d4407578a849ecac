/*
 * Sends one control log event, BusRoute.routeView, whose argument map holds the view time, route
 * duration and timeout exactly as given. No checks are made, so zero or negative values are logged
 * unchanged.
 */
package busstats;

import com.baidu.mapframework.statistics.ControlLogStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of the bus route pages.
 */
public class BusStatistics {

    /**
     * Logs that a bus route was viewed: when (epoch seconds), the route's duration and the time
     * the record stays valid (both in seconds).
     */
    public static void recordRouteView(int time, int duration, int timeout) {
        Map<String, Object> args = new HashMap<>();
        args.put("time", time);
        args.put("duration", duration);
        args.put("timeout", timeout);
        // A new map is built on each call, so calls never share arguments.
        ControlLogStatistics.getInstance().addLogWithArgs("BusRoute.routeView", args);
    }
}
