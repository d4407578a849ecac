/*
 * Builds the GET request for a search of places near a route. The start node, end node and keyword
 * are fixed at construction, and via nodes can be appended with setViaNodes. formJsonData turns
 * everything into an EngineParams query string with fixed paging, range and protobuf reply
 * settings. Via nodes take the start node's city when added, so setViaNodes relies on startNode,
 * which the constructor ensures is non-null.
 */
package com.baidu.platform.comapi.newsearch.params.poi;

import android.text.TextUtils;

import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.routeplan.RouteNodeInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BNearSearchParams implements SearchParams {
    private RouteNodeInfo startNode;
    private RouteNodeInfo endNode;
    private List<RouteNodeInfo> viaNodes = new LinkedList<RouteNodeInfo>();
    private String word;
    private Map<String, Object> extraParams = new HashMap<String, Object>();

    /**
     * All three arguments are required, and a null one throws before any field is set. An empty
     * word is accepted and only leaves the word parameter out of the request.
     */
    public BNearSearchParams(RouteNodeInfo startNode, RouteNodeInfo endNode, String word) {
        if (startNode == null || endNode == null || word == null) {
            throw new NullPointerException();
        }
        this.startNode = startNode;
        this.endNode = endNode;
        this.word = word;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams params = new EngineParams(urlProvider.getBNearSearchUrl());
        params.addQueryParam("qt", "wplaceapi");
        params.addQueryParam("action", "croutesearch");
        params.addQueryParam("ie", "utf-8");
        params.addQueryParam("sn", startNode.toQuery());
        params.addQueryParam("en", endNode.toQuery());
        // Each via node's toQuery text is parsed as a JSON object and collected, so wp is a JSON
        // array string such as [{...},{...}], or [] when no via nodes were added.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < viaNodes.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject(viaNodes.get(i).toQuery());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.addQueryParam("wp", jsonArray.toString());
        if (!TextUtils.isEmpty(word)) {
            params.addQueryParam("word", word);
        }
        params.addQueryParam("lsearch_mode", 1);
        params.addQueryParam("range", 1000);
        params.addQueryParam("lsearch_st", 0);
        params.addQueryParam("pn", 0);
        params.addQueryParam("rn", 10);
        params.addQueryParam("version", 1);
        params.addQueryParam("rp_format", "pb");
        params.setCached(true);
        params.setMmproxy(false);
        params.setMonitorAction(216);
        //b近搜暂时只处理protobuff数据
        params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        params.setMethod(EngineParams.HttpMethod.GET);
        return params.toString();
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.B_NEAR_SEARCH;
    }

    public void setViaNodes(List<RouteNodeInfo> viaNodes) {
        if (viaNodes == null) {
            return;
        }
        // The caller's node objects are changed in place: each one gets the start node's city
        // before it is stored.
        for (int i = 0; i < viaNodes.size(); i++) {
            viaNodes.get(i).setCity(startNode.getCity());
        }
        // Nodes are appended rather than replaced, so calling this twice sends both lists in
        // order.
        this.viaNodes.addAll(viaNodes);
    }
}
