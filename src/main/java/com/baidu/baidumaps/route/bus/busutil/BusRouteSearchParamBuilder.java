/*
 * Turns a CommonSearchParam into a BusRouteSearchParam for a bus route request. After copy() it
 * overwrites fixed fields: route type 3, index 10, sort mode 0, a null start city, and an empty
 * end city and end name. It then settles each end node as either a coordinate (type 1) or a query
 * scoped by the background map's city id. It also falls back to the background map bound when the
 * copied bound is all zero, adds the current location when it is valid, and sets or removes a
 * group of extras keys.
 */
package com.baidu.baidumaps.route.bus.busutil;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.baidumaps.route.busscene.BusRouteSearchParam;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.HashMap;

/**
 * Bus路线搜索参数构建类
 * 用于构建Bus路线搜索所需的各种参数
 */
public class BusRouteSearchParamBuilder {

    /**
     * 创建Bus路线搜索参数对象
     * 根据传入的CommonSearchParam参数，构建并返回BusRouteSearchParam对象
     *
     * @param commonParam 通用搜索参数对象，包含起点、终点等信息
     * @return BusRouteSearchParam 构建好的Bus路线搜索参数对象
     */
    @NonNull
    public static BusRouteSearchParam createBusSearchParam(CommonSearchParam commonParam) {
        // 初始化Bus路线搜索参数对象
        BusRouteSearchParam busSearchParam = new BusRouteSearchParam();
        // 从通用搜索参数中复制数据到Bus路线搜索参数中
        busSearchParam.copy(commonParam);
        // 设置路线类型
        busSearchParam.routeType = 3;
        // 设置路线索引
        busSearchParam.routeIndex = 10;
        // 设置起点城市为无
        busSearchParam.startCity = null;
        // 设置终点城市为空字符串
        busSearchParam.endCity = "";
        // 设置排序方式
        busSearchParam.sortMode = 0;
        // 设置终点名称为空字符串
        busSearchParam.endName = "";

        // 创建一个HashMap用于存储额外的信息
        HashMap param = new HashMap();
        // 在HashMap中存储一个固定的字符串作为额外信息
        param.put("da_src", "RouteSearchPG.searchBt");
        // 将HashMap中的额外信息添加到Bus路线搜索参数的extras中
        busSearchParam.extras.putAll(param);
        // 向Bus路线搜索参数的extras中添加一个整数值
        busSearchParam.extras.put("ic_info", 0);
        // 向Bus路线搜索参数的extras中添加一个固定的字符串作为额外信息
        busSearchParam.extras.put("da_src", "BusRouteLisPG.damoreShortcutBt");
        // 从Bus路线搜索参数的extras中移除一个键值对
        busSearchParam.extras.remove("exptime");
        // 检查Bus路线搜索参数中的起点节点是否为空
        if (busSearchParam.mStartNode != null) {
            // uid and keyword are read from commonParam's start node, which must be non-null
            // whenever the copied node is. A uid is copied only when non-empty, so an empty source
            // value does not clear one already set.
            if (!TextUtils.isEmpty(commonParam.mStartNode.uid)) {
                busSearchParam.mStartNode.uid = commonParam.mStartNode.uid;
            }
            String startCity = commonParam.mStartNode.keyword;
            // 起点为地图上的点或我的位置且坐标有效时，设置起点类型为坐标，否则设置城市ID
            if ((isPointOnMap(startCity) || isMyLocation(startCity))
                    && RouteUtil.isPointValid(busSearchParam.mStartNode.pt)) {
                // Type 1 is set only when the keyword equals one of the two labels and the copied
                // point passes RouteUtil.isPointValid. cityID is left untouched in that case.
                busSearchParam.mStartNode.type = 1;
            } else {
                String sCityId = String.valueOf(RouteUtil.getBackMapCityId());
                // A background city id of 1 gives a null cityID instead of the string "1". Any
                // other id is stored as its decimal text, for example 2 becomes "2".
                if (RouteUtil.getBackMapCityId() == 1) {
                    sCityId = null;
                }
                busSearchParam.mStartNode.cityID = sCityId;
            }
        }

        // 检查Bus路线搜索参数中的终点节点是否为空
        if (busSearchParam.mEndNode != null) {
            // The end node follows the same rules as the start node, reading uid and keyword from
            // commonParam.mEndNode.
            PlanNodeInfo node = commonParam.mEndNode;
            String endCity = node.keyword;
            if (!TextUtils.isEmpty(node.uid)) {
                busSearchParam.mEndNode.uid = commonParam.mEndNode.uid;
            }
            // 终点为地图上的点或我的位置且坐标有效时，设置终点类型为坐标，否则设置城市ID
            if ((isPointOnMap(endCity) || isMyLocation(endCity))
                    && RouteUtil.isPointValid(busSearchParam.mEndNode.pt)) {
                busSearchParam.mEndNode.type = 1;
            } else {
                String sCityId = String.valueOf(RouteUtil.getBackMapCityId());
                if (RouteUtil.getBackMapCityId() == 1) {
                    sCityId = null;
                }
                busSearchParam.mEndNode.cityID = sCityId;
            }
        }

        // 检查地图边界是否为默认值
        if (busSearchParam.mMapBound.leftBottomPt.getIntX() == 0 && busSearchParam.mMapBound.leftBottomPt.getIntY() == 0
                && busSearchParam.mMapBound.rightTopPt.getIntX() == 0 && busSearchParam.mMapBound.rightTopPt.getIntY() == 0) {
            // 获取后台地图边界
            busSearchParam.mMapBound = RouteUtil.getBackMapBound();
        }
        // 检查定位是否有效
        if (LocationManager.getInstance().isLocationValid()) {
            // loc is written as (longitude,latitude) of the BD09 location, with each value cast to
            // int. The fraction is dropped toward zero, so 116.9 becomes 116 and -0.5 becomes 0.
            busSearchParam.extras.put
                    ("loc",
                            "(" + (int)LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09).longitude + ","
                                    + (int)LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09).latitude + ")");
        }
        // 向Bus路线搜索参数的extras中添加一个字符串作为出发时间
        busSearchParam.extras.put("start_times", busSearchParam.endCity);

        // 检查终点名称是否不为空且路线类型为2
        if(!TextUtils.isEmpty(busSearchParam.endName) && 2 == busSearchParam.routeType) {
            // 向Bus路线搜索参数的extras中添加ic_start等参数
            busSearchParam.extras.put("ic_start", busSearchParam.endName);
            busSearchParam.extras.put("s_area", "0");
            busSearchParam.extras.put("e_area", "0");
            busSearchParam.extras.put("type", "1");
        } else {
            // 如果不满足条件，移除可能存在的相关参数
            busSearchParam.extras.remove("ic_start");
            // Removes these keys from extras, including any that were already there before this
            // method ran.
            busSearchParam.extras.remove("ic_end");
            busSearchParam.extras.remove("s_area");
            busSearchParam.extras.remove("e_area");
            busSearchParam.extras.remove("type");
        }

        // Never null. The node and bound fields stay as copied wherever none of the branches above
        // applied.
        return busSearchParam;
    }

    /**
     * 判断传入的字符串是否表示地图上的点
     *
     * @param str 待判断的字符串
     * @return 如果字符串表示地图上的点则返回true，否则返回false
     */
    private static boolean isPointOnMap(String str) {
        // Exact match against the map-point label. TextUtils.equals treats two nulls as equal and
        // a single null as unequal.
        return TextUtils.equals("地图上的点", str);
    }


    /**
     * 判断传入的字符串是否表示当前位置
     *
     * @param str 待判断的字符串
     * @return 如果字符串表示当前位置则返回true，否则返回false
     */
    private static boolean isMyLocation(String str) {
        // Passes the label and the candidate to RouteUtil.isStringMyLocation, which does the
        // comparison.
        return RouteUtil.isStringMyLocation("我的位置", str);
    }
}
