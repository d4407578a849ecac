/*
 * Declares the driving route search contract: constants for the search type and route preferences,
 * a mutable RouteNode holder for the start, end and via points, and methods that take those nodes
 * to start, cancel or describe searches. drivingSearch and calcRouteWithPBData take a
 * NewSearchCallback, whose handleResult turns a search result into a success or an error response.
 * The wisdom-travel pair works differently: one builds a route plan URL string from the nodes, and
 * the other turns raw result bytes into a list of Bundles.
 */
package com.baidu.mapframework.api2;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;

import java.util.ArrayList;
import java.util.List;

public interface ComRouteSearchApi {

    public class RouteSearchType {
        public static final int NAVI_SDK_MCAR_SEARCH = 1;
    }

    /**
     * Each nonzero value is a distinct power of two, so several preferences can be OR-ed into one
     * mask without overlap; for example, NOHIGHWAY | NOTOLL is 4 | 8 = 12. Zero stands for the
     * invalid preference.
     */
    public class RoutePref{
        /**无效*/
        public static final int ROUTEPLAN_PREFER_INVALID    = 0;    
        /**默认的*/
        public static final int ROUTEPLAN_PREFER_DEFAULT    = 1;
        /**高速优先*/
        public static final int ROUTEPLAN_PREFER_HIGHWAY    = 2;    
        /**不走高速*/
        public static final int ROUTEPLAN_PREFER_NOHIGHWAY  = 4;    
        /**避开收费*/
        public static final int ROUTEPLAN_PREFER_NOTOLL     = 8;
        /**避开拥堵*/
        public static final int ROUTEPLAN_PREFER_AVOIDJAM   = 0x10;
        /**
         * This is bit 0x20; no constant here uses 0x40, so the next one, DISTANCE_FIRST, is 0x80.
         */
        public static final int ROUTEPLAN_PREFER_CAR_NUM   = 0x20;
        /**距离优先*/
        public static final int ROUTEPLAN_PREFER_DISTANCE_FIRST         = 0x80;
        /**时间优先*/
        public static final int ROUTEPLAN_PREFER_TIME_FIRST             = 0x100;
        /**大路优先*/
        public static final int ROUTEPLAN_PREFER_ROAD_FIRST             = 0x200;

    }



    /**路径规划节点*/
    public class RouteNode {		
        /**节点type:根据uid获取的节点*/
        public static final int FROM_UID = 0;
        /**节点type:根据点坐标获取的节点*/
        public static final int FROM_POS = 1;
        /**节点type:根据关键字获取的节点*/
        public static final int FROM_KEYWORD = 2;
        /**节点type:我的位置*/
        public static final int FROM_MYLOC = 3;
        /**
         * 来源的类型：uid，地理坐标和关键字
         */
        public int mFromType = -1;
        /**
         * 地理坐标点
         */
        public GeoPoint mGeoPoint = null;
        /**
         * 名称
         */
        public String mName = null;
        /**
         * 地址
         */
        public String mAddr = null;
        /**
         * POI uid
         */
        public String mUID = null;
        /**
         * 省ID
         */
        public int mProvinceID = -1;
        /**
         * 城市ID
         */
        public int mCityID = -1;
        /**
         * 级别
         */
        public float mLevel = -1;
        /**
         * bound信息
         */
        public MapBound mMapGeoBound = null;
        /**
         * 节点的类型
         */
        public int mNodeType = -1;

    }

    /**
     * The RouteNode defaults (-1 for the ints and the float, null for the references) lie outside
     * the FROM_* values 0 to 3, so a field that was never set can be told apart from any real
     * value.
     */
    int getPreferValue();
    int onGetLastPreferValue();
    void resetLastDoubleClickTime();

    /**
     * The two drivingSearch overloads differ only by the trailing strategy int; both return an
     * int.
     */
    int drivingSearch(RouteNode sNode, RouteNode eNode, List<RouteNode> wayNodes, int option, NewSearchCallback callback);
    int drivingSearch(RouteNode sNode, RouteNode eNode, List<RouteNode> wayNodes, int option, NewSearchCallback callback, int strategy);
    int calcRouteWithPBData(RouteNode sNode, RouteNode eNode, List<RouteNode> wayNodes, int option, int linger, byte[] extra, int purposeCode, @NonNull NewSearchCallback callback);

    /**
     * Unlike the search methods, this one returns its result directly as a string. Its via points
     * must be an ArrayList rather than any List.
     */
    String getRoutePlanUrlForWisdomTravel(RouteNode sNode, RouteNode eNode, ArrayList<RouteNode> viaNodes,
                                          String trafficPrefer, String carPlateNum, int activeId,
                                          long startTime);


    /**
     * Turns raw result bytes into a list of Bundles; no callback is involved.
     */
    ArrayList<Bundle> getRouteInfoForWisdomTravel(byte[] result);

    /**
     * Takes an int search id and returns a boolean.
     */
    boolean cancelDrivingSearch(int sid);
}
