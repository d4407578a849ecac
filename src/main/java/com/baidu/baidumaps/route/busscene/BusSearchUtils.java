/*
 * Static helpers for bus search. They log a history click with the start and end node queries,
 * pick the fail view's style and retry button from an error code, and map a type code to a name.
 */
package com.baidu.baidumaps.route.busscene;

import com.baidu.baidumaps.route.bus.widget.BusSolutionFailView;
import com.baidu.baidumaps.route.buscommon.statistics.BusRouteStatistics;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.provider.search.controller.RouteSearchUtils;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;

import org.json.JSONObject;

public class BusSearchUtils {
    public static void recordHistoryClick(CommonSearchParam searchParam){
        // Any exception raised while building or logging the event is swallowed, so the event is
        // silently dropped and the caller never sees a failure.
        try {
            JSONObject json = new JSONObject();
            RouteNodeInfo routeNodeInfo = RouteSearchUtils.createRouteNodeInfo(searchParam.mStartNode);
            json.put("startNodeInfo", routeNodeInfo.toQuery());
            routeNodeInfo = RouteSearchUtils.createRouteNodeInfo(searchParam.mEndNode);
            json.put("endNodeInfo", routeNodeInfo.toQuery());
            BusRouteStatistics.logEvent("BusHistoryClick", json);
        } catch (Exception e){}
    }

    public static void handleSearchError(BusSolutionFailView failView, int error) {
        // Only the listed codes show a try-again button, and 111100001 alone uses the walk style.
        // Any other code, including the -1 passed by BusRoutePage, hides the button.
        switch (error) {
            case 111100001:
                failView.setWalkStyle();
                failView.showTryAgainButton();
                break;
            case 211001004:
            case 211001005:
            case 211001006:
            case 211001007:
            case 211001008:
            case 211001009:
            case 211001011:
            case 211001012:
            case 211001013:
            case 211001014:
            case 211001015:
            case 211001016:
            case 211001017:
            case 211001040:
            case 211001041:
                failView.setRetryStyle();
                failView.showTryAgainButton();
                break;
            // This code gets the same retry style and button as the preceding group.
            case 311001004:
                failView.setRetryStyle();
                failView.showTryAgainButton();
                break;
            default:
                failView.hideTryAgainButton();
                break;
        }
    }

    public static String getTypeName(int type) {
        String typeName;
        switch (type){
            // Only 6 maps to "poi"; every other value, negative ones included, returns "route".
            case 6:
                typeName =  "poi";
                break;
            default:
                typeName =  "route";
                break;
        }

        return typeName;
    }

}
