/*
 * Builds a keyword search near a walking route. The start and end nodes, an optional keyword and
 * any via nodes become query parameters on the walk-near URL. Fixed paging and range values are
 * added, and the request is sent as a cached GET expecting protobuf. The constructor rejects any
 * null argument, so formJsonData can call toQuery on both end nodes without checks. Via nodes are
 * collected by setViaNodes, which stamps each one with the start node's city before storing it.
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

/**
 * 步行导航结果关键词检索参数
 */
public class WNearSearchParams implements SearchParams {

    private RouteNodeInfo startNode;

    private RouteNodeInfo endNode;

    private String word;

    /**
     * Filled only by setViaNodes, which appends and never clears, so repeated calls accumulate
     * nodes.
     */
    private List<RouteNodeInfo> viaNodes;
    private Map<String, Object> extParams;

    public WNearSearchParams(RouteNodeInfo start, RouteNodeInfo end, String keyWord) {
        viaNodes = new LinkedList<>();
        extParams = new HashMap<>();
        if (start == null || end == null || keyWord == null) {
            throw new NullPointerException();
        }

        startNode = start;
        endNode = end;
        word = keyWord;
    }

    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams engineParams = new EngineParams(urlProvider.getWNearSearchUrl());
        engineParams.addQueryParam("qt", "wplaceapi");
        engineParams.addQueryParam("action", "wroutesearch");

        engineParams.addQueryParam("ie", "utf-8");
        engineParams.addQueryParam("sn", startNode.toQuery());
        engineParams.addQueryParam("en", endNode.toQuery());
        // Each via node's toQuery string is parsed back into a JSONObject, so wp is a JSON array
        // of objects rather than of strings. A node that fails to parse is printed and left out,
        // and with no via nodes wp is "[]".
        JSONArray pts = new JSONArray();

        for (int i = 0; i < this.viaNodes.size(); i++) {
            try {
                pts.put(new JSONObject(viaNodes.get(i).toQuery()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        engineParams.addQueryParam("wp", pts.toString());

        // The constructor forbids null, so this check only skips an empty keyword.
        if (!TextUtils.isEmpty(word)) {
            engineParams.addQueryParam("word", word);
        }

        engineParams.addQueryParam("lsearch_mode", 1);
        engineParams.addQueryParam("range", 1000);
        engineParams.addQueryParam("lsearch_st", 0);
        engineParams.addQueryParam("pn", 0);
        engineParams.addQueryParam("rn", 10);
        engineParams.addQueryParam("version", 1);

        engineParams.addQueryParam("rp_format", "pb");
        engineParams.setCached(true);
        engineParams.setMmproxy(false);
        engineParams.setMonitorAction(216);
        engineParams.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        engineParams.setMethod(EngineParams.HttpMethod.GET);

        return engineParams.toString();
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.W_NEAR_SEARCH;
    }

    /**
     * A null list is ignored; otherwise the caller's node objects are changed in place before
     * being appended.
     */
    public void setViaNodes(List<RouteNodeInfo> viaNodes) {
        if (viaNodes == null) {
            return;
        }

        for (int i = 0; i < viaNodes.size(); i++) {
            // Overwrites each caller node's city with the start node's city, even when that city
            // is null.
            viaNodes.get(i).setCity(startNode.getCity());
        }

        this.viaNodes.addAll(viaNodes);
    }
}
