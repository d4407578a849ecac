/*
 * Decrypts the start point and the last end point from a walking plan's option. Both methods
 * return a (0,0) point when the plan, option or entry is missing.
 */
package com.baidu.baidumaps.route.util;

import com.baidu.entity.pb.WalkPlan;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

public class WalkPlanUtil {

  public static Point getLastEndPoint(WalkPlan walkPlan) {
    Point endPoint = new Point(0.0, 0.0);
    // The last end entry is used as the destination, and a null entry keeps the (0,0) default.
    if (walkPlan != null
        && walkPlan.hasOption()
        && walkPlan.getOption().getEndCount() > 0
        && walkPlan.getOption().getEnd(walkPlan.getOption().getEndCount() - 1) != null) {
      endPoint = PBConvertUtil.decryptPointFromArray(
          walkPlan.getOption().getEnd(walkPlan.getOption().getEndCount() - 1)
              .getSptList());
      return endPoint;
    }
    return endPoint;
  }

  public static Point getStartPoint(WalkPlan walkPlan) {
    Point point = new Point(0.0, 0.0);
    // Needs only the option and start to be present; the spt list is passed to the decrypt call
    // without a size check.
    if (walkPlan != null && walkPlan.hasOption() && walkPlan.getOption().hasStart()) {
      point = PBConvertUtil.decryptPointFromArray(
          walkPlan.getOption().getStart().getSptList());
    }
    return point;
  }
}
