/*
 * Reads display data for one step of a bus route plan. Each method fetches the route through the
 * bus package's getRoutesOrCached helper and then looks only at the first leg. Step number n is
 * 1-based, because the step is read at index n - 1. When the data is missing, the methods return
 * "" or a (0,0) point instead of null.
 */
package com.baidu.baidumaps.route.util;

import com.baidu.entity.pb.Bus;
import com.baidu.platform.comapi.basestruct.Point;

public class BusRouteUtil {

  /**
   * Returns the vehicle name of the first sub-step of step n. If that sub-step exists but has no
   * vehicle name, it returns "终点". It returns "" when the route, leg or step is missing.
   */
  public static String getBusStepVehicleName(Bus busPlan, int routeIndex, int n) {
    Bus.Routes routes = com.baidu.baidumaps.route.bus.busutil.BusRouteUtil.getRoutesOrCached(busPlan, routeIndex);

    if (busPlan != null && routeIndex < busPlan.getRoutesCount()
        && routes != null && routes.getLegs(0) != null
        && n <= routes.getLegs(0).getStepsCount()) {
      if (routes.getLegs(0).getSteps(n - 1).getStep(0) != null) {
        if (routes.getLegs(0).getSteps(n - 1).getStep(0).getVehicle() != null
            && routes.getLegs(0).getSteps(n - 1).getStep(0).getVehicle().getName() != null) {
          return routes.getLegs(0).getSteps(n - 1).getStep(0).getVehicle().getName();
        }
        return "终点";
      }
      return "";
    }
    return "";
  }

  public static Point getBusStepPoint(Bus busPlan, int routeIndex, int n) {
    Point point = new Point(0.0, 0.0);
    Bus.Routes routes = com.baidu.baidumaps.route.bus.busutil.BusRouteUtil.getRoutesOrCached(busPlan, routeIndex);
    // Starts from (0,0) and keeps it unless step n's first sub-step has a coordinate pair. The
    // walk-end lead point is preferred unless n equals the step count minus one; for example, with
    // 5 steps, n=4 falls back to the send location.
    if (routes != null && routes.getLegsCount() > 0
        && routes.getLegs(0).getStepsCount() > n - 1
        && routes.getLegs(0).getSteps(n - 1).getStepCount() > 0) {
      Bus.Routes.Legs.Steps.Step step = routes.getLegs(0).getSteps(n - 1).getStep(0);
      if (step != null && step.getSwalkEndLeadpointCount() >= 2
          && n != busPlan.getRoutes(routeIndex).getLegs(0).getStepsCount() - 1) {
        point.setIntX(step.getSwalkEndLeadpoint(0));
        point.setIntY(step.getSwalkEndLeadpoint(1));
      } else if (step != null && step.getSendLocationCount() >= 2) {
        point.setIntX(step.getSendLocation(0));
        point.setIntY(step.getSendLocation(1));
      }
      return point;
    }
    return point;
  }
}
