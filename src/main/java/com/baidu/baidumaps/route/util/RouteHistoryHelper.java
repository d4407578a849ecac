/*
 * Converts between stored route-search history records, reached through RouteHistoryApi, and the
 * search parameters and list items used by route pages. fillSearchParam loads one record and
 * copies its start, through and end nodes into a CommonSearchParam. Any node named "我的位置" is
 * rebuilt from the current location instead. getRecentRoutes turns stored records into at most
 * five list items. saveRouteHistory goes the other way: it copies a parameter's nodes into a new
 * record stamped with the current time and adds it through RouteHistoryApi.
 */
package com.baidu.baidumaps.route.util;

import android.text.TextUtils;

import com.baidu.baidumaps.history.api.route.RouteHistoryApi;
import com.baidu.baidumaps.route.model.RouteHistoryItem;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.platform.comapi.favorite.FavNode;
import com.baidu.platform.comapi.favorite.RouteHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路搜历史记录帮助类
 */
public class RouteHistoryHelper {
    /**
     * 从原始数据中填充路线搜索参数
     *
     * @return 无法填充时返回true
     */
    public static boolean fillSearchParam(final RouteHistoryItem item, CommonSearchParam param,
                    boolean bOnlyRoutes) {
        // item.city is the lookup key. Returning true means failure, and a failure after this
        // point can leave param partly filled.
        RouteHistoryInfo info = RouteHistoryApi.getByKey(item.city);
        if (info == null) {
            return true;
        }
        if ((!bOnlyRoutes) && (info.throughNode != null || info.throughNodeList.size() > 0)) {
            // 不是只要路线，不能填充带经停节点的路历史。
            return true;
        }
        
        // Extras are copied before any node, so they stay set even when a later check fails.
        param.extInfo = item.getExtras();
        // 更新城市ID
        param.mCurrentCityId = info.curCityId;
        // 更新起点
        FavNode favNode = info.startNode;
        param.mStartNode.keyword = favNode.name;
        // A location-based start fails the whole fill when the location is invalid. Otherwise
        // setUseMyLocationRouteNode fills the node and the city id is replaced by the current
        // local city, overriding curCityId set just above. The stored pt and ids are not used.
        if ("我的位置".equals(param.mStartNode.keyword)) {
            if (!RouteUtil.checkMyLocationValid()) {
                return true;
            }
            RouteUtil.setUseMyLocationRouteNode(param.mStartNode.keyword, param.mStartNode);
            param.mCurrentCityId = RouteUtil.getCurrentLocalCityId();
        } else {
            // The keyword was already set above; the remaining stored fields map one to one, with
            // uId to uid and floor to floorId.
            param.mStartNode.pt = favNode.pt;
            param.mStartNode.cityId = favNode.cityId;
            param.mStartNode.uid = favNode.uId;
            param.mStartNode.type = favNode.type;
            param.mStartNode.floorId = favNode.floor;
            param.mStartNode.buildingId = favNode.buildingId;
        }
        
        // 添加经停点1
        if (info.throughNode != null) {
            CommonSearchNode node = new CommonSearchNode();
            favNode = info.throughNode;
            node.keyword = favNode.name;
            if ("我的位置".equals(node.keyword)) {
                if (!RouteUtil.checkMyLocationValid()) {
                    return true;
                }
                // For a location-based through node, the locally built node is dropped. One empty
                // node is added only if param has none, and the location is written into the first
                // existing through node.
                if (param.mThroughNodes.size() <= 0) {
                    node = new CommonSearchNode();
                    param.mThroughNodes.add(node);
                }
                RouteUtil.setUseMyLocationRouteNode("我的位置", param.mThroughNodes.get(0));
            } else {
                node.pt = favNode.pt;
                node.cityId = favNode.cityId;
                node.uid = favNode.uId;
                node.type = favNode.type;
                node.floorId = favNode.floor;
                node.buildingId = favNode.buildingId;
                // A stored named through node replaces whatever through nodes param already held,
                // leaving exactly one.
                param.mThroughNodes.clear();
                param.mThroughNodes.add(node);
            }
        }
        
        // 添加所有经停点
        if (param.mThroughNodes.size() == 0 && info.throughNodeList.size() > 0) {
            // The stored through list is used only when no single through node was placed above.
            // It replaces the list object rather than appending to it.
            param.mThroughNodes = RouteUtil.toThroughNode(info.throughNodeList);
        }

        // 更新终点
        favNode = info.endNode;
        // Handled like the start node, except that a location-based end leaves the city id
        // unchanged.
        param.mEndNode.keyword = favNode.name;
        if ("我的位置".equals(param.mEndNode.keyword)) {
            if (!RouteUtil.checkMyLocationValid()) {
                return true;
            }
            RouteUtil.setUseMyLocationRouteNode(param.mEndNode.keyword, param.mEndNode);
        } else {
            param.mEndNode.pt = favNode.pt;
            param.mEndNode.cityId = favNode.cityId;
            param.mEndNode.uid = favNode.uId;
            param.mEndNode.type = favNode.type;
            param.mEndNode.floorId = favNode.floor;
            param.mEndNode.buildingId = favNode.buildingId;
        }

        return false;
    }

