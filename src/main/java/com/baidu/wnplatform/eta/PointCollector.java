/*
 * Buffers location fixes as RoutePoints in a process-wide singleton and hands them in batches to a
 * fresh EtaAnalyzer. addLocation and analyzeCollected touch the point list only under the instance
 * lock. analyzeCollected swaps in a new list, so fixes that arrive during analysis go to the next
 * batch.
 */
package com.baidu.wnplatform.eta;

import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.wnplatform.model.RoutePoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PointCollector {
    private List<RoutePoint> points = new ArrayList<>();

    private PointCollector() {
    }

    public static PointCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addLocation(LocationManager.LocData locData) {
        // An exception while building the point drops only this fix.
        try {
            RoutePoint routePoint = new RoutePoint();
            routePoint.setLongitude(locData.longitude);
            routePoint.setLatitude(locData.latitude);
            // Converts km/h to m/s rounded to two decimals, so 4.5 km/h becomes 1.25. Locale.US
            // keeps the dot that parseFloat expects.
            float speed = Float.parseFloat(String.format(Locale.US, "%.2f", locData.speed / 3.6));
            routePoint.setSpeed(speed);
            routePoint.setAccuracy(locData.accuracy);
            routePoint.setType(0);
            // Whole seconds of wall-clock time, so EtaAnalyzer measures time gaps and durations in
            // seconds.
            routePoint.setTime(System.currentTimeMillis() / 1000);
            synchronized (this) {
                points.add(routePoint);
            }
        } catch (Exception e) {
        }
    }

    public void analyzeCollected() {
        ConcurrentManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                // Analysis runs as a route-module task, away from the calling thread; the
                // collected batch is detached first and cleared after processPoints returns.
                List<RoutePoint> batch;
                synchronized (PointCollector.this) {
                    batch = PointCollector.this.points;
                    PointCollector.this.points = new ArrayList<>();
                }
                // A new analyzer per batch means default EtaConfig limits and no segment state
                // carried from one batch to the next.
                new EtaAnalyzer().processPoints(batch);
                batch.clear();
            }
        }, ScheduleConfig.forData());
    }

    static class InstanceHolder {
        static final PointCollector INSTANCE = new PointCollector();
    }
}
