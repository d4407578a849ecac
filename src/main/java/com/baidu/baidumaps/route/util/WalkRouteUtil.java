/*
 * Works on the walking plan returned by SearchResolver for result id 9. For one route,
 * getWalkPoints collects the start point of every leg after the first. Those points feed overlay
 * markers, tap-to-index matching and search-node building, so all of these share its index order.
 * buildSearchNode pairs end entry i with walk point i and tags the node as a through or via point
 * using the current search parameters.
 */
package com.baidu.baidumaps.route.util;

import android.text.TextUtils;

import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.OverlayItem;

import java.util.ArrayList;

public class WalkRouteUtil {

  /**
   * 从SR中获取步行Point集合
   */
  public static ArrayList<Point> getWalkPoints(int routeIndex) {
    // Leg 0 is skipped, so a route with k legs yields at most k-1 points, and legs without a first
    // step are left out. Each point takes the first two values of the first step's start location,
    // divided by 100000 and converted from GCJ-02 to BD-09 Mercator. For example, 11640000 becomes
    // 116.4 before conversion.
    ArrayList<Point> walkPoints = new ArrayList<Point>();
    WalkPlan walkPlan = getWalkPlan();
    if (walkPlan != null && walkPlan.getRoutesCount() > 0
        && walkPlan.getRoutes(routeIndex) != null) {

      for (int i = 1; i < walkPlan.getRoutes(routeIndex).getLegsCount(); i++) {
        if (walkPlan.getRoutes(routeIndex) != null
            && walkPlan.getRoutes(routeIndex).getLegsCount() > i
            && walkPlan.getRoutes(routeIndex).getLegs(i) != null
            && walkPlan.getRoutes(routeIndex).getLegs(i).getStepsCount() > 0
            && walkPlan.getRoutes(routeIndex).getLegs(i).getSteps(0) != null) {
          Point point = new Point();
          point = CoordinateUtil.gcj02Tobd09mc(walkPlan.getRoutes(routeIndex).getLegs(i)
              .getSteps(0).getSstartLocationList().get(0) / 100000.0, walkPlan.getRoutes(routeIndex)
              .getLegs(i).getSteps(0).getSstartLocationList().get(1) / 100000.0);
          walkPoints.add(point);
        }

      }
    }
    return walkPoints;
  }

  /**
   * 获取点击的point在SR哪个结果中，如果为-1说明不是
   */
  public static int indexOfPoint(GeoPoint point, int routeIndex) {
    if (point == null) {
      return -1;
    }
    // The loop does not stop at a match, so the last matching index wins. The comparison is exact,
    // on a GeoPoint built from (intY, intX).
    int n = -1;
    ArrayList<Point> walkPoints = getWalkPoints(routeIndex);
    if (walkPoints != null) {
      for (int i = 0; i < walkPoints.size(); i++) {
        Point tmp = walkPoints.get(i);
        GeoPoint temp = new GeoPoint(tmp.getIntY(), tmp.getIntX());
        if (temp.getLatitude() == point.getLatitude() && temp.getLongitude() == point
            .getLongitude()) {
          n = i;
        }
      }
    }
    return n;
  }

  /**
   * 获取ItemizedOverlay
   */
  public static ArrayList<OverlayItem> buildOverlayItems(int routeIndex) {
    // Returns null, not an empty list, when there are no points. Every item gets the same marker
    // drawable and empty title and snippet.
    ArrayList<OverlayItem> overlayItems = null;
    ArrayList<Point> walkPoints = WalkRouteUtil.getWalkPoints(routeIndex);
    if ((walkPoints != null) && (walkPoints.size() > 0)) {
      overlayItems = new ArrayList<OverlayItem>();
      for (int i = 0; i < walkPoints.size(); i++) {
        Point point = walkPoints.get(i);
        GeoPoint geoPoint = new GeoPoint(point.getDoubleY(), point.getDoubleX());
        OverlayItem item;
        item = new OverlayItem(geoPoint, "", "");
        item.setMarker(
            AppContextProvider.getContext().getResources().getDrawable(2131362697));
        overlayItems.add(item);
      }
    }
    return overlayItems;
  }

  public static RouteSearchNode buildSearchNode(int index) {
    WalkPlan walkPlan = getWalkPlan();
    // Points are taken for the route index given by RouteNaviHelper's result type. End entry index
    // and point index must line up, or null is returned.
    ArrayList<Point> points = getWalkPoints(RouteNaviHelper.getInstance().getResultType());
    if (walkPlan != null && walkPlan.hasOption()
        && walkPlan.getOption().getEndCount() > index && index >= 0) {
      if (walkPlan.getOption().getEnd(index) != null
          && points.size() > index && points.get(index) != null) {
        RouteSearchNode walkSearchNode = new RouteSearchNode();
        WalkPlan.Option.End end = walkPlan.getOption().getEnd(index);
        walkSearchNode.keyword = end.getWd();
        walkSearchNode.uid = end.getUid();
        walkSearchNode.pt = points.get(index);
        RouteSearchParam param = new RouteSearchParam();
        param.copy(RouteNaviHelper.getInstance().getSearchParam());

        //是否是途径点
        ArrayList<RouteSearchNode> throughNodes = param.mThroughNodes;
        //是否是经由点
        ArrayList<RouteSearchNode> viaNodes = param.mViaNodes;
        // A keyword match marks the node as a through point. The via check runs afterwards and
        // also needs a non-null point, so a via match overrides a through match.
        if (throughNodes != null) {
          for (RouteSearchNode throughNode : throughNodes) {
            if (throughNode != null && TextUtils.equals(throughNode.keyword, walkSearchNode
                .keyword)) {
              walkSearchNode.mThroughType = "through_type_through";
            }
          }
        }
        if (viaNodes != null) {
          for (RouteSearchNode viaNode : viaNodes) {
            if (viaNode != null && viaNode.pt != null && TextUtils.equals(viaNode.keyword,
                walkSearchNode
                    .keyword)) {
              walkSearchNode.mThroughType = "through_type_viapoint";
            }
          }
        }
        return walkSearchNode;
      }
      return null;
    }
    return null;
  }

  public static WalkPlan getWalkPlan() {
    return (WalkPlan) SearchResolver.getInstance()
        .queryMessageLiteResult(9);
  }

  /**
   * True only when the plan lists more than one end.
   */
  public static boolean hasMultipleEnds() {
    WalkPlan walkPlan = getWalkPlan();
    return walkPlan != null && walkPlan.hasOption()
        && walkPlan.getOption().getEndCount() > 1;
  }

  public static void showOverlay(BaiduMapItemizedOverlay.OnTapListener tapListener, int path) {
    // path is passed as the route index, and nothing is drawn when there are no walk points.
    ArrayList<OverlayItem> overlayItems = buildOverlayItems(path);
    if (overlayItems != null && overlayItems.size() > 0) {
      RouteDrawUtil.getInstance().showNearbyOverlay(overlayItems, tapListener);
    }
  }
}
