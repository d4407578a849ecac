/*
 * Builds route history records. createNode copies its arguments one-to-one into a FavNode, and
 * createRouteHistory joins start, end and through nodes into a RouteHistoryInfo stamped with the
 * current millisecond time as a string and pathType 0.
 */
package com.baidu.baidumaps.history.api.route;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavNode;
import com.baidu.platform.comapi.favorite.RouteHistoryInfo;

public class RouteHistoryInfoFactory {

    public static FavNode createNode(String name, Point pt, int cityid, String uid, int type, String floor, String buildid){
        FavNode favNode = new FavNode();
        favNode.name = name;
        favNode.pt = pt;
        favNode.cityId = cityid;
        favNode.uId = uid;
        favNode.type = type;
        favNode.floor = floor;
        favNode.buildingId = buildid;

        return favNode;
    }


    /**
     * @param startNode 起点
     * @param endNode 终点
     * @param throughNode 经过点
     */
    public static RouteHistoryInfo createRouteHistory(FavNode startNode, FavNode endNode, FavNode ...throughNode){
        RouteHistoryInfo routeHistoryInfo = new RouteHistoryInfo();
        routeHistoryInfo.addTimesec = System.currentTimeMillis() + "";
        routeHistoryInfo.pathType = 0;
        routeHistoryInfo.startNode = startNode;
        routeHistoryInfo.endNode = endNode;
        // Through nodes are appended in argument order. With none given the array is empty and
        // nothing is added, while an explicit null array throws NullPointerException here.
        for(FavNode n:throughNode){
            routeHistoryInfo.throughNodeList.add(n);
        }

        return routeHistoryInfo;
    }
}
