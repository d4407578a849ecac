package com.baidu.mapframework.provider.search.controller;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.params.routeplan.BlgBusSearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;
import com.baidu.platform.comapi.search.PlanNodeInfo;

import java.util.Map;

/**
 * Builds BlgBusSearchParams for a trip from a start node to an end node in a city, with map bound,
 * zoom level, extras and a protocol value. createSearchParams, called by the constructor, converts
 * both plan nodes with RouteSearchUtils and attaches extra text as a sug value. It stores the
 * result in searchParams. executeSearch always throws, and sendRequest defers to the superclass.
 */
public class BusShuttleSearchWrapper extends SearchWrapper {

    private PlanNodeInfo startNode;
    private PlanNodeInfo endNode;
    private String cityId;
    private int zoomLevel;
    private MapBound mapBound;
    private Map<String, Object> extraParams;
    private Map<String, Object> unusedParams;

    private int protocol;

    public BusShuttleSearchWrapper(PlanNodeInfo startNode, PlanNodeInfo endNode, String cityId,
                                   MapBound mapBound, int zoomLevel, Map<String, Object> params, int protocol) {
        this.startNode = startNode;
        this.endNode = endNode;
        this.cityId = cityId;
        this.mapBound = mapBound;
        this.zoomLevel = zoomLevel;
        this.extraParams = params;
        this.protocol = protocol;
        createSearchParams();
    }

    @Override
    public void createSearchParams() {
        RouteNodeInfo fromNode = RouteSearchUtils.createRouteNodeInfo(startNode);
        RouteNodeInfo toNode = RouteSearchUtils.createRouteNodeInfo(endNode);
        // For a type 2 node with non-empty extra text, the extra is sent as the node's sug value.
        // The keyword is reset to its own current value, so it stays unchanged. The end node
        // follows the same rule.
        if (startNode != null && !TextUtils.isEmpty(startNode.extra) && startNode.type == 2) {
            fromNode.setKeyword(fromNode.getKeyword());
            fromNode.setSug(startNode.extra);
        }
        if (endNode != null && !TextUtils.isEmpty(endNode.extra) && endNode.type == 2) {
            toNode.setKeyword(toNode.getKeyword());
            toNode.setSug(endNode.extra);
        }

        BlgBusSearchParams blgSearchParams = new BlgBusSearchParams(fromNode, toNode);
        blgSearchParams.setMapBound(mapBound);
        blgSearchParams.setCurrentCityId(cityId);
        blgSearchParams.setZoomLevel(zoomLevel);
        // The extras map is passed as it is, with Object values, unlike the wrappers that convert
        // every value to a string.
        blgSearchParams.setExtParams(extraParams);
        blgSearchParams.setProtocol(protocol);
        searchParams = blgSearchParams;
    }

    @Override
    protected int executeSearch() {
        throw new RuntimeException("SearchWrapper#executeSearch is deprecated!");
    }

    @Override
    protected int sendRequest(SearchRequest request) {
        return super.sendRequest(request);
    }
}
