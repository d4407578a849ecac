/*
 * Checks the structure of a Bus response before BusRouteData builds from it, moving from the bus
 * level to each route's first leg, each steps group and each step within it. The first structural
 * failure returns false at once and is reported with the route, group and step indices, using -1
 * for levels not reached. A first step in a group that has neither spath nor lower steps is
 * reported but not treated as a failure. Only leg 0 of each route is examined, the same leg
 * BusRouteData reads.
 */
package com.baidu.baidumaps.route.bus.bean;

import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

public class BusRouteValidator {

    private static void reportIssue(boolean isBusLevel, int routeIndex, int stepIndex, int spathIndex, String message) {
        // Submitted through ConcurrentManager, so validation continues without waiting for the
        // reporting task.
        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
            }
        }, ScheduleConfig.forData());
    }

    public static boolean isValidBus(Bus bus) {
        boolean result = true;
        // A missing bus, an empty route list or a missing option all fail here and are reported as
        // a bus-level issue.
        if (bus == null || bus.getRoutesList() == null || bus.getRoutesList().size() <= 0 || bus.getOption() == null) {
            result = false;
            reportIssue(true, -1, -1, -1, "bus_level_issue");
            return result;
        }
        for (int i = 0; i < bus.getRoutesCount(); i++) {
            if (bus.getRoutes(i).getLegsList() == null
                    || bus.getRoutes(i).getLegsList().size() <= 0
                    || bus.getRoutes(i).getLegs(0) == null
                    || bus.getRoutes(i).getLegs(0).getStepsList() == null
                    || bus.getRoutes(i).getLegs(0).getStepsList().size() <= 0) {
                result = false;
                reportIssue(false, i, -1, -1, "route_level_issue");
                return result;
            } else {
                int stepSize = bus.getRoutes(i).getLegs(0).getStepsList().size();
                // j walks the step groups of leg 0 and k walks the steps inside each group.
                for (int j = 0; j < stepSize; j++) {
                    Bus.Routes.Legs.Steps steps = bus.getRoutes(i).getLegs(0).getSteps(j);
                    if (steps == null || steps.getStepList() == null || steps.getStepList().size() <= 0) {
                        result = false;
                        reportIssue(false, i, j, -1, "steps_invalid");
                        return result;
                    } else {
                        for (int k = 0; k < steps.getStepList().size(); k++) {
                            Bus.Routes.Legs.Steps.Step step = steps.getStep(k);
                            if (step == null) {
                                result = false;
                                reportIssue(false, i, j, k, "step_null");
                                return result;
                            } else {
                                // Only the first step of each group is checked for path data, and
                                // the result is only reported.
                                if (k == 0 && (step.getSpathList() == null || step.getSpathList().size() <= 0)
                                        && (step.getLowerStepsList() == null || step.getLowerStepsList().size() <= 0)) {
                                    // 只上报，不中断校验
                                    reportIssue(false, i, j, k, "spath_invalid");
                                }
                                // A type 3 step fails unless it carries a vehicle or at least one
                                // lower step.
                                if (step.getType() == 3 && step.getVehicle() == null
                                        && (step.getLowerStepsList() == null || step.getLowerStepsList().size() <= 0)) {
                                    result = false;
                                    reportIssue(false, i, j, k, "vehicle_invalid");
                                    return result;
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    public static boolean isWalkBetter(Bus bus) {
        // True only when walk data exists and its isBetter value is exactly 1; any other value
        // gives false.
        return bus != null && bus.getWalk() != null && bus.getWalk().getIsBetter() == 1;
    }
}
