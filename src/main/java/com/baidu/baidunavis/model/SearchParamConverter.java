/*
 * Turns a CommonSearchParam into a RouteInfo with a start node, an end node, via nodes, and target
 * nodes that are the via nodes followed by the end node. Each node is first built as a PoiInfo
 * through NaviSdkFacade.createRouteModel, with a null point when the search point fails
 * RouteUtil.validPoint. Its fields are then filled from the search node, and its address is
 * appended to its name. Its node type is normalised, and it is finally converted with
 * NodeConverter.toRoutePlanNode. Start and end nodes get special handling when the name equals the
 * fixed location literal and a point is present.
 */
package com.baidu.baidunavis.model;

import android.text.TextUtils;

import com.baidu.baidumaps.route.util.CarRouteUtils;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidunavis.NaviSdkFacade;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.map.MapStatus;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchParamConverter {
    public static final String VIA_NODE_UID_ARRAY_KEY = "new_energy_via_node_uid_array";
    private static final String TAG = "d";

    public SearchParamConverter() {
    }

    /**
     * The address is added after a space unless the name is the fixed location literal, the
     * address is empty, or the name already contains the space and address. That last check means
     * a second call changes nothing. Example: name A with address B becomes A B, and a repeat call
     * sees the space and B and leaves it alone.
     */
    private static void appendDescription(PoiInfo poi) {
        if (!"我的位置".equals(poi.mName) && !TextUtils.isEmpty(poi.mAddr) && !poi.mName.contains(" " + poi.mAddr)) {
            poi.mName = poi.mName + " " + poi.mAddr;
        }

    }

    /**
     * Nodes are built in the order start, end, then via nodes; with two via nodes the target list
     * is via1, via2, end.
     */
    public static RouteInfo convert2NavSearchParam(CommonSearchParam searchParam) {
        if (SwitchableLog.LOGGABLE) {
            CarRouteUtils.printSearchParam(searchParam, "convert2NavSearchParam");
        }

        RoutePlanNode startNode = buildStartNode(searchParam);
        RoutePlanNode endNode = buildEndNode(searchParam);
        ArrayList<RoutePlanNode> thrNodeList = buildThroughNodes(searchParam);
        // The via list is copied first so that adding the end node to the target list does not
        // also add it to the via list.
        ArrayList<RoutePlanNode> allNodeList = new ArrayList(thrNodeList);
        allNodeList.add(endNode);
        RouteInfo routeSearchParam = new RouteInfo();
        routeSearchParam.setStartNode(startNode);
        routeSearchParam.setEndNode(endNode);
        routeSearchParam.setViaNodes(thrNodeList);
        routeSearchParam.setTargetNodes(allNodeList);
        // The extra bundle is set only when present, so a null bundle leaves RouteInfo's own
        // default in place.
        if (searchParam.bundle != null) {
            routeSearchParam.setExtraBundle(searchParam.bundle);
        }

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "convert2NavSearchParam --> routeSearchParam = " + routeSearchParam);
        }

        return routeSearchParam;
    }

    public static RoutePlanNode buildEndNode(CommonSearchParam searchParam) {
        PoiInfo userNode = NaviSdkFacade.getInstance().createRouteModel(!RouteUtil.validPoint(searchParam.mEndNode.pt) ? null : NaviSdkFacade.getInstance().buildNaviPoint(searchParam.mEndNode.pt, false), searchParam.mEndNode.keyword, searchParam.mEndNode.uid);
        userNode.mAddr = searchParam.mEndNode.extra;
        userNode.subType = searchParam.mEndNode.cityId;
        // A city id of zero or less falls back to the city from RouteUtil.getBackMapCityId.
        if (userNode.subType <= 0) {
            userNode.subType = RouteUtil.getBackMapCityId();
        }

        userNode.mUrl = searchParam.mEndNode.cityName;
        // The current visible map bounds are stored in four PoiInfo fields that NodeConverter
        // copies into the node's left, top, right and bottom fields. When the map view returns no
        // bound, those fields keep their defaults.
        MapStatus.GeoBound geoBound = MapViewFactory.getInstance().getMapView().getGeoRound();
        if (geoBound != null) {
            userNode.seqId = geoBound.left;
            userNode.createTime = geoBound.top;
            userNode.updateTime = geoBound.right;
            userNode.expireTime = geoBound.bottom;
        }

        userNode.mNodeType = searchParam.mEndNode.subNodeType;
        userNode.mPriority = searchParam.mEndNode.bWanda;
        // An end node with the fixed location name and a point becomes fromType 3 and node type 3.
        // Otherwise fromType is taken from the search node's type.
        if ("我的位置".equals(userNode.mName) && userNode.geoPoint != null) {
            userNode.fromType = 3;
            userNode.mNodeType = 3;
        } else {
            userNode.fromType = searchParam.mEndNode.type;
        }

        appendDescription(userNode);
        if ("我的位置".equals(userNode.mName) && userNode.geoPoint != null) {
            userNode.mNodeType = 3;
        }

        // Together with the next check, this makes an original node type of 4 become 1 and every
        // other value become fromType. A 2 first turns into 1, and since 1 is not 4 it then also
        // takes fromType. Example: sub-node type 2 with type 0 ends as 0.
        if (userNode.mNodeType == 2) {
            userNode.mNodeType = 1;
        }

        if (userNode.mNodeType == 4) {
            userNode.mNodeType = 1;
        } else {
            userNode.mNodeType = userNode.fromType;
        }

        userNode.floorId = searchParam.mEndNode.floorId;
        userNode.buildingId = searchParam.mEndNode.buildingId;
        return NodeConverter.toRoutePlanNode(userNode);
    }

    public static RoutePlanNode buildStartNode(CommonSearchParam searchParam) {
        PoiInfo userNode = NaviSdkFacade.getInstance().createRouteModel(!RouteUtil.validPoint(searchParam.mStartNode.pt) ? null : NaviSdkFacade.getInstance().buildNaviPoint(searchParam.mStartNode.pt, false), searchParam.mStartNode.keyword, searchParam.mStartNode.uid);
        userNode.mAddr = searchParam.mStartNode.extra;
        userNode.subType = searchParam.mStartNode.cityId;
        userNode.fromType = searchParam.mStartNode.type;
        userNode.mNodeType = searchParam.mStartNode.subNodeType;
        userNode.mUrl = searchParam.mStartNode.cityName;
        userNode.floorId = searchParam.mStartNode.floorId;
        userNode.buildingId = searchParam.mStartNode.buildingId;
        // For the fixed location name with a point, the current BD09 location fills accuracy,
        // speed, type, direction, network tag and altitude. Its type goes into nodeIndex, which
        // toRoutePlanNode uses to choose the location type and the GPS values.
        boolean isMyLoc = "我的位置".equals(userNode.mName);
        if (isMyLoc && userNode.geoPoint != null) {
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09);
            if (null != locData) {
                userNode.mMinZoom = locData.accuracy;
                // The speed is stored raw; for nodeIndex 61, toRoutePlanNode divides it by 3.6
                // when it builds the route node.
                userNode.mMaxZoom = locData.speed;
                userNode.nodeIndex = locData.type;
                userNode.mScore = locData.direction;
                userNode.mTag = locData.networkLocType;
                userNode.mWeight = locData.altitude;
            }

            // Because fromType is 3 before normalisation, this start node's type ends as 3 after
            // the steps below.
            userNode.fromType = 3;
            userNode.mNodeType = 3;
        }

        appendDescription(userNode);
        // This uses the same normalisation as buildEndNode: an original 4 becomes 1, and every
        // other value becomes fromType.
        if (userNode.mNodeType == 2) {
            userNode.mNodeType = 1;
        }

        if (userNode.mNodeType == 4) {
            userNode.mNodeType = 1;
        } else {
            userNode.mNodeType = userNode.fromType;
        }

        return NodeConverter.toRoutePlanNode(userNode);
    }

    /**
     * Returns an empty list, never null, when there are no through nodes. Null entries in the
     * search list are skipped, so the result can be shorter than the input.
     */
    public static ArrayList<RoutePlanNode> buildThroughNodes(CommonSearchParam searchParam) {
        ArrayList<PoiInfo> userThroughNodes = null;
        if (searchParam.mThroughNodes != null && searchParam.mThroughNodes.size() > 0) {
            userThroughNodes = new ArrayList();
            Iterator searchNodeIterator = searchParam.mThroughNodes.iterator();

            while(searchNodeIterator.hasNext()) {
                CommonSearchNode item = (CommonSearchNode)searchNodeIterator.next();
                if (item != null) {
                    PoiInfo poi = NaviSdkFacade.getInstance().createRouteModel(!RouteUtil.validPoint(item.pt) ? null : NaviSdkFacade.getInstance().buildNaviPoint(item.pt, false), item.keyword, item.uid);
                    poi.mAddr = item.extra;
                    // An empty or non-numeric city id gives 0. For example, 131 parses to 131 and
                    // abc gives 0. toRoutePlanNode then derives the district from that 0.
                    poi.subType = TextUtils.isEmpty(item.cityID) ? 0 : parseIntOrDefault(item.cityID, 0);
                    poi.mUrl = item.cityName;
                    // The search node uid goes into mDesc, which toRoutePlanNode copies into the
                    // route node UID.
                    poi.mDesc = item.uid;
                    poi.fromType = item.type;
                    poi.mNodeType = item.subNodeType;
                    poi.iconType = 0;
                    // The same object is added before its name is extended, so the stored entry
                    // still receives the appended address.
                    userThroughNodes.add(poi);
                    appendDescription(poi);
                }
            }
        }

        if (userThroughNodes != null && !userThroughNodes.isEmpty()) {
            Iterator nodeTypeIterator = userThroughNodes.iterator();

            while(nodeTypeIterator.hasNext()) {
                PoiInfo userNode = (PoiInfo)nodeTypeIterator.next();
                // Unlike the start and end nodes, a via node type of 4 stays 4 here and every
                // other value becomes fromType. resolveNodeType later keeps the 4 only when
                // fromType lies in 0..3.
                if (userNode.mNodeType != 4) {
                    userNode.mNodeType = userNode.fromType;
                }
            }
        }

        ArrayList<RoutePlanNode> naviNodes = new ArrayList();
        if (userThroughNodes != null && userThroughNodes.size() > 0) {
            Iterator convertIterator = userThroughNodes.iterator();

            while(convertIterator.hasNext()) {
                PoiInfo userNode = (PoiInfo)convertIterator.next();
                if (userNode != null) {
                    naviNodes.add(NodeConverter.toRoutePlanNode(userNode));
                }
            }
        }

        return naviNodes;
    }

    /**
     * Any NumberFormatException, including one for a value outside the int range, returns the
     * default instead.
     */
    private static int parseIntOrDefault(String s, int defaultValue) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
