/*
 * Starts a route search toward a destination and chooses the travel mode to preselect.
 * RouteNaviParams carries the destination and options. startRouteSearchWithExtras builds a
 * CommonSearchParam, with the current location as the start when it is valid and the destination
 * as the end, and passes it to mapcontrol.RouteSearchManager. It then writes the mode and flags
 * into a Bundle, logs a show event, and calls RouteSearchManager.startRouteSearch.
 * resolveVehicleTypeForCity recommends a mode from the distance to the current location, the
 * configured mode and the city. logRouteShow maps numeric scene types to names for the
 * "RoutePG.show" statistic.
 */
package com.baidu.baidumaps.route.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.RouteSearchManager;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.io.Serializable;


import org.json.JSONObject;

public class RouteSearchLauncher {
    /**
     * Logs nothing for an empty from. Unlisted scene types such as 8, 10 or -1 are logged as
     * "car", e.g. 101 becomes "neweng". JSON errors are swallowed.
     */
    public static void logRouteShow(String from, int sceneType) {
        if (!TextUtils.isEmpty(from)) {
            try {
                JSONObject args = new JSONObject();
                args.put("from", from);
                switch (sceneType) {
                    case 0:
                        args.put("toScene", "car");
                        break;
                    case 1:
                        args.put("toScene", "bus");
                        break;
                    case 2:
                        args.put("toScene", "walk");
                        break;
                    case 3:
                        args.put("toScene", "cycle");
                        break;
                    case 4:
                        args.put("toScene", "train");
                        break;
                    case 5:
                        args.put("toScene", "flight");
                        break;
                    case 6:
                        args.put("toScene", "motor");
                        break;
                    case 7:
                        args.put("toScene", "truck");
                        break;
                    case 101:
                        args.put("toScene", "neweng");
                        break;
                    case 9:
                        args.put("toScene", "coach");
                        break;
                    case 11:
                        args.put("toScene", "fastCar");
                        break;
                    case 13:
                        args.put("toScene", "taxi");
                        break;
                    case 20:
                        args.put("toScene", "aiTravel");
                        break;
                    default:
                        args.put("toScene", "car");
                        break;
                }

                ControlLogStatistics.getInstance().addLogWithArgs(
                        "RoutePG.show", args);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * A routeType of -1 or below means unset, and the launcher then uses the configured select
     * type. entryType is forwarded only when positive. from has no getter and is read directly by
     * the launcher.
     */
    public static class RouteNaviParams implements Serializable {
        /**
         * A fixed serial id keeps serialized instances readable across builds as long as the class
         * shape stays compatible.
         */
        private static final long serialVersionUID = 1173692302287829245L;
        int entryType;
        int routeType = -1;
        String keyword;
        Point pt;
        String uid;
        int cityId;
        boolean clearStack = false;
        String from;
        

        public int getCityId() {
            return cityId;
        }
        public int getEntryType() {
            return entryType;
        }
        public String getKeyword() {
            return keyword;
        }
        public Point getPt() {
            return pt;
        }
        public int getRouteType() {
            return routeType;
        }
        public String getUid() {
            return uid;
        }
        public boolean isClearStack() {
            return clearStack;
        }
        public void setCityId(int cityId) {
            this.cityId = cityId;
        }
        public void setClearStack(boolean clearStack) {
            this.clearStack = clearStack;
        }
        public void setEntryType(int entryType) {
            this.entryType = entryType;
        }
        public void setFrom(String from) {
            this.from = from;
        }
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
        public void setPt(Point pt) {
            this.pt = pt;
        }
        public void setRouteType(int routeType) {
            this.routeType = routeType;
        }
        public void setUid(String uid) {
            this.uid = uid;
        }
        @Override
        public String toString() {
            return "RouteNaviParams{" +
                    "keyword='" + keyword + '\'' +
                    ", pt=" + pt +
                    ", uid='" + uid + '\'' +
                    ", isClearStack=" + clearStack +
                    ", entryType=" + entryType +
                    ", routeType=" + routeType +
                    ", from='" + from + '\'' +
                    ", cityId=" + cityId +
                    '}';
        }
    }

    /**
     * A sceneType of 0 disables every city comparison, so only distance and the configured mode
     * decide.
     */
    public static int resolveVehicleType(com.baidu.platform.comapi.basestruct.Point start) {
        return resolveVehicleTypeForCity(start, 0);
    }
    /**
     * 推荐出行方式：
     * 与当前位置距离不超过500m时推荐步行，否则按已选方式、距离和城市决定。
     * @param start 目标点
     * @param sceneType 城市ID
     * @return 定位无效时返回-1
     */
    public static int resolveVehicleTypeForCity(com.baidu.platform.comapi.basestruct.Point start,int sceneType) {
        // Without a target, the configured mode is returned, except that 4, 5 or 9 become 0 when
        // sceneType is the current local city. A 20 becomes 0 when sceneType is a non-zero city
        // other than the current one.
        if (start == null) {
            int result = RouteConfig.getInstance().getRouteVehicleType();
            if ((result == 4 || result == 5 ||
                    result == 9) && sceneType != 0 && sceneType == RouteUtil.getCurrentLocalCityId()) {
                return 0;
            } else if ((result == 20)&&(sceneType!=0) &&(sceneType!=RouteUtil.getCurrentLocalCityId())){
                result= 0;
            }
            return result;
        }
        
        // With no valid location the method falls through and returns -1.
        if (LocationManager.getInstance().isLocationValid()) {
            Point startPoint = new Point(LocationManager
                    .getInstance().getCurLocation(null).longitude, 
                        LocationManager.getInstance().getCurLocation(null).latitude);
            double dis = CoordinateUtilEx.getDistanceByMc(startPoint, start);
    
            // Within 500 of the current location, walking (2) wins regardless of configuration.
            if (dis <= 500) {// <= 500m
                return 2;
            }
            
            int result = RouteConfig.getInstance().getRouteVehicleType();
            // Modes 2 or -1 defer to distance, e.g. 250,000 gives 1 and 800 gives 0.
            if (result == 2 || result == -1) {
                return getVehicleTypeByDistance(dis);
            } else if (result == 20) {
                if ((sceneType != 0)&&(sceneType!= RouteUtil.getCurrentLocalCityId())) {
                    return getVehicleTypeByDistance(dis);
                }
            } else if (result == 4) {
                // Mode 4 keeps itself only beyond 100,000 in a city other than the current one,
                // e.g. 150,000 there returns 4.
                if (dis < 100 * 1000
                        || (sceneType != 0 && sceneType == RouteUtil.getCurrentLocalCityId())) {
                    return getVehicleTypeByDistance(dis);
                }
            } else if (result == 5) {
                // Mode 5 keeps itself only beyond 300,000 outside the current city; 250,000 defers
                // to distance and returns 1.
                if (dis < 300 * 1000
                        || (sceneType !=0 && sceneType == RouteUtil.getCurrentLocalCityId())) {
                    return getVehicleTypeByDistance(dis);
                }
            } else if(result==11){
                return 0;
            }
            else if(result==6){
                return 0;
            }
            else if(result==9){
                if (sceneType != 0 && sceneType == RouteUtil.getCurrentLocalCityId()) {
                    return 0;
                }
            }
            else if(result==7){
                return 0;
            }
            // Any other configured mode, such as 0, 1 or 3, is returned unchanged.
            return result;
        }
        return -1;
    }

    public static void startRouteSearch(RouteNaviParams naviParams) {
        startRouteSearchWithExtras(naviParams, null);
    }

    /**
     * naviParams must be non-null since its fields are read directly. The start node is filled
     * only when the location is valid; otherwise it stays as constructed.
     */
    public static void startRouteSearchWithExtras(RouteNaviParams naviParams, Bundle extras) {
        String keyword = naviParams.keyword;
        CommonSearchParam param = new CommonSearchParam();
        param.mMapLevel = 12;
        if (LocationManager.getInstance().isLocationValid()) {
            param.mStartNode.type = 1;
            param.mStartNode.keyword = "我的位置";
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
            param.mStartNode.pt.setDoubleX(locData.longitude);
            param.mStartNode.pt.setDoubleY(locData.latitude);
            param.mStartNode.floorId = locData.floorId;
            param.mStartNode.buildingId = locData.buildingId;
        }
        param.mEndNode.keyword = keyword;
        // With a point the end node gets type 1; with only a keyword it gets type 2.
        if (naviParams.pt != null) {
            param.mEndNode.pt.setDoubleX(naviParams.pt.getDoubleX());
            param.mEndNode.pt.setDoubleY(naviParams.pt.getDoubleY());
            param.mEndNode.type = 1;
        } else {
            param.mEndNode.type = 2;
        }
        // For third-app launches the suggestion info also gets the point and title, and the point
        // may be null here.
        if (extras != null && extras.getBoolean("is_from_third_app", false)) {
            param.mEndNode.sugInfo.setPoint(naviParams.pt);
            param.mEndNode.sugInfo.setTitle(keyword);
        }
        if (!TextUtils.isEmpty(naviParams.uid)) {
            param.mEndNode.uid = naviParams.uid;
        }
        // The city id is applied only when positive, so 0 keeps the node's constructed value.
        if (naviParams.cityId > 0) {
            param.mEndNode.cityId = naviParams.cityId;
        }
        // Hands the finished parameters to mapcontrol.RouteSearchManager before the search is
        // started below.
        mapcontrol.RouteSearchManager.getInstance().replaceParam(param);
        if (extras == null) {
            // A caller-supplied Bundle is written into directly; a new one is made only when none
            // is given.
            extras = new Bundle();
        }
        int vehicleType;
        // A specified routeType is used as given; otherwise the configured select type is used.
        if (naviParams.routeType <= -1) { // not specified, use the configured select type
            // The configured select type may itself be -1. Then isDoSearch is false, yet the
            // search still starts with type 0.
            vehicleType = RouteConfig.getInstance().getRouteSelectType();
        } else {
            vehicleType = naviParams.routeType;
        }
        extras.putInt("route_type", vehicleType);
        extras.putBoolean("isDoSearch", vehicleType != -1);
        extras.putBoolean("is_clear_stack", naviParams.clearStack);
        if (naviParams.entryType > 0) {
            extras.putInt("entryType", naviParams.entryType);
        }
        // The flag is always written: true only for entryType 34, false otherwise.
        if (naviParams.entryType == 34) {
            extras.putBoolean("return_voice_intent_response", true);
        } else {
            extras.putBoolean("return_voice_intent_response", false);
        }

        if (!TextUtils.isEmpty(naviParams.from)) {
            // A vehicleType of -1 is logged as "car" through the default case.
            logRouteShow(naviParams.from, vehicleType);
        }
        RouteSearchManager.getInstance().startRouteSearch(vehicleType != -1 ? vehicleType : 0, extras);
    }

    /**
     * 根据距离得到推荐方式：200km及以上返回1，否则返回0
     */
    private static int getVehicleTypeByDistance(double dis){
        // Exactly 200,000 returns 1, while 199,999 returns 0.
        if (dis >= 200 * 1000) {
            return 1;
        }
        return 0;
    }

}