    /*
     * 填充并返回最近访问的路线列表数据。
     */
    public static ArrayList<RouteHistoryItem> getRecentRoutes() {
        // Walks the records in the order getAll returns them and re-reads each by generateKey for
        // full details. Records without details are skipped and do not count toward the five-item
        // limit.
        List<RouteHistoryInfo> listRoutes = RouteHistoryApi.getAll();
        ArrayList<RouteHistoryItem> listResult = new ArrayList<RouteHistoryItem>();
        if (listRoutes != null && listRoutes.size() > 0) {
            for (RouteHistoryInfo info : listRoutes) {
                RouteHistoryInfo details = RouteHistoryApi.getByKey(info.generateKey());
                if (details != null) {
                    if (details.throughNode != null || details.throughNodeList.size() > 0) {
                        String strThrough = "";
                        // The label is the single through node's name when it is non-empty.
                        // Otherwise it is built from throughNodeList, e.g. a null throughNode with
                        // a two-entry list uses RouteUtil.getThroughNodesString.
                        if (details.throughNode != null && !TextUtils.isEmpty(details.throughNode.name)) {
                            strThrough = details.throughNode.name;
                        } else {
                            strThrough = RouteUtil.getThroughNodesString(details.throughNodeList);
                        }
                        
                        // The end node's name is passed before the start name, and 2 is passed in
                        // both constructor variants; only this variant takes the through label and
                        // list.
                        listResult.add(new RouteHistoryItem(
                                details.endNode.name,
                                details.startNode.name,
                                strThrough,
                                2, 
                                details.generateKey(),
                                details.startNode.uId, 
                                details.startNode.pt, 
                                details.endNode.uId,
                                details.endNode.pt,
                                details.throughNodeList,
                                details.extInfo
                                ));
                    } else {
                        listResult.add(new RouteHistoryItem(
                                details.endNode.name, 
                                details.startNode.name, 
                                2,
                                details.generateKey(),
                                details.startNode.uId,
                                details.startNode.pt,
                                details.endNode.uId, 
                                details.endNode.pt,
                                details.extInfo
                                ));
                    }
                    
                    // Stops as soon as the fifth item is added.
                    if (listResult.size() == 5)
                        break;
                }
            }
        }
        return listResult;
    }

    /**
     * Saves only when param is non-null and both start and end keywords are non-empty; otherwise
     * nothing is stored. The record gets pathType 0.
     */
    public static void saveRouteHistory(final CommonSearchParam param) {
        RouteHistoryInfo historyInfo = new RouteHistoryInfo();
        if (param != null && !TextUtils.isEmpty(param.mEndNode.keyword)
                && !TextUtils.isEmpty(param.mStartNode.keyword)) {
            historyInfo.curCityId = param.mCurrentCityId;
            historyInfo.pathType = 0;

            // Field mapping is the reverse of fillSearchParam: keyword to name, uid to uId,
            // floorId to floor.
            FavNode startNode = new FavNode();
            startNode.name = param.mStartNode.keyword;
            startNode.pt = param.mStartNode.pt;
            startNode.cityId = param.mStartNode.cityId;
            startNode.uId = param.mStartNode.uid;
            startNode.type = param.mStartNode.type;
            startNode.floor = param.mStartNode.floorId;
            startNode.buildingId = param.mStartNode.buildingId;

            FavNode endNode = new FavNode();
            endNode.name = param.mEndNode.keyword;
            endNode.pt = param.mEndNode.pt;
            endNode.cityId = param.mEndNode.cityId;
            endNode.uId = param.mEndNode.uid;
            endNode.type = param.mEndNode.type;
            endNode.floor = param.mEndNode.floorId;
            endNode.buildingId = param.mEndNode.buildingId;

            // 添加所有经停点
            if (param.mThroughNodes.size() > 0) {
                CommonSearchNode commonNodeTmp = null;
                // Null entries in the through list are skipped, so the stored list can be shorter
                // than param's.
                final int size = param.mThroughNodes.size();
                for (int i = 0; i < size; i++) {
                    commonNodeTmp = param.mThroughNodes.get(i);
                    if (commonNodeTmp != null) {
                        FavNode node = new FavNode();
                        node.name = commonNodeTmp.keyword;
                        node.pt = commonNodeTmp.pt;
                        node.cityId = commonNodeTmp.cityId;
                        node.uId = commonNodeTmp.uid;
                        node.type = commonNodeTmp.type;
                        node.floor = commonNodeTmp.floorId;
                        node.buildingId = commonNodeTmp.buildingId;
                        historyInfo.throughNodeList.add(node);
                    }
                }
            }

            historyInfo.startNode = startNode;
            historyInfo.endNode = endNode;
            historyInfo.extInfo = param.extInfo;
            // addTimesec holds the current epoch milliseconds as a decimal string.
            String utcstr = String.valueOf(System.currentTimeMillis());
            historyInfo.addTimesec = utcstr;
            RouteHistoryApi.add(historyInfo);
        }
    }
}
