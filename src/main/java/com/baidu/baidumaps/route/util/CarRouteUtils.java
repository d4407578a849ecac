/*
 * Extracts names, cities, uids and decrypted points for the start and destination of a car route
 * result, treating the last entry of the option's end list as the destination. Other methods read
 * per-route fields and steps from the car result held by RouteNaviHelper. Search preference values
 * are converted between a bitmask and a flag array aligned with SearchPreferConfig's tables. The
 * class also writes the destination into the navigation settings, parses protobuf bytes into Cars
 * and logs search parameters. Getters return "" or a (0,0) point rather than null.
 */
package com.baidu.baidumaps.route.util;

import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidunavis.NaviSdkFacade;
import com.baidu.baidunavis.model.NavEnvironment;
import com.baidu.baidunavis.model.NodeConverter;
import com.baidu.baidunavis.model.PoiInfo;
import com.baidu.baidunavis.tts.NaviTtsLogger;
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.mapframework.common.search.SearchPreferConfig;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CarRouteUtils {

  public static String getEndCityName(Cars carsResult) {
    // The last end entry is the destination, so each of its links is checked before its city name
    // is read.
    if (carsResult == null || !carsResult.hasOption()
        || carsResult.getOption().getEndCount() <= 0
        || carsResult.getOption().getEnd(carsResult.getOption().getEndCount() - 1) == null
        || !carsResult.getOption().getEnd(carsResult.getOption().getEndCount() - 1)
        .hasCityname()) {
      return "";
    }
    return carsResult.getOption().getEnd(carsResult.getOption().getEndCount() - 1)
        .getCityname();
  }

  public static String getEndName(Cars carsResult) {
    String endName = "";
    if (carsResult != null && carsResult.hasOption() && carsResult.getOption().hasEndName()) {
      endName = carsResult.getOption().getEndName();
    }
    // Even when hasEndName is true, a null value is normalised to "" so callers can always use the
    // result.
    if (endName == null) {
      endName = "";
    }
    return endName;

  }

  /**
   * 构造车poi对象
   */
  public static PoiInfo buildCarSearchNode(Cars carsresult) {
    // Returns null only for a null result. Otherwise the node is always built, with missing end
    // data giving a (0,0) point and empty name and uid.
    PoiInfo carsSearchNode = null;
    if (carsresult != null) {
      carsSearchNode = new PoiInfo();
      carsSearchNode.geoPoint =
          NaviSdkFacade.getInstance().buildNaviPoint(getEndPoint(carsresult), false);
      carsSearchNode.mName = getEndName(carsresult);
      carsSearchNode.mUid = getEndUid(carsresult);
    }
    return carsSearchNode;
  }

  /**
   * 车结果终点，转成导航用的节点；结果为 null 时为 null
   */
  public static RoutePlanNode getCarEndNode(Cars carsresult) {
    return NodeConverter.toRoutePlanNode(buildCarSearchNode(carsresult));
  }

  public static Point getEndPoint(Cars carsResult) {
    Point endPoint = new Point(0.0, 0.0);
    // Unlike getStartPoint, this does not check that the spt list is non-empty before decrypting.
    if (carsResult == null || !carsResult.hasOption()
        || carsResult.getOption().getEndCount() <= 0
        || carsResult.getOption().getEnd(carsResult.getOption().getEndCount() - 1) == null) {
      return endPoint;
    }
    return PBConvertUtil.decryptPointFromArray(
        carsResult.getOption().getEnd(carsResult.getOption().getEndCount() - 1).getSptList());
  }

  public static String getEndUid(Cars carsResult) {
    if (carsResult == null || !carsResult.hasOption()
        || carsResult.getOption().getEndCount() <= 0
        || carsResult.getOption().getEnd(carsResult.getOption().getEndCount() - 1) == null
        || !carsResult.getOption().getEnd(carsResult.getOption().getEndCount() - 1).hasUid()) {
      return "";
    }
    return carsResult.getOption().getEnd(carsResult.getOption().getEndCount() - 1).getUid();
  }

  public static String getRouteMrsl(Cars carsResult, int routeIndex) {
    // routeIndex is bounds-checked on both sides, so a negative or too-large index gives "".
    if (carsResult != null && carsResult.hasContent()
        && carsResult.getContent().getRoutesCount() > routeIndex && routeIndex >= 0
        && carsResult.getContent().getRoutes(routeIndex) != null) {
      return carsResult.getContent().getRoutes(routeIndex).getMrsl();
    }
    return "";
  }

  /**
   * 获取当前routeIndex的mrsl字段
   */
  public static String getCurrentRouteMrsl(int routeIndex) {
    // Reads the car result currently stored in RouteNaviHelper, so the value follows whatever
    // result was stored last.
    Cars carsResult = getCurrentCars();
    return getRouteMrsl(carsResult, routeIndex);
  }

  /**
   * The label name of route routeIndex in the current car result; "" when there is none.
   */
  public static String getRouteName(int routeIndex) {
    Cars carsResult = getCurrentCars();
    if (carsResult != null && carsResult.hasContent()
        && carsResult.getContent().getRoutesCount() > routeIndex && routeIndex >= 0
        && carsResult.getContent().getRoutes(routeIndex) != null) {
      return carsResult.getContent().getRoutes(routeIndex).getRouteLabelName();
    }
    return "";
  }

  public static String getStartCityName(Cars carsResult) {
    if (carsResult == null || !carsResult.hasOption() || !carsResult.getOption().hasStart()
        || !carsResult.getOption().getStart().hasCityname()) {
      return "";
    }
    return carsResult.getOption().getStart().getCityname();
  }

  public static String getStartName(Cars carsResult) {
    String startName = "";
    if (carsResult != null && carsResult.hasOption() && carsResult.getOption().hasStartName()) {
      startName = carsResult.getOption().getStartName();
    }
    if (startName == null) {
      startName = "";
    }
    return startName;

  }

  public static Point getStartPoint(Cars carsResult) {
    Point startPoint = new Point(0.0, 0.0);
    // Requires at least one spt value; otherwise the (0,0) default is returned.
    if (carsResult != null && carsResult.hasOption() && carsResult.getOption().hasStart()
        && carsResult.getOption().getStart().getSptCount() > 0) {
      startPoint = PBConvertUtil.decryptPointFromArray(carsResult.getOption().getStart()
          .getSptList());
      return startPoint;
    }
    return startPoint;
  }

  public static String getStartUid(Cars carsResult) {
    if (carsResult == null || !carsResult.hasOption() || !carsResult.getOption().hasStart()
        || !carsResult.getOption().getStart().hasUid()) {
      return "";
    }
    return carsResult.getOption().getStart().getUid();
  }

  /**
   * RouteNaviHelper's carsResult is the single source for the current car result used by the
   * index-based getters.
   */
  public static Cars getCurrentCars() {
    return RouteNaviHelper.getInstance().carsResult;
  }


  /**
   * 从车结果中获取Steps数据
   */
  public static List<Cars.Content.Steps> getCarSteps(int routeIndex) {
    // Each Stepis entry is a window (start s, count n) into the content-wide steps list. Windows
    // from all legs are collected in order. For example, s=3 and n=2 adds steps 3 and 4. Indices
    // past the list end are skipped, and the result is an empty list when there is no result.
    Cars carResult = RouteNaviHelper.getInstance().carsResult;
    List<Cars.Content.Steps> listData = new ArrayList<>();
    if (carResult != null && carResult.getContent() != null
        && routeIndex < carResult.getContent().getRoutesCount()) {
      for (Cars.Content.Routes.Legs legs : carResult.getContent()
          .getRoutes(routeIndex).getLegsList()) {
        for (Cars.Content.Routes.Legs.Stepis stepis : legs
            .getStepisList()) {
          final int startIndex = stepis.getS();
          final int endIndex = stepis.getS() + stepis.getN();
          for (int i = startIndex; i < endIndex; i++) {
            if (i < carResult.getContent().getStepsList().size()) {
              listData.add(carResult.getContent().getStepsList().get(i));
            }
          }
        }
      }
      NaviTtsLogger.log("CarRouteUtils", "getListDataWithCarResultByNavi "
          + listData.size());
    }
    return listData;
  }

  /**
   * x路线搜索默认偏好，获取搜索入参的偏好option
   */
  public static boolean[] getSearchPreferFlags() {
    // RouteConfig.getLastRouteSearchMCarPrefer returns 1 on every path, so these flags are always
    // those of preference value 1.
    int prefer = RouteConfig.getInstance().getLastRouteSearchMCarPrefer();
    return toPreferFlags(prefer);
  }

  /**
   * 偏好option 转为boolean[]
   */
  public static boolean[] toPreferFlags(int prefer) {
    // The array length follows the active table, extended or basic. Flag i is set when table entry
    // i shares any bit with prefer; for example, an entry of 4 with prefer 6 gives true.
    boolean[] preferFlags;
    if (SearchPreferConfig.useExtendedPrefers) {
      preferFlags = new boolean[SearchPreferConfig.PreferValues.extendedPrefers.length];
    } else {
      preferFlags = new boolean[SearchPreferConfig.PreferValues.basicPrefers.length];
    }
    // A zero or negative preference yields an all-false array of the table's length.
    if (prefer <= 0) {
      return preferFlags;
    }
    int cnt = preferFlags.length;
    for (int i = 0; i < cnt; i++) {
      if (SearchPreferConfig.useExtendedPrefers) {
        preferFlags[i] = ((SearchPreferConfig.PreferValues.extendedPrefers[i] & prefer) != 0) ? true : false;
      } else {
        preferFlags[i] = ((SearchPreferConfig.PreferValues.basicPrefers[i] & prefer) != 0) ? true : false;
      }
    }
    return preferFlags;
  }

  /**
   * A null array counts as zero true flags.
   */
  public static int countTrueFlags(boolean[] preferFlags) {
    int cnt = 0;
    if (preferFlags != null) {
      for (int i = 0; i < preferFlags.length; i++) {
        if (preferFlags[i]) {
          cnt++;
        }
      }
    }
    return cnt;
  }

  /**
   * 搜索偏好默认 boolean[]转偏好option
   */
  public static int toPreferValue(boolean[] preferFlags) {

    // With no true flags, or a null array, the result is 1. Otherwise it starts at 0 and ORs in
    // the table entry for each true flag. Arrays of length 3 or less use basicPrefers and longer
    // ones use extendedPrefers, regardless of useExtendedPrefers. For example, [true,false,true]
    // gives basicPrefers[0] | basicPrefers[2].
    int prefer = 1;
    if (countTrueFlags(preferFlags) > 0) {
      prefer = 0;
      int cnt = preferFlags.length;
      for (int i = 0; i < cnt; i++) {
        if (preferFlags[i]) {
          if (cnt <= 3) {
            prefer |= SearchPreferConfig.PreferValues.basicPrefers[i];
          } else {
            prefer |= SearchPreferConfig.PreferValues.extendedPrefers[i];
          }
        }
      }

    }
    return prefer;
  }

  /**
   * 线路规划状态
   */
  public static int getRoutePlanState() {
    RoutePlanModel model =
        (RoutePlanModel) ModelFactory.getInstance().getModel(
            "RoutePlanModel");
    // Returns 0 when no RoutePlanModel is registered with the factory.
    if (model != null) {
      return model.getRoutePlanState();
    }
    return 0;
  }

  /**
   * 设置导航终点
   */
  public static void setEndNode(Cars carResult) {
    // Updates the shared RoutePlanNode from NavEnvironment in place. The name is always
    // overwritten, but the geo point and BNSettingManager are updated only when a point is
    // available.
    RoutePlanNode node = NavEnvironment.getInstance().getRoutePlanNode();
    String endName = CarRouteUtils.getEndName(carResult);
    Point carEndNodePoint = CarRouteUtils.getEndPoint(carResult);
    node.mName = endName;
    if (carEndNodePoint != null) {
      node.setGeoPoint(
          new GeoPoint(carEndNodePoint.getIntX(), carEndNodePoint.getIntY()));
      BNSettingManager.setEndNode(node);
      NaviTtsLogger
          .log("parseCarEndNode",
              "parseCarEndNode " + carEndNodePoint.getDoubleX());
    }
  }

  /**
   * 将数据转换为Cars
   */
  public static Cars parseCars(byte[] data) {
    // Returns the first Cars message among the decoded messages. It returns null when none is
    // found or when decoding throws IOException, which is swallowed.
    Cars cars = null;
    try {
      List<MessageMicro> mMessageMicroList =
          ProtobufUtils.getMessageLiteList(data);
      for (MessageMicro messageMicro : mMessageMicroList) {
        if (messageMicro instanceof Cars) {
          cars = (Cars) messageMicro;
          break;
        }
      }
    } catch (IOException e) {
    }

    return cars;
  }

  /**
   * 打印CommonSearchParam
   */
  public static void printSearchParam(CommonSearchParam searchParam, String source) {
    // Does nothing unless LogUtil.LOGGABLE is set. It logs the keyword, point and uid of the
    // start, end and each non-null through node, with their suggestion info.
    if (!LogUtil.LOGGABLE) {
      return;
    }
    if (searchParam == null) {
      return;
    }
    LogUtil.e("printSearchParamData", "source is " + source);
    if (searchParam.mStartNode != null) {
      PlanNodeInfo s = searchParam.mStartNode;
      LogUtil.e("printSearchParamData",
          "printSearchParamData s" + s.keyword + "," + s.pt + "," + s.uid);

      if (s.sugInfo != null) {
        LogUtil.e("printSearchParamData",
            "sug searchParamData  s" + s.sugInfo.getTitle() + ","
                + s.sugInfo.getSubtitle() + "," + s.sugInfo.getUid());
      } else {
        LogUtil.e("printSearchParamData", "sug searchParamData  s = null");
      }
    }

    if (searchParam.mEndNode != null) {
      PlanNodeInfo e = searchParam.mEndNode;
      LogUtil.e("printSearchParamData",
          "printSearchParamData e" + e.keyword + "," + e.pt + "," + e.uid);
      if (e.sugInfo != null) {
        LogUtil.e("printSearchParamData",
            "sug searchParamData  e" + e.sugInfo.getTitle() + ","
                + e.sugInfo.getSubtitle() + "," + e.sugInfo.getUid());
      } else {
        LogUtil.e("printSearchParamData", "sug searchParamData  e = null");
      }
    }

    ArrayList<CommonSearchNode> nodes = searchParam.mThroughNodes;
    if (nodes != null && nodes.size() > 0) {
      for (CommonSearchNode n : nodes) {
        if (n != null) {
          LogUtil.e("printSearchParamData", "printSearchParamData node "
              + n.keyword + "," + n.pt + "," + n.uid);
          if (n.sugInfo != null) {
            LogUtil.e("printSearchParamData",
                "sug searchParamData node" + n.sugInfo.getTitle() + ","
                    + n.sugInfo.getSubtitle() + "," + n.sugInfo.getUid());
          } else {
            LogUtil.e("printSearchParamData", "sug searchParamData node = null");
          }
        }
      }
    }

  }



  /** 调试日志：打印检索参数 */
  public static void logSearchParam(CommonSearchParam param, String tag) {
    // String.valueOf turns a null param into the text "null", so this never throws on null.
    SwitchableLog.log(tag, String.valueOf(param));
  }
}
