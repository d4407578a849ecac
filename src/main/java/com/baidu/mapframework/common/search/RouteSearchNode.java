/*
 * RouteSearchNode is a PlanNodeInfo holding a route-planning node, tagged with a source and a
 * through type. newInstance builds a node with default fields, and newInstanceUseMylocation fills
 * one from the current location.
 */
package com.baidu.mapframework.common.search;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;

public class RouteSearchNode extends PlanNodeInfo {
	public static final String FromFavorite = "Favorite";
	public static final String FromMapSelect = "MapSelect";
	public static final String FromOthers = "Others";
	public String mFrom = FromOthers;
	/**
	 * These three strings are the values mThroughType takes; new nodes start as not-through.
	 */
	public static final String THROUGH_TYPE_NOT_THROUGH = "through_type_not_through";
	public static final String THROUGH_TYPE_THROUGH = "through_type_through";
	public static final String THROUGH_TYPE_VIAPOINT = "through_type_viapoint";
	public String mThroughType = THROUGH_TYPE_NOT_THROUGH;
	
	/**
	 * Defaults are type 2, a zero point, source Others and an empty SuggestionHistoryInfo; cityID,
	 * floorId and buildingId are left as PlanNodeInfo sets them.
	 */
	public static RouteSearchNode newInstance(){
		RouteSearchNode result = new RouteSearchNode();
        result.sugInfo = new SuggestionHistoryInfo();
        result.keyword = null;
        result.type = 2;
        result.uid = null;
        result.pt = new Point();
        result.pt.setIntX(0);
        result.pt.setIntY(0);
        result.mFrom = FromOthers;
        result.rgcName = null;
        result.bWanda = 0;
        result.treasureIconUrl = null;
        return result;
    }

    /**
     * Unlike the CommonSearchNode version, this returns null when the location is invalid, so
     * callers must check for null. The int city id and image URL fields are not set here.
     */
    public static RouteSearchNode newInstanceUseMylocation(){
        if (!LocationManager.getInstance().isLocationValid())
            return null;
        LocationManager.LocData myPos = LocationManager.getInstance().getCurLocation(null);
        RouteSearchNode sNode = newInstance();
        sNode.keyword = "我的位置";
        sNode.type = 1;
        sNode.pt.setDoubleX(myPos.longitude);
        sNode.pt.setDoubleY(myPos.latitude);
        sNode.floorId = myPos.floorId;
        sNode.buildingId = myPos.buildingId;
        sNode.cityID = String.valueOf(GlobalConfig.getInstance().getLastLocationCityCode());
        sNode.uid = "";
        return sNode;
    }

}
